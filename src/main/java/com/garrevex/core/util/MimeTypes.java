package com.garrevex.core.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MIME types of the common file extensions, both ways.
 */
public class MimeTypes {

	public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	/**
	 * Both maps are filled only in the static block; add is private and called nowhere else.
	 */
	private static final Map<String, String> MIME_BY_EXTENSION = new HashMap<String, String>();
	private static final Map<String, String> EXTENSION_BY_MIME = new HashMap<String, String>();

	static {
		add("pdf", "application/pdf");
		add("xml", "application/xml");
		add("txt", "text/plain");
		add("csv", "text/csv");
		// htm is listed before html, so text/html maps back to htm. The same holds for jpg and
		// tif.
		add("htm", "text/html");
		add("html", "text/html");
		add("png", "image/png");
		add("jpg", "image/jpeg");
		add("jpeg", "image/jpeg");
		add("gif", "image/gif");
		add("bmp", "image/bmp");
		add("tif", "image/tiff");
		add("tiff", "image/tiff");
		add("doc", "application/msword");
		add("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		add("xls", "application/vnd.ms-excel");
		add("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		add("ppt", "application/vnd.ms-powerpoint");
		add("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		add("odt", "application/vnd.oasis.opendocument.text");
		add("ods", "application/vnd.oasis.opendocument.spreadsheet");
		add("rtf", "application/rtf");
		add("zip", "application/zip");
		add("gz", "application/gzip");
		add("json", "application/json");
		add("eml", "message/rfc822");
		add("msg", "application/vnd.ms-outlook");
	}

	private static void add(String extension, String mimeType) {
		MIME_BY_EXTENSION.put(extension, mimeType);
		// The first extension given for a type is the one it maps back to.
		if (!EXTENSION_BY_MIME.containsKey(mimeType)) {
			EXTENSION_BY_MIME.put(mimeType, extension);
		}
	}

	/**
	 * The type of a file name or a bare extension ("faktura.pdf" or "pdf"); the octet-stream type
	 * when it is unknown.
	 */
	public static String getMimeType(String fileNameOrExtension) {
		if (fileNameOrExtension == null) {
			return DEFAULT_MIME_TYPE;
		}
		String extension = fileNameOrExtension;
		int dot = extension.lastIndexOf('.');
		// Only the part after the last dot counts, so "archive.tar.gz" gives gz. A name without a
		// dot is taken as the extension itself.
		if (dot >= 0) {
			extension = extension.substring(dot + 1);
		}
		// Lower-cased with ROOT so that "PDF" matches and the result does not depend on the user's
		// locale.
		String mimeType = MIME_BY_EXTENSION.get(extension.toLowerCase(Locale.ROOT));
		return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
	}

	/**
	 * The extension (without dot) of a type; "bin" when it is unknown.
	 */
	public static String getFileExt(String mimeType) {
		if (mimeType == null) {
			return "bin";
		}
		String type = mimeType.toLowerCase(Locale.ROOT);
		// Parameters are cut off, so "text/plain; charset=utf-8" gives txt.
		int parameters = type.indexOf(';');
		if (parameters >= 0) {
			type = type.substring(0, parameters);
		}
		String extension = EXTENSION_BY_MIME.get(type.trim());
		return extension == null ? "bin" : extension;
	}
}
