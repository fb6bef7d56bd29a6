package com.garrevex.core.util.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream to another until it ends, e.g. a child process's output to the console. Run it
 * on its own thread.
 */
public class StreamPiper implements Runnable {

	private final InputStream in;
	private final OutputStream out;

	public StreamPiper(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	@Override
	public void run() {
		byte[] buffer = new byte[4096];
		try {
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				// Flushing each chunk makes output appear as it arrives, not when a buffer fills.
				out.flush();
			}
		} catch (IOException e) {
			// A read or write failure ends the copy; neither stream is closed here.
			e.printStackTrace();
		}
	}
}
