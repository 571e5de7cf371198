/*
 * Posted in mode 0 while rocket13 flies; one second later it sets slot 21 and relaunches rocket21.
 */
package app.fireworks;

public class DelayedLaunch21 implements Runnable {
    public final FireworksEngine engine;

    public DelayedLaunch21(FireworksEngine fireworksEngine) {
        this.engine = fireworksEngine;
    }

    @Override
    public void run() {
        engine.fireworkFlags[21] = true;
        engine.rocket21.launched = true;
    }
}
