package com.garrevex.olfi.tool;

import com.sun.management.HotSpotDiagnosticMXBean;

import java.io.IOException;
import java.lang.management.ManagementFactory;

/**
 * Writes the program's memory (a heap dump) to a file, for developers to examine.
 */
public class HeapDumper {

	/**
	 * @param fileName the file to write (it must not exist)
	 * @param live whether to dump only objects still in use
	 */
	public static void dumpHeap(String fileName, boolean live) {
		// Throws IOException when the file already exists; that reaches the caller wrapped as an
		// unchecked exception.
		try {
			HotSpotDiagnosticMXBean bean = ManagementFactory.newPlatformMXBeanProxy(ManagementFactory.getPlatformMBeanServer(),
					"com.sun.management:type=HotSpotDiagnostic", HotSpotDiagnosticMXBean.class);
			bean.dumpHeap(fileName, live);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
