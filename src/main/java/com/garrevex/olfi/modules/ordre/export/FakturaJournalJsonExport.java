/*
 * Builds an in-memory zip archive for one invoice journal number. The archive holds a hand-built
 * JSON document describing every invoice row in faktjournal, one JasperReports XML print per
 * invoice copy, and a manifest that lists both. Each invoice's ledger rows from hovedbokjournal
 * are read and filtered. Matching pairs that cancel each other are dropped, and VAT is rounded so
 * that net plus VAT equals the invoice's gross amount. VAT code definitions are collected once per
 * journal into a VatExportContext. That context is shared by the journal header and by every
 * invoice's posting lookup.
 */
package com.garrevex.olfi.modules.ordre.export;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * FakturaJournalJsonExport generates a GarrevexPlus-friendly JSON export package
 * from a posted invoice journal.
 */
public final class FakturaJournalJsonExport {

    /**
     * Receives the INFO messages about VAT rounding adjustments and removed posting pairs, and the
     * WARNING messages about validation mismatches.
     */
    private static final Logger LOGGER = Logger.getLogger(FakturaJournalJsonExport.class.getName());
    /**
     * Formats plain dates for invoice, due, journal and posting dates, using the default time zone
     * of the JVM.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The XXX pattern writes the zone as an ISO-8601 offset such as +01:00, or Z for UTC, after
     * the seconds.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

    /**
     * Holds only static helpers, so no instances are created.
     */
    private FakturaJournalJsonExport() {
    }

    /**
     * Uses "UTF-8" as the encoding label written into both JSON files.
     */
    public static byte[] getGarrevexPlusJsonPackage(int journalnr) throws Exception {
        return getGarrevexPlusJsonPackage(journalnr, "UTF-8");
    }

    /**
     * The documents are built first because buildJournalJson links each invoice to its document
     * entry. The entries are written in a fixed order: data/journal.json, then the documents/
     * files, then manifest.json. Both JSON files are always turned into UTF-8 bytes. The encoding
     * argument is only written into them as a value. The zip itself uses UTF-8 for entry names.
     */
    public static byte[] getGarrevexPlusJsonPackage(int journalnr, String encoding) throws Exception {
        List<InvoiceDocumentData> documents = getInvoiceDocumentFiles(journalnr);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(baos, Charset.forName("UTF-8"));

        try {
            // ZipOutputStream throws if two entries have the same name, so document file names
            // have to stay unique after sanitizing.
            addZipEntry(zipOutputStream,
                        "data/journal.json",
                        buildJournalJson(journalnr, encoding, documents).getBytes(Charset.forName("UTF-8")));
            for (InvoiceDocumentData document : documents) {
                addZipEntry(zipOutputStream,
                            "documents/" + sanitizeArchiveFileName(document.fileName),
                            document.bytes);
            }
            addZipEntry(zipOutputStream,
                        "manifest.json",
                        buildManifest(journalnr, encoding, documents).getBytes(Charset.forName("UTF-8")));
        } finally {
            // Closing the stream writes the zip central directory, so toByteArray below only
            // returns a complete archive after this close.
            zipOutputStream.close();
        }

        return baos.toByteArray();
    }

    /**
     * Gives a file name built only from the journal number, e.g. 42 gives
     * "fakturajournal_42_json.zip".
     */
    public static String getGarrevexPlusJsonPackageFileName(int journalnr) {
        return "fakturajournal_" + journalnr + "_json.zip";
    }

