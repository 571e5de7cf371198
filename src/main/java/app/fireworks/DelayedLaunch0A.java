/*
 * Posted in mode 1 while rocket3 flies; one second later it sets slot 0 and relaunches rocket0.
 */
package app.fireworks;

public class DelayedLaunch0A implements Runnable {
    public final FireworksEngine engine;

    public DelayedLaunch0A(FireworksEngine fireworksEngine) {
        this.engine = fireworksEngine;
    }

    @Override
    public void run() {
     engine.fireworkFlags[0] = true;
     engine.rocket0.launched = true;
       }
    }
