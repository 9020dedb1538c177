package com.solmelia.notepad.queen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (see README): opens the app from its launcher and prints what the home
 * screen shows. Its name does not end in Test, so plain mvn test passes it by.
 */
public class StartApp extends AppRun {

	@Test
	public void run() {
		MainActivity home = startHome();
		System.out.println("== home screen");
		System.out.println("video: " + home.videoView.currentVideo
				+ (home.videoView.busy ? " (playing once)" : " (looping)"));
		print(home.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": "
					+ ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
