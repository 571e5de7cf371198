/*
 * Posted in mode 1 while rocket13 flies; one second later it sets slot 3 and relaunches rocket3.
 */
package app.fireworks;

public class DelayedLaunch3B implements Runnable {
    public final FireworksEngine engine;

    public DelayedLaunch3B(FireworksEngine fireworksEngine) {
      this.engine = fireworksEngine;
    }

    @Override
    public void run() {
    engine.fireworkFlags[3] = true;
    engine.rocket3.launched = true;
        }
    }
