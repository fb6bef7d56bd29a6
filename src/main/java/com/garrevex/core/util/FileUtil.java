/*
 * Static helpers for file work built on java.io streams. They write strings, byte arrays and
 * streams to files, some creating missing parent folders or retrying, and read files back as bytes
 * or text. They also deflate and inflate byte arrays, build zip archives, search bytes with
 * Knuth-Morris-Pratt, handle file names and extensions, move whole directory trees and recursively
 * copy trees into a FileCopyResult. Writes chain as writeString → public writeBytes → private
 * retrying writeBytes, and copies as fastCopyPath → fastCopyFolder → fastCopyFile →
 * readBytes/writeBytes. Apart from constants and the private UTF8BOM array, the class holds no
 * state.
 */
package com.garrevex.core.util;

import com.garrevex.core.util.wrappers.FileCopyResult;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class FileUtil {

	public static final String ILLEGAL_FILE_NAME = "?[]/\\=+<>:;\"*|&%^";
	public static final char[] ILLEGAL_FILE_NAME_CHARS = ILLEGAL_FILE_NAME.toCharArray();
	/**
	 * Character class used by removeIllegalChars; every character matching it is replaced.
	 */
	public static final String ILLEGAL_FILE_NAME_REGEX = "[?\\[\\]/\\=+<>:;\"*|&%^]";
	/**
	 * Default charset for writeString(File,String[,boolean]) and readFileText(File); a single-byte
	 * charset, so each char up to U+00FF maps to one byte and any byte sequence decodes.
	 */
	public static final String TEXT_ENCODING = "ISO-8859-1";

	private FileUtil() {

	}

	/**
	 * Returns the start index of the first occurrence of pattern in data, or -1. On a mismatch, j
	 * falls back through the failure table instead of moving i backwards, so each data byte is
	 * visited once. Example: data {1,2,1,2,3}, pattern {1,2,3}: at i=2 the mismatch drops j from 2
	 * to failure[1]=0, then j becomes 1; i=3 gives j=2; i=4 gives j=3, which returns 4-3+1=2.
	 */
	public static int indexOf(byte[] data, byte[] pattern) {
		int[] failure = computeFailure(pattern);

		int j = 0;
		// No match is possible in empty data or when the pattern is longer than the data.
		if (data.length == 0 || data.length < pattern.length) {
			return -1;
		}

		for (int i = 0; i < data.length; i++) {
			while (j > 0 && pattern[j] != data[i]) {
				j = failure[j - 1];
			}
			if (pattern[j] == data[i]) {
				j++;
			}
			// When j reaches the pattern length, i is the last byte of the match, so the match
			// starts pattern.length-1 bytes earlier.
			if (j == pattern.length) {
				return i - pattern.length + 1;
			}
		}
		return -1;
	}

	/**
	 * Computes the failure function using a boot-strapping process,
	 * where the pattern is matched against itself.
	 * @param pattern the string to be matched for
	 * @return int[] the failure function
	 */
	private static int[] computeFailure(byte[] pattern) {
		int[] failure = new int[pattern.length];
		int j = 0;
		// failure[i] is the length of the longest proper prefix of pattern[0..i] that is also its
		// suffix; failure[0] stays 0, so i starts at 1. Example: pattern {1,2,1,2} gives
		// {0,0,1,2}.
		for (int i = 1; i < pattern.length; i++) {
			while (j > 0 && pattern[j] != pattern[i]) {
				j = failure[j - 1];
			}
			if (pattern[j] == pattern[i]) {
				j++;
			}
			failure[i] = j;
		}
		return failure;
	}

	/**
	 * The three-byte UTF-8 byte order mark, compared position by position in
	 * removeUTF8BOMIfPresent.
	 */
	private static byte UTF8BOM[] = new byte[]{ (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };

	/**
	 * Returns the same array object when it is shorter than 3 bytes or does not start with the
	 * mark. Otherwise it returns a new array without the first 3 bytes, so EF BB BF 41 42 becomes
	 * 41 42. Callers can't rely on receiving a separate copy.
	 */
	public static byte[] removeUTF8BOMIfPresent(byte[] bytes) {
		if (bytes.length < 3) {
			return bytes;
		}

		for (int i = 0; i < 3; i++) {
			if (bytes[i] != UTF8BOM[i]) {
				return bytes;
			}
		}

		return Arrays.copyOfRange(bytes, 3, bytes.length);
	}

	/**
	 * Copies the stream into target, appending or overwriting. If the first open throws
	 * FileNotFoundException, it creates the parent folders and opens once more; if that also fails
	 * it returns false. IOExceptions from reading or writing propagate. The input stream is not
	 * closed here, so the caller still owns it.
	 */
	public static boolean writeStream(File target, InputStream stream, boolean append) throws IOException {
		FileOutputStream fileOutputStream = null;
		try {
			int currentByte;

			try {
				fileOutputStream = new FileOutputStream(target, append);
			} catch (FileNotFoundException ex) {
				target.getParentFile().mkdirs();
				try {
					fileOutputStream = new FileOutputStream(target, append);
				} catch (FileNotFoundException ex2) {
					return false;
				}
			}
			// Copies one byte per read and write call until read returns -1 at end of stream.
			while ((currentByte = stream.read()) != -1) {
				fileOutputStream.write(currentByte);
			}
			return true;
		} finally {
			// Flush and close errors are swallowed so they can't replace the return value or an
			// exception already in flight.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
				} catch (IOException ex) {}
				try {
					fileOutputStream.close();
				} catch (IOException ex) {}
			}
		}
	}

	/**
	 * Writes content in the platform default charset to a file of this name in the temp folder,
	 * overwriting it. Only a successful write marks the file for deletion at JVM exit. The File is
	 * returned in both cases, so the result alone does not show whether the content was written.
	 */
	public static File writeToTempFile(String filename, String content) {
		// The file is placed inside the java.io.tmpdir folder.
		File f = getTempFile(filename);
		try {
			FileOutputStream out = new FileOutputStream(f);
			PrintStream p = new PrintStream(out);
			p.print(content);
			p.close();
		} catch (Exception e) {
			System.err.println("Error writing to file");
			e.printStackTrace();
			return f;
		}

		f.deleteOnExit();
		return f;
	}

	/**
	 * Creates or overwrites the file at the path with content in the platform default charset.
	 * PrintStream records write errors internally instead of throwing, so false mostly reflects a
	 * failure to open the file.
	 */
	public static boolean wiriteToFile(String filename, String content) {
		try {
			FileOutputStream out = new FileOutputStream(filename);
			PrintStream p = new PrintStream(out);
			p.print(content);
			p.close();
		} catch (Exception e) {
			System.err.println("Error writing to file");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Same as the path overload, but takes a File.
	 */
	public static boolean wiriteToFile(File file, String content) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			PrintStream p = new PrintStream(out);
			p.print(content);
			p.close();
		} catch (Exception e) {
			System.err.println("Error writing to file");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Opens the file in append mode, so content goes after any existing bytes; a missing file is
	 * created.
	 */
	public static boolean appendToFile(String filename, String content) {
		try {
			FileOutputStream out = new FileOutputStream(filename, true);
			PrintStream p = new PrintStream(out);
			p.print(content);
			p.close();
		} catch (Exception e) {
			System.err.println("Error writing to file");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Writes into a temp-folder file. With a null encoding the bytes are written unchanged. With
	 * an encoding, they are decoded with the platform default charset and re-encoded with the
	 * given one, so the stored bytes can differ from fileBytes. In the finally block, the file is
	 * marked for deletion at exit on every path and close errors are ignored. The File is returned
	 * after both success and failure.
	 */
	public static File writeBlobToTempFile(String filename, String encoding, byte[] fileBytes) {

		File f = getTempFile(filename);

		OutputStream targetFile = null ;
		OutputStreamWriter out = null;
		try {
			if (encoding == null) {
				targetFile = new FileOutputStream(f);
				targetFile.write(fileBytes);
			} else {
				targetFile = new FileOutputStream(f);
				out = new OutputStreamWriter(targetFile, encoding);
				out.write(new String(fileBytes));
				out.flush();
				out.close();
				targetFile.flush();
				targetFile.close();
			}
			return f;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			f.deleteOnExit();
			try {
				targetFile.close();
			} catch (Exception e2) {
			}
			try {
				out.close();
			} catch (Exception e2) {
			}
		}

		return f;
	}

	/**
	 * Raw-bytes variant: the null encoding writes fileBytes unchanged.
	 */
	public static File writeBlobToTempFile(String filename, byte[] fileBytes) {
		return writeBlobToTempFile(filename, null, fileBytes);
	}

	/**
	 * Writes the raw bytes to the path, overwriting it, and creates no parent folders. Returns
	 * false after printing the trace for any exception.
	 */
	public static boolean wiriteBlobToFile(String filename, byte[] fileBytes) {

		File f = null;

		try {

		f = new File(filename);
		OutputStream targetFile = new FileOutputStream(f);
		targetFile.write(fileBytes);
		targetFile.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Copies the stream byte by byte into f. On success it closes the input stream as well as the
	 * file, so callers must not reuse fis afterwards. On an exception it prints a message and
	 * returns false.
	 */
	public static boolean wiriteStreamToFile(File f, InputStream fis) {
		try {
			FileOutputStream fos = new FileOutputStream(f);
			int c;
			while ((c = fis.read()) != -1) {
				fos.write(c);
			}
			fis.close();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			System.err.println("FileStreamsTest: " + e);
		} catch (IOException e) {
			System.err.println("FileStreamsTest: " + e);
		}
		return false;
	}


	/**
	 * Encodes content with the named charset through a buffered writer. Bytes may reach the file
	 * only when close flushes the buffer in finally. Any exception, including an unknown charset
	 * name, prints and returns false.
	 */
	public static boolean writeToFile(String filePath, String encoding, String content) {

		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filePath), encoding));
			out.write(content);
		} catch (Exception e) {
			System.err.println("Error writing to file: " + e);
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
			}
		}
		return true;
	}

	/**
	 * Same as the path overload, but for a File, with an explicit BufferedOutputStream under the
	 * writer and writing the content as a char array.
	 */
	public static boolean writeToFile(File file, String encoding, String content) {
		OutputStreamWriter out = null;
		try {
			OutputStream fout = new FileOutputStream(file);
			OutputStream bout = new BufferedOutputStream(fout);
			out = new OutputStreamWriter(bout, encoding);
			out.write(content.toCharArray());
		} catch (Exception e) {
			System.err.println("Error writing to file: " + e);
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
			}
		}
		return true;
	}

	/**
	 * Raw-bytes form: the null encoding writes fileBytes unchanged.
	 */
	public static boolean writeBlobToFile(String filePath, byte[] fileBytes, boolean overWrite) throws Exception {
		return writeBlobToFile(filePath, null, fileBytes, overWrite);
	}

	/**
	 * Throws when the file already exists and overWrite is false, and creates missing parent
	 * folders before writing. With an encoding, the bytes are decoded and re-encoded with that
	 * same charset, so the result matches the input only for bytes valid in that charset.
	 * Exceptions propagate; both streams are closed in finally and close errors are printed.
	 * Returns true whenever no exception escapes.
	 */
	public static boolean writeBlobToFile(String filePath, String encoding, byte[] fileBytes, boolean overWrite) throws Exception {

		OutputStream targetFile = null ;
		OutputStreamWriter out = null;
		try {

			File f = new File(filePath);

			if (f.exists() && !overWrite) {
				throw new Exception("Filen eksisister på "+filePath);
			}

			//Create folder(s) in case it does not exist...
			f.getParentFile().mkdirs();

			if (encoding == null) {
				targetFile = new FileOutputStream(f);
				targetFile.write(fileBytes);
			} else {
				targetFile = new FileOutputStream(f);
				out = new OutputStreamWriter(targetFile, encoding);
				out.write(new String(fileBytes, encoding));
				out.flush();
				out.close();
				targetFile.flush();
				targetFile.close();
			}
		} finally {
			try {
				if (targetFile != null) {
					targetFile.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Returns the content decoded with the platform default charset, or null on any
	 * IOException.
	 */
	public static String getFil(File file) {
		try {
			StringBuffer bb = new StringBuffer();
			int size = (int) file.length();
			int chars_read = 0;
			int chars_read2 = 0;
			FileReader in = new FileReader(file);

			FileInputStream fis = null;
			fis = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int bytesRead;

			// The returned text comes from this byte pass. The whole file is buffered 4096 bytes
			// at a time and decoded once with the platform default charset, so a multi-byte
			// character split across chunks stays intact.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while((bytesRead = fis.read(buf))!=-1) {
				bos.write(buf, 0, bytesRead);
			}
			bb.append(new String(bos.toByteArray()));

			char[] data = new char[size];
			while (in.ready()) {
				chars_read += in.read(data, chars_read, size - chars_read);
			}

			fis.close();
			in.close();
			return bb.toString();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Same behaviour as getFil(File). A missing file gives null, because FileNotFoundException is
	 * an IOException.
	 */
	public static String getFil(String fileName) {
		try {
			StringBuffer bb = new StringBuffer();
			File file = new File(fileName);
			int size = (int) file.length();
			int chars_read = 0;
			FileReader in = new FileReader(file);

			FileInputStream fis = null;
			fis = new FileInputStream(fileName);
			byte[] buf = new byte[4096];
			int bytesRead;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while((bytesRead = fis.read(buf))!=-1) {
				bos.write(buf, 0, bytesRead);
			}
			bb.append(new String(bos.toByteArray()));

			char[] data = new char[size];
			while (in.ready()) {
				chars_read += in.read(data, chars_read, size - chars_read);
			}

			fis.close();
			in.close();
			return bb.toString();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Deletes the file if it exists. The result of delete and any exception are ignored, so a
	 * failure is silent; File.delete also removes a directory only when it is empty.
	 */
	public static void slettFil(String fileName) {
		try {
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {}
	}

	/**
	 * Each element of filer must be a String path, because of the cast. Each entry is named by the
	 * file's base name only, so two same-named files from different folders give a duplicate
	 * entry; ZipOutputStream rejects it, and that file is skipped. Errors for one file are printed
	 * and the loop goes on. f is returned in every case.
	 */
	public static File createZipFile(List filer, File f) {
		Object[] filenames = filer.toArray();
		byte[] buf = new byte[1024];
		try {
			String outFilename = f.getAbsolutePath();
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename));
			// Compress the files
			for (int i=0; i<filenames.length; i++) {
				try {
					FileInputStream in = new FileInputStream((String) filenames[i]);
					String a = new File((String) filenames[i]).getName();
					out.putNextEntry(new ZipEntry(a));
					// Transfer bytes from the file to the ZIP file
					int len;
					// Copies through the shared 1024-byte buffer until read returns 0 or -1.
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}

					// Complete the entry
					out.closeEntry();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Feil i backup av : " + f.getName() + "\n" + e);
				}
			}
			// Complete the ZIP file
			out.close();
		} catch (IOException e) {
			System.err.println("Feil i Zipping! " + e);
		}
		return f;
	}

	/**
	 * Henter alle bytes som finnes i en fil.
	 *
	 * @param file
	 *            filen som skal leses
	 * @return byte-arrayet som er lest
	 * @throws IOException
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		long length = file.length();
		// The array is sized from file.length() before reading starts.
		byte[] bytes = new byte[(int) length];

		// Leser alle bytes i filen
		int offset = 0;
		int numRead = 0;
		// Stops when the array is full or the stream ends. Reaching the end early leaves offset
		// short, which raises the IOException below.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}

		is.close();
		return bytes;
	}

	/**
	 * Henter alle bytes som finnes i en fil.
	 *
	 * @param file
	 *            filen som skal leses
	 * @return byte-arrayet som er lest
	 * @throws IOException
	 */
	public static byte[] getBytesFromFile(File file, String encoding) throws IOException {
		InputStream is = new FileInputStream(file);

		long length = file.length();
		byte[] bytes = new byte[(int) length];

		// Leser alle bytes i filen
		int offset = 0;
		int numRead = 0;
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}

		is.close();
		return bytes;
	}

	/**
	 * Copies the last path segment of the URL into fDestDir. The substring keeps the leading '/',
	 * and File(parent, child) still resolves it under fDestDir. If the target already exists, it
	 * is returned without copying or comparing content. Copies in 1024-byte chunks and returns
	 * null after printing on IOException.
	 */
	public static File copyFileFromJARToLocalFileSystem(URL urlToCopy , File fDestDir) {
		String strFileName = urlToCopy.getFile() ;

		int nLastSlashPos = strFileName.lastIndexOf('/');
		if (nLastSlashPos != -1) {
			strFileName = strFileName.substring(nLastSlashPos);
		}

		File fDestFile = new File(fDestDir, strFileName);

		if (fDestFile.exists()) {
			return fDestFile;
		}

		try {
			fDestFile.createNewFile();

			InputStream iStream = urlToCopy.openStream();
			FileOutputStream fos = new FileOutputStream(fDestFile);

			byte [] szBuffer = new byte[1024];
			int nRead = 0;

			// Stops at a read result of 0 or -1.
			while ((nRead = iStream.read(szBuffer, 0, 1024)) > 0) {
				fos.write(szBuffer, 0, nRead);
			}

			fos.close();
			iStream.close();

			return fDestFile;
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static String readFile(String file, String encoding) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		return readFile(new File(file), encoding);
	}
	/**
	 * Decodes the whole file with the named charset in 4096-char chunks; an unknown charset name
	 * throws before any reading. The finally block catches Exception, so a NullPointerException
	 * from a stream that was never created is absorbed, as are close errors.
	 */
	public static String readFile(File file, String encoding) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		Reader in = null;
		FileInputStream r = null;
		BufferedReader b = null;
		try {
			in = new InputStreamReader(r = new FileInputStream(file), encoding);
			b = new BufferedReader(in);
			StringBuffer buff = new StringBuffer();
			char[] chunk = new char[4096];
			int charsRead;
			while ((charsRead = b.read(chunk)) != -1) {
				buff.append(chunk, 0, charsRead);
			}
			return buff.toString();
		} finally {
			try {
				r.close();
			} catch (Exception e) {}
			try {
				in.close();
			} catch (Exception e) {}
			try {
				b.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Writes the raw bytes into a temp-folder file, overwriting it. Unlike writeToTempFile, it
	 * does not mark the file for deletion. Errors are printed and the File is returned regardless.
	 */
	public static File writeBlob(String filename, byte[] fileBytes) {
		OutputStream out= null;
		File f = getTempFile(filename);
		try {
			out = new FileOutputStream(f);
			out.write(fileBytes);
		} catch (Exception e) {
			System.err.println("Error writing to file: " + e);
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/**
	 * Produces zlib-format data at the highest compression level, the form deCompressByteArray
	 * reads back. finish() must come before the loop so that deflate eventually reports finished.
	 * Output is drained 1024 bytes at a time into a buffer that starts at input.length and grows
	 * as needed.
	 */
	public static byte[] compressByteArray(byte[] input) {
		// Compressor with highest level of compression
		java.util.zip.Deflater compressor = new java.util.zip.Deflater();
		compressor.setLevel(java.util.zip.Deflater.BEST_COMPRESSION);

		// Give the compressor the data to compress
		compressor.setInput(input);
		compressor.finish();

		// Create an expandable byte array to hold the compressed data.
		// It is not necessary that the compressed data will be smaller than
		// the uncompressed data.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		// Compress the data
		byte[] buf = new byte[1024];
		while (!compressor.finished()) {
			int count = compressor.deflate(buf);
			bos.write(buf, 0, count);
		}
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the compressed data
		return bos.toByteArray();
	}

	/**
	 * Inverse of compressByteArray; empty input yields an empty array. Corrupt data makes inflate
	 * throw DataFormatException itself.
	 */
	public static byte[] deCompressByteArray(byte[] input) throws DataFormatException {
		java.util.zip.Inflater decompressor = new java.util.zip.Inflater();
		decompressor.setInput(input);

		// Create an expandable byte array to hold the decompressed data
		if (input.length == 0) {
			return new byte[0];
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		// Decompress the data
		byte[] buf = new byte[1024];
		while (!decompressor.finished()) {
			int count = decompressor.inflate(buf);
			// A zero-byte inflate while the inflater wants more input or a preset dictionary means
			// the stream can't finish. Throwing here stops the loop from spinning forever on
			// truncated data.
			if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
				throw new DataFormatException("Incomplete compressed data");
			}
			bos.write(buf, 0, count);
		}
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the decompressed data
		return bos.toByteArray();
	}

	/**
	 * Reads the entire stream into memory first, then decompresses it; the input stream is not
	 * closed here.
	 */
	public static InputStream deCompressByteStream(InputStream input) throws DataFormatException, IOException {
		byte[] toByteArray = IOUtils.toByteArray(input);
		return new ByteArrayInputStream(FileUtil.deCompressByteArray(toByteArray));
	}

	public static void main(String[] args) {
		executeFile("http://www.company.example");
	}

	/**
	 * Chooses the opener by exact os.name: "Linux" uses xdg-open, "Mac OS X" uses open, and every
	 * other name falls to cmd.exe /C. Returns the started Process without waiting for it, or null
	 * if exec throws, for example when the launcher is missing.
	 */
	public static Process executeFile(String path) {
		try {
			if (System.getProperty("os.name").equals("Linux")) {
				return Runtime.getRuntime().exec(new String[]{"xdg-open", path});
			} else if (System.getProperty("os.name").equals("Mac OS X")) {
				return Runtime.getRuntime().exec(new String[]{"open", "", path});
			} else {
				return Runtime.getRuntime().exec(new String[]{"cmd.exe" ,"/C",path});
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Process executeFile(File file) {
		return executeFile(file.getAbsolutePath());
	}

	public static String removeIllegalChars(String source) {
		return removeIllegalChars(source, "");
	}

	/**
	 * Uses String.replaceAll, so replaceChar is a replacement string in which '$' and '\' have
	 * special meaning.
	 */
	public static String removeIllegalChars(String source, String replaceChar) {
		return source.replaceAll(ILLEGAL_FILE_NAME_REGEX, replaceChar);
	}

	/**
	 * Cuts at the last dot, and leaves the name unchanged when there is no dot or the dot is the
	 * last character. Examples: "a.tar.gz" → "a.tar", "name." → "name.", ".bashrc" → "".
	 */
	public static String removeExtension(String fileName) {
		int index = fileName.lastIndexOf(".");
		if (index == -1 || index+1 >= fileName.length()) {
			return fileName;
		}
		return fileName.substring(0, index);
	}

	/**
	 * With path true, a dot in a folder name counts as well: "/x/dir.v2/file" becomes "/x/dir".
	 */
	public static String removeExtension(File file, boolean path) {
		return removeExtension(path ? file.getAbsolutePath() : file.getName());
	}

	/**
	 * Returns the text after the last dot, without lower-casing, or "" when there is none.
	 * Examples: "a.tar.gz" → "gz", "name." → "".
	 */
	public static String getFileExtension(String name) {
		int index = name.lastIndexOf(".");
		if (index != -1) {
			return name.substring(index+1);
		}
		return "";
	}

	public static String getFileExtension(File file) {
		return getFileExtension(file.getName());
	}

	public static String getTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public static File getTempDirFile() {
		return new File(getTempDir());
	}

	/**
	 * Only builds the path inside the temp folder; no file is created.
	 */
	public static File getTempFile(String fileName) {
		return new File(getTempDirFile(), fileName);
	}

	/**
	 * If file exists, tries name_2.ext, name_3.ext and so on until it finds a free name. For
	 * example, with report.pdf and report_2.pdf present, it returns report_3.pdf. Nothing is
	 * created, so only the name is reserved by this check.
	 */
	public static File getNextAvailableFile(File file) {
		if (file.exists()) {
			String fileName;
			String extension = FileUtil.getFileExtension(file);
			if (extension.length() > 0) {
				fileName =  file.getName().substring(0, file.getName().length() - (extension.length()+1));
			} else {
				fileName = file.getName();
			}

			return getNextAvailableFile(file.getParentFile(), fileName, extension, 2);
		} else {
			return file;
		}
	}

	/**
	 * Recurses one level for each taken name, numbering upward from currentTest.
	 */
	private static File getNextAvailableFile(File parentFile, String name, String extension, int currentTest) {
		File currentFile;
		if (extension.length() == 0) {
			currentFile = new File(parentFile, name+"_"+currentTest);
		} else {
			currentFile = new File(parentFile, name+"_"+currentTest+"."+extension);
		}

		if (currentFile.exists()) {
			currentTest = currentTest + 1;
			return getNextAvailableFile(parentFile, name, extension, currentTest);
		} else {
			return currentFile;
		}
	}

	public static String getSizeRendered(File fileToSizeUp) {
		return getSizeRendered(fileToSizeUp.length());
	}

	public static String getSizeRendered(long bytes) {
		return getSizeRendered((int)bytes);
	}

	/**
	 * Switches unit once a value exceeds 512 of the smaller one, then divides by 1024, 1024² or
	 * 1024³ with 2 decimals, rounding half up. Examples: 512 → "512 byte", 513 → 0.50097 → "0.50
	 * KB", 1,048,576 → "1.00 MB".
	 */
	public static String getSizeRendered(int bytesToRender) {
		StringBuffer buffer = new StringBuffer();

		if (bytesToRender > 512) {
			if (bytesToRender > (512*1024)) {
				if (bytesToRender > (512*1024*1024)) {
					BigDecimal size = new BigDecimal(Integer.toString(bytesToRender));
					buffer.append(size.divide(new BigDecimal("1073741824"), 2, BigDecimal.ROUND_HALF_UP));
					buffer.append(" GB");
					return buffer.toString();
				}
				BigDecimal size = new BigDecimal(Integer.toString(bytesToRender));
				buffer.append(size.divide(new BigDecimal("1048576"), 2, BigDecimal.ROUND_HALF_UP));
				buffer.append(" MB");
				return buffer.toString();
			}

			BigDecimal size = new BigDecimal(Integer.toString(bytesToRender));
			buffer.append(size.divide(new BigDecimal("1024"), 2, BigDecimal.ROUND_HALF_UP));
			buffer.append(" KB");
			return buffer.toString();
		}
		buffer.append(Integer.toString(bytesToRender));
		buffer.append(" byte");
		return buffer.toString();
	}

	public static boolean writeString(File target, String content) throws IOException {
		return writeString(target, content, false);
	}

	public static boolean writeString(File target, String encoding, String content) throws IOException {
		return writeString(target, encoding, content, false);
	}

	public static boolean writeString(File target, String content, boolean append) throws IOException {
		return writeString(target, TEXT_ENCODING, content, append);
	}

	/**
	 * Encodes content, where characters not in the charset become its replacement byte, then
	 * writes through writeBytes. An unknown charset name prints and returns false, while write
	 * failures throw IOException.
	 */
	public static boolean writeString(File target, String encoding, String content, boolean append) throws IOException {
		try {
			return writeBytes(target, content.getBytes(encoding), append);
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static boolean writeBytes(File target, byte[] content) throws IOException {
		return writeBytes(target, content, false);
	}

	public static boolean writeBytes(File target, byte[] content, boolean append) throws IOException {
		return writeBytes(target, content, 0, append);
	}

	/**
	 * Makes up to three attempts, with currentTry 0, 1 and 2; the third failure rethrows.
	 * FileNotFoundException is caught first and creates the parent folders before retrying; any
	 * other IOException retries directly. Example: with a missing folder, try 0 fails, mkdirs
	 * runs, and try 1 writes and returns true.
	 */
	private static boolean writeBytes(File target, byte[] content, int currentTry, boolean append) throws IOException {
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(target, append);
			stream.write(content);
			return true;
		} catch (FileNotFoundException ex) {
			if (currentTry < 2) {
				target.getParentFile().mkdirs();
				currentTry++;
				return writeBytes(target, content, currentTry, append);
			}
			throw ex;
		} catch (IOException ex) {
			if (currentTry < 2) {
				currentTry++;
				return writeBytes(target, content, currentTry, append);
			}
			throw ex;
		} finally {
			if (stream != null) {
				try {
					stream.flush();
				} catch (IOException ex) {
				}
				try {
					stream.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Decodes the whole file with the named charset; it is identical to readText.
	 */
	public static String readFileText(File file, String encoding) throws FileNotFoundException, IOException {
		return new String(readFileByteData(file), encoding);
	}

	public static String readText(File file, String encoding) throws FileNotFoundException, IOException {
		return new String(readFileByteData(file), encoding);
	}

	public static String readFileText(File file) throws FileNotFoundException, IOException {
		return readFileText(file, TEXT_ENCODING);
	}

	/**
	 * Sizes the array from file.length() and reads until it is filled; an empty file yields an
	 * empty array. The stream is closed in finally, and a close failure is printed but not
	 * rethrown.
	 */
	public static byte[] readFileByteData(File file) throws FileNotFoundException, IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			byte[] content = new byte[(int)file.length()];
			int bytesRead = 0;
			while (bytesRead < content.length) {
				bytesRead += fis.read(content, bytesRead, content.length - bytesRead);
			}
			return content;
		} finally {
			try {
				fis.close();
			} catch (IOException ex) {
				System.err.println("Could not close FileInputStream for file: "+file.getAbsolutePath());
				ex.printStackTrace();
			}
		}
	}

	public static byte[] readBytes(File file) throws FileNotFoundException, IOException {
		return readFileByteData(file);
	}

	/**
	 * Deletes depth-first, children before parents, because File.delete removes only empty
	 * directories. Results are ignored, so a child that fails to delete leaves its parents in
	 * place silently. A plain file argument is simply deleted.
	 */
	public static void deleteAllSubFilesAndFolders(File file) {
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				deleteAllSubFilesAndFolders(f);
			}
		}
		file.delete();
	}

	/**
	 * Visits subfolders first, then tries to delete this directory. File.delete fails on non-empty
	 * folders, so only folders that end up empty go, possibly including the start directory; files
	 * are never deleted.
	 */
	public static void deleteAllEmptySubFolders(File directory) {
		if (directory.isDirectory()) {
			for (File f : directory.listFiles()) {
				if (f.isDirectory()) {
					deleteAllEmptySubFolders(f);
				}
			}
			directory.delete();
		}
	}

	/**
	 * Runs three steps in order: mirror the folder tree, rename every file into it, then remove
	 * the emptied source folders. The folders must exist first because renameTo into a missing
	 * folder fails. Returns false at the first failure, and files already moved stay at the new
	 * location.
	 */
	public static boolean moveWholeDirectory(File directory, File newDirectory) {
		if (createAllSubDirsInNewPath(directory, newDirectory) && moveAllFilesToNewPath(directory, newDirectory)) {

			deleteAllEmptySubFolders(directory);

			return true;
		}
		return false;
	}

	/**
	 * Creates newPath, then recurses into each subfolder to build the same tree under it.
	 */
	private static boolean createAllSubDirsInNewPath(File oldPath, File newPath) {
		newPath.mkdirs();
		for (File f : oldPath.listFiles()) {
			if (f.isDirectory()) {
				File newDir = new File(newPath, f.getName());
				if (!createAllSubDirsInNewPath(f, newDir)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Moves each file with File.renameTo, which depends on the platform and may fail, for instance
	 * across file systems. Stops and returns false at the first failure.
	 */
	private static boolean moveAllFilesToNewPath(File currentPath, File newPath) {
		for (File f : currentPath.listFiles()) {
			if (f.isFile()) {
				if (!f.renameTo(new File(newPath, f.getName()))) {
					return false;
				}
			} else if (f.isDirectory()) {
				if (!moveAllFilesToNewPath(f, new File(newPath, f.getName()))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Ignores case in the ".ext" suffix check, then replaces the current extension or appends one.
	 * Examples with "pdf": "a.PDF" stays as it is, "a.txt" becomes "a.pdf" because the substring
	 * keeps the dot, and "a" becomes "a.pdf".
	 */
	public static String ensureFileNameExtension(String fileName, String extension) {
		if (fileName.toLowerCase().endsWith("."+extension.toLowerCase())) {
			return fileName;
		}

		if (extension.startsWith(".")) {
			extension = extension.substring(1);
		}

		String currentExtension = FileUtil.getFileExtension(fileName);
		if (!currentExtension.isEmpty()) {
			fileName = fileName.substring(0, fileName.length()-currentExtension.length()) + extension;
		} else {
			fileName = fileName+"."+extension;
		}
		return fileName;
	}

	/**
	 * Only builds the adjusted File in the same folder; no file on disk is renamed.
	 */
	public static File ensureExtension(File file, String extension) {
		return new File(file.getParentFile(), ensureFileNameExtension(file.getName(), extension));
	}

	/**
	 * Checks that all paths are absolute and that the source is not a folder before any reading.
	 * The source is read into memory once and the same bytes go to each destination. Each
	 * destination element is used as the target file path itself, with parent folders created
	 * through writeBytes' retry.
	 */
	public static void fastCopy(File absoluteSourceFile, File... absoluteDestinationFolders) throws FileNotFoundException, IOException {

		if (!absoluteSourceFile.isAbsolute()) {
			throw new IllegalArgumentException("relativeSourcePath is not an absolute path");
		}

		for (File fileToCopy : absoluteDestinationFolders) {
			if (!fileToCopy.isAbsolute()) {
				throw new IllegalArgumentException("destination path "+fileToCopy.getPath()+" is not absolute!");
			}
		}
		if (absoluteSourceFile.isDirectory()) {
			throw new IllegalArgumentException("relativeSourcePath is a folder");
		}

		byte[] bytes = readBytes(absoluteSourceFile);

		for (File destinationFile : absoluteDestinationFolders) {
			writeBytes(destinationFile, bytes);
		}

	}

	/**
	 * Copies the tree under the source folder into each destination, keeping relative paths. An
	 * IOException stops the walk and is stored in the result instead of thrown; files copied
	 * before it remain and are recorded. Path validation still throws IllegalArgumentException.
	 */
	public static FileCopyResult fastCopyPath(File absoluteSourceFolder, File... absoluteDestinationFolders) {

		if (!absoluteSourceFolder.isAbsolute()) {
			throw new IllegalArgumentException("relativeSourcePath is not an absolute path");
		}

		for (File fileToCopy : absoluteDestinationFolders) {
			if (!fileToCopy.isAbsolute()) {
				throw new IllegalArgumentException("destination path "+fileToCopy.getPath()+" is not absolute!");
			}
		}

		FileCopyResult copyOperationResult = new FileCopyResult();

		try {
			fastCopyFolder(copyOperationResult, absoluteSourceFolder.getAbsolutePath(), absoluteSourceFolder, absoluteDestinationFolders);
		} catch (IOException ex) {
			copyOperationResult.setException(ex);
		}

		return copyOperationResult;
	}

	/**
	 * Walks depth-first. relativeSourceAbsolutePath stays the root's absolute path all the way
	 * down, so each file can derive its path relative to the root.
	 */
	private static void fastCopyFolder(FileCopyResult copyOperationResult, String relativeSourceAbsolutePath, File sourceFile, File... destinationFolders) throws FileNotFoundException, IOException {

		if (sourceFile.isDirectory()) {
			for (File fileToLookAt : sourceFile.listFiles()) {
				if (fileToLookAt.isDirectory()) {
					fastCopyFolder(copyOperationResult, relativeSourceAbsolutePath, fileToLookAt, destinationFolders);
				} else {
					fastCopyFile(copyOperationResult, relativeSourceAbsolutePath, fileToLookAt, destinationFolders);
				}
			}
		} else {
			fastCopyFile(copyOperationResult, relativeSourceAbsolutePath, sourceFile, destinationFolders);
		}
	}

	/**
	 * Strips the root prefix from the file's absolute path. Example: with root /src and file
	 * /src/a/b.txt, the rest is "/a/b.txt". For destination /dst the target is "/dst" + "/" +
	 * "/a/b.txt", which File normalizes to /dst/a/b.txt. The source is read once and written to
	 * every destination after its parent folders are created.
	 */
	private static void fastCopyFile(FileCopyResult copyOperationResult, String relativeSourceAbsolutePath, File sourceFile, File... destinationFolders) throws FileNotFoundException, IOException {
		int lengthOfPath = relativeSourceAbsolutePath.length();
		copyOperationResult.getSourceFilesCopied().add(sourceFile);

		byte[] bytes = FileUtil.readBytes(sourceFile);

		for (File destinationPath : destinationFolders) {
			String relativeDestinationAbsolutePath = destinationPath.getAbsolutePath();
			File targetFile = new File(relativeDestinationAbsolutePath + File.separator + sourceFile.getAbsolutePath().substring(lengthOfPath));
			targetFile.getParentFile().mkdirs();
			writeBytes(targetFile, bytes);
			copyOperationResult.getDestinationFilesCopied().add(sourceFile);
		}
	}

	/**
	 * Uses FilenameUtils.getExtension, which takes the text after the last dot of the final path
	 * segment.
	 */
	public static boolean isFileNameIndicatingImage(String fileName) {
		String fileExtension = FilenameUtils.getExtension(fileName);
		return isExtensionIndicatingImage(fileExtension);
	}

	/**
	 * Checks case-insensitively against eight fixed extensions given without a dot: "JPG" is true,
	 * ".jpg" is false.
	 */
	public static boolean isExtensionIndicatingImage(String extension) {
		extension = extension.toLowerCase();
		return extension.equals("bmp") ||
				extension.equals("gif") ||
				extension.equals("jpg") ||
				extension.equals("jpeg") ||
				extension.equals("tif") ||
				extension.equals("png") ||
				extension.equals("tiff") ||
				extension.equals("djvu");
	}

	/**
	 * True only if every name is an image; an empty argument list returns true.
	 */
	public static boolean isFileNamesIndicatingImage(String... fileName) {
		for (String file : fileName) {
			if (!isFileNameIndicatingImage(file)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses this class's getFileExtension and also accepts "pdf"; an empty argument list returns
	 * true.
	 */
	public static boolean isFileNamesIndicatingImageOrPDF(String... fileName) {
		for (String file : fileName) {
			String fileExtension = FileUtil.getFileExtension(file).toLowerCase();
			if (!isExtensionIndicatingImage(fileExtension) && !fileExtension.equals("pdf")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Removes the current extension text but keeps its dot. Examples with "pdf": "a.txt" →
	 * "a.pdf", "a." → "a.pdf", "a" → "a.pdf". newExtension should have no leading dot, because
	 * ".pdf" gives "a..pdf".
	 */
	public static String renameFileExtension(String currentName, String newExtension) {
		String currentExtension = FileUtil.getFileExtension(currentName);
		String currentNameWithoutExtension = currentName.substring(0, currentName.length()-currentExtension.length());
		String newName;
		if (currentNameWithoutExtension.endsWith(".")) {
			newName = currentNameWithoutExtension+newExtension;
		} else {
			newName = currentNameWithoutExtension+"."+newExtension;
		}
		return newName;
	}
	/**
	 * Returns the 20-byte SHA-1 digest of the whole array. It returns null only if no provider
	 * supplies SHA-1, which every Java platform is required to support.
	 */
	public static byte [] hash (byte[] hashThis) {

		try {
			byte[] hash = new byte[20]; // an SHA-1 hash value is 20 bytes
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");

			hash = md.digest(hashThis);

			return hash;
		} catch (java.security.NoSuchAlgorithmException nsae) {
			System.err.println("SHA-1 algorithm is not available...");

		}

		return null;
	}


}
