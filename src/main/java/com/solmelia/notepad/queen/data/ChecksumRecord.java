package com.solmelia.notepad.queen.data;

/**
 * The checksum written for an unzipped folder, to tell later whether its files changed.
 */
public class ChecksumRecord {
	private final String checksum;

	public ChecksumRecord(String checksum) {
		this.checksum = checksum;
	}

	public String getChecksum() {
		return checksum;
	}
}
