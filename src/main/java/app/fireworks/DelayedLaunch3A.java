/*
 * Posted in mode 0 while rocket0 flies; one second later it sets slot 3 and relaunches rocket3.
 */
package app.fireworks;

public class DelayedLaunch3A implements Runnable {
    public final FireworksEngine engine;

    public DelayedLaunch3A(FireworksEngine fireworksEngine) {
        this.engine = fireworksEngine;
    }

    @Override
    public void run() {
       engine.fireworkFlags[3] = true;
       engine.rocket3.launched = true;
    }
}
