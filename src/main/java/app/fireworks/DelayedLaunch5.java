/*
 * Posted in mode 0 while rocket3 flies; one second later it sets slot 5 and relaunches rocket5.
 */
package app.fireworks;

public class DelayedLaunch5 implements Runnable {

    public final FireworksEngine engine;

    public DelayedLaunch5(FireworksEngine fireworksEngine) {
         this.engine = fireworksEngine;
    }

    @Override
    public void run() {
       engine.fireworkFlags[5] = true;
       engine.rocket5.launched = true;
    }
}
