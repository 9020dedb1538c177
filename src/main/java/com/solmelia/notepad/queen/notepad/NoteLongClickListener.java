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

		// Reports the long press as handled, so the row's click doesn't also open the note.
		return true;
	}
}
