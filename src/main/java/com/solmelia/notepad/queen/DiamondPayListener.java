package com.solmelia.notepad.queen;

import android.app.Dialog;

import com.solmelia.notepad.queen.util.ActionCallback;

/**
 * The pay choice's diamond button: dismisses the choice and asks to confirm paying in diamonds.
 */
class DiamondPayListener extends GoldPayListener {

	DiamondPayListener(DressUpActivity activity, int fuType, String fileName, String targetDir,
			int entryId, ActionCallback callback, String checksum, Dialog dialog) {
		super(activity, fuType, fileName, targetDir, entryId, callback, checksum, dialog);
	}

	@Override
	boolean useRuby() {
		return false;
	}
}
