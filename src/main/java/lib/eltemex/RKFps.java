/*
 * Limits the frame rate: each waitFPS call sleeps off whatever remains of one 1/RKLib.gfps period
 * since the previous call, then restarts the clock.
 */
package lib.eltemex;

public class RKFps {
	private long lasttime;

	public RKFps(){
		lasttime = System.nanoTime();
	}

	/**
	 * Sleeps until at least 1/gfps s has passed since the previous call.
	 */
	public void waitFPS(){
		// At gfps 30 the period is 33,333,333 ns. After 20 ms of work, wait is 13,333,333 ns,
		// slept as 13 ms plus 333,333 ns. A frame that overran gets no sleep and no catch-up
		// later.
		long wait = 1000000000L/RKLib.gfps - (System.nanoTime() - lasttime);
		if (wait > 0){
			try {
				Thread.sleep(wait/1000000L, (int)(wait%1000000L));
			} catch (InterruptedException e) {
			}
		}
		lasttime = System.nanoTime();
	}
}
