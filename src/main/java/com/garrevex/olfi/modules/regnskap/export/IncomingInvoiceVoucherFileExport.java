/*
 * Builds an in-memory ZIP of the documents behind every voucher number booked in a given year and
 * month, plus an eksport.txt summary entry. createMonthlyZip first reads the voucher numbers from
 * reskontroposter rows with reskontrotype 1. It then loads the archived CMS nodes for that month
 * once and maps them to voucher numbers through their kontoposter relations. For each voucher it
 * merges workflow attachments (reached through wf_document_id on reskontroposter and kontoposter
 * rows) with those archived nodes, removes duplicates by node id, exports each node and names it
 * uniquely. Per-document failures go into one shared warning buffer, which ends up both in
 * eksport.txt and in the returned ExportResult.
 */
package com.garrevex.olfi.modules.regnskap.export;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.exportyear.ExportYearController;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class IncomingInvoiceVoucherFileExport {
	private IncomingInvoiceVoucherFileExport() {
	}
	
	/**
	 * Runs the same voucher query as createMonthlyZip, so the count matches the result's
	 * voucherCount if the data does not change between the two calls.
	 */
	public static int getVoucherCountForMonth(int year, int month) {
		return getVoucherIdsForMonth(year, month).size();
	}
	
	public static ExportResult createMonthlyZip(final int year, final int month, ProgressRunnable pr) throws Exception {
		final List<Integer> voucherIds = getVoucherIdsForMonth(year, month);
		final Set<Integer> selectedVoucherIds = new LinkedHashSet<>(voucherIds);
		// Archived nodes are fetched once for the whole month before the loop, and only for the
		// vouchers found above, instead of once per voucher.
		final Map<Integer, List<rep_nodeObject>> archivedDocuments = getArchivedDocumentsByVoucher(year, month, selectedVoucherIds);
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
		final StringBuilder warningReport = new StringBuilder();
		int exportedDocuments = 0;
		
		if (pr != null) {
			// The maximum is at least 1, so a month with no vouchers still gets a nonzero maximum,
			// even though the loop then adds no progress.
			pr.setMaximumProgress(Math.max(voucherIds.size(), 1));
		}
		
		try {
			for (Integer voucherId : voucherIds) {
				if (pr != null) {
					pr.setProgressText("Eksporterer bilag " + voucherId);
				}
				List<reskontroposterObject> reskontroposter = getReskontroposterForVoucher(year, month, voucherId);
				List<kontoposterObject> kontoposter = getKontoposterForVoucher(year, month, voucherId);
				// The map has no key for a voucher without archived nodes, so null is passed here,
				// and collectVoucherDocuments accepts it.
				List<DocumentData> documents = collectVoucherDocuments(year, month, voucherId, reskontroposter, kontoposter, archivedDocuments.get(voucherId), warningReport);
				
				// A voucher with nothing exportable still counts toward voucherIds.size(); it only
				// adds a warning line.
				if (documents.isEmpty()) {
					warningReport.append("Bilag ").append(voucherId).append(": Fant ingen eksportÃ©rbare dokumenter.").append("\r\n");
				}
				
				for (DocumentData document : documents) {
					addZipEntry(zipOutputStream, document.entryName, document.bytes);
					exportedDocuments++;
				}

				if (pr != null) {
					pr.addProgress();
				}
			}
			
			// Written last so the counts and warnings are final. Document entries always start
			// with a voucher number and an underscore, so they never clash with this name.
			addZipEntry(zipOutputStream, "eksport.txt", createExportReport(year, month, voucherIds.size(), exportedDocuments, warningReport).getBytes(StandardCharsets.UTF_8));
		} finally {
			// Closing writes the ZIP central directory, so toByteArray is only complete after
			// this; on an exception the stream is still closed and the exception propagates.
			zipOutputStream.close();
		}
		
		return new ExportResult(byteArrayOutputStream.toByteArray(), voucherIds.size(), exportedDocuments, warningReport.toString());
	}
	
	/**
	 * Lines end in CRLF, and the export time is the current Date in its default toString form. The
	 * Merknader section appears only when at least one warning was recorded.
	 */
	private static String createExportReport(int year, int month, int voucherCount, int documentCount, StringBuilder warningReport) {
		StringBuilder report = new StringBuilder();
		report.append("Eksport av inngÃ¥ende fakturabilag").append("\r\n");
		report.append("Ã…r: ").append(year).append("\r\n");
		report.append("MÃ¥ned: ").append(month).append("\r\n");
		report.append("Eksportert: ").append(new Date()).append("\r\n");
		report.append("Antall bilag: ").append(voucherCount).append("\r\n");
		report.append("Antall dokumenter: ").append(documentCount).append("\r\n");
		
		if (warningReport.length() > 0) {
			report.append("\r\nMerknader").append("\r\n");
			report.append("---------").append("\r\n");
			report.append(warningReport);
		}
		
		return report.toString();
	}
	
	private static List<DocumentData> collectVoucherDocuments(int year, int month, int voucherId, List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter, List<rep_nodeObject> archivedNodes, StringBuilder warningReport) throws Exception {
		// Keyed by node id in insertion order. Workflow attachments are added before archived
		// nodes and the first entry wins, so a node found in both keeps the source "workflow".
		Map<String, DocumentCandidate> candidates = new LinkedHashMap<>();
		
		for (Integer workflowDocumentId : getWorkflowDocumentIds(reskontroposter, kontoposter)) {
			List<AttachmentObject> attachments = WorkflowDatabaseUtil.getAttachmentsForDocument(workflowDocumentId.intValue());
			
			if (attachments == null) {
				continue;
			}
			
			for (AttachmentObject attachment : attachments) {
				addCandidate(candidates, attachment.getNode(), "workflow");
			}
		}
		
		if (archivedNodes != null) {
			for (rep_nodeObject archivedNode : archivedNodes) {
				addCandidate(candidates, archivedNode, "archive");
			}
		}
		
		List<DocumentData> documents = new ArrayList<>();
		// Scoped to one voucher. Names from different vouchers cannot clash, because the part
		// before the first underscore is the voucher number.
		Set<String> usedEntryNames = new LinkedHashSet<>();
		
		for (DocumentCandidate candidate : candidates.values()) {
			try {
				// The entry name is reserved only after a successful export, so a failed node does
				// not use up a name or a counter value.
				Pair<String, byte[]> exportedDocument = exportNode(candidate.node);
				String entryName = createDocumentEntryName(voucherId, candidate.node, exportedDocument.getFirst(), usedEntryNames);
				documents.add(new DocumentData(entryName, exportedDocument.getSecond()));
			} catch (Exception ex) {
				warningReport.append("Bilag ").append(voucherId).append(": Kunne ikke eksportere dokument ").append(candidate.node.getName()).append(" (").append(candidate.source).append("): ").append(ex.getMessage()).append("\r\n");
			}
		}
		
		return documents;
	}
	
	private static Pair<String, byte[]> exportNode(rep_nodeObject node) throws Exception {
		Pair<String, byte[]> export = ExportYearController.exportNode(node);
		// Upper-case extensions are normalised: "JPG" becomes "jpg" and is converted below. A null
		// extension becomes "" and reaches the exception, whose message then reads "Filtypen .".
		String extension = export.getFirst() == null ? "" : export.getFirst().toLowerCase(Locale.US);
		byte[] bytes = export.getSecond();
		
		// These types are passed through as exported bytes, without conversion.
		if ("pdf".equals(extension) || "png".equals(extension) || "tif".equals(extension) || "tiff".equals(extension)) {
			return new Pair<String, byte[]>(extension, bytes);
		}
		
		if (isConvertibleImage(extension)) {
			bytes = convertImageToPng(bytes);
			extension = "png";
			return new Pair<String, byte[]>(extension, bytes);
		}
		
		throw new IOException("Filtypen ." + extension + " stÃ¸ttes ikke for denne eksporten");
	}
	
	private static boolean isConvertibleImage(String extension) {
		return "jpg".equals(extension) || "jpeg".equals(extension) || "bmp".equals(extension) || "gif".equals(extension);
	}
	
	/**
	 * ImageIO.read decodes only the first image of a file and returns null when no installed
	 * reader recognises the bytes. ImageIO.write returns false when no PNG writer is available.
	 * Both cases become IOExceptions, which collectVoucherDocuments turns into warnings.
	 */
	private static byte[] convertImageToPng(byte[] bytes) throws IOException {
		BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(bytes));
		
		if (bufferedImage == null) {
			throw new IOException("Kunne ikke lese bildefilen");
		}
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		if (!ImageIO.write(bufferedImage, "png", byteArrayOutputStream)) {
			throw new IOException("Kunne ikke konvertere bildefilen til PNG");
		}
		
		return byteArrayOutputStream.toByteArray();
	}
	
	private static void addCandidate(Map<String, DocumentCandidate> candidates, rep_nodeObject node, String source) {
		// Nodes without an id cannot be deduplicated and are dropped silently.
		if (node == null || node.getNode_id() == null) {
			return;
		}
		
		if (!candidates.containsKey(node.getNode_id())) {
			candidates.put(node.getNode_id(), new DocumentCandidate(node, source));
		}
	}
	
	/**
	 * The extension is the exported one, not the node's own. For example, voucher 1042 with a
	 * sanitised base name "Faktura" and extension png gives "1042_Faktura.png", then
	 * "1042_Faktura_2.png", then "1042_Faktura_3.png" for later duplicates.
	 */
	private static String createDocumentEntryName(int voucherId, rep_nodeObject node, String extension, Collection<String> usedEntryNames) {
		String baseName = node == null || node.getName() == null ? "document" : FileUtil.removeExtension(node.getName());
		baseName = sanitizeZipSegment(baseName);
		
		// A null name, or a name that is empty after sanitising and trimming, falls back to
		// "document".
		if (baseName.length() == 0) {
			baseName = "document";
		}
		
		String candidate = voucherId + "_" + baseName + "." + extension;
		int counter = 2;
		
		while (usedEntryNames.contains(candidate)) {
			candidate = voucherId + "_" + baseName + "_" + counter + "." + extension;
			counter++;
		}
		
		usedEntryNames.add(candidate);
		return candidate;
	}
	
	private static String sanitizeZipSegment(String value) {
		if (value == null) {
			return "";
		}
		
		// Both slash kinds are replaced before removeIllegalChars, so a node name does not add
		// directory levels to the ZIP entry.
		return FileUtil.removeIllegalChars(value.replace("\\", "_").replace("/", "_")).trim();
	}
	
	private static Map<Integer, List<rep_nodeObject>> getArchivedDocumentsByVoucher(int year, int month, Set<Integer> selectedVoucherIds) {
		Map<Integer, List<rep_nodeObject>> archivedDocuments = new LinkedHashMap<>();
		// Year and month are not padded, so 2024 and 3 give "/Archived/ESupplement/2024/3".
		String path = "/Archived/ESupplement/" + year + "/" + month;
		List<rep_nodeObject> documents = CmsDbTools.getChildAndSubDocuments(path);
		
		if (documents == null) {
			return archivedDocuments;
		}
		
		for (rep_nodeObject node : documents) {
			// getChildAndSubDocuments returns the whole subtree. Only nodes whose parent path ends
			// in the month segment are kept, so documents in differently named subfolders are
			// skipped.
			if (node == null || node.getParentpath() == null || !node.getParentpath().endsWith("/" + month)) {
				continue;
			}
			
			// One archived node may relate to several vouchers and is then listed under each
			// selected one.
			List<Integer> voucherIds = findVoucherIds(node, year);
			
			for (Integer voucherId : voucherIds) {
				if (!selectedVoucherIds.contains(voucherId)) {
					continue;
				}
				
				List<rep_nodeObject> nodes = archivedDocuments.get(voucherId);
				
				if (nodes == null) {
					nodes = new ArrayList<>();
					archivedDocuments.put(voucherId, nodes);
				}
				
				// Guards by node id against listing the same node twice for one voucher.
				if (!containsNode(nodes, node)) {
					nodes.add(node);
				}
			}
		}
		
		return archivedDocuments;
	}
	
	private static boolean containsNode(List<rep_nodeObject> nodes, rep_nodeObject candidate) {
		for (rep_nodeObject node : nodes) {
			if (node.getNode_id().equals(candidate.getNode_id())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Relation source values are treated as kontoposter ids. For example, " 17", "abc" and "23"
	 * build the list "17,23". Only the year is filtered here; the caller's selected set limits the
	 * result to the month's vouchers.
	 */
	private static List<Integer> findVoucherIds(rep_nodeObject node, int year) {
		List<Integer> voucherIds = new ArrayList<>();
		List<String> relationSource = CmsDbTools.getRelationSource(node, "kontoposter");
		
		if (relationSource == null || relationSource.isEmpty()) {
			return voucherIds;
		}
		
		StringBuilder idList = new StringBuilder();
		
		for (String id : relationSource) {
			if (id == null || id.trim().isEmpty()) {
				continue;
			}
			
			// Only numeric ids go into the SQL statement
			if (!id.trim().matches("\\d+")) {
				continue;
			}
			
			if (idList.length() > 0) {
				idList.append(",");
			}
			
			idList.append(id.trim());
		}
		
		// Returns early instead of running a query with an empty in() list.
		if (idList.length() == 0) {
			return voucherIds;
		}
		
		jData sql = new jData();
		
		try {
			sql.query("select distinct kontoposter.BILAGSNR as id from kontoposter where kontoposter.FORINGSAAR = " + year + " and kontoposter.KONTOPOSTERID in(" + idList.toString() + ")");
			
			if (sql.gotoFirst()) {
				do {
					int voucherId = sql.getPropertyint("id");
					
					// Voucher numbers of zero or below are discarded, in the same way as in
					// getVoucherIdsForMonth.
					if (voucherId > 0) {
						voucherIds.add(Integer.valueOf(voucherId));
					}
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		
		return voucherIds;
	}
	
	private static List<Integer> getVoucherIdsForMonth(int year, int month) {
		List<Integer> voucherIds = new ArrayList<>();
		jData sql = new jData();
		
		try {
			// Sorted ascending, so ZIP entries and progress text follow voucher number order.
			sql.query("select distinct bilagsnr from reskontroposter where reskontrotype = 1 and foringsaar = " + year + " and foringsperiode = " + month + " order by bilagsnr asc");
			
			if (sql.gotoFirst()) {
				do {
					int voucherId = sql.getPropertyint("bilagsnr");
					
					if (voucherId > 0) {
						voucherIds.add(Integer.valueOf(voucherId));
					}
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		
		return voucherIds;
	}
	
	private static List<reskontroposterObject> getReskontroposterForVoucher(int year, int month, int voucherId) {
		// Uses the same reskontrotype 1 filter as the voucher query, so the rows belong to the
		// vouchers being exported.
		return EntityService.getAll(reskontroposterObject.class, "reskontroposter.FORINGSAAR = " + year + " and reskontroposter.FORINGSPERIODE = " + month + " and reskontroposter.BILAGSNR = " + voucherId + " and reskontroposter.RESKONTROTYPE = 1");
	}
	
	private static List<kontoposterObject> getKontoposterForVoucher(int year, int month, int voucherId) {
		// Unlike reskontroposter, kontoposter rows are not filtered by any type.
		return EntityService.getAll(kontoposterObject.class, "kontoposter.FORINGSAAR = " + year + " and kontoposter.FORINGSPERIODE = " + month + " and kontoposter.BILAGSNR = " + voucherId);
	}
	
	/**
	 * A wf_document_id of 0 means no workflow document. The set merges ids shared by both row
	 * kinds, so each workflow document's attachments are fetched only once.
	 */
	private static Set<Integer> getWorkflowDocumentIds(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter) {
		Set<Integer> workflowDocumentIds = new LinkedHashSet<>();
		
		for (reskontroposterObject row : reskontroposter) {
			if (row.getWf_document_id() != 0) {
				workflowDocumentIds.add(Integer.valueOf(row.getWf_document_id()));
			}
		}
		
		for (kontoposterObject row : kontoposter) {
			if (row.getWf_document_id() != 0) {
				workflowDocumentIds.add(Integer.valueOf(row.getWf_document_id()));
			}
		}
		
		return workflowDocumentIds;
	}
	
	/**
	 * ZipOutputStream rejects a repeated entry name with a ZipException, which is why entry names
	 * are made unique per voucher.
	 */
	private static void addZipEntry(ZipOutputStream zipOutputStream, String entryName, byte[] bytes) throws IOException {
		ZipEntry zipEntry = new ZipEntry(entryName);
		zipOutputStream.putNextEntry(zipEntry);
		zipOutputStream.write(bytes);
		zipOutputStream.closeEntry();
	}
	
	/**
	 * Returned by createMonthlyZip. Besides the ZIP bytes, it carries the voucher and document
	 * counts and the same warning text that eksport.txt contains.
	 */
	public static final class ExportResult {
		private final byte[] zipBytes;
		private final int voucherCount;
		private final int documentCount;
		private final String warnings;
		
		private ExportResult(byte[] zipBytes, int voucherCount, int documentCount, String warnings) {
			this.zipBytes = zipBytes;
			this.voucherCount = voucherCount;
			this.documentCount = documentCount;
			this.warnings = warnings;
		}
		
		public byte[] getZipBytes() {
			return zipBytes;
		}
		
		public int getVoucherCount() {
			return voucherCount;
		}
		
		public int getDocumentCount() {
			return documentCount;
		}
		
		public String getWarnings() {
			return warnings;
		}
	}
	
	/**
	 * Holds a node waiting to be exported. The source label ("workflow" or "archive") is used only
	 * in warning messages.
	 */
	private static final class DocumentCandidate {
		private final rep_nodeObject node;
		private final String source;
		
		private DocumentCandidate(rep_nodeObject node, String source) {
			this.node = node;
			this.source = source;
		}
	}
	
	/**
	 * Pairs the final unique entry name with the exported or PNG-converted bytes.
	 */
	private static final class DocumentData {
		private final String entryName;
		private final byte[] bytes;
		
		private DocumentData(String entryName, byte[] bytes) {
			this.entryName = entryName;
			this.bytes = bytes;
		}
	}
}
