/*
 * Reads the fixed header of a raw bitmap file: six big-endian 32-bit ints, 24 bytes in all, in the
 * order magic, version, byte count, width, height and config.
 */
package com.ixneren.common.android.rawimage;

import java.io.DataInputStream;
import java.io.IOException;

final class BitmapHeader {	
	private BitmapHeader(int magic, int version, int byteCount, int width, int height, int config) {
		this.magic = magic;
		this.version = version;
		this.byteCount = byteCount;
		this.width = width;
		this.height = height;
		this.config = config;
	}
	
	int magic;
	int version;
	int byteCount;
	int width;
	int height;
	int config;
	
	static BitmapHeader read(DataInputStream in) throws IOException {
		// Throws EOFException if the stream ends early. No value is checked here;
		// SrbfReader.readHeader compares the magic.
		int magic = in.readInt();
		int version = in.readInt();
		int byteCount = in.readInt();
		int width = in.readInt();
		int height = in.readInt();
		int config = in.readInt();
		return new BitmapHeader(magic, version, byteCount, width, height, config);
	}
}
