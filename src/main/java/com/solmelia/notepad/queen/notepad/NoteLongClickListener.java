package com.solmelia.notepad.queen.notepad;

import android.view.View;
import android.widget.AdapterView;

class NoteLongClickListener implements AdapterView.OnItemLongClickListener {
	final NotepadActivity activity;

	NoteLongClickListener(NotepadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedPosition = position;
		activity.showItemDialog(activity.selectedPosition);

		// Reports the long press as unhandled. The dialog is still shown for the pressed position.
		return false;
	}
}