    /**
     * Writes JSON by appending text directly, without a JSON library. Every value goes through the
     * asJson* helpers, which also turn null into the literal null. The VAT context is built once
     * here and then used for the header definitions and for every invoice's postings.
     */
    private static String buildJournalJson(int journalnr, String encoding, List<InvoiceDocumentData> documents) {
        StringBuilder json = new StringBuilder(65536);
        VatExportContext vatContext = createVatExportContext(journalnr);
        jData faktjournal = new jData();

        try {
            // Both joins are LEFT OUTER, so an invoice with no kunde or stathode row is still
            // exported, with null customer fields and a null legacyOrderId. Rows come sorted by
            // fakturanr, which sets the order of the invoices array.
            faktjournal.query("SELECT f.stathodeid, s.ordrenr, f.fakturanr, f.fakturatype, f.kundeid, f.hovedbokskontonr, f.kontantfaktura, f.motpostnr, f.kidreferanse, f.fakturadato, f.forfallsdato, f.fakturabelop, f.valutabelop, f.valutaid, f.valutakurs, f.navn, f.adresse1, f.adresse2, f.adresse3, f.postnrid, f.poststed, f.avdeling, f.prosjekt, f.dimensjon1, f.dimensjon2, f.anleggsregisterid, f.aktivitetid, f.avsnittid, k.orgnr as kundeorgnr, k.land_kode as kundelandkode, k.email as kundeemail, k.telefon as kundetelefon, k.mobil as kundemobil FROM faktjournal f LEFT OUTER JOIN kunde k ON (k.kundeid = f.kundeid) LEFT OUTER JOIN stathode s ON (s.stathodeid = f.stathodeid) WHERE f.journalnr=" + journalnr + " ORDER BY f.fakturanr");

            json.append("{\n");
            json.append("  \"format\": \"ziriusplus.invoicejournal\",\n");
            json.append("  \"version\": 3,\n");
            json.append("  \"vatStrategy\": \"net\",\n");
            json.append("  \"sourceSystem\": \"GarrevexCloud4.0\",\n");
            // The same export id is written into the manifest and into every log message, so a log
            // line can be matched to the package.
            json.append("  \"exportId\": ").append(asJsonString(FakturaJournalExport.buildGarrevexPlusExportId(journalnr))).append(",\n");
            // exportedAt is the time the JSON is built, not a value stored in the database.
            json.append("  \"exportedAt\": ").append(asJsonDateTime(new Date())).append(",\n");
            json.append("  \"encoding\": ").append(asJsonString(encoding)).append(",\n");
            json.append("  \"journal\": {\n");
            json.append("    \"journalId\": ").append(journalnr).append(",\n");
            // The journal date is taken from the ledger, with the invoice dates as a fallback (see
            // getJournalDate). It is null when neither has a date.
            json.append("    \"journalDate\": ").append(asJsonDate(getJournalDate(journalnr))).append(",\n");
            json.append("    \"organizationNumber\": ").append(asJsonString(getOrganizationNumber())).append("\n");
            json.append("  },\n");
            // The definitions section ends with its own trailing comma, so it must stay between
            // the journal object and the invoices array.
            appendVatCodeDefinitions(json, vatContext);
            json.append("  \"invoices\": [\n");

            // The separator is written before every invoice except the first, so the array has no
            // trailing comma. An empty result leaves only a blank line between the brackets.
            boolean firstInvoice = true;
            if (faktjournal.gotoFirst()) {
                do {
                    int invoiceNumber = faktjournal.getPropertyint("fakturanr");
                    if (!firstInvoice) {
                        json.append(",\n");
                    }
                    firstInvoice = false;

                    // The gross keeps its sign here. createInvoiceExportData works on its absolute
                    // value and puts the sign back on net and VAT for credit notes.
                    BigDecimal grossAmount = roundCurrency(faktjournal.getPropertyBigDecimalNotNull("fakturabelop"));
                    // Runs separate ledger queries for each invoice, so the work grows with the
                    // number of invoices in the journal.
                    InvoiceExportData invoiceExportData = createInvoiceExportData(journalnr, invoiceNumber, grossAmount, vatContext);

                    json.append("    {\n");
                    json.append("      \"invoiceNumber\": ").append(invoiceNumber).append(",\n");
                    json.append("      \"stathodeId\": ").append(faktjournal.getPropertyint("stathodeid")).append(",\n");
                    // legacyInvoiceId repeats the stathodeid value written as stathodeId on the
                    // line above.
                    json.append("      \"legacyInvoiceId\": ").append(faktjournal.getPropertyint("stathodeid")).append(",\n");
                    // An ordrenr of 0, or a failed read, becomes JSON null through getNullableInt.
                    json.append("      \"legacyOrderId\": ").append(asJsonInt(getNullableInt(faktjournal, "ordrenr"))).append(",\n");
                    json.append("      \"invoiceType\": ").append(asJsonString(faktjournal.getPropertyString("fakturatype"))).append(",\n");
                    json.append("      \"cashInvoice\": ").append(faktjournal.getPropertyboolean("kontantfaktura")).append(",\n");
                    json.append("      \"referenceNumber\": ").append(asJsonString(faktjournal.getPropertyString("motpostnr"))).append(",\n");
                    json.append("      \"kidReference\": ").append(asJsonString(faktjournal.getPropertyString("kidreferanse"))).append(",\n");
                    json.append("      \"invoiceDate\": ").append(asJsonDate(faktjournal.getPropertyDate("fakturadato"))).append(",\n");
                    json.append("      \"dueDate\": ").append(asJsonDate(faktjournal.getPropertyDate("forfallsdato"))).append(",\n");
                    json.append("      \"amounts\": {\n");
                    // Net and VAT come from the filtered and rounding-adjusted postings, not from
                    // faktjournal, while gross is the header amount rounded to two decimals.
                    json.append("        \"net\": ").append(asJsonNumber(invoiceExportData.netAmount)).append(",\n");
                    json.append("        \"vatTotal\": ").append(asJsonNumber(invoiceExportData.vatTotal)).append(",\n");
                    json.append("        \"gross\": ").append(asJsonNumber(grossAmount)).append(",\n");
                    json.append("        \"currencyAmount\": ").append(asJsonNumber(faktjournal.getPropertyBigDecimalNotNull("valutabelop"))).append(",\n");
                    json.append("        \"currency\": ").append(asJsonString(faktjournal.getPropertyString("valutaid"))).append(",\n");
                    // The exchange rate is read with getPropertyBigDecimal, not the NotNull
                    // variant, so it can be written as null.
                    json.append("        \"exchangeRate\": ").append(asJsonNumber(faktjournal.getPropertyBigDecimal("valutakurs"))).append("\n");
                    json.append("      },\n");
                    json.append("      \"customer\": {\n");
                    json.append("        \"customerNumber\": ").append(faktjournal.getPropertyint("kundeid")).append(",\n");
                    json.append("        \"account\": ").append(faktjournal.getPropertyint("hovedbokskontonr")).append(",\n");
                    json.append("        \"organizationNumber\": ").append(asJsonString(faktjournal.getPropertyString("kundeorgnr"))).append(",\n");
                    json.append("        \"name\": ").append(asJsonString(faktjournal.getPropertyString("navn"))).append(",\n");
                    json.append("        \"address1\": ").append(asJsonString(faktjournal.getPropertyString("adresse1"))).append(",\n");
                    json.append("        \"address2\": ").append(asJsonString(faktjournal.getPropertyString("adresse2"))).append(",\n");
                    json.append("        \"address3\": ").append(asJsonString(faktjournal.getPropertyString("adresse3"))).append(",\n");
                    json.append("        \"postalCode\": ").append(asJsonString(faktjournal.getPropertyString("postnrid"))).append(",\n");
                    json.append("        \"postalPlace\": ").append(asJsonString(faktjournal.getPropertyString("poststed"))).append(",\n");
                    json.append("        \"countryCode\": ").append(asJsonString(faktjournal.getPropertyString("kundelandkode"))).append(",\n");
                    json.append("        \"email\": ").append(asJsonString(faktjournal.getPropertyString("kundeemail"))).append(",\n");
                    // The mobile number is preferred, and the landline is used when the mobile is
                    // null or blank.
                    json.append("        \"phone\": ").append(asJsonString(getPreferredPhone(faktjournal.getPropertyString("kundemobil"), faktjournal.getPropertyString("kundetelefon")))).append("\n");
                    json.append("      },\n");
                    json.append("      \"dimensions\": {\n");
                    json.append("        \"department\": ").append(asJsonString(faktjournal.getPropertyString("avdeling"))).append(",\n");
                    json.append("        \"project\": ").append(asJsonString(faktjournal.getPropertyString("prosjekt"))).append(",\n");
                    json.append("        \"dimension1\": ").append(asJsonString(faktjournal.getPropertyString("dimensjon1"))).append(",\n");
                    json.append("        \"dimension2\": ").append(asJsonString(faktjournal.getPropertyString("dimensjon2"))).append(",\n");
                    json.append("        \"assetId\": ").append(asJsonString(faktjournal.getPropertyString("anleggsregisterid"))).append(",\n");
                    json.append("        \"activityId\": ").append(asJsonString(faktjournal.getPropertyString("aktivitetid"))).append(",\n");
                    json.append("        \"sectionId\": ").append(asJsonString(faktjournal.getPropertyString("avsnittid"))).append("\n");
                    json.append("      },\n");
                    // Becomes the literal null when no invoice copy could be printed for this
                    // invoice number.
                    json.append("      \"document\": ").append(getDocumentJson(invoiceNumber, documents)).append(",\n");
                    json.append("      \"postings\": [\n");
                    // appendPostings writes its own closing line break, so the closing bracket
                    // that follows lines up for both empty and non-empty lists.
                    appendPostings(json, invoiceExportData.postings);
                    json.append("      ]\n");
                    json.append("    }");
                } while (faktjournal.gotoNext());
            }

            json.append("\n  ]\n");
            json.append("}\n");
        } finally {
            faktjournal.close();
        }

        return json.toString();
    }

