package com.solmelia.notepad.queen;

import com.solmelia.notepad.queen.util.AppUtils;

/**
 * The item is not in the item list: says so, or that the game data failed to load.
 */
class NotFoundRunnable implements Runnable {
	final DressUpActivity.DownloadThread thread;

	NotFoundRunnable(DressUpActivity.DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		DressUpActivity activity = thread.activity();
		AppUtils.makeToast(activity, thread.errorMessage != null ? thread.errorMessage
				: activity.getString(R.string.item_not_found)).show();
	}
}
