/*
 * Supports the purchase-matching editor for incoming invoices by deciding whether matching applies
 * to a supplier, filling account and VAT fields on invoice lines, and linking FIFO purchase rows
 * to invoice lines, splitting quantities where needed. Two static fields hold shared state: the
 * edited flag and the supplier's country code. setLeverandorslandskode(int) has to run before
 * setMVAinfo, which reads that code to remap VAT handling codes. Per-line and per-invoice data are
 * stored as wf_invoice_apportionmentObject rows keyed by invoice id, line id (0 for
 * invoice-level), unit type and values. Rows whose values are "system" survive
 * deleteOldApportionmentInfo, while the save methods insert fresh non-system rows after it.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.wf_invoice_apportionmentObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VatTypeFactory;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PurchaseMatchingSystemUtil {
    /**
     * Two decimals with the default locale's separator, so 25 may format as "25,00"; every caller
     * replaces "," with "." before putting the text into SQL or a stored value, giving "25.00".
     */
    public static final DecimalFormat numberFormatter = new DecimalFormat("0.00");

    /**
     * Read once, when the class loads, from the current company; later company changes are not
     * reflected unless the field is reassigned.
     */
    public static String firmaValuta = Workbench.getFirma().getValutaid();

    /**
     * Column header texts for the invoice and purchase tables of the matching editor.
     */
    public static final String COLUMN_FAKTURA_UNMATCHED_ANTALL = "Antall Rest (unmatched)";
    public static final String COLUMN_FAKTURA_UNMATCHED_PRIS = "Beløp Rest (unmatched)";

    public static final String COLUMN_INNKJOP_BASIS_ANTALL = "Antall (basis)";
    public static final String COLUMN_INNKJOP_ANTALL_SPLIT = "Antall Splitt";
    public static final String COLUMN_INNKJOP_SELECTED = "Valgt";

    /**
     * Background colours for grouped purchase rows: grey by default, green when fully selected,
     * yellow when partly selected, red when selected for another invoice.
     */
    public static final Color GROUPED_ROW_BACKGROUND = new Color(230, 230, 230);

    public static final Color GROUPED_ROW_FULLY_SELECTED_BACKGROUND = new Color(100, 255, 100); //light green

    public static final Color GROUPED_ROW_PARTLY_SELECTED_BACKGROUND = Color.YELLOW;

    public static final Color GROUPED_ROW_FULLY_SELECTED_OTHERINVOICE_BACKGROUND = new Color(255, 100, 100); //light red

    public static final Color GROUPED_ROW_FOREGROUND = Color.BLACK;

    //for editor

    public static final Color lINE_ROW_SELECTED_BACKGROUND = new Color(180, 255, 180);//soft-med light green

    public static final Color lINE_ROW_SELECTED_SPLIT_BACKGROUND = new Color(255, 210, 210);

    public static final Color lINE_ROW_CELL_SELECTED_BACKGROUND = new Color(50, 255, 50);//deep light green

    public static final Color LINE_ROW_SELECTED_OTHERINVOICE_BACKGROUND = new Color(255, 180, 180); //med light red

    /* is Edited Matching */

    private static boolean edited = false;

    /**
     * Static, so one flag is shared by every editor using this class in the same JVM.
     */
    public static boolean isEdited() {
        return edited;
    }

    public static void setEdited(boolean edited) {
        PurchaseMatchingSystemUtil.edited = edited;
    }

    //leverandorslandskode

    private static String leverandorslandskode = "NO";

    /**
     * Defaults to "NO" until setLeverandorslandskode(int) stores the current supplier's country;
     * setMVAinfo reads it from here.
     */
    public static String getLeverandorslandskode() {
        return leverandorslandskode;
    }

    public static void setLeverandorslandskode(String leverandorslandskode) {
        PurchaseMatchingSystemUtil.leverandorslandskode = leverandorslandskode;
    }

    /**
     * Matching needs both the global purchase-to-document-flow setting and the supplier's own
     * purchase flag; either one being off gives false.
     */
    public static boolean isPurchaseMatchingSystemAvailable(int leverandorid) {
        if (!Workbench.isInnkjopTilDokumentflyt())
            return false;

        return isPurchaseMatchingSystemAvailableForSupplier(leverandorid);
    }

    /**
     * Any exception while looking up the supplier or reading its flag, including a null supplier
     * object, is reported as false rather than passed on.
     */
    public static boolean isPurchaseMatchingSystemAvailableForSupplier(int leverandorid) {
        boolean isLeverandorInnkjop = false;

        try {
            leverandorObject levObj = leverandorUtil.getLeverandor(leverandorid);
            isLeverandorInnkjop = levObj.getInnkjop();

        } catch (Exception ex) {
            isLeverandorInnkjop = false;
        }

        return isLeverandorInnkjop;
    }

    /**
     * Ids of 0 or below keep "NO" without a lookup; a missing supplier, a null or blank country,
     * or a failing lookup also end in "NO". A non-blank code is stored untrimmed, and the
     * comparison in getMVAbehandlingskodeMedLeverandorsLandskode trims it.
     */
    public static void setLeverandorslandskode(int leverandorid) {
        String leverandorslandskode = "NO";
        if (leverandorid > 0) {
            try {
                leverandorObject levObj = leverandorUtil.getLeverandor(leverandorid);
                if (levObj != null)
                    leverandorslandskode = levObj.getLand_kode();
            } catch (Exception ex) {
                ex.printStackTrace();
                leverandorslandskode = "NO";
            }
            if (leverandorslandskode == null)
                leverandorslandskode = "NO";

            if (leverandorslandskode.trim().equals(""))
                leverandorslandskode = "NO";
        }

        setLeverandorslandskode(leverandorslandskode);
    }

    /**
     * Example: code 11 with country "SE" gives 17, code 11 with "NO" stays 11, and code 5 with
     * "DE" stays 5 because only 9, 11 and 12 are remapped. The comparison is case-sensitive, so
     * "no" counts as foreign.
     */
    public static int getMVAbehandlingskodeMedLeverandorsLandskode(int mvabehandlingskode, String leverandorslandskode) {
        if (leverandorslandskode == null)
            leverandorslandskode = "NO";//default

        if (leverandorslandskode.trim().equals(""))
            leverandorslandskode = "NO";//default

        int mvabehandlingskodeid = mvabehandlingskode;

        // foreign suppliers use other codes
        if (!leverandorslandskode.trim().equals("NO")) {
            if (mvabehandlingskode == 9)
                mvabehandlingskodeid = 16;
            else if (mvabehandlingskode == 11)
                mvabehandlingskodeid = 17;
            else if (mvabehandlingskode == 12)
                mvabehandlingskodeid = 18;
        }

        return mvabehandlingskodeid;
    }


    /**
     * Looks up the account through the item's kontokode via the KJOPPLIKTIG column, falls back to
     * the supplier's default account, and writes the result onto the invoice line when one is
     * given. Returns the account id, which stays 0 when neither source yields an account.
     */
    public static int getKontoInfoForVare(InvoiceItemListObject invoiceline, varerObject vareObj, int leverandorid) {
        int kontoid = 0;
        String kontoNavn = "";
        jData jd = new jData();

        try {
            // Backslashes and single quotes in the kontokode id are doubled so the value stays
            // inside the SQL string literal; a null item or kontokode id throws here and is
            // swallowed, leading to the fallback below.
            String qr = " select konto.KONTOID as kontoid, konto.navn as kontoNavn " +
                    " from  kontokode, konto " +
                    " where kontokode.kontokodeid = '" + vareObj.getKontokodeid().trim().replace("\\", "\\\\").replace("'", "''") + "' " +
                    " and kontokode.KJOPPLIKTIG = konto.KONTOID ";
            jd.query(qr);
            if (jd.gotoFirst()) {
                kontoid = jd.getPropertyint("kontoid");
                kontoNavn = jd.getPropertyString("kontoNavn");
            }
        } catch (Exception ex) {

        } finally {
            // Closed in finally so the query handle is released even when the query or a getter
            // throws.
            jd.close();
        }

        // if missing, fall back to the supplier's default account
        if(kontoid <= 0){
            kontoObject defaultAccount = getDefaultKontoInfo(leverandorid);
            if(defaultAccount != null){
                kontoid = defaultAccount.getKontoid();
                kontoNavn = defaultAccount.getNavn();
            }
        }

        if (invoiceline != null) {
            invoiceline.setKontoid(kontoid);
            invoiceline.setKontonavn(kontoNavn);
        }

        return kontoid;
    }

    /**
     * Walks the supplier's used accounts in the order getUsedAccounts returns them and keeps those
     * that are also attestation accounts; the first of these wins. Example: used accounts 4000,
     * 6540, 4300 where only 6540 and 4300 have ATTESTASJON=1 gives 6540. Supplier id 0, or no
     * overlap, falls back to LineUtil's default account. An exception prints its stack trace and
     * returns whatever had been assigned, possibly null.
     */
    public static kontoObject getDefaultKontoInfo(int levid) {
        kontoObject defaultAccount = null;

        try{
            if (levid != 0) {
                List<kontoObject> defAccountList = new ArrayList<>();
                List<kontoObject> allAttestasjonsAccounts = EntityService.getAll(kontoObject.class, "konto.ATTESTASJON=1");
                List<AccountNumberUtil.AccountUse> usedAccounts = AccountNumberUtil.getUsedAccounts(levid, true, true);

                for (AccountNumberUtil.AccountUse p : usedAccounts) {
                    for (kontoObject k : allAttestasjonsAccounts) {
                        if (k.getKontoid() == p.getAccountId()) {

                            defAccountList.add(k);
                            // Each used account is matched at most once, so the list keeps the
                            // used-accounts order without repeating an account.
                            break;
                        }
                    }
                }

                if(!defAccountList.isEmpty()) {
                    defaultAccount = defAccountList.get(0);
                } else {
                    defaultAccount = LineUtil.getDefaultAccount();
                }
            } else {
                defaultAccount = LineUtil.getDefaultAccount();
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }

        return defaultAccount;
    }

    /**
     * Maps the account's VAT handling code by the supplier country stored in this class, then sets
     * the percent, code id and a display name such as "25.00% (name)". If the account or code
     * lookup fails, the line falls back to 0 percent and the zero-VAT code valid on the invoice
     * date.
     */
    public static void setMVAinfo(InvoiceItemListObject invoiceLine, kontoObject account, Date invoiceDate) {
        try {
            int mvabehandlingskodeid = getMVAbehandlingskodeMedLeverandorsLandskode(
                    account.getMvabehandlingskode(), PurchaseMatchingSystemUtil.getLeverandorslandskode());

            mvabehandlingskodeObject mvaBehkodeObj = regnskapUtil.getMvabehandlingskodeObjectById(
                    mvabehandlingskodeid);
            BigDecimal mvaPercent = BigDecimal.ZERO;
            // A failing percent lookup alone only zeroes the percent; the code id and name from
            // the code object are still set.
            try {
                mvaPercent = InvoiceItemListUtil.getPercentForMvabehandlingskodeid(mvaBehkodeObj.getMvabehandlingskodeid());
            } catch (Exception ex) {
                ex.printStackTrace();
                mvaPercent = BigDecimal.ZERO;
            }

            invoiceLine.setVat_percent(mvaPercent);

            invoiceLine.setMvakodeid(mvaBehkodeObj.getMvabehandlingskodeid());
            String mvakodenavn = new DecimalFormat("0.00").format(mvaPercent).replace(",", ".") +
                    "% (" + mvaBehkodeObj.getNavn().trim() + ")";
            invoiceLine.setMvakodenavn(mvakodenavn);
        } catch (Exception ex) {
            invoiceLine.setVat_percent(BigDecimal.ZERO);
            setMVAkodeInfoForPercent(invoiceLine, BigDecimal.ZERO, invoiceDate);
        }
    }

    /**
     * Zero percent takes the default zero-VAT code for the invoice date's year and month; any
     * other percent takes the lowest-numbered VAT handling code whose mvakode has exactly that
     * percent. When nothing is found the line gets id 0 and an empty name.
     */
    public static void setMVAkodeInfoForPercent(InvoiceItemListObject invoiceline, BigDecimal vatPercent, Date invoiceDate) {
        int mvakodeid = 0;
        String mvakodeNavn = "";

        if (vatPercent.compareTo(BigDecimal.ZERO) == 0) {
            Calendar c = Calendar.getInstance();
            c.setTime(invoiceDate);
            // Calendar.MONTH is zero-based, so a January invoice passes month 0.
            Object[] zeroMvaCodeInfo = VatTypeFactory.getDefaultZeroVATcode(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            if (zeroMvaCodeInfo != null) {
                //0 	mvabehandlingskodeid
                //1 	navn
                mvakodeid = (int) zeroMvaCodeInfo[0];
                mvakodeNavn = zeroMvaCodeInfo[1].toString().trim();
            }

        } else {

            jData jd = new jData();

            try {
                // Example: 15 percent becomes "mvakode.PROSENT = 15.00", and the name column is
                // built in SQL as PROSENT, "% (", the code name and ")".
                String qr = " select mvabehandlingskode.mvabehandlingskodeid as mvakodeid, " +
                        "  concat( mvakode.PROSENT,'% (', mvabehandlingskode.navn, ')' ) as mvakodeNavn " +
                        " from mvabehandlingskode, mvakode " +
                        " where mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID " +
                        " and mvakode.PROSENT = " + numberFormatter.format(vatPercent).replace(",", ".") +
                        " order by mvabehandlingskode.mvabehandlingskodeid " +
                        " limit 1 ";

                jd.query(qr);
                if (jd.gotoFirst()) {
                    mvakodeid = jd.getPropertyint("mvakodeid");
                    mvakodeNavn = jd.getPropertyString("mvakodeNavn");
                }

            } catch (Exception ex) {

            } finally {
                jd.close();
            }
        }

        invoiceline.setMvakodeid(mvakodeid);
        invoiceline.setMvakodenavn(mvakodeNavn);
    }

    /**
     * Copies the invoice line's amounts and currency onto every purchase row already linked to it.
     * An exception is ignored, so rows after a failure are left unchanged.
     */
    public static void defineConnectedInvoiceInfo(InvoiceItemListObject selectedInvoiceLine) {
        try {
            for (PurchaseItemListFromFifoObject fifoObj : selectedInvoiceLine.findPurchaseLineList())
                setInvoiceInfo(selectedInvoiceLine, fifoObj);

        } catch (Exception ex) {
        }
    }

    /**
     * Copies the unit amounts in invoice and local currency plus the currency code, rate and rate
     * factor. A failure partway leaves the fields set before it in place.
     */
    public static void setInvoiceInfo(InvoiceItemListObject selectedInvoiceLine, PurchaseItemListFromFifoObject fromFifoObjectRow) {
        try {
            fromFifoObjectRow.setLine_amount_enhet_mva_eks(selectedInvoiceLine.getLine_amount_enhet_mva_eks());
            fromFifoObjectRow.setLine_amount_enhet_mva_eks_local(selectedInvoiceLine.getLine_amount_enhet_mva_eks_local());


            fromFifoObjectRow.setFaktura_valuta_code(selectedInvoiceLine.getFaktura_valuta_code());
            fromFifoObjectRow.setBasic_valuta_kurs(selectedInvoiceLine.getBasic_valuta_kurs());
            fromFifoObjectRow.setBasic_valuta_kurs_factor(selectedInvoiceLine.getBasic_valuta_kurs_factor());

        } catch (Exception ex) {
        }
    }

    /**
     * Inverse of setInvoiceInfo, except that the currency code becomes an empty string rather than
     * null.
     */
    public static void removeInvoiceInfo(PurchaseItemListFromFifoObject fromFifoObjectRow) {
        fromFifoObjectRow.setLine_amount_enhet_mva_eks(null);
        fromFifoObjectRow.setLine_amount_enhet_mva_eks_local(null);

        fromFifoObjectRow.setFaktura_valuta_code("");
        fromFifoObjectRow.setBasic_valuta_kurs(null);
        fromFifoObjectRow.setBasic_valuta_kurs_factor(null);
    }

    /**
     * The split-off row, or the whole main row when no split is made, is then matched using its
     * own item id, so the item check in setFifoRowMatched always passes for it.
     */
    public static void add_SplitLine_and_Match(InvoiceItemListObject selectedInvoiceLine, PurchaseItemListFromFifoObject fromFifoObject, BigDecimal antallSplit, String invoicenr) {
        PurchaseItemListFromFifoObject splitLine = add_SplitLine(
                selectedInvoiceLine.getWf_invoice_line_id(), fromFifoObject, antallSplit);

        if (splitLine != null)
            setFifoRowMatched(selectedInvoiceLine, splitLine, splitLine.getVareid(), invoicenr);
    }

    /**
     * Returns the row to match: the unsplit main row for package rows or when the whole quantity
     * is taken, otherwise a new split row. Any exception, including a missing main row, returns
     * null so the caller matches nothing.
     */
    private static PurchaseItemListFromFifoObject add_SplitLine(int invoicelineid, PurchaseItemListFromFifoObject fromFifoObject, BigDecimal antallSplit) {

        try {
            PurchaseItemListFromFifoObject mainLine = PurchaseItemListFromFifoList.findLineByMatchListLineId(fromFifoObject.getMatchListLineId());

            // Rows with a serial-number id are packages and are matched whole.
            if (!mainLine.find_Serienrid_NotNull().trim().equals("")) {
                //no split possible for invoice-package-line
                return mainLine;
            }

            //if already split
            PurchaseItemListFromFifoObject splitLine_OLD = PurchaseItemListFromFifoList.findAlreadySplitLine(fromFifoObject.getLinjeid(), invoicelineid);
            // An earlier split of the same purchase line for the same invoice line is merged back
            // first, and the new request is added on top of it. Example: main 10, earlier split 3
            // (main now 7), request 4: the old split is removed, main returns to 10, the request
            // becomes 7, and main ends at 3 with a new split of 7.
            if (splitLine_OLD != null) {
                BigDecimal antallSplit_OLD = splitLine_OLD.getAntall_basis();
                //delete old splitted line
                PurchaseItemListFromFifoList.removeSplitLine(splitLine_OLD.getMatchListLineId());

                //add split-antall to main
                mainLine.setAntall_basis(mainLine.getAntall_basis().add(antallSplit_OLD));
                // The package quantity is kept equal to the basis quantity after each change to
                // the main row.
                mainLine.setAntall_package(mainLine.getAntall_basis());

                //add previous antallSplit_OLD
                antallSplit = antallSplit.add(antallSplit_OLD);
            }

            // Example: main 10 after merging and a request of 10 returns the main row itself
            // instead of creating a split with 10 and leaving 0.
            if (antallSplit.compareTo(mainLine.getAntall_basis()) == 0) {
                //no split needed, the whole main line is taken
                return mainLine;
            }

            //split antall
            PurchaseItemListFromFifoObject splitLine = PurchaseItemListFromFifoList.fifoRow_add_SplitLine(mainLine, antallSplit);

            //remove antall from main
            mainLine.setAntall_basis(mainLine.getAntall_basis().subtract(antallSplit));
            mainLine.setAntall_package(mainLine.getAntall_basis());

            return splitLine;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Only unselected rows for the same trimmed item id are changed, so a row already matched to a
     * line keeps its first invoice until its selection is cleared.
     */
    public static void setFifoRowMatched(InvoiceItemListObject selectedInvoiceLine, PurchaseItemListFromFifoObject fromFifoObjectRow, String vareid, String invoicenr) {
        if (!fromFifoObjectRow.isSelected()) {
            if (fromFifoObjectRow.getVareid().trim().equals(vareid.trim())) {
                fromFifoObjectRow.setSelected(true);
                fromFifoObjectRow.setWf_invoicelineid(selectedInvoiceLine.getWf_invoice_line_id());
                fromFifoObjectRow.setWf_invoiceid(selectedInvoiceLine.getWf_invoice_id());
                fromFifoObjectRow.setWf_invoicenr(invoicenr);

                setInvoiceInfo(selectedInvoiceLine, fromFifoObjectRow);
            }
        }
    }

    /**
     * Example: basis unit "STK" and package unit "stk " compare equal after trimming and ignoring
     * case, so a split is allowed; "KRT" against "STK" is not.
     */
    public static boolean isStpitPossible(PurchaseItemListFromFifoObject fromFifoObjectRow) {
        //split is only possible when enhet basis = enhet package
        String enhetBasis = fromFifoObjectRow.find_Enhet_basis_NotNull();
        String enhetPackage = fromFifoObjectRow.find_Enhet_package_NotNull();

        return enhetBasis.trim().equalsIgnoreCase(enhetPackage.trim());
    }

    /**
     * An empty String or any null comes back as ""; since instanceof is false for null, a null
     * meant as a number also reaches the last line and becomes "". Any other value is returned
     * unchanged.
     */
    public static Object get_NotNull(Object value) {
        if (value instanceof String)
            return value != null && !value.toString().isEmpty() ? value : "";

        if (value instanceof Integer)
            return value == null ? 0 : value;

        if (value instanceof BigDecimal)
            return value == null ? BigDecimal.ZERO : value;

        return value == null ? "" : value;
    }

    /**
     * Updates or inserts one "system" row for the line and unit type, holding the note. When
     * several rows match, only the first is updated.
     */
    public static void updateInvoiceLineSystemProperty(InvoiceItemListObject invoiceline, String unitType, String note) {
        try {
            wf_invoice_apportionmentObject appObj = null;
            DBService dbs = new DBService(wf_invoice_apportionmentObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoiceline.getWf_invoice_id(), "=");
            dbs.addPersistentWhere("wf_invoice_line_id", invoiceline.getWf_invoice_line_id(), "=");
            dbs.addPersistentWhere("apportionment_values", "system", "=");
            dbs.addPersistentWhere("apportionment_unit_type", unitType, "=");
            List<wf_invoice_apportionmentObject> appObjList = dbs.getResult();
            if (!appObjList.isEmpty()) {
                appObj = appObjList.get(0);
            }

            if (appObj == null) {
                appObj = get_InvoicePropery_Line(invoiceline.getWf_invoice_id(), invoiceline.getWf_invoice_line_id(), unitType, "system", note);
                // ny() marks the next save as an insert; without it lagre stores changes to the
                // existing row found above.
                dbs.ny();
            } else
                appObj.setNote(note);

            dbs.lagre(appObj);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Upserts the purchase order number as a "system" row of unit type "innkjopsnr_list". The
     * lookup does not filter on values, so an existing row of that type is reused and rewritten to
     * "system". Unlike most methods here, errors are not caught and reach the caller.
     */
    public static void setInvoiceLinePurchaseOrderNumber(wf_invoice_lineObject invoiceLine, String purchaseOrderNumber) {
        if (invoiceLine == null || purchaseOrderNumber == null || purchaseOrderNumber.trim().isEmpty()) {
            return;
        }

        DBService<wf_invoice_apportionmentObject> dbs = new DBService<>(wf_invoice_apportionmentObject.class);
        dbs.addPersistentWhere("wf_invoice_id", invoiceLine.getWf_invoice_id(), "=");
        dbs.addPersistentWhere("wf_invoice_line_id", invoiceLine.getWf_invoice_line_id(), "=");
        dbs.addPersistentWhere("apportionment_unit_type", "innkjopsnr_list", "=");

        List<wf_invoice_apportionmentObject> properties = dbs.getResult();
        boolean isNew = properties.isEmpty();
        wf_invoice_apportionmentObject property = isNew ? new wf_invoice_apportionmentObject() : properties.get(0);

        property.setWf_invoice_id(invoiceLine.getWf_invoice_id());
        property.setWf_invoice_line_id(invoiceLine.getWf_invoice_line_id());
        property.setApportionment_unit_type("innkjopsnr_list");
        property.setApportionment_values("system");
        property.setNote(purchaseOrderNumber.trim());

        if (isNew) {
            dbs.ny();
        }
        dbs.lagre(property);
    }

    /**
     * Deletes every apportionment row of the invoice whose values is not "system": line properties
     * and status (values ""), FIFO links (serial id or quantity). Rows written by
     * updateInvoiceLineSystemProperty, setInvoiceLinePurchaseOrderNumber and
     * setOppdaterStandardInnkjopskost are kept.
     */
    public static void deleteOldApportionmentInfo(int invoiceid) {
        try {
            DBService dbs = new DBService(wf_invoice_apportionmentObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoiceid, "=");
            dbs.addPersistentWhere("apportionment_values", "system", "<>");

            List<wf_invoice_apportionmentObject> deleteList = dbs.getResult();
            for (wf_invoice_apportionmentObject deleteLine : deleteList)
                dbs.delete(deleteLine);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes only the invoice line itself; its apportionment rows are left to
     * deleteOldApportionmentInfo.
     */
    public static void deleteInvoiceLine(int invoice_id, int wf_invoice_line_id) {
        try {
            DBService dbs = new DBService(wf_invoice_lineObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoice_id, "=");
            dbs.addPersistentWhere("wf_invoice_line_id", wf_invoice_line_id, "=");

            List<wf_invoice_lineObject> deleteList = dbs.getResult();
            for (wf_invoice_lineObject deleteLine : deleteList)
                dbs.delete(deleteLine);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always inserts new rows rather than updating, so rows from an earlier save stay unless
     * deleteOldApportionmentInfo removed them first.
     */
    public static void save_InvoicePropery_List(InvoiceItemListObject invoiceline, boolean isKontering) {
        List<wf_invoice_apportionmentObject> appProperyList = get_InvoicePropery_List(invoiceline, isKontering);

        DBService dbs = new DBService(wf_invoice_apportionmentObject.class);
        for (wf_invoice_apportionmentObject obj : appProperyList) {
            dbs.ny();
            dbs.lagre(obj);
        }
    }

    /**
     * Builds 11 rows, or 12 for an extra-cost item, each with values "" and the property text in
     * note. Numbers become text by concatenation, so kontoid 0 is stored as "0".
     */
    public static List<wf_invoice_apportionmentObject> get_InvoicePropery_List(InvoiceItemListObject invoiceline, boolean isKontering) {
        int wf_invoice_id = invoiceline.getWf_invoice_id();
        int wf_invoice_line_id = invoiceline.getWf_invoice_line_id();

        List<wf_invoice_apportionmentObject> appProperyList = new ArrayList<>();

        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "vareid", "", invoiceline.getVareid()));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "varenavn", "", invoiceline.getVarenavn()));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "kontoid", "", invoiceline.getKontoid() + ""));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "kontonavn", "", invoiceline.getKontonavn()));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "mvakodeid", "", invoiceline.getMvakodeid() + ""));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "mvakodenavn", "", invoiceline.getMvakodenavn()));

        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "basic_unit_code", "", invoiceline.getBasic_unit_code()));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "basic_adj_faktor", "", invoiceline.getBasic_adj_faktor() + ""));

        String matchedStatus = invoiceline.getMatched_status();
        // When posting (isKontering), a fully matched line is stored as "kontert"; every other
        // status is stored as it is.
        if (isKontering) {
            if (matchedStatus.trim().equals("fully_matched"))
                matchedStatus = "kontert";
        }
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "matched_status", "", matchedStatus));


        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "vare_frakt", "", invoiceline.getVare_frakt() + ""));
        appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "vare_toll", "", invoiceline.getVare_toll() + ""));

        // Presence-only marker: the row exists with an empty note only when the line is an
        // extra-cost item.
        if (invoiceline.isEkstrakostnadsvare())
            appProperyList.add(get_InvoicePropery_Line(wf_invoice_id, wf_invoice_line_id, "ekstrakostnadsvare", "", ""));

        return appProperyList;
    }

    /**
     * Argument order is unit type, values, then note; values serves either as a tag such as
     * "system" or as data such as a FIFO quantity.
     */
    public static wf_invoice_apportionmentObject get_InvoicePropery_Line(int wf_invoice_id, int wf_invoice_line_id, String unit_type, String values, String note) {
        wf_invoice_apportionmentObject appProperyLine = new wf_invoice_apportionmentObject();
        appProperyLine.setWf_invoice_id(wf_invoice_id);
        appProperyLine.setWf_invoice_line_id(wf_invoice_line_id);
        appProperyLine.setApportionment_unit_type(unit_type);
        appProperyLine.setApportionment_values(values);
        appProperyLine.setNote(note);

        return appProperyLine;
    }

    /**
     * Writes one connection row per purchase row linked to the invoice; with no linked rows
     * nothing is saved and no DBService is created.
     */
    public static void saveMatchingFIFOLinesSelection(int invoiceid) {
        List<PurchaseItemListFromFifoObject> itemListFromFifoPerInvoiceLine = PurchaseItemListFromFifoList.getPOitemListFromFifoForInvoiceID(invoiceid);
        if (itemListFromFifoPerInvoiceLine.isEmpty())
            return;

        DBService dbs = new DBService(wf_invoice_apportionmentObject.class);

        for (PurchaseItemListFromFifoObject fromFifoObjectRow : itemListFromFifoPerInvoiceLine) {
            wf_invoice_apportionmentObject obj = get_InvoiceConnectionPropery_List(fromFifoObjectRow);
            dbs.ny();
            dbs.lagre(obj);
        }

    }

    /**
     * Package rows become "fifo_pakke" with the serial-number id in values; basis rows become
     * "fifo_vare" with the basis quantity, e.g. 2.5 stored as "2.50". Both keep the purchase line
     * id in note.
     */
    private static wf_invoice_apportionmentObject get_InvoiceConnectionPropery_List(PurchaseItemListFromFifoObject fromFifoObjectRow) {
        if (!fromFifoObjectRow.find_Serienrid_NotNull().trim().equals(""))  // pakke
            return get_InvoicePropery_Line(fromFifoObjectRow.getWf_invoiceid(), fromFifoObjectRow.getWf_invoicelineid(),
                    "fifo_pakke", fromFifoObjectRow.getSerienrid(), fromFifoObjectRow.getLinjeid() + "");
        else // basis
            return get_InvoicePropery_Line(fromFifoObjectRow.getWf_invoiceid(), fromFifoObjectRow.getWf_invoicelineid(),
                    "fifo_vare", numberFormatter.format(fromFifoObjectRow.getAntall_basis()).replace(",", "."), fromFifoObjectRow.getLinjeid() + "");

    }

    public static boolean isOppdaterStandardInnkjopskost(int invoiceid) {
        boolean isOppdaterStandardInnkjopskost = InnkjopSettingsController.isOppdaterStandardInnkjopskost();

        try {
            DBService dbs = new DBService<>(wf_invoice_apportionmentObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoiceid, "=");
            dbs.addPersistentWhere("wf_invoice_line_id", 0, "=");
            dbs.addPersistentWhere("apportionment_values", "system", "=");
            dbs.addPersistentWhere("apportionment_unit_type", "oppdStdInnkjopskost", "=");

            List<wf_invoice_apportionmentObject> appObjList = dbs.getResult();
            if (!appObjList.isEmpty()) {
                isOppdaterStandardInnkjopskost = appObjList.get(0).getNote().trim().equals("1");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            isOppdaterStandardInnkjopskost = InnkjopSettingsController.isOppdaterStandardInnkjopskost();
        }

        return isOppdaterStandardInnkjopskost;
    }

    /**
     * Upserts that line-0 override as "1" or "0", the form isOppdaterStandardInnkjopskost reads
     * back.
     */
    public static void setOppdaterStandardInnkjopskost(int invoiceid, boolean isOppdaterStandardInnkjopskost) {
        try {
            wf_invoice_apportionmentObject appObj = null;
            String note = isOppdaterStandardInnkjopskost ? "1" : "0";
            DBService dbs = new DBService(wf_invoice_apportionmentObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoiceid, "=");
            dbs.addPersistentWhere("wf_invoice_line_id", 0, "=");
            dbs.addPersistentWhere("apportionment_values", "system", "=");
            dbs.addPersistentWhere("apportionment_unit_type", "oppdStdInnkjopskost", "=");

            List<wf_invoice_apportionmentObject> appObjList = dbs.getResult();
            if (!appObjList.isEmpty()) {
                appObj = appObjList.get(0);
            }

            if (appObj == null) {
                appObj = get_InvoicePropery_Line(invoiceid, 0, "oppdStdInnkjopskost", "system", note);
                dbs.ny();
            } else
                appObj.setNote(note);

            dbs.lagre(appObj);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the line-0 status row written by save_Invoice_Status_Type_Property, "saved" or
     * "connected", defaulting to "saved" when absent or on error.
     */
    public static String getInvoiceStatusType(int invoiceid) {
        String statusType = "saved";

        try {
            DBService dbs = new DBService<>(wf_invoice_apportionmentObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoiceid, "=");
            dbs.addPersistentWhere("wf_invoice_line_id", 0, "=");
            dbs.addPersistentWhere("apportionment_unit_type", "status", "=");

            List<wf_invoice_apportionmentObject> appObjList = dbs.getResult();
            if (!appObjList.isEmpty()) {
                statusType = appObjList.get(0).getNote().trim();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            statusType = "saved";
        }

        return statusType;
    }

    /**
     * Marks the invoice "connected" when any stored line has a non-blank item id, otherwise
     * "saved". It should run after the line properties are saved so their vareid rows are counted.
     */
    public static void save_Invoice_Status_Type_Property(int invoiceid) {

        try {
            String statusType = "saved";

            DBService dbs = new DBService<>(wf_invoice_apportionmentObject.class);
            dbs.addPersistentWhere("wf_invoice_id", invoiceid, "=");
            dbs.addPersistentWhere("apportionment_unit_type", "vareid", "=");
            // Trims and treats a null note as empty, so only vareid rows with actual text count.
            dbs.addPersistentWhere("rtrim(ltrim(ifnull(note, ''))) <> ''");
            if (!dbs.getResult().isEmpty())
                statusType = "connected";

            wf_invoice_apportionmentObject appProperyLine = get_InvoicePropery_Line(invoiceid, 0, "status", "", statusType);
            // A new row is inserted each time; the earlier status row has values "" and so is
            // among the rows deleteOldApportionmentInfo removes.
            dbs.ny();
            dbs.lagre(appProperyLine);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
