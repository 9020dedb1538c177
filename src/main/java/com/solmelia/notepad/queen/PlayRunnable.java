package com.solmelia.notepad.queen;

/**
 * After a good download: plays the outfit just bought.
 */
class PlayRunnable implements Runnable {
	final DressUpActivity.DownloadThread thread;

	PlayRunnable(DressUpActivity.DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity().playFu(Integer.parseInt(thread.extractPassword));
	}
}