    /**
     * Writes one object per VAT code that the journal's postings use, in the order the codes were
     * first met. The description is made by putting "VAT code " before the SAF-T code text, and
     * gives "VAT code null" when that code is missing.
     */
    private static void appendVatCodeDefinitions(StringBuilder json, VatExportContext vatContext) {
        json.append("  \"vatCodeDefinitions\": [\n");

        boolean firstDefinition = true;
        // The map only holds codes that had a mvabehandlingskode row, so a used code with no such
        // row has no definition here.
        for (VatCodeDefinition definition : vatContext.definitions.values()) {
            if (!firstDefinition) {
                json.append(",\n");
            }
            firstDefinition = false;

            json.append("    {\n");
            json.append("      \"vatCode\": ").append(definition.vatCode).append(",\n");
            json.append("      \"saftVatCode\": ").append(asJsonString(definition.saftVatCode)).append(",\n");
            json.append("      \"description\": ").append(asJsonString("VAT code " + definition.saftVatCode)).append(",\n");
            json.append("      \"rate\": ").append(asJsonNumber(definition.rate)).append(",\n");
            // vatAccount is a primitive int, so it is written as a bare number. It is 9999 when
            // getVatAccount finds no mvakode.
            json.append("      \"vatAccount\": ").append(definition.vatAccount).append("\n");
            json.append("    }");
        }

        json.append("\n  ],\n");
    }

    /**
     * Writes each posting as one JSON object. The commas go between objects, never after the last
     * one.
     */
    private static void appendPostings(StringBuilder json, List<PostingExportData> postings) {
        boolean firstPosting = true;

        for (PostingExportData posting : postings) {
            if (!firstPosting) {
                json.append(",\n");
            }
            firstPosting = false;

            json.append("        {\n");
            json.append("          \"lineNumber\": ").append(posting.lineNumber).append(",\n");
            json.append("          \"account\": ").append(posting.account).append(",\n");
            json.append("          \"accountName\": ").append(asJsonString(posting.accountName)).append(",\n");
            json.append("          \"group\": ").append(asJsonString(posting.group)).append(",\n");
            json.append("          \"type\": ").append(asJsonString(posting.type)).append(",\n");
            json.append("          \"text\": ").append(asJsonString(posting.text)).append(",\n");
            json.append("          \"postingDate\": ").append(asJsonDate(posting.postingDate)).append(",\n");
            json.append("          \"amount\": ").append(asJsonNumber(posting.amount)).append(",\n");
            // The signed amount is split into columns: 150.00 gives debit 150.00 and credit 0.00,
            // and -150.00 gives debit 0.00 and credit 150.00. Zero counts as debit 0.00.
            json.append("          \"debit\": ").append(asJsonNumber(posting.amount.compareTo(BigDecimal.ZERO) >= 0 ? posting.amount : BigDecimal.ZERO)).append(",\n");
            json.append("          \"credit\": ").append(asJsonNumber(posting.amount.compareTo(BigDecimal.ZERO) < 0 ? posting.amount.abs() : BigDecimal.ZERO)).append(",\n");
            // Code 0, meaning no VAT code from getMomsKode, is written as null instead of 0.
            json.append("          \"vatCode\": ").append(asJsonInt(posting.vatCode > 0 ? posting.vatCode : null)).append(",\n");
            json.append("          \"saftVatCode\": ").append(asJsonString(posting.saftVatCode)).append(",\n");
            // vatBasis and vatAmount are absolute values, while amount keeps the ledger sign.
            json.append("          \"vatBasis\": ").append(asJsonNumber(posting.vatBasis)).append(",\n");
            json.append("          \"vatAmount\": ").append(asJsonNumber(posting.vatAmount)).append(",\n");
            json.append("          \"vatRate\": ").append(asJsonNumber(posting.vatRate)).append(",\n");
            json.append("          \"vatAccount\": ").append(asJsonInt(posting.vatAccount)).append(",\n");
            json.append("          \"department\": ").append(asJsonString(posting.department)).append(",\n");
            json.append("          \"project\": ").append(asJsonString(posting.project)).append(",\n");
            json.append("          \"dimension1\": ").append(asJsonString(posting.dimension1)).append(",\n");
            json.append("          \"dimension2\": ").append(asJsonString(posting.dimension2)).append(",\n");
            json.append("          \"assetId\": ").append(asJsonString(posting.assetId)).append(",\n");
            json.append("          \"activityId\": ").append(asJsonString(posting.activityId)).append(",\n");
            json.append("          \"sectionId\": ").append(asJsonString(posting.sectionId)).append(",\n");
            // Points back to the hovedbokjournal row the posting came from, so an importer can
            // trace each line.
            json.append("          \"source\": {\"table\": \"hovedbokjournal\", \"journalId\": ").append(posting.journalId)
                .append(", \"invoiceNumber\": ").append(posting.invoiceNumber)
                .append(", \"hovedbokjournalId\": ").append(posting.hovedbokjournalId).append("}\n");
            json.append("        }");
        }

        json.append("\n");
    }

