/*
 * Sends OCR text to a remote document-recognition server and stores what comes back. getAddress
 * probes the configured servers with testServer until one answers. interpretInvoiceDocument wraps
 * the Base64-encoded text in an OCRDocument, serializes it to XML and sends it through
 * sendGZIPSerializable. The reply XML becomes a new OCRDocument, whose values are written to
 * voucher data, the OCR repository and the invoice workflow hook.
 */
package com.garrevex.olfi.services.ocr.interpreter;

import com.garrevex.core.Workbench;
import com.garrevex.core.io.ServletCommunicator;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataPresentationModel;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.workflow.flows.incominginvoice.WFInvoiceOCRHook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

public class InterpreterUtil {

	public static String INVOICE_TYPE = "INVOICE";
	/**
	 * The pool that getAddress chooses from. Each entry must end with a slash, because "index.jsp"
	 * and "DocumentDelivery" are appended directly.
	 */
	private static final String[] servers = { "https://services.vendor.example/services/DocumentRecognitionServer/" };

	/**
	 * finn en tolkeserver som svarer
	 *
	 * @return adressen
	 */
	public static String getAddress() throws IOException{
		int min = 0;
		int max = servers.length;
		// Gives a start index in 0..max inclusive. With the single configured server, max is 1, so
		// serverToTry is 0 or 1, and the modulo below always maps it to index 0.
		int serverToTry = (int) (Math.random() * (max - min + 1)) + min;

		// Three rounds, each testing three consecutive indexes. With one server that is the same
		// server three times per round, up to nine probes in total.
		for (int j = 0; j < 3; j++) {
			for (int i = serverToTry; i < serverToTry+3; i++) {
				int index = i % max;
				String server = servers[index];
				if (testServer(server)) {
					return server + "DocumentDelivery";
				}
			}
			// The pause also runs after the last round, so total failure takes at least three
			// seconds plus the probe timeouts.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				Logger.getLogger(InterpreterUtil.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		throw new IOException("Alle tolkeservere er overbelastet eller utilgjengelige, vennligst pr\u00f8v igjen senere");
	}

	public static boolean isInterpretable(String name) {
		// Image names as judged by FileUtil, plus .pdf and .ziriusdocument in any letter case.
		return FileUtil.isFileNameIndicatingImage(name)
				|| name.toLowerCase().endsWith(".pdf")
				|| name.toLowerCase().endsWith(".ziriusdocument");
	}

	public static Serializable sendGZIPSerializable(String address, Serializable content) throws IOException, ClassNotFoundException {
		ObjectOutputStream out = null;
		ObjectInputStream in = null;

		try {
			// Open a connection to the servlet.
			address = ServletCommunicator.fixAddress(address);
			URL servletURL = new URL(address);
			URLConnection servletConnection = servletURL.openConnection();

			// Set up for output.
			servletConnection.setDoOutput(true);
			servletConnection.setUseCaches(false);

			// The connect timeout is 2 seconds, much shorter than the 20-second read timeout
			// allowed for the server's answer.
			servletConnection.setConnectTimeout(2000);
			servletConnection.setReadTimeout(20000); //20 sek timeout

			out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
			out.writeObject(content);
			out.flush();
			// Closing, not just flushing, finishes the GZIP stream and its trailer, so the server
			// gets a complete request before the response is read.
			out.close();

			in = new ObjectInputStream(new GZIPInputStream(servletConnection.getInputStream())) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Uventet klasse i svar fra server");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("Uventet proxyklasse i svar fra server");
				}
			};
			return (Serializable) in.readObject();
		} finally {
			// Errors while closing the response stream are printed and never replace the method's
			// result or exception.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}

	public static OCRDocument interpretInvoiceDocument(String text,rep_nodeObject node) throws IOException {
        long l = System.currentTimeMillis();
		OCRDocument document = new OCRDocument();
		// For null or empty text, the method returns a fresh empty OCRDocument without contacting
		// any server.
		if(text != null && text.length() > 0) {
			Base64 base64 = new Base64();
			text.getBytes("utf-8");

			try {
				// The request carries the text as Base64 of its UTF-8 bytes, together with the
				// organization number of Workbench's current firm.
				document.setText(new String(base64.encode(text.getBytes("utf-8")),"utf-8"));
				document.setOrganizationNumber(Workbench.getFirma().getOrgnr());
				document.setType("invoice");

				String xml = new CleanXMLBeanMapper().writeXML(document);

				System.out.println("out: \n\n" + xml + "\n\n");
				String reply = null;
				try {
					reply = (String) sendGZIPSerializable(getAddress(), xml);
					document.setText(new String(base64.decode(document.getText().getBytes("utf-8")), "utf-8"));
				} catch (ClassNotFoundException ex) {
					ex.printStackTrace();
				}
				System.out.println("reply: \n\n" + reply + "\n\n");
				// The parsed reply replaces the request object, so from here on document holds the
				// server's answer.
				document = (OCRDocument) new CleanXMLBeanMapper().createObject(reply, OCRDocument.class);
				if (document != null) {
					if (document.getError() != null && !document.getError().isEmpty()) {
						System.err.println("tolk rapporterte: " + document.getError());
					}

					// Lagre detaljer fra fakturaen
					VoucherData d = VoucherDataStorage.getVoucherData(node);
					// OCR values go into the voucher data only while its version number is 0.
					// Otherwise the existing data is stored back unchanged.
					if(d.getVersionNumber() == 0){
						VoucherDataPresentationModel voucherDataPresentationModel = new VoucherDataPresentationModel(d, node);
						voucherDataPresentationModel.setDataFromOCR(document.getInterpretedValues());
					}
					VoucherDataStorage.putVoucherData(d, node);
					// lagre Interpreted values i repository
					OCRRepositoryUtil.saveInterpretedValues(document.getInterpretedValues(), node);
					WFInvoiceOCRHook.transferDataFromOCRToInvoice(node, document, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException("Noe gikk galt under tolking: " + e.toString(), e);
			}
			try {
				// Analytics logging of the interpreted organization number. Any exception,
				// including a null anywhere in the chain, is ignored.
				GoogleLogger.logOcrTolk(document.getInterpretedValues().getInvoice().getOrganizationNumbers().getOrganizationNumber());
			} catch (Exception e) {}
		}

        System.out.println("Brukte: "+(System.currentTimeMillis()-l));
		return document;
	}

	/**
	 * tester om serveren svarer
	 *
	 * @param server
	 * @return true hvis den svarer, false hvis den ikke svarer
	 */
	private static boolean testServer(String server) {
		// Requests index.jsp with 1.5-second timeouts and treats the server as ready only if a
		// line contains the expected heading. Any IOException counts as not ready.
		System.out.println("Tester server: '" + server+"'");
		try {
			URL url = new URL(server + "index.jsp");
			URLConnection openConnection = url.openConnection();
			openConnection.setReadTimeout(1500);
			openConnection.setConnectTimeout(1500);
			openConnection.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
			try {
				String line;
				while((line = reader.readLine()) != null) {
					if(line.contains("<h1>Hello World!</h1>")) {
						System.out.println("\tServer svarer: " + server);
						return true;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException ex) {}

		System.out.println("\tServer er ikke klar: " + server);
		return false;
	}
}
