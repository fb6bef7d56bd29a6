/*
 * Looks up company and person records through the 1880 search service and offers batch helpers
 * around it. Callers go through getKunde, which turns a search string into a Base64-encoded XML
 * query with getQueryString and runs it in an EniroSearchRunnable, either behind a progress dialog
 * or directly on server installs. getSearchResult carries out the HTTP exchange and maps the reply
 * into a ResultHeader. The organization-number helpers narrow those results to one exact match,
 * and the accounting helpers map an XML report into a CompanyReport. main is a standalone batch
 * job that looks up each name in a text file and writes the matches as semicolon-separated rows.
 */
package com.garrevex.olfi.services.eniro;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.system.loginoutlisteners.LicenseDescriptorBuilder;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.eniro.Result;
import com.garrevex.olfi.modules.eniro.ResultHeader;
import com.garrevex.olfi.modules.eniro.WQueryObject;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;
import com.garrevex.olfi.tool.ConvertObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.betwixt.strategy.HyphenatedNameMapper;

public class EniroUtil {
	private static String getDefaultCharSet() {
		OutputStreamWriter writer = new OutputStreamWriter(new ByteArrayOutputStream());
		return writer.getEncoding();
	}

	/**
	 * Sends one encoded query and returns the parsed reply. The response body is Base64 text
	 * wrapping a gzip stream of UTF-8 XML, so it is decoded, then decompressed, then mapped.
	 */
	public static ResultHeader getSearchResult(String query) throws Exception {
		// Replaces the JVM-wide default Authenticator; it answers only the 1880 servers, so other
		// connections in the process get no credentials from it.
		Authenticator.setDefault(new EniroAuthenticator());
		URL servletURL = new URL(ResourceManager.getString("tk18801881.url"));

		URLConnection servletConnection = servletURL.openConnection();
		// Output must be enabled before getOutputStream is called, which turns the request into a
		// POST carrying the query.
		servletConnection.setDoOutput(true);
		servletConnection.setUseCaches(false);
		servletConnection.setReadTimeout(30000);
		// A failed connection is reported after 5 s, and a stalled read after 30 s, as exceptions
		// to the caller.
		servletConnection.setConnectTimeout(5000);
		servletConnection.setRequestProperty("Accept-Charset", "UTF-8");
		servletConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

		// The query bytes use the platform default charset and are gzip-compressed inside
		// object-stream framing; close() finishes the gzip trailer and sends the body, so it must
		// come before the response is read.
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(servletConnection.getOutputStream()));
		out.write(query.getBytes());
		out.close();

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int nRead;
		byte[] data = new byte[1024];
		while ((nRead = servletConnection.getInputStream().read(data, 0, data.length)) != -1) {
			buffer.write(data, 0, nRead);
		}
		buffer.flush();

		byte[] byteArray = buffer.toByteArray();

		// The MIME decoder ignores line breaks in the Base64 body.
		byte[] b = Base64.getMimeDecoder().decode(byteArray);

		ByteArrayOutputStream outs = new ByteArrayOutputStream();
		ByteArrayInputStream ins = new ByteArrayInputStream(b);
		GZIPInputStream gunzip = new GZIPInputStream(ins);
		int n;
		byte[] buffers = new byte[256];
		while ((n = gunzip.read(buffers)) >= 0) {
			outs.write(buffers, 0, n);
		}

		String toString = new String(outs.toByteArray(), Charset.forName("UTF-8"));

		// An empty decompressed reply raises an exception here rather than reaching the XML
		// mapper.
		if (toString == null || toString.length() == 0) {
			throw new Exception("Resultatet er tomt");
		}

