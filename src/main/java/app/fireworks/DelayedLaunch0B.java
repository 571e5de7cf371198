/*
 * Posted in mode 0 while rocket21 flies; one second later it sets slot 0 and relaunches rocket0,
 * closing the ring.
 */
package app.fireworks;

public class DelayedLaunch0B implements Runnable {
    public final FireworksEngine engine;

    public DelayedLaunch0B(FireworksEngine fireworksEngine) {
       this.engine = fireworksEngine;
    }

    @Override
    public void run() {
            engine.fireworkFlags[0] = true;
            engine.rocket0.launched = true;
        }
    }
