/*
 * Posted in mode 0 while rocket8 flies; one second later it sets slot 13 and relaunches rocket13.
 */
package app.fireworks;

public class DelayedLaunch13B implements Runnable {

    public final FireworksEngine engine;
    public DelayedLaunch13B(FireworksEngine fireworksEngine) {
        this.engine = fireworksEngine;
    }

    @Override
    public void run() {
       engine.fireworkFlags[13] = true;
       engine.rocket13.launched = true;
    }
}