		ResultHeader result = (ResultHeader) new CleanXMLBeanMapper().createObject(toString, ResultHeader.class);
		return result;
	}

	/**
	 * Reads names one per line from a text file and writes, for each hit, the input line followed
	 * by the chosen record fields to both a CSV file and standard output. A failure on one name is
	 * logged, and the job moves on to the next line.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException {
		try (FileInputStream inputStream = new FileInputStream("k:\\medlemsliste.txt")) {
			BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

			try (FileOutputStream fileOutputStream = new FileOutputStream(new File("k:\\medlemmer.csv"))) {
				List<OutputStream> streams = new ArrayList<>();
				streams.add(fileOutputStream);
				streams.add(System.out);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM-yyyy");

				// The entries are read reflectively, so each must be a field declared directly on
				// kundeObject. A missing field throws and is logged, and the remaining records for
				// that name are skipped.
				String[] fieldsToPrint = new String[] { "navn",
														"adresse1",
														"postnrid",
														"poststed",
														"kommunenr",
														"lat",
														"lon",
														"mobil",
														"telefon" };

				for (String string : fieldsToPrint) {
					print(streams, string + ";");
				}
				// The header lists only the record fields, while every data row starts with an
				// extra column holding the searched name.
				print(streams, "\r\n");
				String s;

				Random random = new Random();
				while ((s = inputStreamReader.readLine()) != null) {
					s = s.trim();
					if (s.isEmpty()) {
						continue;
					}
					try {
						// Each non-empty line waits between 10 000 and 39 999 ms (10000 +
						// nextInt(30000)) before its lookup.
						Thread.sleep(10000 + random.nextInt(30000));
					} catch (InterruptedException ex) {
						Logger.getLogger(EniroUtil.class.getName()).log(Level.SEVERE, null, ex);
					}
					try {
						ResultHeader searchResult = getSearchResult(getQueryString(s, 0, 10));

						Result result = searchResult.getResult();

						List records = result.getRecords();
						for (Object o : records) {
							kundeObject k = (kundeObject) o;

							print(streams, s + ";");
							for (String f : fieldsToPrint) {
								Field declaredField = k.getClass().getDeclaredField(f);
								declaredField.setAccessible(true);
								Object get = declaredField.get(k);
								// A null field value prints as the text "null", which Filter.ts
								// later turns into an empty cell.
								print(streams, declaredField.get(k) + ";");
							}

							print(streams, "\r\n");

						}
					} catch (Exception ex) {
						Logger.getLogger(EniroUtil.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
		}
	}

	/**
	 * Uses the default record range of 0 to 20.
	 */
	public static ResultHeader getKunde(String querystring) {
		return getKunde(querystring, 0, 20);
	}

	/**
	 * Returns null when no exact organization-number match exists; otherwise the match is
	 * converted to the target type.
	 */
	public static firmaObject getFirmafromOrgnr(String orgnr) {
		kundeObject c = getKundefromOrgnr(orgnr);

		if (c == null) {
			return null;
		}

		return ConvertObject.kundeObjectToFirmaObject(c);
	}

	public static leverandorObject getLeverandorfromOrgnr(String orgnr) {
		kundeObject c = getKundefromOrgnr(orgnr);

		if (c == null) {
			return null;
		}

		return ConvertObject.kundeObjectToLeverandorObject(c);
	}

	/**
	 * Searches with the Qbrreg=1 flag set and returns the first record whose orgnr equals the
	 * digits-only input, ignoring case. Any exception, including a missing result header, is
	 * printed and yields null.
	 */
	public static kundeObject getKundefromBrregOrgnr(String orgnr) {
		try {
			orgnr = StringUtil.getNumbersFromString(orgnr);
			final String org = orgnr;
			orgnr = orgnr + "&Qpriv=1&Qnliv=1&Qoff=0&Qbrreg=1";

			ResultHeader r = getKunde(orgnr, 0, 20);

			List o = r.getResult().getRecords();

			for (int i = 0; i < o.size(); i++) {
				kundeObject k = (kundeObject) o.get(i);

				// A record without orgnr is skipped.
				if (k.getOrgnr() != null && k.getOrgnr().equalsIgnoreCase(org)) {
					// The name is trimmed on the returned object itself.
					k.setNavn(k.getNavn().trim());
					return k;
				}
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * Tries two searches in turn: first with Qbrreg=0 and the priv/nliv flags set, then, if no
	 * record matches, with only Qbrreg=1. The first record whose orgnr equals the digits-only
	 * input wins.
	 */
	public static kundeObject getKundefromOrgnr(String orgnr) {
		orgnr = StringUtil.getNumbersFromString(orgnr);
		final String org = orgnr;

		// A null from StringUtil.getNumbersFromString ends the lookup before any search is made.
		if (org == null) {
			return null;
		}

		orgnr = orgnr + "&Qpriv=1&Qnliv=1&Qoff=0&Qbrreg=0";

		ResultHeader r = getKunde(orgnr, 0, 20);

		if (r != null && r.getResult() != null && r.getResult().getRecords() != null) {
			List o = r.getResult().getRecords();

			for (int i = 0; i < o.size(); i++) {
				kundeObject k = (kundeObject) o.get(i);

				if (k.getOrgnr() != null && k.getOrgnr().equalsIgnoreCase(org)) {
					k.setNavn(k.getNavn().trim());
					return k;
				}
			}
		}

		// Starts again from the saved digits, because orgnr already carries the flags of the first
		// search.
		orgnr = org + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1";

		r = getKunde(orgnr, 0, 20);
		if (r != null && r.getResult() != null && r.getResult().getRecords() != null) {
			List o = r.getResult().getRecords();

			if (o != null) {
				for (int i = 0; i < o.size(); i++) {
					kundeObject k = (kundeObject) o.get(i);

					if (k != null && k.getOrgnr() != null && k.getOrgnr().equalsIgnoreCase(org)) {
						k.setNavn(k.getNavn().trim());
						return k;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Runs the accounting search as a task of a progress dialog and returns whatever the runnable
	 * holds once showDialog returns.
	 */
	public static String getRegnskapsdataXml(String orgnr) {
		ZProgressDialog dialog = MessageBox.createProgressBar(ResourceManager.getString("tk1880.progressheader"));
		EniroAccountSearchRunnable v = new EniroAccountSearchRunnable(orgnr, dialog);
		dialog.addTask(v);
		dialog.showDialog();
		return v.getResult();
	}

	/**
	 * Returns null after showing an error dialog when no report could be built.
	 */
	public static CompanyReport getRegnskapsdata(String orgnr) {
		CompanyReport companyReport = null;
		try {
			companyReport = getCompanyReport(orgnr);
		} catch (ConnectException e) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("tk1880.feilmeldingheader"), ResourceManager.getString("tk1880.feilmelding"), e, false).showDialog();
		}

		return companyReport;
	}

	private static CompanyReport getCompanyReport(String organizationNumber) throws ConnectException {
		XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
		// Maps XML element names whose words are joined by underscores onto the bean properties.
		beanMapper.setNameMapper(new HyphenatedNameMapper(false, "_"));
		CompanyReport companyReport = (CompanyReport) beanMapper.createObject(getRegnskapsdataXml(organizationNumber), CompanyReport.class);

		if (companyReport == null) {
			// A null mapping result is turned into a ConnectException so that getRegnskapsdata can
			// report it.
			throw new ConnectException("Oppnår ikke kontakt med 1880 ved søk mot: " + organizationNumber);
		}

		return companyReport;
	}

	/**
	 * Returns null without searching unless the Workbench is set up for Eniro.
	 */
	public static ResultHeader getKunde(String querystring, int from, int too) {
		System.err.println("her");
		System.out.println(querystring);
		if (!Workbench.isEniro()) {
			return null;
		}

		// Client installs run the search as a progress-dialog task. Server installs call run() on
		// the current thread, since no dialog can be shown there.
		if (!Workbench.isServer()) {
			System.err.println("viser dialog");
			ZProgressDialog dialog = MessageBox.createProgressBar(ResourceManager.getString("tk1880.progressheader"));
			EniroSearchRunnable v = new EniroSearchRunnable(getQueryString(querystring, from, too), dialog);
			dialog.addTask(v);

			dialog.showDialog();
			return v.getResult();
		} else {
			System.err.println("ikke dialog");
			EniroSearchRunnable v = new EniroSearchRunnable(getQueryString(querystring, from, too));
			v.run();
			return v.getResult();

		}
	}

	/**
	 * Builds the query object with the record range and search string, serializes it to XML and
	 * Base64-encodes the bytes of that XML, which are taken in the platform default charset.
	 */
	public static String getQueryString(String q, int from, int too) {
		WQueryObject w = new WQueryObject();
		w.setRecordfrom(from);
		w.setRecordtoo(too);
		w.setSearchstring(q);

		// License details and the current company's orgnr are attached only when a company is
		// loaded.
		if (Workbench.getFirma() != null) {
			LicenseDescriptorBuilder.fillLicenseDescriptor(w);
			w.setExtMessage(Workbench.getFirma().getOrgnr());
		}

		String ss = new CleanXMLBeanMapper().writeXML(w);

		ss = com.garrevex.core.util.Base64.encodeBytes(ss.getBytes());

		return ss;
	}

	/**
	 * Writes the same text to every stream in order, using the platform default charset.
	 */
	private static void print(List<OutputStream> streams, String content) throws IOException {
		for (OutputStream s : streams) {
			s.write(content.getBytes());
		}
	}
}
