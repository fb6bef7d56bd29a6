/*
 * Holds one ocr_trans row keyed by the int ocr_trans_id, spread over ints, booleans, Strings, four
 * BigDecimal amounts that start at zero, and one java.util.Date. Every column setter keeps the
 * same three steps: copy the field into OldValue, assign the argument, then call the inherited
 * firePropertyChange with the column name, so a listener gets each change only after the field
 * holds it. No setter validates, rounds or recomputes anything, and none touches a field other
 * than its own. getTable and getKey return private constants, and dbkey is a separate String
 * changed without an event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table ocr_trans, keyed by ocr_trans_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class ocr_transObject extends GarrevexModel {

    private static final String table = "ocr_trans";
    /**
     * ocr_trans_id is an int field while dbkey is a String; nothing here converts between them.
     */
    private static final String key = "ocr_trans_id";

    /**
     * Starts null and is changed only by setDbkey.
     */
    private String dbkey = null;

    /**
     * Like every int column here it starts at 0, so a fresh object reports 0 until the setter
     * runs.
     */
    private int ocr_trans_id;
    private int oppdateringsnr;
    /**
     * Boolean columns such as history and status start false.
     */
    private boolean history;
    private boolean status;
    /**
     * The only Date column; it starts null.
     */
    private Date remittance_date;
    private int post_id;
    private int kundeid;
    private String kundenavn;
    private int leverandorid;
    private int hovedbokskonto;
    /**
     * Starts at BigDecimal.ZERO, so getInvoice_amount on a fresh object returns zero rather than
     * null; the setter has no null check, so null can still be stored.
     */
    private BigDecimal invoice_amount = BigDecimal.ZERO;
    /**
     * amount, avrunding and gebyr are set independently of invoice_amount; no code here derives
     * any of the four from the others.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal avrunding = BigDecimal.ZERO;
    private BigDecimal gebyr = BigDecimal.ZERO;
    /**
     * A flag field only; setting it changes this field and nothing else.
     */
    private boolean slettet;
    private int bilagsnr;
    private String c_fra_konto;
    private String c_free_text;
    private int reskontroposterid;
    private int fakturanr;
    private int agreement_id;
    private int ocr_trans_regel_id;
    /**
     * Held as a String, so a value such as "0012" keeps its leading zeros, which an int field
     * would drop.
     */
    private String kid;
    private String c_avsender_navn;
    /**
     * ocr_header_id, record_count_header and total_amount_header are stored on each row, and this
     * class never compares them with any other row or field.
     */
    private int ocr_header_id;
    private int record_count_header;
    private BigDecimal total_amount_header = BigDecimal.ZERO;
    private int type_id;
    private int record_type;
    private String bank_account;
    private int original_record_id;
    /**
     * type is a String kept apart from the int columns type_id and record_type; setting one leaves
     * the others as they were.
     */
    private String type;
    private String c_transid;
    private String status_text;
    private String c_ref;
    private String c_avsender_adr1;
    private String c_avsender_adr2;
    private String c_avsender_adr3;
    /**
     * A String although post_id is an int; the class keeps both without relating them.
     */
    private String original_post_id;
    private int line_id;
    private String c_avsender_postnr;
    /**
     * The c_avsender_* fields are independent Strings; setting one never clears or changes
     * another.
     */
    private String c_avsender_poststed;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getOcr_trans_id() {
        return ocr_trans_id;
    }

    /**
     * Example: on a fresh object setOcr_trans_id(42) passes "ocr_trans_id", old 0 and new 42,
     * while dbkey stays null.
     */
    public void setOcr_trans_id(int ocr_trans_id) {
        int OldValue = this.ocr_trans_id;
        this.ocr_trans_id = ocr_trans_id;
        firePropertyChange("ocr_trans_id", OldValue, ocr_trans_id);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public boolean getHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        boolean OldValue = this.history;
        this.history = history;
        firePropertyChange("history", OldValue, history);
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Example: on a fresh object setStatus(true) passes "status", old false and new true.
     */
    public void setStatus(boolean status) {
        boolean OldValue = this.status;
        this.status = status;
        firePropertyChange("status", OldValue, status);
    }

    public Date getRemittance_date() {
        return remittance_date;
    }

    /**
     * Stores the given Date object itself, so changing that object later changes this field with
     * no setter call and no event.
     */
    public void setRemittance_date(Date remittance_date) {
        Date OldValue = this.remittance_date;
        this.remittance_date = remittance_date;
        firePropertyChange("remittance_date", OldValue, remittance_date);
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        int OldValue = this.post_id;
        this.post_id = post_id;
        firePropertyChange("post_id", OldValue, post_id);
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        int OldValue = this.kundeid;
        this.kundeid = kundeid;
        firePropertyChange("kundeid", OldValue, kundeid);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public int getHovedbokskonto() {
        return hovedbokskonto;
    }

    public void setHovedbokskonto(int hovedbokskonto) {
        int OldValue = this.hovedbokskonto;
        this.hovedbokskonto = hovedbokskonto;
        firePropertyChange("hovedbokskonto", OldValue, hovedbokskonto);
    }

    public BigDecimal getInvoice_amount() {
        return invoice_amount;
    }

    /**
     * Example: on a fresh object setInvoice_amount(new BigDecimal("100.00")) passes old
     * BigDecimal.ZERO and new 100.00, and the stored value keeps scale 2 because nothing here
     * rescales it.
     */
    public void setInvoice_amount(BigDecimal invoice_amount) {
        BigDecimal OldValue = this.invoice_amount;
        this.invoice_amount = invoice_amount;
        firePropertyChange("invoice_amount", OldValue, invoice_amount);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        BigDecimal OldValue = this.amount;
        this.amount = amount;
        firePropertyChange("amount", OldValue, amount);
    }

    public BigDecimal getAvrunding() {
        return avrunding;
    }

    /**
     * The value is stored as given, with its own scale; the setter does not round it or relate it
     * to amount.
     */
    public void setAvrunding(BigDecimal avrunding) {
        BigDecimal OldValue = this.avrunding;
        this.avrunding = avrunding;
        firePropertyChange("avrunding", OldValue, avrunding);
    }

    public BigDecimal getGebyr() {
        return gebyr;
    }

    public void setGebyr(BigDecimal gebyr) {
        BigDecimal OldValue = this.gebyr;
        this.gebyr = gebyr;
        firePropertyChange("gebyr", OldValue, gebyr);
    }

    public boolean getSlettet() {
        return slettet;
    }

    /**
     * Example: on a fresh object setSlettet(true) passes "slettet", old false and new true, and
     * every other field keeps its value.
     */
    public void setSlettet(boolean slettet) {
        boolean OldValue = this.slettet;
        this.slettet = slettet;
        firePropertyChange("slettet", OldValue, slettet);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public String getC_fra_konto() {
        return c_fra_konto;
    }

    public void setC_fra_konto(String c_fra_konto) {
        String OldValue = this.c_fra_konto;
        this.c_fra_konto = c_fra_konto;
        firePropertyChange("c_fra_konto", OldValue, c_fra_konto);
    }

    public String getC_free_text() {
        return c_free_text;
    }

    public void setC_free_text(String c_free_text) {
        String OldValue = this.c_free_text;
        this.c_free_text = c_free_text;
        firePropertyChange("c_free_text", OldValue, c_free_text);
    }

    public int getReskontroposterid() {
        return reskontroposterid;
    }

    public void setReskontroposterid(int reskontroposterid) {
        int OldValue = this.reskontroposterid;
        this.reskontroposterid = reskontroposterid;
        firePropertyChange("reskontroposterid", OldValue, reskontroposterid);
    }

    public int getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(int fakturanr) {
        int OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public int getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(int agreement_id) {
        int OldValue = this.agreement_id;
        this.agreement_id = agreement_id;
        firePropertyChange("agreement_id", OldValue, agreement_id);
    }

    public int getOcr_trans_regel_id() {
        return ocr_trans_regel_id;
    }

    public void setOcr_trans_regel_id(int ocr_trans_regel_id) {
        int OldValue = this.ocr_trans_regel_id;
        this.ocr_trans_regel_id = ocr_trans_regel_id;
        firePropertyChange("ocr_trans_regel_id", OldValue, ocr_trans_regel_id);
    }

    public String getKid() {
        return kid;
    }

    /**
     * Example: setKid("0012") on a fresh object passes "kid", old null and new "0012", unchanged.
     */
    public void setKid(String kid) {
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public String getC_avsender_navn() {
        return c_avsender_navn;
    }

    public void setC_avsender_navn(String c_avsender_navn) {
        String OldValue = this.c_avsender_navn;
        this.c_avsender_navn = c_avsender_navn;
        firePropertyChange("c_avsender_navn", OldValue, c_avsender_navn);
    }

    public int getOcr_header_id() {
        return ocr_header_id;
    }

    public void setOcr_header_id(int ocr_header_id) {
        int OldValue = this.ocr_header_id;
        this.ocr_header_id = ocr_header_id;
        firePropertyChange("ocr_header_id", OldValue, ocr_header_id);
    }

    public int getRecord_count_header() {
        return record_count_header;
    }

    public void setRecord_count_header(int record_count_header) {
        int OldValue = this.record_count_header;
        this.record_count_header = record_count_header;
        firePropertyChange("record_count_header", OldValue, record_count_header);
    }

    public BigDecimal getTotal_amount_header() {
        return total_amount_header;
    }

    /**
     * Stored like any other amount; no check ties it to the amount fields of this row.
     */
    public void setTotal_amount_header(BigDecimal total_amount_header) {
        BigDecimal OldValue = this.total_amount_header;
        this.total_amount_header = total_amount_header;
        firePropertyChange("total_amount_header", OldValue, total_amount_header);
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        int OldValue = this.type_id;
        this.type_id = type_id;
        firePropertyChange("type_id", OldValue, type_id);
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        int OldValue = this.record_type;
        this.record_type = record_type;
        firePropertyChange("record_type", OldValue, record_type);
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        String OldValue = this.bank_account;
        this.bank_account = bank_account;
        firePropertyChange("bank_account", OldValue, bank_account);
    }

    public int getOriginal_record_id() {
        return original_record_id;
    }

    public void setOriginal_record_id(int original_record_id) {
        int OldValue = this.original_record_id;
        this.original_record_id = original_record_id;
        firePropertyChange("original_record_id", OldValue, original_record_id);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public String getC_transid() {
        return c_transid;
    }

    public void setC_transid(String c_transid) {
        String OldValue = this.c_transid;
        this.c_transid = c_transid;
        firePropertyChange("c_transid", OldValue, c_transid);
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        String OldValue = this.status_text;
        this.status_text = status_text;
        firePropertyChange("status_text", OldValue, status_text);
    }

    public String getC_ref() {
        return c_ref;
    }

    public void setC_ref(String c_ref) {
        String OldValue = this.c_ref;
        this.c_ref = c_ref;
        firePropertyChange("c_ref", OldValue, c_ref);
    }

    public String getC_avsender_adr1() {
        return c_avsender_adr1;
    }

    public void setC_avsender_adr1(String c_avsender_adr1) {
        String OldValue = this.c_avsender_adr1;
        this.c_avsender_adr1 = c_avsender_adr1;
        firePropertyChange("c_avsender_adr1", OldValue, c_avsender_adr1);
    }

    public String getC_avsender_adr2() {
        return c_avsender_adr2;
    }

    public void setC_avsender_adr2(String c_avsender_adr2) {
        String OldValue = this.c_avsender_adr2;
        this.c_avsender_adr2 = c_avsender_adr2;
        firePropertyChange("c_avsender_adr2", OldValue, c_avsender_adr2);
    }

    public String getC_avsender_adr3() {
        return c_avsender_adr3;
    }

    public void setC_avsender_adr3(String c_avsender_adr3) {
        String OldValue = this.c_avsender_adr3;
        this.c_avsender_adr3 = c_avsender_adr3;
        firePropertyChange("c_avsender_adr3", OldValue, c_avsender_adr3);
    }

    public String getOriginal_post_id() {
        return original_post_id;
    }

    /**
     * Takes a String while setPost_id takes an int, so copying a value from one to the other needs
     * a conversion.
     */
    public void setOriginal_post_id(String original_post_id) {
        String OldValue = this.original_post_id;
        this.original_post_id = original_post_id;
        firePropertyChange("original_post_id", OldValue, original_post_id);
    }

    public int getLine_id() {
        return line_id;
    }

    public void setLine_id(int line_id) {
        int OldValue = this.line_id;
        this.line_id = line_id;
        firePropertyChange("line_id", OldValue, line_id);
    }

    public String getC_avsender_postnr() {
        return c_avsender_postnr;
    }

    public void setC_avsender_postnr(String c_avsender_postnr) {
        String OldValue = this.c_avsender_postnr;
        this.c_avsender_postnr = c_avsender_postnr;
        firePropertyChange("c_avsender_postnr", OldValue, c_avsender_postnr);
    }

    public String getC_avsender_poststed() {
        return c_avsender_poststed;
    }

    /**
     * Same three steps as every setter above; only c_avsender_poststed changes, and the other
     * c_avsender_* fields stay as they were.
     */
    public void setC_avsender_poststed(String c_avsender_poststed) {
        String OldValue = this.c_avsender_poststed;
        this.c_avsender_poststed = c_avsender_poststed;
        firePropertyChange("c_avsender_poststed", OldValue, c_avsender_poststed);
    }
}
