/*
 * Builds the text of an import file from string pieces, each ending in CRLF. There is a firm
 * header, a batch header, column descriptors starting with "@Actor(" or "@WaVo(", and data rows.
 * Each row wraps every value in double quotes joined by a quote-space-quote separator, with
 * columns in the same order as its descriptor. The caller concatenates the pieces in order, as
 * test shows: firm header, customer section, then journal section.
 */
package com.garrevex.invoicejournal.server.torrinex;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JournalMaker {

    /**
     * Shared instance used by main and test; the public constructor still allows more instances.
     */
    public static final JournalMaker instance = new JournalMaker();
    /**
     * Dates are written as eight digits, so 3 March 2021 becomes 20210303.
     */
    private final SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyyMMdd");
    private final String HEADERSEPERATOR = ",";
    /**
     * Closes one quoted value and opens the next; the outer quotes are added at the start and end
     * of each row.
     */
    private final String DATAFIELDSEPERATOR = "\" \"";

    public JournalMaker() {
    }

    public String getHeader() {
        return "@FIRM_BEGIN(1)\r\n";
    }

    /**
     * Batch header with import method 3 and a three-column row holding a description, the value
     * date and the source type.
     */
    public String getJournalHeader(Date Valuteringsdato) {
        return "\r\n@IMPORT_METHOD(3)\r\n" +
                "@WaBnd(Descr,ValDt,SrcTp)\r\n" +
                "\"Importert fra Fakturasystemet\" \"" + yyyymmdd.format(Valuteringsdato) + "\" \"" +
                "12\"\r\n";
    }

    /**
     * The 13 names here match the argument order of getJournalLine.
     */
    public String getJournalLineDescriptor() {
        String WaVo = "VoNo,VoDt,DbAcCl,CrAcCl,DbTxCd,CrTxCd,VoTp,Cust,Sup,VatAm,DbTrnCl,CrTrnCl,Txt";
        return "\r\n@WaVo(VoNo,VoDt,DbAcCl,CrAcCl,DbTxCd,CrTxCd,VoTp,Cust,Sup,VatAm,DbTrnCl,CrTrnCl,Txt)\r\n";
    }

    /**
     * Integers use Integer.toString and the VAT amount uses BigDecimal.toString, so a
     * negative-scale amount can come out in exponent form such as 1E+3; a null date or amount
     * throws NullPointerException.
     */
    public String getJournalLine(int bilagsNr, Date bilagsDato, int debetKontoType,
            int kreditKontoType, String debetAvgiftsKode, String kreditAvgiftsKode,
            int bilagsArt, int kundeReferanse, int leverandorReferanse,
            BigDecimal momsBelop, String debetOmsetningsklasse, String kreditOmsetningsklasse,
            String tekst) {
        StringBuffer line = new StringBuffer();
        line.append("\"");
        line.append(Integer.toString(bilagsNr) + DATAFIELDSEPERATOR);
        line.append(yyyymmdd.format(bilagsDato) + DATAFIELDSEPERATOR);
        line.append(Integer.toString(debetKontoType) + DATAFIELDSEPERATOR);
        line.append(Integer.toString(kreditKontoType) + DATAFIELDSEPERATOR);
        // String values have embedded quotes doubled, and a null String is written as empty.
        line.append(field(debetAvgiftsKode) + DATAFIELDSEPERATOR);
        line.append(field(kreditAvgiftsKode) + DATAFIELDSEPERATOR);
        line.append(Integer.toString(bilagsArt) + DATAFIELDSEPERATOR);
        line.append(Integer.toString(kundeReferanse) + DATAFIELDSEPERATOR);
        line.append(Integer.toString(leverandorReferanse) + DATAFIELDSEPERATOR);
        line.append(momsBelop.toString() + DATAFIELDSEPERATOR);
        line.append(field(debetOmsetningsklasse) + DATAFIELDSEPERATOR);
        line.append(field(kreditOmsetningsklasse) + DATAFIELDSEPERATOR);
        line.append(field(tekst) + "\"\r\n");

        return line.toString();

    }

    /**
     * Doubling quotes keeps a value from closing its field early; A "B" becomes A ""B"".
     */
    private String field(String value) {
        return value == null ? "" : value.replace("\"", "\"\"");
    }

    /**
     * Customer section header with import method 1; in the code shown only test calls it.
     */
    private String getCustomerHeader() {
        return "\r\n@IMPORT_METHOD(1)\r\n";
    }

    /**
     * The "=" before Custno is removed again by JournalImporter when it reads the header.
     */
    public String getCustomerLineDescriptor() {
        String fields = "Custno,Nm,Ad1,Ad2,PNo,PArea,CPmtTrm,Cur";
        return "\r\n@Actor(=Custno,Nm,Ad1,Ad2,PNo,PArea,CPmtTrm,Cur)\r\n";
    }

    /**
     * The eight values follow the descriptor order, so wtf fills the CPmtTrm column; 1234 and
     * "kunde navn" start the row as "1234" "kunde navn".
     */
    public String getCustomerLine(int kundeNr, String navn,
            String adresse1, String adresse2, String postNrId, String postSted,
            String wtf, String valutaId) {
        StringBuffer line = new StringBuffer();
        line.append("\"");
        line.append(Integer.toString(kundeNr) + DATAFIELDSEPERATOR);
        line.append(field(navn) + DATAFIELDSEPERATOR);
        line.append(field(adresse1) + DATAFIELDSEPERATOR);
        line.append(field(adresse2) + DATAFIELDSEPERATOR);
        line.append(field(postNrId) + DATAFIELDSEPERATOR);
        line.append(field(postSted) + DATAFIELDSEPERATOR);
        line.append(field(wtf) + DATAFIELDSEPERATOR);
        line.append(field(valutaId) + "\"\r\n");

        return line.toString();
    }

    /**
     * Prints sample sections to standard output, adding labels only when debug is true; no journal
     * row is printed.
     */
    private void test(boolean debug) {
        if (debug) {
            System.out.println("test av header:");
        }

        System.out.print(instance.getHeader());

        if (debug) {
            System.out.println("test av kunde:");
            System.out.println("---------------------------");
        }

        System.out.print(instance.getCustomerHeader());
        System.out.print(instance.getCustomerLineDescriptor());
        System.out.print(instance.getCustomerLine(1234, "kunde navn",
                "adresse1", "adresse2", "postNrId", "postSted",
                "wtf", "valutaId"));

        if (debug) {
            System.out.println("test av journal:");
            System.out.println("---------------------------");
        }
        // Date(0) is the epoch, formatted in the default time zone, so it prints 19700101 or
        // 19691231 depending on the zone offset.
        System.out.print(instance.getJournalHeader(new Date(0)));
        System.out.print(instance.getJournalLineDescriptor());

    }

    /**
     * Runs the sample twice, first with labels and then without, for comparison.
     */
    public static void main(String[] args) {
        instance.test(true);
        System.out.println("SILENT MODE:");
        System.out.println("---------------------------");
        System.out.println("");

        instance.test(false);
    }
}
