package com.solmelia.notepad.queen;

import android.app.Dialog;
import android.view.View;

import com.solmelia.notepad.queen.util.ActionCallback;

/**
 * The pay choice's gold button: dismisses the choice and asks to confirm paying in gold.
 */
class GoldPayListener implements View.OnClickListener {
	final DressUpActivity activity;
	private final int fuType;
	private final String fileName;
	private final String targetDir;
	private final int entryId;
	private final ActionCallback callback;
	private final String checksum;
	private final Dialog dialog;

	GoldPayListener(DressUpActivity activity, int fuType, String fileName, String targetDir,
			int entryId, ActionCallback callback, String checksum, Dialog dialog) {
		this.activity = activity;
		this.fuType = fuType;
		this.fileName = fileName;
		this.targetDir = targetDir;
		this.entryId = entryId;
		this.callback = callback;
		this.checksum = checksum;
		this.dialog = dialog;
	}

	/**
	 * @return true to pay in gold, false in diamonds
	 */
	boolean useRuby() {
		return true;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showConfirmDialog(fuType, fileName, targetDir, entryId, callback, checksum,
				useRuby());
	}
}
