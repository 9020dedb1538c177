package com.solmelia.notepad.queen;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dress-up screen goes to the activity's onClick for that view.
 */
class MenuTouchListener implements View.OnTouchListener {
	final DressUpActivity activity;

	MenuTouchListener(DressUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.onClick(v);
		// unhandled, so the rest of this touch does not come here again
		return false;
	}
}