    /**
     * Collects the VAT accounts first, because postings on those accounts are left out and must
     * not add VAT codes. Then every distinct ledger account in the journal is mapped to its VAT
     * code, and a definition is loaded once for each code.
     */
    private static VatExportContext createVatExportContext(int journalnr) {
        VatExportContext context = new VatExportContext();
        loadVatAccounts(context.vatAccounts);

        Set<Integer> usedVatCodes = new LinkedHashSet<>();
        jData jdata = new jData();
        try {
            // DISTINCT means each account is looked up once even when many invoices post to it.
            jdata.query("SELECT DISTINCT hovedbokskonto FROM hovedbokjournal WHERE journalnr=" + journalnr);
            if (jdata.gotoFirst()) {
                do {
                    int account = jdata.getPropertyint("hovedbokskonto");
                    // continue inside a do-while still runs the gotoNext() condition, so the
                    // cursor moves on. Accounts below 3000 and VAT accounts are skipped.
                    if (!isExportPostingAccount(account) || context.vatAccounts.contains(account)) {
                        continue;
                    }

                    // Codes of zero or less mean the account has no VAT code and are not
                    // collected.
                    int vatCode = regnskapUtil.getMomsKode(account);
                    if (vatCode > 0) {
                        usedVatCodes.add(vatCode);
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }

        // A LinkedHashSet keeps the codes in first-seen order, and the definitions map and the
        // JSON keep that order too.
        for (Integer vatCode : usedVatCodes) {
            VatCodeDefinition definition = loadVatCodeDefinition(vatCode);
            if (definition != null) {
                context.definitions.put(vatCode, definition);
            }
        }

        return context;
    }

    /**
     * Reads three firmakonto codes from every mvakode row and turns each into a ledger account.
     * The resulting set decides which ledger rows loadPostingExportData leaves out.
     */
    private static void loadVatAccounts(Set<Integer> vatAccounts) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT utgfirmakontoid, ingfirmakontoid, ingkompfirmakontoid FROM mvakode");
            if (jdata.gotoFirst()) {
                do {
                    addVatAccount(vatAccounts, jdata.getPropertyint("utgfirmakontoid"));
                    addVatAccount(vatAccounts, jdata.getPropertyint("ingfirmakontoid"));
                    addVatAccount(vatAccounts, jdata.getPropertyint("ingkompfirmakontoid"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Codes of zero or less are ignored. A resolved account is only added when it is positive and
     * not 9999, the same value getVatAccount returns when there is no mvakode. Because the target
     * is a set, an account shared by several rows is stored once.
     */
    private static void addVatAccount(Set<Integer> vatAccounts, int firmakontoCode) {
        if (firmakontoCode <= 0) {
            return;
        }

        int account = regnskapUtil.getKontoFromKontokode(firmakontoCode);
        if (account > 0 && account != 9999) {
            vatAccounts.add(account);
        }
    }

    /**
     * Returns null when the mvabehandlingskode id does not exist, and the caller then leaves that
     * code out. Because of the LEFT OUTER JOIN, a missing mvakode row gives a null rate and a
     * mvakodeid of 0, and getVatAccount turns that into 9999.
     */
    private static VatCodeDefinition loadVatCodeDefinition(int vatCode) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT mvabehandlingskode.grlsats_std, mvabehandlingskode.mvakodeid, mvabehandlingskode.mvatypeid, mvakode.prosent FROM mvabehandlingskode LEFT OUTER JOIN mvakode ON (mvakode.mvakodeid = mvabehandlingskode.mvakodeid) WHERE mvabehandlingskode.mvabehandlingskodeid=" + vatCode);
            if (!jdata.gotoFirst()) {
                return null;
            }

            int mvaKodeId = jdata.getPropertyint("mvakodeid");
            int mvaTypeId = jdata.getPropertyint("mvatypeid");
            return new VatCodeDefinition(vatCode,
                                         jdata.getPropertyString("grlsats_std"),
                                         jdata.getPropertyBigDecimal("prosent"),
                                         getVatAccount(mvaKodeId, mvaTypeId));
        } finally {
            jdata.close();
        }
    }

    /**
     * A mvaKodeId of zero or less returns 9999 without a lookup. Type 2 uses
     * getUtgaaendeMvaKontoFromMvakode, and every other type uses getIngaaendeMvaKontoFromMvakode.
     */
    private static int getVatAccount(int mvaKodeId, int mvaTypeId) {
        if (mvaKodeId <= 0) {
            return 9999;
        }

        if (mvaTypeId == 2) {
            return regnskapUtil.getUtgaaendeMvaKontoFromMvakode(mvaKodeId);
        }

        return regnskapUtil.getIngaaendeMvaKontoFromMvakode(mvaKodeId);
    }

    /**
     * Lists the journal data file and every document with its invoice number and stathode id. The
     * document paths are built with the same sanitizing as the zip entry names, so the manifest
     * paths match the archive.
     */
    private static String buildManifest(int journalnr, String encoding, List<InvoiceDocumentData> documents) {
        StringBuilder manifest = new StringBuilder();
        manifest.append("{\n");
        manifest.append("  \"packageType\": \"ziriusplus.invoicejournal.import\",\n");
        manifest.append("  \"version\": 4,\n");
        manifest.append("  \"sourceSystem\": \"GarrevexCloud4.0\",\n");
        manifest.append("  \"journalId\": ").append(journalnr).append(",\n");
        manifest.append("  \"id\": ").append(asJsonString(FakturaJournalExport.buildGarrevexPlusExportId(journalnr))).append(",\n");
        manifest.append("  \"encoding\": ").append(asJsonString(encoding)).append(",\n");
        manifest.append("  \"dataFiles\": [\n");
        manifest.append("    {\"role\": \"journal-json\", \"file\": \"data/journal.json\"}\n");
        manifest.append("  ],\n");
        manifest.append("  \"documents\": [\n");
        // An index loop is used so that only entries before the last one get a comma.
        for (int i = 0; i < documents.size(); i++) {
            InvoiceDocumentData document = documents.get(i);
            manifest.append("    {\"invoiceNumber\": ").append(document.invoiceNumber)
                    .append(", \"stathodeId\": ").append(document.stathodeId)
                    .append(", \"file\": ").append(asJsonString("documents/" + sanitizeArchiveFileName(document.fileName))).append("}");
            if (i + 1 < documents.size()) {
                manifest.append(",");
            }
            manifest.append("\n");
        }
        manifest.append("  ]\n");
        manifest.append("}\n");
        return manifest.toString();
    }

    /**
     * Loads every stathode row for the journal and prints an invoice copy for each one. The print
     * is exported to JasperReports' XML print format in memory and saved under the name
     * Invoice_<fakturanr>.jrpxml.
     */
    private static List<InvoiceDocumentData> getInvoiceDocumentFiles(int journalnr) throws Exception {
        List<InvoiceDocumentData> documents = new ArrayList<>();
        DBService<stathodeObject> dbService = new DBService<>(stathodeObject.class);
        dbService.addPersistentWhere("stathode.journalnr = " + journalnr);
        for (stathodeObject invoice : dbService.getResult()) {
            JasperPrint invoiceCopy = FakturaKopi.getFakturakopi(invoice);
            // When no copy can be made, that invoice has no document, and getDocumentJson writes
            // null for it.
            if (invoiceCopy == null) {
                continue;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToXmlStream(invoiceCopy, baos);
            documents.add(new InvoiceDocumentData("Invoice_" + invoice.getFakturanr() + ".jrpxml",
                                                  baos.toByteArray(),
                                                  invoice.getFakturanr(),
                                                  invoice.getStathodeid()));
        }
        return documents;
    }

    /**
     * A linear search that takes the first document with the invoice number, so a second document
     * with the same number is never linked here. The file path and fileName are sanitized the same
     * way as the zip entry.
     */
    private static String getDocumentJson(int invoiceNumber, List<InvoiceDocumentData> documents) {
        for (InvoiceDocumentData document : documents) {
            if (document.invoiceNumber == invoiceNumber) {
                String file = "documents/" + sanitizeArchiveFileName(document.fileName);
                return "{\"type\": \"jrpxml\", \"file\": " + asJsonString(file)
                        + ", \"fileName\": " + asJsonString(sanitizeArchiveFileName(document.fileName))
                        + ", \"contentType\": \"application/xml\"}";
            }
        }

        return "null";
    }

    /**
     * Uses the latest bilagsdato in the ledger for this journal, and falls back to the latest
     * fakturadato in faktjournal when the first result is null. It returns null when neither table
     * has a date. One jData is reused for both queries and closed once.
     */
    private static Date getJournalDate(int journalnr) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT max(bilagsdato) as journaldate FROM hovedbokjournal WHERE journalnr=" + journalnr);
            if (jdata.gotoFirst()) {
                Date journalDate = jdata.getPropertyDate("journaldate");
                if (journalDate != null) {
                    return journalDate;
                }
            }

            jdata.query("SELECT max(fakturadato) as journaldate FROM faktjournal WHERE journalnr=" + journalnr);
            if (jdata.gotoFirst()) {
                return jdata.getPropertyDate("journaldate");
            }
            return null;
        } finally {
            jdata.close();
        }
    }

    /**
     * Gives null when there is no current firma, and otherwise that firma's organisation number.
     */
    private static String getOrganizationNumber() {
        if (Workbench.getFirma() == null) {
            return null;
        }
        return Workbench.getFirma().getOrgnr();
    }

    /**
     * A value of 0 and any exception both become null, so a missing ordrenr from the LEFT OUTER
     * JOIN is written as JSON null.
     */
    private static Integer getNullableInt(jData jdata, String property) {
        try {
            int value = jdata.getPropertyint(property);
            return value == 0 ? null : value;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A mobile number that is only whitespace counts as missing. The phone number can still be
     * null, which becomes JSON null.
     */
    private static String getPreferredPhone(String mobile, String phone) {
        return mobile != null && !mobile.trim().isEmpty() ? mobile : phone;
    }

    /**
     * Loads and normalizes the ledger postings, then sums their absolute vatBasis and vatAmount
     * values. VAT is forced to equal gross minus net by moving the rounding difference onto the
     * last posting that has non-zero VAT. Example: gross 1250.00 and net 1000.00 with posted VAT
     * 249.99 give an expected VAT of 250.00 and an adjustment of 0.01, so that posting goes from
     * 249.99 to 250.00.
     */
    private static InvoiceExportData createInvoiceExportData(int journalnr, int invoiceNumber, BigDecimal grossAmount, VatExportContext vatContext) {
        List<PostingExportData> postings = loadPostingExportData(journalnr, invoiceNumber, vatContext);
        postings = normalizePostingExportData(postings);
        BigDecimal grossAbs = roundCurrency(grossAmount.abs());
        BigDecimal lineNetAbs = BigDecimal.ZERO;
        BigDecimal lineVatAbs = BigDecimal.ZERO;
        PostingExportData lastVatPosting = null;
        List<Integer> rowIds = new ArrayList<>();

        // The rowIds are collected only for the log messages, and lastVatPosting ends up as the
        // last posting in list order with non-zero VAT.
        for (PostingExportData posting : postings) {
            lineNetAbs = lineNetAbs.add(posting.vatBasis);
            lineVatAbs = lineVatAbs.add(posting.vatAmount);
            rowIds.add(posting.hovedbokjournalId);
            if (posting.vatAmount.compareTo(BigDecimal.ZERO) != 0) {
                lastVatPosting = posting;
            }
        }

        BigDecimal expectedVatAbs = roundCurrency(grossAbs.subtract(lineNetAbs));
        BigDecimal adjustment = roundCurrency(expectedVatAbs.subtract(lineVatAbs));
        // When no posting has VAT, the difference cannot be placed anywhere. It is only logged as
        // a warning and net plus VAT stays different from gross.
        if (adjustment.compareTo(BigDecimal.ZERO) != 0 && lastVatPosting != null) {
            lastVatPosting.vatAmount = roundCurrency(lastVatPosting.vatAmount.add(adjustment));
            lineVatAbs = roundCurrency(lineVatAbs.add(adjustment));
            LOGGER.log(Level.INFO,
                       "Adjusted invoice journal VAT rounding for journalId={0}, invoiceNumber={1}, exportId={2}, rowIds={3}, gross={4}, net={5}, vatBefore={6}, vatAfter={7}, delta={8}, adjustedHovedbokjournalId={9}",
                       new Object[]{journalnr,
                                    invoiceNumber,
                                    FakturaJournalExport.buildGarrevexPlusExportId(journalnr),
                                    rowIds.toString(),
                                    grossAbs.toPlainString(),
                                    lineNetAbs.toPlainString(),
                                    roundCurrency(lineVatAbs.subtract(adjustment)).toPlainString(),
                                    lineVatAbs.toPlainString(),
                                    adjustment.toPlainString(),
                                    lastVatPosting.hovedbokjournalId});
        } else if (adjustment.compareTo(BigDecimal.ZERO) != 0) {
            LOGGER.log(Level.WARNING,
                       "Unable to adjust invoice journal VAT rounding for journalId={0}, invoiceNumber={1}, exportId={2}, rowIds={3}, gross={4}, net={5}, vat={6}, delta={7}",
                       new Object[]{journalnr,
                                    invoiceNumber,
                                    FakturaJournalExport.buildGarrevexPlusExportId(journalnr),
                                    rowIds.toString(),
                                    grossAbs.toPlainString(),
                                    lineNetAbs.toPlainString(),
                                    lineVatAbs.toPlainString(),
                                    adjustment.toPlainString()});
        }

        // The signs follow the gross: a gross of -1250.00 with 1000.00/250.00 on the lines gives
        // net -1000.00 and VAT -250.00.
        BigDecimal netAmount = grossAmount.compareTo(BigDecimal.ZERO) < 0 ? lineNetAbs.negate() : lineNetAbs;
        BigDecimal vatTotal = grossAmount.compareTo(BigDecimal.ZERO) < 0 ? lineVatAbs.negate() : lineVatAbs;
        // Validation only logs. The export goes ahead even when the totals do not match.
        validateInvoiceExport(journalnr, invoiceNumber, grossAmount, netAmount, vatTotal, lineNetAbs, lineVatAbs, rowIds, postings);
        return new InvoiceExportData(netAmount, vatTotal, postings);
    }

    /**
     * Reads one invoice's ledger rows in a stable order: group, account, type and then row id. It
     * leaves out accounts below 3000 and VAT accounts. VAT details come from the shared context,
     * and stay null when the account's code has no definition.
     */
    private static List<PostingExportData> loadPostingExportData(int journalnr, int invoiceNumber, VatExportContext vatContext) {
        List<PostingExportData> postings = new ArrayList<>();
        jData hovedbok = new jData();

        try {
            hovedbok.query("SELECT hovedbokjournalid, hovedbokskonto, hovedboksnavn, hovedboksgruppe, hovedbokstype, bilagsdato, belop, utgmva, avdelingid, prosjektid, dimensjon1id, dimensjon2id, anleggsregisterid, aktivitetid, avsnittid FROM hovedbokjournal WHERE journalnr=" + journalnr + " AND fakturanr=" + invoiceNumber + " ORDER BY hovedboksgruppe, hovedbokskonto, hovedbokstype, hovedbokjournalid");

            // An invoice with no ledger rows returns an empty list, so its net and VAT are zero
            // and the rounding step puts the whole gross into the difference.
            if (!hovedbok.gotoFirst()) {
                return postings;
            }

            int lineNumber = 0;
            do {
                int account = hovedbok.getPropertyint("hovedbokskonto");
                if (!isExportPostingAccount(account)) {
                    // continue goes to the while(gotoNext()) condition, so skipped rows still move
                    // the cursor forward.
                    continue;
                }
                if (vatContext.vatAccounts.contains(account)) {
                    continue;
                }

                // These line numbers are temporary, because normalizePostingExportData numbers the
                // kept postings again from 1.
                lineNumber++;
                int vatCode = regnskapUtil.getMomsKode(account);
                VatCodeDefinition definition = vatContext.definitions.get(vatCode);
                // The account name column is passed twice, once as accountName and once as the
                // posting text. vatBasis and vatAmount are stored as absolute, rounded values.
                postings.add(new PostingExportData(lineNumber,
                                                   journalnr,
                                                   invoiceNumber,
                                                   hovedbok.getPropertyint("hovedbokjournalid"),
                                                   account,
                                                   hovedbok.getPropertyString("hovedboksnavn"),
                                                   hovedbok.getPropertyString("hovedboksgruppe"),
                                                   hovedbok.getPropertyString("hovedbokstype"),
                                                   hovedbok.getPropertyString("hovedboksnavn"),
                                                   hovedbok.getPropertyDate("bilagsdato"),
                                                   roundCurrency(hovedbok.getPropertyBigDecimalNotNull("belop")),
                                                   roundCurrency(hovedbok.getPropertyBigDecimalNotNull("belop").abs()),
                                                   roundCurrency(hovedbok.getPropertyBigDecimalNotNull("utgmva").abs()),
                                                   vatCode,
                                                   definition != null ? definition.saftVatCode : null,
                                                   definition != null ? definition.rate : null,
                                                   definition != null ? definition.vatAccount : null,
                                                   hovedbok.getPropertyString("avdelingid"),
                                                   hovedbok.getPropertyString("prosjektid"),
                                                   hovedbok.getPropertyString("dimensjon1id"),
                                                   hovedbok.getPropertyString("dimensjon2id"),
                                                   hovedbok.getPropertyString("anleggsregisterid"),
                                                   hovedbok.getPropertyString("aktivitetid"),
                                                   hovedbok.getPropertyString("avsnittid")));
            } while (hovedbok.gotoNext());
        } finally {
            hovedbok.close();
        }

        return postings;
    }

    /**
     * Makes one pass from front to back. Postings where amount, basis and VAT are all zero are
     * dropped. Each other posting is paired with the first later, unused posting that cancels it,
     * and both are dropped. What is left keeps its original order and is numbered again. The
     * consumed flags stop a posting from being paired twice.
     */
    private static List<PostingExportData> normalizePostingExportData(List<PostingExportData> postings) {
        List<PostingExportData> normalized = new ArrayList<>();
        boolean[] consumed = new boolean[postings.size()];

        for (int i = 0; i < postings.size(); i++) {
            if (consumed[i]) {
                continue;
            }

            PostingExportData current = postings.get(i);
            if (isZeroPosting(current)) {
                consumed[i] = true;
                continue;
            }

            // Only postings after i are searched, and earlier ones are already consumed, so each
            // pair is found once, from its first member.
            int cancelingIndex = findCancelingPostingIndex(postings, consumed, i, current);
            if (cancelingIndex >= 0) {
                PostingExportData canceling = postings.get(cancelingIndex);
                consumed[i] = true;
                consumed[cancelingIndex] = true;
                LOGGER.log(Level.INFO,
                           "Removed canceling invoice journal postings for journalId={0}, invoiceNumber={1}, exportId={2}, account={3}, rowIds=[{4},{5}], amount1={6}, amount2={7}",
                           new Object[]{current.journalId,
                                        current.invoiceNumber,
                                        FakturaJournalExport.buildGarrevexPlusExportId(current.journalId),
                                        current.account,
                                        current.hovedbokjournalId,
                                        canceling.hovedbokjournalId,
                                        current.amount.toPlainString(),
                                        canceling.amount.toPlainString()});
                continue;
            }

            // A posting is kept when it has no partner. A later posting that could have cancelled
            // an earlier one stays available for later matches.
            consumed[i] = true;
            normalized.add(current);
        }

        renumberPostingLines(normalized);
        return normalized;
    }

    /**
     * Numbers the list 1..n after items are removed, so the exported lineNumber has no gaps.
     */
    private static void renumberPostingLines(List<PostingExportData> postings) {
        for (int i = 0; i < postings.size(); i++) {
            postings.get(i).lineNumber = i + 1;
        }
    }

    /**
     * All three values are non-null rounded decimals from loadPostingExportData, so compareTo
     * ignores scale, e.g. 0 and 0.00 are equal.
     */
    private static boolean isZeroPosting(PostingExportData posting) {
        return posting.amount.compareTo(BigDecimal.ZERO) == 0
                && posting.vatBasis.compareTo(BigDecimal.ZERO) == 0
                && posting.vatAmount.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Returns the index of the first unused posting after currentIndex that cancels current, or -1
     * when there is none.
     */
    private static int findCancelingPostingIndex(List<PostingExportData> postings, boolean[] consumed, int currentIndex, PostingExportData current) {
        for (int i = currentIndex + 1; i < postings.size(); i++) {
            if (consumed[i]) {
                continue;
            }

            PostingExportData candidate = postings.get(i);
            if (isCancelingPostingPair(current, candidate)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Two postings cancel when the account, VAT code, group, every dimension and the date match,
     * the amounts are exact opposites such as 500.00 and -500.00, and the absolute bases are
     * equal. Both also need a non-null type, and the two types must differ. Postings with the same
     * type never pair up, even with opposite amounts.
     */
    private static boolean isCancelingPostingPair(PostingExportData left, PostingExportData right) {
        if (left == null || right == null) {
            return false;
        }
        if (left.account != right.account) {
            return false;
        }
        if (left.vatCode != right.vatCode) {
            return false;
        }
        if (!safeEquals(left.group, right.group)) {
            return false;
        }
        if (!safeEquals(left.department, right.department)) {
            return false;
        }
        if (!safeEquals(left.project, right.project)) {
            return false;
        }
        if (!safeEquals(left.dimension1, right.dimension1)) {
            return false;
        }
        if (!safeEquals(left.dimension2, right.dimension2)) {
            return false;
        }
        if (!safeEquals(left.assetId, right.assetId)) {
            return false;
        }
        if (!safeEquals(left.activityId, right.activityId)) {
            return false;
        }
        if (!safeEquals(left.sectionId, right.sectionId)) {
            return false;
        }
        if (!safeEquals(left.postingDate, right.postingDate)) {
            return false;
        }
        // compareTo ignores scale, so 500.0 and -500.00 still count as opposites.
        if (left.amount.compareTo(right.amount.negate()) != 0) {
            return false;
        }
        if (left.vatBasis.compareTo(right.vatBasis) != 0) {
            return false;
        }
        // A null type on either side stops the pair from matching, so such postings are always
        // kept.
        if (left.type == null || right.type == null) {
            return false;
        }
        return !left.type.equals(right.type);
    }

    /**
     * Compares the header gross with the net and VAT totals and with the line sums, all rounded to
     * two decimals, and also checks each posting's VAT rate. Any mismatch leads to one WARNING
     * with all the figures. Nothing is thrown and the data is not changed.
     */
    private static void validateInvoiceExport(int journalnr,
                                              int invoiceNumber,
                                              BigDecimal grossAmount,
                                              BigDecimal netAmount,
                                              BigDecimal vatTotal,
                                              BigDecimal lineNetAbs,
                                              BigDecimal lineVatAbs,
                                              List<Integer> rowIds,
                                              List<PostingExportData> postings) {
        BigDecimal roundedGross = roundCurrency(grossAmount.abs());
        BigDecimal roundedNet = roundCurrency(netAmount.abs());
        BigDecimal roundedVat = roundCurrency(vatTotal.abs());
        BigDecimal roundedLineNet = roundCurrency(lineNetAbs);
        BigDecimal roundedLineVat = roundCurrency(lineVatAbs);
        boolean ok = true;

        if (roundCurrency(roundedNet.add(roundedVat)).compareTo(roundedGross) != 0) {
            ok = false;
        }
        if (roundedLineNet.compareTo(roundedNet) != 0) {
            ok = false;
        }
        if (roundedLineVat.compareTo(roundedVat) != 0) {
            ok = false;
        }
        if (roundCurrency(roundedLineNet.add(roundedLineVat)).compareTo(roundedGross) != 0) {
            ok = false;
        }
        if (hasUnreasonableVatPosting(postings)) {
            ok = false;
        }

        if (!ok) {
            LOGGER.log(Level.WARNING,
                       "Invoice journal export validation mismatch for journalId={0}, invoiceNumber={1}, exportId={2}, rowIds={3}, headerGross={4}, headerNet={5}, headerVat={6}, lineNet={7}, lineVat={8}",
                       new Object[]{journalnr,
                                    invoiceNumber,
                                    FakturaJournalExport.buildGarrevexPlusExportId(journalnr),
                                    rowIds.toString(),
                                    roundedGross.toPlainString(),
                                    roundedNet.toPlainString(),
                                    roundedVat.toPlainString(),
                                    roundedLineNet.toPlainString(),
                                    roundedLineVat.toPlainString()});
        }
    }

    /**
     * Turns each posting's VAT into a percentage of its basis, rounded to two decimals. A posting
     * is flagged when the result reaches 1000.00, e.g. VAT 250.00 on a basis of 20.00 gives
     * 1250.00. Postings with a null or zero basis are skipped to avoid dividing by zero. Only the
     * first flagged posting is logged, because the method then returns.
     */
    private static boolean hasUnreasonableVatPosting(List<PostingExportData> postings) {
        for (PostingExportData posting : postings) {
            if (posting.vatBasis == null || posting.vatBasis.compareTo(BigDecimal.ZERO) == 0 || posting.vatAmount == null) {
                continue;
            }

            BigDecimal vatPercent = posting.vatAmount.abs()
                                                      .multiply(new BigDecimal("100"))
                                                      .divide(posting.vatBasis.abs(), 2, RoundingMode.HALF_UP);
            if (vatPercent.compareTo(new BigDecimal("1000.00")) >= 0) {
                LOGGER.log(Level.WARNING,
                           "Invoice journal export detected unreasonable VAT row for journalId={0}, invoiceNumber={1}, exportId={2}, hovedbokjournalId={3}, account={4}, vatCode={5}, amount={6}, vatBasis={7}, vatAmount={8}, vatPercent={9}",
                           new Object[]{posting.journalId,
                                        posting.invoiceNumber,
                                        FakturaJournalExport.buildGarrevexPlusExportId(posting.journalId),
                                        posting.hovedbokjournalId,
                                        posting.account,
                                        posting.vatCode,
                                        posting.amount != null ? posting.amount.toPlainString() : null,
                                        posting.vatBasis.toPlainString(),
                                        posting.vatAmount.toPlainString(),
                                        vatPercent.toPlainString()});
                return true;
            }
        }

        return false;
    }

    /**
     * Postings on accounts below 3000 are left out of the VAT code scan and the exported postings.
     * 3000 itself is included.
     */
    private static boolean isExportPostingAccount(int account) {
        return account >= 3000;
    }

    /**
     * Rounds half up to two decimals, e.g. 10.005 becomes 10.01, and passes null through.
     */
    private static BigDecimal roundCurrency(BigDecimal value) {
        if (value == null) {
            return null;
        }
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Treats two nulls as equal. Dates are compared with Date.equals, so they must match to the
     * millisecond.
     */
    private static boolean safeEquals(Object left, Object right) {
        if (left == null) {
            return right == null;
        }
        return left.equals(right);
    }

    /**
     * Each entry is written in full and closed before the next one starts, so calls must not
     * overlap on the same stream.
     */
    private static void addZipEntry(ZipOutputStream zipOutputStream, String entryName, byte[] bytes) throws Exception {
        ZipEntry zipEntry = new ZipEntry(entryName);
        zipOutputStream.putNextEntry(zipEntry);
        zipOutputStream.write(bytes);
        zipOutputStream.closeEntry();
    }

    /**
     * File.getName keeps only the last path part using the platform separator, and any slash or
     * backslash left is replaced by an underscore. Example: on a system that uses / as separator,
     * "a/b\c.jrpxml" becomes "b_c.jrpxml".
     */
    private static String sanitizeArchiveFileName(String fileName) {
        return new File(fileName).getName().replace("\\", "_").replace("/", "_");
    }

    /**
     * Only backslashes and double quotes are escaped, and backslashes go first so the backslashes
     * added for quotes are not doubled. Every other character, control characters included, is
     * copied as it is.
     */
    private static String asJsonString(String value) {
        if (value == null) {
            return "null";
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Writes a quoted yyyy-MM-dd string through the shared static formatter, or the literal null.
     */
    private static String asJsonDate(Date value) {
        if (value == null) {
            return "null";
        }
        return "\"" + DATE_FORMAT.format(value) + "\"";
    }

    /**
     * Writes a quoted timestamp with the zone offset, or the literal null.
     */
    private static String asJsonDateTime(Date value) {
        if (value == null) {
            return "null";
        }
        return "\"" + DATE_TIME_FORMAT.format(value) + "\"";
    }

    /**
     * Always writes two decimals without exponent notation, e.g. 1E+3 becomes 1000.00 and 0.125
     * becomes 0.13.
     */
    private static String asJsonNumber(BigDecimal value) {
        if (value == null) {
            return "null";
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Writes a bare integer, or the literal null, so callers can turn 0 into null first when they
     * want it left out.
     */
    private static String asJsonInt(Integer value) {
        if (value == null) {
            return "null";
        }
        return Integer.toString(value.intValue());
    }

    /**
     * Holds one printed invoice copy together with the invoice number and stathode id used to link
     * it from the journal JSON and the manifest.
     */
    private static final class InvoiceDocumentData {
        /**
         * The unsanitized name. Every use passes it through sanitizeArchiveFileName first.
         */
        private final String fileName;
        /**
         * The XML print bytes, written unchanged as the zip entry body.
         */
        private final byte[] bytes;
        private final int invoiceNumber;
        private final int stathodeId;

        private InvoiceDocumentData(String fileName, byte[] bytes, int invoiceNumber, int stathodeId) {
            this.fileName = fileName;
            this.bytes = bytes;
            this.invoiceNumber = invoiceNumber;
            this.stathodeId = stathodeId;
        }
    }

    /**
     * Holds the signed net and VAT totals for one invoice, plus its normalized postings, for
     * buildJournalJson.
     */
    private static final class InvoiceExportData {
        private final BigDecimal netAmount;
        private final BigDecimal vatTotal;
        private final List<PostingExportData> postings;

        private InvoiceExportData(BigDecimal netAmount, BigDecimal vatTotal, List<PostingExportData> postings) {
            this.netAmount = netAmount;
            this.vatTotal = vatTotal;
            this.postings = postings;
        }
    }

    /**
     * One exported ledger line. Only lineNumber and vatAmount can change, for numbering again and
     * for the rounding adjustment. All other fields are fixed when the row is loaded.
     */
    private static final class PostingExportData {
        /**
         * Changed by renumberPostingLines after cancelling pairs are removed.
         */
        private int lineNumber;
        private final int journalId;
        private final int invoiceNumber;
        private final int hovedbokjournalId;
        private final int account;
        private final String accountName;
        private final String group;
        private final String type;
        private final String text;
        private final Date postingDate;
        /**
         * The signed, rounded ledger amount, split into debit and credit on output.
         */
        private final BigDecimal amount;
        /**
         * The absolute value of amount. It is summed as the invoice net.
         */
        private final BigDecimal vatBasis;
        /**
         * The absolute, rounded VAT. The last non-zero one can be changed by the rounding
         * adjustment in createInvoiceExportData.
         */
        private BigDecimal vatAmount;
        /**
         * Zero when getMomsKode finds no VAT code for the account, and then written as null.
         */
        private final int vatCode;
        /**
         * These three are null when the VAT code has no loaded definition.
         */
        private final String saftVatCode;
        private final BigDecimal vatRate;
        private final Integer vatAccount;
        private final String department;
        private final String project;
        private final String dimension1;
        private final String dimension2;
        private final String assetId;
        private final String activityId;
        private final String sectionId;

        private PostingExportData(int lineNumber,
                                  int journalId,
                                  int invoiceNumber,
                                  int hovedbokjournalId,
                                  int account,
                                  String accountName,
                                  String group,
                                  String type,
                                  String text,
                                  Date postingDate,
                                  BigDecimal amount,
                                  BigDecimal vatBasis,
                                  BigDecimal vatAmount,
                                  int vatCode,
                                  String saftVatCode,
                                  BigDecimal vatRate,
                                  Integer vatAccount,
                                  String department,
                                  String project,
                                  String dimension1,
                                  String dimension2,
                                  String assetId,
                                  String activityId,
                                  String sectionId) {
            this.lineNumber = lineNumber;
            this.journalId = journalId;
            this.invoiceNumber = invoiceNumber;
            this.hovedbokjournalId = hovedbokjournalId;
            this.account = account;
            this.accountName = accountName;
            this.group = group;
            this.type = type;
            this.text = text;
            this.postingDate = postingDate;
            this.amount = amount;
            this.vatBasis = vatBasis;
            this.vatAmount = vatAmount;
            this.vatCode = vatCode;
            this.saftVatCode = saftVatCode;
            this.vatRate = vatRate;
            this.vatAccount = vatAccount;
            this.department = department;
            this.project = project;
            this.dimension1 = dimension1;
            this.dimension2 = dimension2;
            this.assetId = assetId;
            this.activityId = activityId;
            this.sectionId = sectionId;
        }
    }

    /**
     * One VAT code's details. saftVatCode comes from grlsats_std, rate can be null because of the
     * LEFT OUTER JOIN, and vatAccount is 9999 when there is no mvakode.
     */
    private static final class VatCodeDefinition {
        private final int vatCode;
        private final String saftVatCode;
        private final BigDecimal rate;
        private final int vatAccount;

        private VatCodeDefinition(int vatCode, String saftVatCode, BigDecimal rate, int vatAccount) {
            this.vatCode = vatCode;
            this.saftVatCode = saftVatCode;
            this.rate = rate;
            this.vatAccount = vatAccount;
        }
    }

    /**
     * Shared for one journal and filled once by createVatExportContext before any invoice is
     * processed.
     */
    private static final class VatExportContext {
        /**
         * Ledger accounts tied to any mvakode. Postings on these accounts are left out of the
         * export.
         */
        private final Set<Integer> vatAccounts = new LinkedHashSet<>();
        /**
         * VAT code definitions keyed by code, in first-seen order, read for the header and for
         * each posting.
         */
        private final Map<Integer, VatCodeDefinition> definitions = new LinkedHashMap<>();
    }
}
