package com.garrevex.altinntransporter.messages;

import com.garrevex.altinntransporter.data.MVAWrapper;
import com.garrevex.altinntransporter.util.DataProcessor;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * Static helpers that send one request each to a servlet under the given address and turn the
 * reply into an AltinnMessage.
 */
public class Messenger {

	/**
	 * Public and unused in this class; encoding is done through DataProcessor.encode instead.
	 */
	public static final Base64 base64 = new Base64();

	public static final String URL = "/";
	private static final String REQUESTAUTH = "requestauthenticationchallenge";
	private static final String RECEIPT = "batchreceipt";
	private static final String SUBMIT = "submitbatch";
	private static final String INFO = "requestinfotext";

	/**
	 * Submit a batch to the Altinn system
	 * 
	 * @param mva data to submit
	 * @param garrevexAddress
	 * @return AltinnMessage
	 */
	public static AltinnMessage submitBatch(MVAWrapper mva, String garrevexAddress) {
		return sendMessage(SUBMIT, DataProcessor.getMVAXML(mva), garrevexAddress);
	}

	/**
	 * Request a receipt on the submitted batch
	 * 
	 * @param id
	 * @param batchId
	 * @param password
	 * @param garrevexAddress
	 * @return AltinnMessage
	 */
	public static AltinnMessage batchReceipt(int id, String batchId, String password, String garrevexAddress) {
		// Sent as one comma-joined string, for example 12,abc,pw; a comma inside batchId or
		// password would shift the fields.
		String s = "" + id + "," +batchId + "," + password;
		return sendMessage(RECEIPT, s, garrevexAddress);
	}

	/**
	 * Request PIN-Code
	 * 
	 * @param personalNumber
	 * @param altinnPassword
	 * @param garrevexAddress
	 * @param sms
	 * @return AltinnMessage
	 */
	public static AltinnMessage RequestAuthenticationChallenge(String personalNumber,
			String altinnPassword, String garrevexAddress, boolean sms) {
		// The boolean is added as the text true or false at the end of the string.
		return sendMessage(REQUESTAUTH, personalNumber + "," + altinnPassword
				+ "," + sms, garrevexAddress);
	}

	public static AltinnMessage RequestInfoText(String garrevexAddress) {
		// A null body is encoded as an empty string by DataProcessor.encode.
		return sendMessage(INFO, null, garrevexAddress);
	}

	/**
	 * Posts the encoded content to the given servlet address and reads the
	 * reply; returns null on failure.
	 */
	private static AltinnMessage sendMessage(String address, String content,
			String garrevexAddress) {
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		try {
			String url = garrevexAddress + URL;
			String scheme = url.trim().toLowerCase();
			// The check runs on a trimmed lowercase copy, but the prefix is added to the untrimmed
			// url.
			if (!scheme.startsWith("http://") && !scheme.startsWith("https://"))
				url = "https://" + url;

			System.out.println(url + address);
			URL servletURL = new URL(url + address);
			URLConnection servletConnection = servletURL.openConnection();

			// setDoOutput must be called before getOutputStream, or the connection refuses to give
			// a body stream.
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);

			out = new ObjectOutputStream(new GZIPOutputStream(servletConnection
					.getOutputStream()));
			out.writeUTF(DataProcessor.encode(content));
			out.flush();
			// Closing the object stream also finishes the GZIP trailer; the reply is read only
			// after the request body is complete.
			out.close();
			in = new ObjectInputStream(new GZIPInputStream(servletConnection
					.getInputStream()));
			// The reply must be a GZIP-wrapped object stream holding one UTF string with
			// Base64-encoded XML.
			return DataProcessor.getAltinnMessage(DataProcessor.decode(in.readUTF()));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// When the failure comes before the input stream is made, in is null and this
				// throws; the catch below prints it.
				in.close();
			} catch (Exception ignore) {
				System.err.println(ignore);
			}
		}
		// Every failure, whether network, stream or parsing, ends here and returns null.
		return null;
	}

}
