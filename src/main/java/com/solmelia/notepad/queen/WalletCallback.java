package com.solmelia.notepad.queen;

import com.solmelia.notepad.queen.util.ActionCallback;

/**
 * Shows the download's progress in the dress-up screen's progress dialog.
 */
class WalletCallback implements ActionCallback {
	final DressUpActivity activity;

	WalletCallback(DressUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {
		activity.progressDialog.setProgress(progress);
	}
}
