/**
 * The frame loop: packets received, the screen updated, then repainted, about 20 times a second.
 * Pausing stops the updates until resumed.
 */
public final class GameLoop implements Runnable {
	private boolean paused;

	public GameLoop(GameMidlet midlet) {
		new Thread(this).start();
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

	public final void run() {
		while (true) {
			long start = System.currentTimeMillis();
			if (!paused) {
				try {
					MessageHandler.getInstance().dispatch();
					Screen.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ScaledCanvas.instance.repaint();
				ScaledCanvas.instance.serviceRepaints();
			}
			long left = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(left > 5 ? left : 5);
			} catch (InterruptedException e) {
			}
		}
	}
}
