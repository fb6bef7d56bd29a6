/*
 * Sends a document image and its file extension to the OCR client and returns the recognized text,
 * retrying once if the server reports an error.
 */
package com.garrevex.olfi.services.ocr.communication;

import com.garrevex.client.OcrClient;
import com.garrevex.core.exceptions.ServerErrorException;
import com.garrevex.core.util.FileUtil;

import java.io.IOException;

public class SynchronizedOCR {

	public static final String LICENSE_KEY_PARAM = "license";
	public static final String CLIENT_NAME_PARAM = "client";
	public static final String FILE_NAME_PARAM = "extension";


	/**
	 * Only a ServerErrorException from the first attempt causes a second attempt; a failure on the
	 * retry, or any other exception, reaches the caller.
	 */
	public static String translateImage(byte[] documentImage, String documentName) throws ServerErrorException, IOException, Exception {
		try {
			return translateImageImpl(documentImage, documentName);
		} catch (ServerErrorException ex) {
			// try again one time
			return translateImageImpl(documentImage, documentName);
		}

	}

	private static String translateImageImpl(byte[] documentImage, String documentName) throws Exception {
		// ISO-8859-1 maps each byte to one character, so decoding never rejects a byte sequence.
		String text = new String(OcrClient.getTextFromImage(documentImage, FileUtil.getFileExtension(documentName)), "ISO-8859-1");
		if (text != null && !text.isEmpty()) {
			return text;
		} else {
			throw new Exception("Kan ikke tolket dokumentet, ingen tekst funnet!");
		}
	}

}
