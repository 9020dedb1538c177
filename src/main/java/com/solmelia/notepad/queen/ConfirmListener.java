/*
 * The last step of the purchase dialogs: it holds everything the gold or diamond choice passed on,
 * then hands all of it unchanged to DressUpActivity.startDownload once the player confirms.
 */
package com.solmelia.notepad.queen;

import android.app.Dialog;
import android.view.View;

import com.solmelia.notepad.queen.util.ActionCallback;

/**
 * The confirm dialog's ok button: dismisses it and starts the download.
 */
class ConfirmListener implements View.OnClickListener {
	final DressUpActivity activity;
	private final String fileName;
	private final String targetDir;
	private final int entryId;
	private final ActionCallback callback;
	private final String checksum;
	/**
	 * True when the choice came through the gold button and false through the diamond button, as
	 * GoldPayListener and DiamondPayListener set it.
	 */
	private final boolean useRuby;
	private final Dialog dialog;

	ConfirmListener(DressUpActivity activity, String fileName, String targetDir, int entryId,
			ActionCallback callback, String checksum, boolean useRuby, Dialog dialog) {
		this.activity = activity;
		this.fileName = fileName;
		this.targetDir = targetDir;
		this.entryId = entryId;
		this.callback = callback;
		this.checksum = checksum;
		this.useRuby = useRuby;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before startDownload runs, so the confirm prompt is already
		// closed when the download begins.
		dialog.dismiss();
		activity.startDownload(fileName, targetDir, entryId, callback, checksum, useRuby);
	}
}
