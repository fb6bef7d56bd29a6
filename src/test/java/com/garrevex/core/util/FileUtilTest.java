/*
 * Checks that FileUtil.writeToTempFile puts its file directly inside the directory named by
 * java.io.tmpdir, and that getFil reads back the same text.
 */
package com.garrevex.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileUtilTest {

	@Test
	public void tempFileIsWrittenInsideTheTempDirectory(@TempDir Path dir) {
		// The property is pointed at the JUnit temp directory and put back in finally, so later
		// tests in the same JVM see the old value.
		String old = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", dir.toString());
		try {
			File f = FileUtil.writeToTempFile("side.htm", "<html>side</html>");
			assertEquals(dir.toFile(), f.getParentFile());
			assertEquals("<html>side</html>", FileUtil.getFil(f));
		} finally {
			System.setProperty("java.io.tmpdir", old);
		}
	}
}
