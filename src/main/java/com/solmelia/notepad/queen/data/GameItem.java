package com.solmelia.notepad.queen.data;

/**
 * One item of the content server's item list.
 */
public class GameItem {
	private final int id;

	public GameItem(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
