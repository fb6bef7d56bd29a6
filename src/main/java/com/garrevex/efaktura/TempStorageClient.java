/*
 * Client for the temporary storage service over HttpURLConnection. A POST carrying file name and
 * expiry headers returns a gzip-compressed JSON pair of URLs. The caller uses the first URL to PUT
 * bytes and keeps the second for downloading them later. The combined upload method chains these
 * two steps, and download fetches the bytes back with a GET. Checked failures are rethrown as
 * RuntimeException, and response codes are printed to standard output.
 */
package com.garrevex.efaktura;

import com.google.gson.Gson;
import com.garrevex.core.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Client for the temporary document storage service. The service hands out a
 * pair of presigned upload and download URLs for a file name.
 */
public class TempStorageClient {
	private static final String DOCUMENT_TEMP_STORAGE_SERVICE_URL = "https://temp-storage.example/documentsApi/temp-storage";
	private static final String HEADER_FILE_NAME = "file_name";
	private static final String HEADER_EXPIRY_DAYS = "expiry_days";

	/**
	 * Manual check that writes a five-byte text to a one-day upload URL and prints the matching
	 * download URL.
	 */
	public static void main(String[] args) {
		Pair<String, String> pp = generateUrls("jalla.txt", 1);
		String uploadUrl = pp.getFirst();
		upload(uploadUrl, new String("jalla").getBytes());
		String downloadUrl = pp.getSecond();
		System.out.println(downloadUrl);
	}

	public static Pair<String, String> generateUrls(String fileName, int expiryDays) {
		try {
			URL url = new URL(DOCUMENT_TEMP_STORAGE_SERVICE_URL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setRequestProperty(HEADER_FILE_NAME, fileName);
			connection.setRequestProperty(HEADER_EXPIRY_DAYS, String.valueOf(expiryDays));
			
			// getResponseCode sends the request. For error statuses, getInputStream below throws
			// an IOException, which the inner catch wraps in a RuntimeException.
			int responseCode = connection.getResponseCode();
			System.out.println("Response code : " + responseCode);

			// The response body is gzip compressed JSON
			try (InputStream inputStream = connection.getInputStream()) {
				byte bytes[] = IOUtils.toByteArray(new GZIPInputStream(inputStream));
				// Decoded with the platform default charset.
				String urlsJson = new String(bytes);

				Gson gson = new Gson();
				// Gson fills Pair's fields from JSON keys of the same name. Callers treat the
				// first value as the upload URL and the second as the download URL.
				Pair<String, String> fromJson = gson.fromJson(urlsJson, Pair.class);

				return fromJson;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		} catch (MalformedURLException ex) {
			throw new RuntimeException(ex);
		} catch (ProtocolException ex) {
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}

	}
	
	/**
	 * Returns the download URL only after the PUT has succeeded. If either step fails, a
	 * RuntimeException propagates and no URL is returned.
	 */
	public static String upload(String fileName, int expiryDays, byte data[]) {
		Pair<String, String> urls = generateUrls(fileName, expiryDays);
		upload(urls.getFirst(), data);
		return urls.getSecond();
	}

	/**
	 * PUTs the raw bytes to a presigned URL. The response code is printed, and a non-2xx status
	 * is rethrown as RuntimeException.
	 */
	public static void upload(String uploadURL, byte data[]) {
		try {
			URL url = new URL(uploadURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Asks the server not to compress the response.
			connection.addRequestProperty("accept-encoding", "identity");
			// Output has to be enabled before getOutputStream is called, or that call throws.
			connection.setDoOutput(true);
			connection.setRequestMethod("PUT");

			connection.getOutputStream().write(data);
			
			int responseCode = connection.getResponseCode();
			System.out.println("Response code : " + responseCode);
			// Any status outside 200 to 299 counts as failure, so a redirect code also ends in a
			// RuntimeException.
			if (responseCode < 200 || responseCode >= 300) {
				throw new IOException("Upload failed with response code " + responseCode);
			}
		} catch (MalformedURLException ex) {
			throw new RuntimeException(ex);
		} catch (ProtocolException ex) {
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Returns the whole response body of a GET on a presigned URL. An error status makes
	 * getInputStream throw, and that exception is wrapped in a RuntimeException.
	 */
	public static byte[] download(String presignedURL) {
		try {
			URL url = new URL(presignedURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("GET");

			int responseCode = connection.getResponseCode();
			System.out.println("S3 PSUrl Response code : " + responseCode);

			byte[] bytesData = null;
			try (InputStream inputStream = connection.getInputStream()) {
				bytesData = IOUtils.toByteArray(inputStream);

			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}

			return bytesData;
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
