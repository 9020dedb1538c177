package com.solmelia.notepad.queen.util;

/**
 * Told how far a download has come.
 */
public interface ActionCallback {
	/**
	 * @param progress
	 *            the part downloaded, out of 1000
	 */
	void onProgress(int progress);
}
