package com.solmelia.notepad.queen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The game screens' button, declared in their layouts.
 */
public class MyButton extends Button {

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
