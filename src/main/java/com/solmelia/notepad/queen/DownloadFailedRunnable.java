package com.solmelia.notepad.queen;

import com.solmelia.notepad.queen.util.AppUtils;

/**
 * Shows why the download or the unzip failed.
 */
class DownloadFailedRunnable implements Runnable {
	final DressUpActivity.DownloadThread thread;

	DownloadFailedRunnable(DressUpActivity.DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		AppUtils.makeToast(thread.activity(), thread.errorMessage).show();
	}
}
