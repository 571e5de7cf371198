/*
 * Posted in mode 0 while rocket5 flies; one second later it sets slot 8 and relaunches rocket8.
 */
package app.fireworks;

public class DelayedLaunch8 implements Runnable {

    public final FireworksEngine engine;

    public DelayedLaunch8(FireworksEngine fireworksEngine) {
        this.engine = fireworksEngine;
    }

    @Override
    public void run() {
        engine.fireworkFlags[8] = true;
        engine.rocket8.launched = true;
    }
}
