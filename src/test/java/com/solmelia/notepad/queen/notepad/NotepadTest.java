/*
 * Robolectric tests that drive the notepad screens from the home screen: adding, viewing, editing
 * and deleting notes, and the rules for saving. Each test starts from startHome, taps views with
 * click, and takes the next screen with follow, which yields the started activity of the given
 * class. Shared helpers add a note through the list's editor so each test starts with known rows.
 */
package com.solmelia.notepad.queen.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmelia.notepad.queen.AppRun;
import com.solmelia.notepad.queen.MainActivity;
import com.solmelia.notepad.queen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class NotepadTest extends AppRun {

	/**
	 * Reads the text of the view with this id as a String; the cast fails if that view is not a
	 * TextView.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the editor from the list's add button, types and saves with the complete button. */
	private static void add(NotepadActivity list, String title, String content) {
		click(list, R.id.btn_notepad_add);
		NotepadEditActivity edit = follow(list, NotepadEditActivity.class);
		((TextView) edit.findViewById(R.id.editTitle)).setText(title);
		((TextView) edit.findViewById(R.id.editContent)).setText(content);
		click(edit, R.id.editComplete);
	}

	@Test
	public void writeANoteThenReadAndEditItFromTheHomeScreen() {
		MainActivity home = startHome();
		// With no note saved yet, the home screen's latest-note text shows this placeholder.
		assertEquals("暂无", text(home, R.id.textView_notepad));
		click(home, R.id.layout_zuixinnotepad);
		NotepadActivity list = follow(home, NotepadActivity.class);

		add(list, "买菜", "鸡蛋");
		list.loadNotes();
		assertEquals(Arrays.asList("买菜"), list.titles);
		ListView rows = list.getListView();
		TextView time = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(
				R.id.listItemTime);
		// The row's time must read as digits in the form yyyy-MM-dd HH:mm:ss, for example
		// 2020-01-02 03:04:05.
		assertTrue(time.getText().toString().matches(
				"\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		home.refreshNoteTitle();
		assertEquals("买菜", text(home, R.id.textView_notepad));

		click(home, R.id.layout_zuixinnotepad);
		NotepadCheckActivity check = follow(home, NotepadCheckActivity.class);
		assertEquals("鸡蛋", text(check, R.id.checkContent));
		// Losing and regaining focus lets the check screen lay out again; the count below proves a
		// second gain of focus adds no second set of LineView children.
		check.onWindowFocusChanged(false);
		check.onWindowFocusChanged(true);
		ViewGroup root = (ViewGroup) check.findViewById(R.id.root_check);
		int lines = 0;
		for (int i = 0; i < root.getChildCount(); i++) {
			lines += root.getChildAt(i) instanceof LineView ? 1 : 0;
		}
		assertEquals("one set of lines after focus changes", 1, lines);
		click(check, R.id.notepad_bianji);
		NotepadEditActivity edit = follow(check, NotepadEditActivity.class);
		assertEquals("买菜", text(edit, R.id.editTitle));
		((TextView) edit.findViewById(R.id.editTitle)).setText("买水果");
		// Leaving the editor with the back key saves it, and since the editor was opened on an
		// existing note, the list must still hold one title.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, null);

		list.loadNotes();
		assertEquals("updated, not added", Arrays.asList("买水果"), list.titles);
		home.refreshNoteTitle();
		assertEquals("买水果", text(home, R.id.textView_notepad));
	}

	@Test
	public void saveRules() {
		startHome();
		NotepadActivity list = Robolectric.buildActivity(NotepadActivity.class).setup().get();
		// These three adds trace the save rules: an empty title with content saves under the
		// default title "标题", an empty title and empty content save nothing, and a title with
		// empty content saves.
		add(list, "", "只有内容");
		add(list, "", "");
		add(list, "标题二", "");
		list.loadNotes();
		assertEquals(Arrays.asList("标题", "标题二"), list.titles);
	}

	@Test
	public void longPressDeletesModifiesAndChecks() {
		startHome();
		NotepadActivity list = Robolectric.buildActivity(NotepadActivity.class).setup().get();
		add(list, "一", "1");
		add(list, "二", "2");
		list.loadNotes();

		ListView rows = list.getListView();
		// Measuring and laying out the list creates its row views, so getChildAt(1) returns the
		// second row.
		rows.measure(480, 800);
		rows.layout(0, 0, 480, 800);
		View row = rows.getChildAt(1);
		long down = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down,
				MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
		// Holding the press for 2000 ms before the up event passes the long-press timeout, so the
		// row shows its dialog instead of opening the note.
		idle(2000);
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000,
				MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
		idle(1000);
		assertEquals("a long press opens no note", null, shadowOf(list).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		list.showItemDialog(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_Check).performClick();
		assertEquals("2", follow(list, NotepadCheckActivity.class).theContent);

		list.showItemDialog(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_Modify).performClick();
		Intent modify = shadowOf(list).getNextStartedActivity();
		// State 2 marks the editor as modifying an existing note, and the intent carries that
		// note's title.
		assertEquals(2, modify.getIntExtra("state", 0));
		assertEquals("二", modify.getStringExtra("title"));

		list.showItemDialog(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_delete).performClick();
		// Deleting row 0 removes "一", which leaves both the titles and the adapter with the single
		// note "二".
		assertEquals(Arrays.asList("二"), list.titles);
		assertEquals(1, list.getListAdapter().getCount());
	}
}
