/*
 * Builds an in-memory zip package for one invoice journal. It holds the journal text under data/,
 * an XML export of each invoice copy under documents/, and a manifest.json describing both.
 * getGarrevexPlusPackage collects the invoice documents before writing the manifest last, so the
 * manifest lists exactly the documents that were added. Entry names and the manifest are UTF-8,
 * while the journal text uses the encoding the caller passes in.
 */
package com.garrevex.olfi.modules.ordre.export;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.converter.ScenarioFakturaJournal;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

public class FakturaJournalExport {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private FakturaJournalExport() {
	}

	public static byte[] getGarrevexPlusPackage(int journalId) throws Exception {
		return getGarrevexPlusPackage(journalId, "UTF-8");
	}

	public static byte[] getGarrevexPlusPackage(int journalId, String encoding) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zipOutputStream = new ZipOutputStream(baos, UTF_8);
		try {
			String journalFileName = "fakturajournal_" + journalId + ".txt";
			// The journal text is encoded with the caller's encoding. An unknown encoding name
			// makes Charset.forName throw before this entry is written.
			addZipEntry(zipOutputStream, "data/" + journalFileName, ScenarioFakturaJournal.getScenarioFakturaJournal(journalId).getBytes(Charset.forName(encoding)));
			List<InvoiceDocumentData> invoiceDocuments = getInvoiceDocumentFiles(journalId);
			for (InvoiceDocumentData invoiceDocument : invoiceDocuments) {
				addZipEntry(zipOutputStream, "documents/" + sanitizeArchiveFileName(invoiceDocument.getFileName()),
						invoiceDocument.getBytes());
			}
			addZipEntry(zipOutputStream, "manifest.json",
					buildManifest(journalId, encoding, journalFileName, invoiceDocuments).getBytes(UTF_8));
		} finally {
			// Closing writes the archive's central directory, so the bytes are taken only after
			// the finally block; taking them earlier would give an incomplete zip.
			zipOutputStream.close();
		}
		return baos.toByteArray();
	}

	public static String getGarrevexPlusPackageFileName(int journalId) {
		return "fakturajournal_" + journalId + ".zip";
	}

	/**
	 * Loads every invoice header in the journal, renders its invoice copy and exports it as
	 * JasperReports XML. Invoices whose copy comes back null are skipped, so they appear neither
	 * in the package nor in the manifest.
	 */
	private static List<InvoiceDocumentData> getInvoiceDocumentFiles(int journalId) throws Exception {
		List<InvoiceDocumentData> invoiceDocuments = new ArrayList<>();
		DBService<stathodeObject> dbService = new DBService<>(stathodeObject.class);
		dbService.addPersistentWhere("stathode.journalnr = " + journalId);
		for (stathodeObject invoice : dbService.getResult()) {
			JasperPrint invoiceCopy = FakturaKopi.getFakturakopi(invoice);
			if (invoiceCopy == null) {
				continue;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JasperExportManager.exportReportToXmlStream(invoiceCopy, baos);
			invoiceDocuments.add(new InvoiceDocumentData("Invoice_" + invoice.getFakturanr() + ".jrpxml", baos.toByteArray(), invoice.getFakturanr(), invoice.getStathodeid()));
		}
		return invoiceDocuments;
	}

	/**
	 * Entries are written one after another, so each must be closed before the next putNextEntry.
	 */
	private static void addZipEntry(ZipOutputStream zipOutputStream, String entryName, byte[] bytes) throws Exception {
		ZipEntry zipEntry = new ZipEntry(entryName);
		zipOutputStream.putNextEntry(zipEntry);
		zipOutputStream.write(bytes);
		zipOutputStream.closeEntry();
	}

	/**
	 * The JSON is written by hand, escaping only the string values that can vary. File paths pass
	 * through the same sanitizing as the entry names, so each manifest path matches its zip entry.
	 */
	private static String buildManifest(int journalId, String encoding, String journalFileName, List<InvoiceDocumentData> invoiceDocuments) {
		StringBuilder manifest = new StringBuilder();
		manifest.append("{\n");
		manifest.append("  \"packageType\": \"ziriusplus.invoicejournal.import\",\n");
		manifest.append("  \"version\": 1,\n");
		manifest.append("  \"sourceSystem\": \"GarrevexCloud4.0\",\n");
		manifest.append("  \"journalId\": ").append(journalId).append(",\n");
		manifest.append("  \"id\": \"").append(jsonEscape(buildGarrevexPlusExportId(journalId))).append("\",\n");
		manifest.append("  \"encoding\": \"").append(jsonEscape(encoding)).append("\",\n");
		manifest.append("  \"dataFiles\": [\n");
		manifest.append("    {\"role\": \"journal\", \"file\": \"data/").append(jsonEscape(sanitizeArchiveFileName(journalFileName))).append("\"}\n");
		manifest.append("  ],\n");
		manifest.append("  \"documents\": [\n");
		for (int i = 0; i < invoiceDocuments.size(); i++) {
			InvoiceDocumentData invoiceDocument = invoiceDocuments.get(i);
			manifest.append("    {\"invoiceNumber\": ").append(invoiceDocument.getInvoiceNumber())
					.append(", \"stathodeId\": ").append(invoiceDocument.getStathodeId())
					.append(", \"file\": \"documents/").append(jsonEscape(sanitizeArchiveFileName(invoiceDocument.getFileName()))).append("\"}");
			// A comma follows every entry except the last: two documents give one comma, and an
			// empty list gives an empty array.
			if (i + 1 < invoiceDocuments.size()) {
				manifest.append(",");
			}
			manifest.append("\n");
		}
		manifest.append("  ]\n");
		manifest.append("}\n");
		return manifest.toString();
	}

	public static String buildGarrevexPlusExportId(int journalId) {
		return getNormalizedOrganizationNumber() + "-" + journalId;
	}

	/**
	 * File.getName drops the leading directory part using the platform separator, then any
	 * remaining slashes or backslashes become underscores. For example, on Unix a/b\c.jrpxml
	 * becomes b_c.jrpxml.
	 */
	private static String sanitizeArchiveFileName(String fileName) {
		return new File(fileName).getName().replace("\\", "_").replace("/", "_");
	}

	/**
	 * A missing company, a missing number or a number with no digits all give "0". Otherwise
	 * non-digits are stripped, so "12 34-56" becomes "123456" and journal 42 gets the export id
	 * "123456-42".
	 */
	private static String getNormalizedOrganizationNumber() {
		if (Workbench.getFirma() == null || Workbench.getFirma().getOrgnr() == null) {
			return "0";
		}
		String organizationNumber = Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", "");
		if (organizationNumber.isEmpty()) {
			return "0";
		}
		return organizationNumber;
	}

	private static String jsonEscape(String value) {
		if (value == null) {
			return "";
		}
		// Backslashes are doubled before quotes are escaped, so the backslash added in front of a
		// quote is not doubled again. Null becomes an empty string.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Holds one exported invoice copy together with the invoice number and stathode id that the
	 * manifest reports for it.
	 */
	private static class InvoiceDocumentData {
		private final String fileName;
		private final byte[] bytes;
		private final int invoiceNumber;
		private final int stathodeId;

		private InvoiceDocumentData(String fileName, byte[] bytes, int invoiceNumber, int stathodeId) {
			this.fileName = fileName;
			this.bytes = bytes;
			this.invoiceNumber = invoiceNumber;
			this.stathodeId = stathodeId;
		}

		public String getFileName() {
			return fileName;
		}

		public byte[] getBytes() {
			return bytes;
		}

		public int getInvoiceNumber() {
			return invoiceNumber;
		}

		public int getStathodeId() {
			return stathodeId;
		}
	}
}
