package com.solmelia.notepad.queen;

import android.view.View;

/**
 * The exit dialog's confirm button: finishes the home screen, whose onDestroy ends the app.
 */
class PostButtonListener implements View.OnClickListener {
	final MainActivity activity;

	PostButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
