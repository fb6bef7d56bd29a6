package com.garrevex.zip;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips files and folders.
 */
public class ZipService {

	/**
	 * Writes every file under the folder, subfolders included, to the stream as one zip archive.
	 * Entry names are relative to the folder. The stream is finished but not closed.
	 */
	public static void zipFolder(File folder, OutputStream out) throws IOException {
		ZipOutputStream zipOutputStream = new ZipOutputStream(out);
		// An empty prefix leaves files in the top folder without a folder name in their entry.
		addFolder(zipOutputStream, folder, "");
		// The stream is finished but not closed, so the caller's stream stays open for its own
		// use.
		zipOutputStream.finish();
	}

	private static void addFolder(ZipOutputStream zipOutputStream, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		// listFiles gives null for something that is not a folder or cannot be read; such a folder
		// adds nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only files get entries, so an empty folder does not appear in the archive.
			if (file.isDirectory()) {
				addFolder(zipOutputStream, file, prefix + file.getName() + "/");
			} else {
				zipOutputStream.putNextEntry(new ZipEntry(prefix + file.getName()));
				Files.copy(file.toPath(), zipOutputStream);
				zipOutputStream.closeEntry();
			}
		}
	}
}
