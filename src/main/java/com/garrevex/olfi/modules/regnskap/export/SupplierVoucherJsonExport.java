/*
 * Builds an in-memory ZIP package for one accounting year with a JSON file of supplier vouchers,
 * the files of their attached documents, and a manifest. The public entry point lists voucher
 * numbers from reskontroposter rows with reskontrotype 1 and gathers the year's archived documents
 * once. For each voucher it loads the reskontroposter and kontoposter rows and derives a supplier
 * object, a list of document files and a voucher object from them. The derived data is then
 * written into a root JSON object and a manifest, and all of it is zipped. Documents come from
 * workflow attachments and from the archive folders of each period, merged per node id, and their
 * entry names are made unique within each voucher folder.
 */
package com.garrevex.olfi.modules.regnskap.export;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.report.exportyear.ExportYearController;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SupplierVoucherJsonExport
{
  /**
   * Used both as the default value of the JSON "encoding" field and as the charset for ZIP entry
   * names; the JSON bytes themselves are always encoded as UTF-8.
   */
  private static final String ZIP_ENCODING = "UTF-8";
  /**
   * SimpleDateFormat is not thread-safe, so this shared instance is only used while synchronized
   * on it. The pattern gives ISO-8601 with millis and
   * offset, e.g. 2024-03-05T14:07:09.123+01:00.
   */
  private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

  /**
   * The "XXX" offset in the output reflects the JVM default time zone as read when this class is
   * loaded.
   */
  static
  {
    DATE_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
  }

  private SupplierVoucherJsonExport()
  {
  }

  /**
   * Uses the UTF-8 label for the "encoding" field.
   */
  public static byte[] getGarrevexPlusJsonPackage(int year) throws Exception
  {
    return getGarrevexPlusJsonPackage(year, ZIP_ENCODING);
  }

  /**
   * The encoding argument is only written into the root JSON as a label; the ZIP entry names and
   * all JSON bytes use UTF-8 whatever is passed.
   */
  public static byte[] getGarrevexPlusJsonPackage(int year, String encoding) throws Exception
  {
    List<Integer> voucherIds = getVoucherIdsForYear(year);
    // Archived documents are loaded for the whole year up front, so per-voucher lookups below are
    // map reads and return null for vouchers with no archived files.
    Map<Integer, List<rep_nodeObject>> archivedDocuments = getArchivedDocumentsByVoucher(year);
    Map<Integer, JSONObject> supplierDefinitions = new LinkedHashMap<Integer, JSONObject>();
    JSONArray vouchers = new JSONArray();
    List<DocumentData> documentFiles = new ArrayList<DocumentData>();

    for(Integer integer : voucherIds)
    {
      int voucherId = integer.intValue();
      List<reskontroposterObject> reskontroposter = getReskontroposterForVoucher(year, voucherId);
      List<kontoposterObject> kontoposter = getKontoposterForVoucher(year, voucherId);

      // A voucher with no rows in either table adds no voucher, supplier or document and is not
      // counted.
      if(reskontroposter.isEmpty() && kontoposter.isEmpty())
      {
        continue;
      }

      JSONObject supplier = buildSupplierJson(reskontroposter, kontoposter);
      if(supplier != null)
      {
        // Keyed by supplier id, so each supplier appears once in the output list at the position
        // of its first voucher; a later voucher replaces the stored object, which can differ when
        // it resolves another bank account.
        supplierDefinitions.put(Integer.valueOf(supplier.getInt("supplierId")), supplier);
      }

      List<DocumentData> voucherDocuments = collectVoucherDocuments(voucherId, reskontroposter, kontoposter, archivedDocuments.get(Integer.valueOf(voucherId)));
      documentFiles.addAll(voucherDocuments);
      // The supplier object is embedded in full in each voucher as well as listed once under
      // "suppliers".
      vouchers.put(buildVoucherJson(year, voucherId, reskontroposter, kontoposter, supplier, voucherDocuments));
    }

    JSONArray suppliers = new JSONArray();
    for(JSONObject supplier : supplierDefinitions.values())
    {
      suppliers.put(supplier);
    }

    JSONObject root = new JSONObject();
    root.put("format", "ziriusplus.suppliervoucher.year");
    root.put("version", 1);
    root.put("sourceSystem", "GarrevexCloud4.0");
    root.put("targetSystem", "Garrevex+");
    root.put("exportedAt", formatDateTime(new Date()));
    root.put("encoding", encoding);
    root.put("year", year);
    root.put("organizationNumber", getOrganizationNumber());
    // Counts are taken after the loop, so they match the arrays and the document list exactly as
    // written.
    JSONObject counts = new JSONObject();
    counts.put("vouchers", vouchers.length());
    counts.put("suppliers", suppliers.length());
    counts.put("documents", documentFiles.size());
    root.put("counts", counts);
    root.put("suppliers", suppliers);
    root.put("vouchers", vouchers);

    JSONObject manifest = new JSONObject();
    manifest.put("packageType", "ziriusplus.suppliervoucher.year.import");
    manifest.put("version", 1);
    manifest.put("year", year);
    manifest.put("sourceSystem", "GarrevexCloud4.0");
    // The manifest names the data file, and for each document its voucher, node id, entry path and
    // source label, so an importer can locate the files without parsing vouchers.json.
    manifest.put("dataFiles", new JSONArray()
      .put(new JSONObject()
        .put("role", "supplier-vouchers-json")
        .put("file", "data/vouchers.json")));

    JSONArray manifestDocuments = new JSONArray();
    for(DocumentData documentData : documentFiles)
    {
      manifestDocuments.put(new JSONObject()
        .put("voucherId", documentData.voucherId)
        .put("nodeId", documentData.nodeId)
        .put("file", documentData.entryName)
        .put("source", documentData.source));
    }
    manifest.put("documents", manifestDocuments);

    // The whole archive, including every document's bytes held in documentFiles, is built in
    // memory before anything is returned.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream, Charset.forName(ZIP_ENCODING));

    try
    {
      // vouchers.json is written first, then the documents, with manifest.json last; each entry
      // name must be unique, as ZipOutputStream rejects a duplicate entry with an exception.
      addZipEntry(zipOutputStream, "data/vouchers.json", root.toString(2).getBytes(StandardCharsets.UTF_8));
      for(DocumentData documentData : documentFiles)
      {
        addZipEntry(zipOutputStream, documentData.entryName, documentData.bytes);
      }
      addZipEntry(zipOutputStream, "manifest.json", manifest.toString(2).getBytes(StandardCharsets.UTF_8));
    }
    finally
    {
      // Closing writes the archive's central directory; the bytes are read only after this, since
      // reading earlier would give an incomplete archive.
      zipOutputStream.close();
    }

    return byteArrayOutputStream.toByteArray();
  }

  /**
   * For year 2024 this gives "leverandorbilag_2024_json.zip".
   */
  public static String getGarrevexPlusJsonPackageFileName(int year)
  {
    return "leverandorbilag_" + year + "_json.zip";
  }

  /**
   * Every optional field is routed through a helper that turns null into JSONObject.NULL, because
   * org.json drops a key when its value is put as null; this way every voucher carries the same
   * set of keys.
   */
  private static JSONObject buildVoucherJson(int year, int voucherId, List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter, JSONObject supplier, List<DocumentData> documents) throws JSONException
  {
    JSONObject voucher = new JSONObject();
    voucher.put("voucherId", voucherId);
    voucher.put("year", year);
    voucher.put("supplier", supplier == null ? JSONObject.NULL : supplier);
    voucher.put("voucherType", buildVoucherTypeJson(reskontroposter, kontoposter));
    voucher.put("referenceNumber", toJsonValue(firstReferenceNumber(reskontroposter, kontoposter)));
    voucher.put("voucherDate", toJsonDate(firstVoucherDate(reskontroposter, kontoposter)));
    voucher.put("dueDate", toJsonDate(firstDueDate(reskontroposter)));
    voucher.put("wfDocumentId", firstWorkflowDocumentId(reskontroposter, kontoposter));
    voucher.put("reskontroposter", buildReskontroposterJson(reskontroposter));
    voucher.put("kontoposter", buildKontoposterJson(kontoposter));
    voucher.put("documents", buildDocumentsJson(documents));
    return voucher;
  }

  /**
   * The type number comes from the first reskontroposter row, else the first kontoposter row, else
   * stays 0; with 0 or a blank lookup result the name is written as JSON null.
   */
  private static JSONObject buildVoucherTypeJson(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter) throws JSONException
  {
    int art = 0;

    if(!reskontroposter.isEmpty())
    {
      art = reskontroposter.get(0).getArt();
    }
    else if(!kontoposter.isEmpty())
    {
      art = kontoposter.get(0).getArt();
    }

    JSONObject voucherType = new JSONObject();
    voucherType.put("art", art);
    voucherType.put("name", toJsonValue(art == 0 ? null : notBlank(RecordNameUtil.getBilagsArtNavn(art))));
    return voucherType;
  }

  /**
   * One JSON object per row with the columns copied through; id columns go through toJsonInt so 0
   * becomes null, while amounts stay BigDecimal so no precision is lost.
   */
  private static JSONArray buildReskontroposterJson(List<reskontroposterObject> rows) throws JSONException
  {
    JSONArray array = new JSONArray();
    for(reskontroposterObject row : rows)
    {
      JSONObject json = new JSONObject();
      json.put("reskontroposterId", row.getReskontroposterid());
      json.put("art", row.getArt());
      json.put("bilagsnr", row.getBilagsnr());
      json.put("foring", row.getForing());
      json.put("foringsaar", row.getForingsaar());
      json.put("foringsperiode", row.getForingsperiode());
      json.put("foringsdato", toJsonDate(row.getForingsdato()));
      json.put("forfallsdato", toJsonDate(row.getForfallsdato()));
      json.put("referansenr", toJsonValue(row.getReferansenr()));
      json.put("motpostnr", toJsonValue(row.getMotpostnr()));
      json.put("tekst", toJsonValue(row.getTekst()));
      json.put("belop", toJsonNumber(row.getBelop()));
      json.put("reskontrotype", row.getReskontrotype());
      json.put("reskontronr", row.getReskontronr());
      json.put("kid", toJsonValue(row.getKid()));
      json.put("betalt", row.getBetalt());
      json.put("kontoid", row.getKontoid());
      json.put("oppdateringsnr", row.getOppdateringsnr());
      json.put("bankkontoLeverandorId", toJsonInt(row.getBankkonto_leverandor_id()));
      json.put("wfDocumentId", toJsonInt(row.getWf_document_id()));
      array.put(json);
    }
    return array;
  }

  /**
   * Same mapping as for reskontroposter, with the extra posting columns such as debit, credit,
   * dimensions and quantity; empty string columns are kept as they are and only null becomes JSON
   * null.
   */
  private static JSONArray buildKontoposterJson(List<kontoposterObject> rows) throws JSONException
  {
    JSONArray array = new JSONArray();
    for(kontoposterObject row : rows)
    {
      JSONObject json = new JSONObject();
      json.put("kontoposterId", row.getKontoposterid());
      json.put("art", row.getArt());
      json.put("bilagsnr", row.getBilagsnr());
      json.put("foring", row.getForing());
      json.put("foringsaar", row.getForingsaar());
      json.put("foringsperiode", row.getForingsperiode());
      json.put("foringsdato", toJsonDate(row.getForingsdato()));
      json.put("kontoid", row.getKontoid());
      json.put("kontonavn", toJsonValue(row.getKontonavn()));
      json.put("belop", toJsonNumber(row.getBelop()));
      json.put("debetbelop", toJsonNumber(row.getDebetbelop()));
      json.put("kreditbelop", toJsonNumber(row.getKreditbelop()));
      json.put("referansenr", toJsonValue(row.getReferansenr()));
      json.put("tekst", toJsonValue(row.getTekst()));
      json.put("prosjekt", toJsonValue(row.getProsjekt()));
      json.put("avdeling", toJsonValue(row.getAvdeling()));
      json.put("dimensjon1", toJsonValue(row.getDimensjon1()));
      json.put("dimensjon2", toJsonValue(row.getDimensjon2()));
      json.put("anleggsregisterid", toJsonValue(row.getAnleggsregisterid()));
      json.put("aktivitetid", toJsonValue(row.getAktivitetid()));
      json.put("avsnittid", toJsonValue(row.getAvsnittid()));
      json.put("mengde", toJsonNumber(row.getMengde()));
      json.put("oppdateringsnr", row.getOppdateringsnr());
      json.put("wfDocumentId", toJsonInt(row.getWf_document_id()));
      array.put(json);
    }
    return array;
  }

  /**
   * "file" is the path inside the ZIP, while "fileName" is the sanitized original node name with
   * the export's extension.
   */
  private static JSONArray buildDocumentsJson(List<DocumentData> documents) throws JSONException
  {
    JSONArray array = new JSONArray();
    for(DocumentData document : documents)
    {
      JSONObject json = new JSONObject();
      json.put("file", document.entryName);
      json.put("fileName", document.fileName);
      json.put("source", document.source);
      json.put("nodeId", document.nodeId);
      json.put("description", toJsonValue(document.description));
      json.put("defaultAttachment", document.defaultAttachment);
      array.put(json);
    }
    return array;
  }

  /**
   * Returns null when no row has reskontrotype 1 and a positive reskontronr; the caller then
   * writes a null supplier and adds nothing to the supplier list.
   */
  private static JSONObject buildSupplierJson(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter) throws JSONException
  {
    Integer supplierId = findSupplierId(reskontroposter);

    if(supplierId == null)
    {
      return null;
    }

    // When no leverandor row exists the name still comes from RecordNameUtil, and every other
    // supplier field is written as null.
    leverandorObject supplier = EntityService.getFirst(leverandorObject.class, "LEVERANDORID = " + supplierId.intValue());
    bankkonto_leverandorObject bankAccount = findBankAccount(supplierId.intValue(), reskontroposter, kontoposter);
    JSONObject json = new JSONObject();
    json.put("supplierId", supplierId.intValue());
    json.put("name", toJsonValue(supplier != null ? supplier.getNavn() : RecordNameUtil.getLeverandorNavn(supplierId.intValue())));
    json.put("organizationNumber", toJsonValue(supplier == null ? null : supplier.getOrgnr()));
    // A ledger account of 0 is written as null, like other id columns.
    json.put("ledgerAccount", supplier == null ? JSONObject.NULL : toJsonInt(supplier.getHovedbok()));
    json.put("address1", toJsonValue(supplier == null ? null : supplier.getAdresse1()));
    json.put("address2", toJsonValue(supplier == null ? null : supplier.getAdresse2()));
    json.put("address3", toJsonValue(supplier == null ? null : supplier.getAdresse3()));
    json.put("postalCode", toJsonValue(supplier == null ? null : supplier.getPostnrid()));
    json.put("postalPlace", toJsonValue(supplier == null ? null : supplier.getPoststed()));
    json.put("countryCode", toJsonValue(supplier == null ? null : supplier.getLand_kode()));
    json.put("email", toJsonValue(supplier == null ? null : supplier.getEmail()));
    json.put("phone", toJsonValue(supplier == null ? null : supplier.getTelefon()));
    json.put("webAddress", toJsonValue(supplier == null ? null : supplier.getWebadresse()));
    json.put("bankAccountId", bankAccount == null ? JSONObject.NULL : toJsonInt(bankAccount.getBankkonto_leverandor_id()));
    json.put("bankAccountNumber", toJsonValue(bankAccount == null ? null : bankAccount.getBankkonto()));
    json.put("iban", toJsonValue(bankAccount == null ? null : bankAccount.getIban()));
    return json;
  }

  /**
   * Bank account priority: first the account named by the workflow invoice for any of the
   * voucher's workflow documents, in first-seen order, then the first reskontroposter row's own
   * account id, and last the supplier's default account.
   */
  private static bankkonto_leverandorObject findBankAccount(int supplierId, List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter)
  {
    Set<Integer> workflowDocumentIds = getWorkflowDocumentIds(reskontroposter, kontoposter);

    for(Integer workflowDocumentId : workflowDocumentIds)
    {
      int bankkontoLeverandorId = leverandorUtil.getBankAccountFromWfInvoice(workflowDocumentId.intValue());
      // Both checks are needed: 0 means the invoice names no account, and the existence check
      // skips ids whose bank account row cannot be found.
      if(bankkontoLeverandorId != 0 && EntityService.exist(bankkonto_leverandorObject.class, Integer.valueOf(bankkontoLeverandorId)))
      {
        return EntityService.get(bankkonto_leverandorObject.class, bankkontoLeverandorId);
      }
    }

    for(reskontroposterObject row : reskontroposter)
    {
      if(row.getBankkonto_leverandor_id() != 0 && EntityService.exist(bankkonto_leverandorObject.class, Integer.valueOf(row.getBankkonto_leverandor_id())))
      {
        return EntityService.get(bankkonto_leverandorObject.class, row.getBankkonto_leverandor_id());
      }
    }

    return leverandorUtil.getDefaultBankAccount(supplierId);
  }

  /**
   * Candidates are collected in a LinkedHashMap keyed by node id, so workflow attachments come
   * first, archive nodes follow, and a node found by both yields one document.
   */
  private static List<DocumentData> collectVoucherDocuments(int voucherId, List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter, List<rep_nodeObject> archivedNodes) throws Exception
  {
    Map<String, DocumentCandidate> candidates = new LinkedHashMap<String, DocumentCandidate>();

    for(Integer workflowDocumentId : getWorkflowDocumentIds(reskontroposter, kontoposter))
    {
      // A workflow document with no attachment list is skipped rather than treated as an error.
      List<AttachmentObject> attachments = WorkflowDatabaseUtil.getAttachmentsForDocument(workflowDocumentId.intValue());
      if(attachments == null)
      {
        continue;
      }
      for(AttachmentObject attachment : attachments)
      {
        addCandidate(candidates, attachment.getNode(), "workflow", attachment.isDefaultAttachment());
      }
    }

    if(archivedNodes != null)
    {
      for(rep_nodeObject archivedNode : archivedNodes)
      {
        addCandidate(candidates, archivedNode, "archive", false);
      }
    }

    List<DocumentData> documents = new ArrayList<DocumentData>();
    // Used entry names are tracked per voucher; because every entry path starts with the voucher
    // id, names stay unique across the whole archive too.
    Set<String> entryNames = new LinkedHashSet<String>();

    for(DocumentCandidate candidate : candidates.values())
    {
      // The export supplies the file extension and the content bytes; the extension feeds both the
      // ZIP entry name and the reported file name.
      Pair<String, byte[]> export = ExportYearController.exportNode(candidate.node);
      String entryName = createDocumentEntryName(voucherId, candidate.node, export.getFirst(), entryNames);
      documents.add(new DocumentData(
        voucherId,
        candidate.node.getNode_id(),
        entryName,
        sanitizeArchiveFileName(replaceExtension(candidate.node.getName(), export.getFirst())),
        export.getSecond(),
        candidate.source,
        candidate.defaultAttachment,
        candidate.node.getDescription()));
    }

    return documents;
  }

  // Merges nodes found in several sources into one candidate per node id.
  private static void addCandidate(Map<String, DocumentCandidate> candidates, rep_nodeObject node, String source, boolean defaultAttachment)
  {
    if(node == null || node.getNode_id() == null)
    {
      return;
    }

    DocumentCandidate existing = candidates.get(node.getNode_id());
    if(existing == null)
    {
      candidates.put(node.getNode_id(), new DocumentCandidate(node, source, defaultAttachment));
    }
    else
    {
      if(!existing.source.contains(source))
      {
        existing.source = existing.source + "+" + source;
      }
      existing.defaultAttachment = existing.defaultAttachment || defaultAttachment;
    }
  }

  /**
   * Builds "documents/<voucherId>/<baseName>.<extension>" and appends a counter on clashes, e.g.
   * two nodes named invoice exported as pdf in voucher 42 give documents/42/invoice.pdf and
   * documents/42/invoice_2.pdf, a third gives invoice_3.pdf. The chosen name is added to
   * usedEntryNames before returning.
   */
  private static String createDocumentEntryName(int voucherId, rep_nodeObject node, String extension, Collection<String> usedEntryNames)
  {
    String baseName = sanitizeArchiveFileName(FileUtil.removeExtension(node.getName()));

    // A name that is empty or only whitespace after sanitizing becomes "document", so the entry
    // still has a file name.
    if(baseName == null || baseName.trim().isEmpty())
    {
      baseName = "document";
    }

    String candidate = "documents/" + voucherId + "/" + baseName + "." + extension;
    int counter = 2;

    while(usedEntryNames.contains(candidate))
    {
      candidate = "documents/" + voucherId + "/" + baseName + "_" + counter + "." + extension;
      counter++;
    }

    usedEntryNames.add(candidate);
    return candidate;
  }

  /**
   * Walks the period folders 1 to 12 under the year's archive path and maps each document to every
   * voucher it is related to, keeping insertion order and at most one entry per node id per
   * voucher.
   */
  private static Map<Integer, List<rep_nodeObject>> getArchivedDocumentsByVoucher(int year)
  {
    Map<Integer, List<rep_nodeObject>> archivedDocuments = new LinkedHashMap<Integer, List<rep_nodeObject>>();
    String yearPath = "/Archived/ESupplement/" + year + "/";

    for(int periode = 1; periode <= 12; periode++)
    {
      String path = yearPath + periode;
      List<rep_nodeObject> documents = CmsDbTools.getChildAndSubDocuments(path);

      if(documents == null)
      {
        continue;
      }

      for(rep_nodeObject node : documents)
      {
        // Only nodes whose parent path ends with the period number are kept, so documents returned
        // from deeper subfolders are dropped.
        if(!node.getParentpath().endsWith("/" + periode))
        {
          continue;
        }

        List<Integer> voucherIds = findVoucherIds(node, year);

        for(Integer voucherId : voucherIds)
        {
          List<rep_nodeObject> nodes = archivedDocuments.get(voucherId);
          if(nodes == null)
          {
            nodes = new ArrayList<rep_nodeObject>();
            archivedDocuments.put(voucherId, nodes);
          }
          if(!containsNode(nodes, node))
          {
            nodes.add(node);
          }
        }
      }
    }

    return archivedDocuments;
  }

  /**
   * Linear scan comparing node ids with equals; lists per voucher are small, and node ids must be
   * non-null for the compare.
   */
  private static boolean containsNode(List<rep_nodeObject> nodes, rep_nodeObject candidate)
  {
    for(rep_nodeObject node : nodes)
    {
      if(node.getNode_id().equals(candidate.getNode_id()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the node's relation ids to kontoposter, keeps the numeric ones and maps them to distinct
   * voucher numbers for the given year; e.g. relations "15", "abc" and " 22 " give the IN list
   * "15,22".
   */
  private static List<Integer> findVoucherIds(rep_nodeObject node, int year)
  {
    List<String> relationSource = CmsDbTools.getRelationSource(node, "kontoposter");
    List<Integer> voucherIds = new ArrayList<Integer>();

    if(relationSource == null || relationSource.isEmpty())
    {
      return voucherIds;
    }

    StringBuilder idList = new StringBuilder();

    for(String relationId : relationSource)
    {
      // Only numeric ids are put into the SQL IN list
      if(relationId == null || relationId.trim().isEmpty() || !relationId.trim().matches("\\d+"))
      {
        continue;
      }
      if(idList.length() > 0)
      {
        idList.append(",");
      }
      idList.append(relationId.trim());
    }

    // When no relation id is numeric the query is skipped, since an empty IN list would be invalid
    // SQL.
    if(idList.length() == 0)
    {
      return voucherIds;
    }

    jData sql = new jData();

    try
    {
      sql.query("select distinct kontoposter.BILAGSNR as id from kontoposter where kontoposter.FORINGSAAR = " + year + " and kontoposter.KONTOPOSTERID in(" + idList.toString() + ")");

      if(sql.gotoFirst())
      {
        do
        {
          int voucherId = sql.getPropertyint("id");
          // Voucher numbers of 0 or below are ignored here and in the year listing, so they never
          // get a voucher or documents.
          if(voucherId > 0)
          {
            voucherIds.add(Integer.valueOf(voucherId));
          }
        }
        while(sql.gotoNext());
      }
    }
    finally
    {
      sql.close();
    }

    return voucherIds;
  }

  /**
   * Sorted ascending, so the vouchers array in the JSON is in voucher number order.
   */
  private static List<Integer> getVoucherIdsForYear(int year)
  {
    List<Integer> voucherIds = new ArrayList<Integer>();
    jData sql = new jData();

    try
    {
      sql.query("select distinct bilagsnr from reskontroposter where reskontrotype = 1 and foringsaar = " + year + " order by bilagsnr asc");

      if(sql.gotoFirst())
      {
        do
        {
          int voucherId = sql.getPropertyint("bilagsnr");
          if(voucherId > 0)
          {
            voucherIds.add(Integer.valueOf(voucherId));
          }
        }
        while(sql.gotoNext());
      }
    }
    finally
    {
      sql.close();
    }

    return voucherIds;
  }

  private static List<reskontroposterObject> getReskontroposterForVoucher(int year, int voucherId)
  {
    // Only reskontrotype 1 rows are loaded, matching the filter used to list the voucher numbers.
    return EntityService.getAll(reskontroposterObject.class, "reskontroposter.FORINGSAAR = " + year + " and reskontroposter.BILAGSNR = " + voucherId + " and reskontroposter.RESKONTROTYPE = 1");
  }

  private static List<kontoposterObject> getKontoposterForVoucher(int year, int voucherId)
  {
    // All kontoposter rows of the voucher number in that year are loaded, with no type filter.
    return EntityService.getAll(kontoposterObject.class, "kontoposter.FORINGSAAR = " + year + " and kontoposter.BILAGSNR = " + voucherId);
  }

  private static Integer findSupplierId(List<reskontroposterObject> reskontroposter)
  {
    for(reskontroposterObject row : reskontroposter)
    {
      // The type check repeats the query filter, so this also works if a list with other types is
      // passed.
      if(row.getReskontrotype() == 1 && row.getReskontronr() > 0)
      {
        return Integer.valueOf(row.getReskontronr());
      }
    }
    return null;
  }

  /**
   * A LinkedHashSet removes duplicates and keeps first-seen order, reskontroposter ids before
   * kontoposter ids; 0 means the row has no workflow document and is skipped.
   */
  private static Set<Integer> getWorkflowDocumentIds(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter)
  {
    Set<Integer> workflowDocumentIds = new LinkedHashSet<Integer>();

    for(reskontroposterObject row : reskontroposter)
    {
      if(row.getWf_document_id() != 0)
      {
        workflowDocumentIds.add(Integer.valueOf(row.getWf_document_id()));
      }
    }

    for(kontoposterObject row : kontoposter)
    {
      if(row.getWf_document_id() != 0)
      {
        workflowDocumentIds.add(Integer.valueOf(row.getWf_document_id()));
      }
    }

    return workflowDocumentIds;
  }

  /**
   * Returns the first non-blank reference, checking reskontroposter before kontoposter; the value
   * is returned untrimmed.
   */
  private static String firstReferenceNumber(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter)
  {
    for(reskontroposterObject row : reskontroposter)
    {
      if(notBlank(row.getReferansenr()) != null)
      {
        return row.getReferansenr();
      }
    }

    for(kontoposterObject row : kontoposter)
    {
      if(notBlank(row.getReferansenr()) != null)
      {
        return row.getReferansenr();
      }
    }

    return null;
  }

  /**
   * Uses the first non-null posting date, checking reskontroposter rows before kontoposter rows.
   */
  private static Date firstVoucherDate(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter)
  {
    for(reskontroposterObject row : reskontroposter)
    {
      if(row.getForingsdato() != null)
      {
        return row.getForingsdato();
      }
    }

    for(kontoposterObject row : kontoposter)
    {
      if(row.getForingsdato() != null)
      {
        return row.getForingsdato();
      }
    }

    return null;
  }

  /**
   * Due dates are only taken from reskontroposter, since kontoposter rows carry none here.
   */
  private static Date firstDueDate(List<reskontroposterObject> reskontroposter)
  {
    for(reskontroposterObject row : reskontroposter)
    {
      if(row.getForfallsdato() != null)
      {
        return row.getForfallsdato();
      }
    }
    return null;
  }

  /**
   * Returns the first id in the set's order, or JSON null when the voucher has no workflow
   * document.
   */
  private static Object firstWorkflowDocumentId(List<reskontroposterObject> reskontroposter, List<kontoposterObject> kontoposter)
  {
    for(Integer workflowDocumentId : getWorkflowDocumentIds(reskontroposter, kontoposter))
    {
      return workflowDocumentId.intValue();
    }
    return JSONObject.NULL;
  }

  /**
   * Returns null when no company is set; the root object then has no organizationNumber key at
   * all, because org.json drops a key put with null.
   */
  private static String getOrganizationNumber()
  {
    if(Workbench.getFirma() == null)
    {
      return null;
    }
    return Workbench.getFirma().getOrgnr();
  }

  /**
   * Each entry is opened, fully written and closed before the next, as ZipOutputStream handles one
   * entry at a time.
   */
  private static void addZipEntry(ZipOutputStream zipOutputStream, String entryName, byte[] bytes) throws Exception
  {
    ZipEntry zipEntry = new ZipEntry(entryName);
    zipOutputStream.putNextEntry(zipEntry);
    zipOutputStream.write(bytes);
    zipOutputStream.closeEntry();
  }

  private static String replaceExtension(String fileName, String extension)
  {
    return FileUtil.removeExtension(fileName) + "." + extension;
  }

  /**
   * Replaces both path separators with underscores so a node name cannot add folders inside the
   * ZIP, e.g. "a/b.pdf" becomes "a_b.pdf"; the input must not be null.
   */
  private static String sanitizeArchiveFileName(String fileName)
  {
    return fileName.replace("\\", "_").replace("/", "_");
  }

  private static String formatDateTime(Date value)
  {
    if(value == null)
    {
      return null;
    }
    // Synchronized because the formatter is shared across calls.
    synchronized(DATE_TIME_FORMAT)
    {
      return DATE_TIME_FORMAT.format(value);
    }
  }

  private static Object toJsonDate(Date value)
  {
    return value == null ? JSONObject.NULL : formatDateTime(value);
  }

  private static Object toJsonValue(Object value)
  {
    return value == null ? JSONObject.NULL : value;
  }

  /**
   * BigDecimal is passed through unchanged so org.json writes the exact decimal value.
   */
  private static Object toJsonNumber(BigDecimal value)
  {
    return value == null ? JSONObject.NULL : value;
  }

  /**
   * Treats 0 as "no id", e.g. a bank account id of 0 becomes null while 17 stays 17.
   */
  private static Object toJsonInt(int value)
  {
    return value == 0 ? JSONObject.NULL : Integer.valueOf(value);
  }

  /**
   * Returns the original, untrimmed value when it has any non-whitespace character, else null.
   */
  private static String notBlank(String value)
  {
    if(value == null)
    {
      return null;
    }
    String trimmed = value.trim();
    return trimmed.isEmpty() ? null : value;
  }

  /**
   * Source and default flag are mutable because addCandidate widens them when the same node turns
   * up again.
   */
  private static final class DocumentCandidate
  {
    private final rep_nodeObject node;
    private String source;
    private boolean defaultAttachment;

    private DocumentCandidate(rep_nodeObject node, String source, boolean defaultAttachment)
    {
      this.node = node;
      this.source = source;
      this.defaultAttachment = defaultAttachment;
    }
  }

  /**
   * Holds the exported bytes of one document until the archive is written, together with the
   * metadata used in both the voucher JSON and the manifest.
   */
  private static final class DocumentData
  {
    private final int voucherId;
    private final String nodeId;
    private final String entryName;
    private final String fileName;
    private final byte[] bytes;
    private final String source;
    private final boolean defaultAttachment;
    private final String description;

    private DocumentData(int voucherId, String nodeId, String entryName, String fileName, byte[] bytes, String source, boolean defaultAttachment, String description)
    {
      this.voucherId = voucherId;
      this.nodeId = nodeId;
      this.entryName = entryName;
      this.fileName = fileName;
      this.bytes = bytes;
      this.source = source;
      this.defaultAttachment = defaultAttachment;
      this.description = description;
    }
  }
}
