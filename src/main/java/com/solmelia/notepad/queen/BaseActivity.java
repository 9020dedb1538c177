package com.solmelia.notepad.queen;

import android.app.Activity;

/**
 * The activity that the game, gift and help screens extend.
 */
public class BaseActivity extends Activity {
}
