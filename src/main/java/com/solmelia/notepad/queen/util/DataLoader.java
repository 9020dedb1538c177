package com.solmelia.notepad.queen.util;

import com.solmelia.notepad.queen.MyApp;

/**
 * Fetches the item list from the content server into the app's folder. The app's channel is "1"
 * from its creation while it loads, and "2" once it is done, whether it failed or not.
 */
public class DataLoader extends Thread {
	private final MyApp app;

	public DataLoader(MyApp app) {
		this.app = app;
		app.setChannel("1");
	}

	@Override
	public void run() {
		try {
			// The list is no item of its own, so it has no item id.
			AppUtils.downloadResource(0, AppUtils.ITEM_LIST, app, null);
		} finally {
			app.setChannel("2");
		}
	}
}
