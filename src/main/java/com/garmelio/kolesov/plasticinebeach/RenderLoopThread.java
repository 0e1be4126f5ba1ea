package com.garmelio.kolesov.plasticinebeach;

/**
 * Updates the scene about every 15 ms while it is active and its surface
 * is ready; otherwise checks again every second. An interrupt ends it.
 */
class RenderLoopThread extends Thread {
	final BeachScene engine;
	RenderLoopThread(BeachScene engine) {
		this.engine = engine;
	}
	
	@Override
	public void run() {
		while (true) {
			if (!engine.active || !engine.surfaceReady) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			} else {
				try {
					sleep(15);
				} catch (InterruptedException e) {
					return;
				}
				engine.updateAnimations();
			}
		}
	}
}
