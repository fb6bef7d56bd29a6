/*
 * Holds one invoice line in the invoice-matching editor, adding display names, unit and VAT
 * amounts, local-currency amounts and matching state to the stored line. defineInvoiceLineFullInfo
 * runs the pipeline in a fixed order: it loads properties from the apportionment notes kept for
 * the line id, computes amounts using static currency values read from
 * InvoiceItemListObjectProperties and PurchaseMatchingSystemUtil, sums the purchase lines linked
 * to the same line id, and then passes the line to PurchaseMatchingSystemUtil. Each step reads
 * fields the previous one wrote. Matching uses basic_quantity and line_amount_mva_eks_local from
 * the calculation step, and that step uses basic_adj_faktor from the properties step. The static
 * currency values must be set before setCalculatedInfo runs.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.wf_invoice_apportionmentObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One editable invoice line in the matching grid. It implements SubGridInfoInterface so that the
 * purchase lines matched to it can be shown as rows of a subgrid.
 */
public class InvoiceItemListObject extends wf_invoice_lineObject implements SubGridInfoInterface {

    /**
     * Only read and written through its accessors here. No calculation in this class uses it.
     */
    int statustype = 0;


    //connectes purchase line list. The list that match invoice line
    public List<PurchaseItemListFromFifoObject> purchaseLineList = new ArrayList<PurchaseItemListFromFifoObject>();

    //needed info
    public String innkjopsnr_list = "";
    /**
     * Comes from the "pakkenr_list" note of the line, as innkjopsnr_list does from its own note.
     * Both are kept exactly as read from the note text.
     */
    public String pakkenr_list = "";
    /**
     * Discount in percent applied to the unit price. It is used only when it is greater than zero,
     * so a zero or negative value leaves the unit price undiscounted.
     */
    public BigDecimal line_rabatt_percent = BigDecimal.ZERO;

    /**
     * True whenever the property map contains the key "ekstrakostnadsvare", whatever its value.
     * Such a line counts as fully matched, has zero rest, and keeps its freight and duty amounts
     * when fixFraktTollInfoFraVarelev runs.
     */
    public boolean ekstrakostnadsvare = false;

    public String vareid = "";
    public String varenavn = "";
    public int kontoid = 0;
    public String kontonavn = "";
    public int mvakodeid = 0;
    public String mvakodenavn = "";
    public String basic_unit_code = "";
    /**
     * Multiplier from the invoice quantity to the basic quantity. A null, zero or negative value
     * is treated as 1 when amounts are computed.
     */
    public BigDecimal basic_adj_faktor = BigDecimal.ZERO;
    public BigDecimal vare_frakt = BigDecimal.ZERO;
    public BigDecimal vare_toll = BigDecimal.ZERO;
    /**
     * Holds "not_matched", "partly_matched" or "fully_matched". setMatchedInfo and
     * resetMatchedInfo set it.
     */
    public String matched_status = "not_matched";

    public String faktura_valuta_code = "";
    public String basic_valuta_code = "";
    public BigDecimal basic_valuta_kurs = BigDecimal.ZERO;
    /**
     * Rate that turns invoice-currency amounts into the *_local fields. A null, zero or negative
     * value is treated as 1, so the local amounts then equal the invoice-currency amounts.
     */
    public BigDecimal basic_valuta_kurs_factor = BigDecimal.ZERO;
    /**
     * Invoice quantity times basic_adj_faktor, rounded to 2 decimals. It is the target that
     * matched purchase quantities are compared against.
     */
    public BigDecimal basic_quantity = BigDecimal.ZERO;
    public BigDecimal line_amount_mva = BigDecimal.ZERO;
    public BigDecimal line_amount_mva_ink = BigDecimal.ZERO;

    /**
     * Per-unit values in the invoice currency: discount, price excluding VAT, VAT, and price
     * including VAT. Each is rounded to 2 decimals.
     */
    public BigDecimal line_amount_enhet_rabatt = BigDecimal.ZERO;
    public BigDecimal line_amount_enhet_mva_eks = BigDecimal.ZERO;
    public BigDecimal line_amount_enhet_mva = BigDecimal.ZERO;
    public BigDecimal line_amount_enhet_mva_ink = BigDecimal.ZERO;

    /**
     * Local-currency copies of the unit and line amounts. Each is made by multiplying an amount
     * that was already rounded, then rounding again to 2 decimals.
     */
    public BigDecimal unit_price_local = BigDecimal.ZERO;
    public BigDecimal line_amount_rabatt_local = BigDecimal.ZERO;
    public BigDecimal line_amount_mva_eks_local = BigDecimal.ZERO;
    public BigDecimal line_amount_mva_local = BigDecimal.ZERO;
    public BigDecimal line_amount_mva_ink_local = BigDecimal.ZERO;

    public BigDecimal line_amount_enhet_rabatt_local = BigDecimal.ZERO;
    public BigDecimal line_amount_enhet_mva_eks_local = BigDecimal.ZERO;
    public BigDecimal line_amount_enhet_mva_local = BigDecimal.ZERO;
    public BigDecimal line_amount_enhet_mva_ink_local = BigDecimal.ZERO;

    /**
     * antall_matched and pris_matched are sums over the linked purchase lines. The rest fields are
     * what remains of basic_quantity and of line_amount_mva_eks_local.
     */
    public BigDecimal antall_matched = BigDecimal.ZERO;
    public BigDecimal antall_rest = BigDecimal.ZERO;
    public BigDecimal pris_matched = BigDecimal.ZERO;
    public BigDecimal pris_rest = BigDecimal.ZERO;

    public InvoiceItemListObject() {
    }

    public int getStatustype() {
        return statustype;
    }

    public void setStatustype(int statustype) {
        this.statustype = statustype;
    }

    public String getInnkjopsnr_list() {
        return innkjopsnr_list;
    }

    public void setInnkjopsnr_list(String innkjopsnr_list) {
        this.innkjopsnr_list = innkjopsnr_list;
    }

    public String getPakkenr_list() {
        return pakkenr_list;
    }

    public void setPakkenr_list(String pakkenr_list) {
        this.pakkenr_list = pakkenr_list;
    }

    public BigDecimal getLine_rabatt_percent() {
        return line_rabatt_percent;
    }

    public void setLine_rabatt_percent(BigDecimal line_rabatt_percent) {
        this.line_rabatt_percent = line_rabatt_percent;
    }

    /**
     * Returns "" when the unit code is null, and also when the getter throws. Callers therefore
     * never get null from it.
     */
    public String find_Unit_code_NotNull() {
        try {
            return getUnit_code() == null ? "" : getUnit_code();
        } catch (Exception ex) {
            return "";
        }
    }

    public boolean isEkstrakostnadsvare() {
        return ekstrakostnadsvare;
    }

    public void setEkstrakostnadsvare(boolean ekstrakostnadsvare) {
        this.ekstrakostnadsvare = ekstrakostnadsvare;
    }

    /**
     * Never returns null, so callers such as fixFraktTollInfoFraVarelev can call trim on the
     * result directly.
     */
    public String getVareid() {
        return vareid == null ? "" : vareid;
    }

    /**
     * Stores null as "" so that the field keeps its non-null rule even when set directly through
     * this setter.
     */
    public void setVareid(String vareid) {
        if (vareid == null) {
            vareid = "";
        }
        this.vareid = vareid;
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        this.varenavn = varenavn;
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        this.kontoid = kontoid;
    }

    public String getKontonavn() {
        return kontonavn;
    }

    public void setKontonavn(String kontonavn) {
        this.kontonavn = kontonavn;
    }

    public int getMvakodeid() {
        return mvakodeid;
    }

    public void setMvakodeid(int mvakodeid) {
        this.mvakodeid = mvakodeid;
    }

    public String getMvakodenavn() {
        return mvakodenavn;
    }

    public void setMvakodenavn(String mvakodenavn) {
        this.mvakodenavn = mvakodenavn;
    }

    public String getBasic_unit_code() {
        return basic_unit_code;
    }

    public void setBasic_unit_code(String basic_unit_code) {
        this.basic_unit_code = basic_unit_code;
    }

    public BigDecimal getBasic_adj_faktor() {
        return basic_adj_faktor;
    }

    public void setBasic_adj_faktor(BigDecimal basic_adj_faktor) {
        this.basic_adj_faktor = basic_adj_faktor;
    }

    public BigDecimal getVare_frakt() {
        return vare_frakt;
    }

    public void setVare_frakt(BigDecimal vare_frakt) {
        this.vare_frakt = vare_frakt;
    }

    public BigDecimal getVare_toll() {
        return vare_toll;
    }

    public void setVare_toll(BigDecimal vare_toll) {
        this.vare_toll = vare_toll;
    }

    public String getMatched_status() {
        return matched_status;
    }

    public void setMatched_status(String matched_status) {
        this.matched_status = matched_status;
    }

    public String getFaktura_valuta_code() {
        return faktura_valuta_code;
    }

    public void setFaktura_valuta_code(String faktura_valuta_code) {
        this.faktura_valuta_code = faktura_valuta_code;
    }

    public String getBasic_valuta_code() {
        return basic_valuta_code;
    }

    public void setBasic_valuta_code(String basic_valuta_code) {
        this.basic_valuta_code = basic_valuta_code;
    }

    public BigDecimal getBasic_valuta_kurs() {
        return basic_valuta_kurs;
    }

    public void setBasic_valuta_kurs(BigDecimal basic_valuta_kurs) {
        this.basic_valuta_kurs = basic_valuta_kurs;
    }

    public BigDecimal getBasic_valuta_kurs_factor() {
        return basic_valuta_kurs_factor;
    }

    public void setBasic_valuta_kurs_factor(BigDecimal basic_valuta_kurs_factor) {
        this.basic_valuta_kurs_factor = basic_valuta_kurs_factor;
    }

    public BigDecimal getBasic_quantity() {
        return basic_quantity;
    }

    public void setBasic_quantity(BigDecimal basic_quantity) {
        this.basic_quantity = basic_quantity;
    }

    public BigDecimal getLine_amount_mva() {
        return line_amount_mva;
    }

    public void setLine_amount_mva(BigDecimal line_amount_mva) {
        this.line_amount_mva = line_amount_mva;
    }

    public BigDecimal getLine_amount_mva_ink() {
        return line_amount_mva_ink;
    }

    public void setLine_amount_mva_ink(BigDecimal line_amount_mva_ink) {
        this.line_amount_mva_ink = line_amount_mva_ink;
    }

    public BigDecimal getLine_amount_enhet_mva_eks() {
        return line_amount_enhet_mva_eks;
    }

    public void setLine_amount_enhet_mva_eks(BigDecimal line_amount_enhet_mva_eks) {
        this.line_amount_enhet_mva_eks = line_amount_enhet_mva_eks;
    }

    public BigDecimal getLine_amount_enhet_mva() {
        return line_amount_enhet_mva;
    }

    public void setLine_amount_enhet_mva(BigDecimal line_amount_enhet_mva) {
        this.line_amount_enhet_mva = line_amount_enhet_mva;
    }

    public BigDecimal getLine_amount_enhet_mva_ink() {
        return line_amount_enhet_mva_ink;
    }

    public void setLine_amount_enhet_mva_ink(BigDecimal line_amount_enhet_mva_ink) {
        this.line_amount_enhet_mva_ink = line_amount_enhet_mva_ink;
    }

    public BigDecimal getUnit_price_local() {
        return unit_price_local;
    }

    public void setUnit_price_local(BigDecimal unit_price_local) {
        this.unit_price_local = unit_price_local;
    }

    public BigDecimal getLine_amount_rabatt_local() {
        return line_amount_rabatt_local;
    }

    public void setLine_amount_rabatt_local(BigDecimal line_amount_rabatt_local) {
        this.line_amount_rabatt_local = line_amount_rabatt_local;
    }

    public BigDecimal getLine_amount_mva_eks_local() {
        return line_amount_mva_eks_local;
    }

    public void setLine_amount_mva_eks_local(BigDecimal line_amount_mva_eks_local) {
        this.line_amount_mva_eks_local = line_amount_mva_eks_local;
    }

    public BigDecimal getLine_amount_mva_local() {
        return line_amount_mva_local;
    }

    public void setLine_amount_mva_local(BigDecimal line_amount_mva_local) {
        this.line_amount_mva_local = line_amount_mva_local;
    }

    public BigDecimal getLine_amount_mva_ink_local() {
        return line_amount_mva_ink_local;
    }

    public void setLine_amount_mva_ink_local(BigDecimal line_amount_mva_ink_local) {
        this.line_amount_mva_ink_local = line_amount_mva_ink_local;
    }

    public BigDecimal getLine_amount_enhet_rabatt() {
        return line_amount_enhet_rabatt;
    }

    public void setLine_amount_enhet_rabatt(BigDecimal line_amount_enhet_rabatt) {
        this.line_amount_enhet_rabatt = line_amount_enhet_rabatt;
    }

    public BigDecimal getLine_amount_enhet_rabatt_local() {
        return line_amount_enhet_rabatt_local;
    }

    public void setLine_amount_enhet_rabatt_local(BigDecimal line_amount_enhet_rabatt_local) {
        this.line_amount_enhet_rabatt_local = line_amount_enhet_rabatt_local;
    }

    public BigDecimal getLine_amount_enhet_mva_eks_local() {
        return line_amount_enhet_mva_eks_local;
    }

    public void setLine_amount_enhet_mva_eks_local(BigDecimal line_amount_enhet_mva_eks_local) {
        this.line_amount_enhet_mva_eks_local = line_amount_enhet_mva_eks_local;
    }

    public BigDecimal getLine_amount_enhet_mva_local() {
        return line_amount_enhet_mva_local;
    }

    public void setLine_amount_enhet_mva_local(BigDecimal line_amount_enhet_mva_local) {
        this.line_amount_enhet_mva_local = line_amount_enhet_mva_local;
    }

    public BigDecimal getLine_amount_enhet_mva_ink_local() {
        return line_amount_enhet_mva_ink_local;
    }

    public void setLine_amount_enhet_mva_ink_local(BigDecimal line_amount_enhet_mva_ink_local) {
        this.line_amount_enhet_mva_ink_local = line_amount_enhet_mva_ink_local;
    }

    public BigDecimal getAntall_matched() {
        return antall_matched;
    }

    public void setAntall_matched(BigDecimal antall_matched) {
        this.antall_matched = antall_matched;
    }

    public BigDecimal getAntall_rest() {
        return antall_rest;
    }

    public void setAntall_rest(BigDecimal antall_rest) {
        this.antall_rest = antall_rest;
    }

    public BigDecimal getPris_matched() {
        return pris_matched;
    }

    public void setPris_matched(BigDecimal pris_matched) {
        this.pris_matched = pris_matched;
    }

    public BigDecimal getPris_rest() {
        return pris_rest;
    }

    public void setPris_rest(BigDecimal pris_rest) {
        this.pris_rest = pris_rest;
    }

    /**
     * Recreates an empty list if the public field was set to null. Callers can then iterate
     * without a null check.
     */
    public List<PurchaseItemListFromFifoObject> findPurchaseLineList() {
        if (purchaseLineList == null) {
            purchaseLineList = new ArrayList<PurchaseItemListFromFifoObject>();
        }
        return purchaseLineList;
    }

    /**
     * The order matters. Calculation needs basic_adj_faktor from the properties step, and matching
     * needs basic_quantity and the local line amount from the calculation step.
     */
    public void defineInvoiceLineFullInfo() {
        //define all basic info
        setPropertiesInfo();//set all properties for the object
        setCalculatedInfo();//calculate needed values for the line
        setMatchedInfo();//add connected poItemListFromFifo
        //to set subgrid info for setting matching info

        PurchaseMatchingSystemUtil.defineConnectedInvoiceInfo(this);
    }

    /**
     * Fills the descriptive fields from the note values kept for this line id. The fields are set
     * one after another in a single outer try.
     */
    private void setPropertiesInfo() {
        //connects basis properties for line

        try {
            Map<String, wf_invoice_apportionmentObject> invoiceItemLinePropertyList = InvoiceItemListObjectProperties.getinvoiceItemLinePropertyList(getWf_invoice_line_id());

            // A null map leaves every property field at its default.
            if (invoiceItemLinePropertyList != null) {

                setVareid(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("vareid")));
                setVarenavn(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("varenavn")));
                // Integer.parseInt throws on empty or non-numeric text. The outer catch then skips
                // every later assignment, so mvakodeid and the fields after it keep their previous
                // values.
                setKontoid(Integer.parseInt(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("kontoid"))));
                setKontonavn(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("kontonavn")));
                setMvakodeid(Integer.parseInt(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("mvakodeid"))));
                setMvakodenavn(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("mvakodenavn")));
                setBasic_unit_code(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("basic_unit_code")));
                setBasic_adj_faktor(new BigDecimal(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("basic_adj_faktor"))));

                // Freight and duty are optional, so their failure must not abort the rest of the
                // loading. They share one try, so a bad vare_frakt value also leaves vare_toll
                // unset.
                try {
                    //optional vare avgifter for import.
                    setVare_frakt(new BigDecimal(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("vare_frakt"))));
                    setVare_toll(new BigDecimal(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("vare_toll"))));
                } catch (Exception ex) {
                    //ignore
                }
                
                // Only the presence of the key is checked. Its note value is never read.
                setEkstrakostnadsvare(invoiceItemLinePropertyList.containsKey("ekstrakostnadsvare"));

                setInnkjopsnr_list(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("innkjopsnr_list")));
                setPakkenr_list(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("pakkenr_list")));

                // A missing or unparsable percentage keeps the previous value, which is zero by
                // default. That means no discount is applied.
                try {
                    setLine_rabatt_percent(new BigDecimal(InvoiceItemListObjectProperties.getNoteNotNull(invoiceItemLinePropertyList.get("line_rabatt_percent"))));
                } catch (Exception ex) {
                    //ignore
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Copies the invoice currency, the company currency and the exchange-rate values from static
     * fields into this line, then recomputes the amounts from them. It can be called again after
     * those static values change.
     */
    public void setCalculatedInfo() {
        //sett valuta verdier:
        this.setFaktura_valuta_code(InvoiceItemListObjectProperties.invoiceValuta);
        this.setBasic_valuta_code(PurchaseMatchingSystemUtil.firmaValuta);
        this.setBasic_valuta_kurs(InvoiceItemListObjectProperties.valutakurs);
        this.setBasic_valuta_kurs_factor(InvoiceItemListObjectProperties.valutakursFactor);
        //calculate basic info
        this.setCalculatedInfoValues();
    }

    /**
     * Derives every amount from the stored quantity, prices and VAT. Example: quantity 10, factor
     * 12, unit price 100, discount 10%, VAT 25, line amount 900 and rate factor 10 give
     * basic_quantity 120.00, a unit discount of 10.00, 90.00 excluding VAT, 22.50 VAT and 112.50
     * including VAT. The line VAT is 225.00 and the line total 1125.00. Locally the unit price is
     * 1000.00 and the line is 9000.00 excluding VAT. Dividing by 100 always ends, so the unscaled
     * division of the line VAT cannot throw.
     */
    public void setCalculatedInfoValues() {
        try {
            BigDecimal antall = defaultIfNull(getQuantity());
            BigDecimal basicAdjFaktor = defaultFactor(getBasic_adj_faktor());
            BigDecimal vatPercent = defaultIfNull(getVat_percent());
            BigDecimal valutaKursFactor = defaultFactor(getBasic_valuta_kurs_factor());
            BigDecimal lineAmount = defaultIfNull(getLine_amount());
            BigDecimal enhetspris = defaultIfNull(getUnit_price());
            BigDecimal totalrabatt = defaultIfNull(getDiscount_amount());
            BigDecimal rabattpersent = defaultIfNull(getLine_rabatt_percent());

            // Example: a quantity of 3 with factor 0.3333 gives 0.9999, which rounds to 1.00.
            this.setBasic_quantity(antall.multiply(basicAdjFaktor).setScale(2, BigDecimal.ROUND_HALF_UP));

            //calculate prices to show
            //eks mva

            BigDecimal prisRabatt = BigDecimal.ZERO;
            BigDecimal eksmva = enhetspris;

            // A discount is applied only for a positive percentage. Otherwise the unit price
            // excluding VAT stays equal to the invoice unit price.
            if (rabattpersent.compareTo(BigDecimal.ZERO) > 0) {
                // The discount is rounded to 2 decimals before it is subtracted. Example: 19.99 at
                // 15% gives 2.9985, which becomes 3.00, leaving 16.99.
                prisRabatt = enhetspris.multiply(rabattpersent).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                eksmva = enhetspris.subtract(prisRabatt).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            // VAT is taken from the discounted unit price, not from the invoice unit price.
            BigDecimal mvabelop = eksmva.multiply(vatPercent).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            BigDecimal inkmva = eksmva.add(mvabelop);

            this.setLine_amount_enhet_rabatt(prisRabatt.setScale(2, BigDecimal.ROUND_HALF_UP));
            this.setLine_amount_enhet_mva_eks(eksmva.setScale(2, BigDecimal.ROUND_HALF_UP));
            this.setLine_amount_enhet_mva(mvabelop.setScale(2, BigDecimal.ROUND_HALF_UP));
            this.setLine_amount_enhet_mva_ink(inkmva.setScale(2, BigDecimal.ROUND_HALF_UP));

            //mva amount for the whole line

            this.setLine_amount_mva(lineAmount.multiply(vatPercent).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP));

            //calculate whole mount ink moms
            this.setLine_amount_mva_ink(lineAmount.add(getLine_amount_mva()));

            //base prices local currency
            this.setUnit_price_local(enhetspris.multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));
            // These values convert the already rounded unit figures, so a local value can differ
            // by a cent from converting the unrounded amount.
            this.setLine_amount_enhet_rabatt_local(getLine_amount_enhet_rabatt().multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));
            this.setLine_amount_enhet_mva_eks_local(getLine_amount_enhet_mva_eks().multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));
            this.setLine_amount_enhet_mva_local(getLine_amount_enhet_mva().multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));
            this.setLine_amount_enhet_mva_ink_local(getLine_amount_enhet_mva_ink().multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));

            // The line's own discount_amount is converted as it is. The percentage discount
            // computed above plays no part in it.
            this.setLine_amount_rabatt_local(totalrabatt.multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));
            // The line amount is treated as excluding VAT. Its local value is the basis for
            // pris_rest in setMatchedInfo and resetMatchedInfo.
            this.setLine_amount_mva_eks_local(lineAmount.multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));

            this.setLine_amount_mva_local(getLine_amount_mva().multiply(valutaKursFactor).setScale(2, BigDecimal.ROUND_HALF_UP));

            // The sum of two rounded local values, so it always equals line_amount_mva_eks_local
            // plus line_amount_mva_local exactly.
            this.setLine_amount_mva_ink_local(getLine_amount_mva_eks_local().add(getLine_amount_mva_local()));
        } catch (Exception ex) {
            // On any failure the quantity, VAT and local fields are set to zero, and the input
            // values are logged to make the failing line traceable.
            resetCalculatedInfo();
            System.err.println("InvoiceItemListObject.setCalculatedInfo failed for "
                    + "wf_invoice_line_id=" + getWf_invoice_line_id()
                    + ", quantity=" + getQuantity()
                    + ", lineAmount=" + getLine_amount()
                    + ", vatPercent=" + getVat_percent()
                    + ", unitPrice=" + getUnit_price()
                    + ", basicAdjFaktor=" + getBasic_adj_faktor()
                    + ", valutaKursFactor=" + getBasic_valuta_kurs_factor());
            ex.printStackTrace();
        }

    }

    /**
     * Turns a missing amount into zero, so a line without a price or VAT still computes.
     */
    private BigDecimal defaultIfNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * A missing, zero or negative factor becomes 1. Quantities and local amounts are then left as
     * they are instead of being zeroed or having their sign flipped.
     */
    private BigDecimal defaultFactor(BigDecimal value) {
        if (value == null || value.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ONE;
        }
        return value;
    }

    /**
     * Zeroes the derived quantity, VAT and local fields that setCalculatedInfoValues writes. Every
     * input field is left unchanged.
     */
    private void resetCalculatedInfo() {
        this.setBasic_quantity(BigDecimal.ZERO);
        this.setLine_amount_mva(BigDecimal.ZERO);
        this.setLine_amount_mva_ink(BigDecimal.ZERO);
        this.setLine_amount_enhet_mva_eks(BigDecimal.ZERO);
        this.setLine_amount_enhet_mva(BigDecimal.ZERO);
        this.setLine_amount_enhet_mva_ink(BigDecimal.ZERO);
        this.setUnit_price_local(BigDecimal.ZERO);
        this.setLine_amount_mva_eks_local(BigDecimal.ZERO);
        this.setLine_amount_mva_local(BigDecimal.ZERO);
        this.setLine_amount_mva_ink_local(BigDecimal.ZERO);
        this.setLine_amount_enhet_mva_eks_local(BigDecimal.ZERO);
        this.setLine_amount_enhet_mva_local(BigDecimal.ZERO);
        this.setLine_amount_enhet_mva_ink_local(BigDecimal.ZERO);
    }

    /**
     * Fetches the purchase lines linked to this invoice line id, sums their basic quantity and
     * total cost price, then derives the rest values and the status. It needs setCalculatedInfo to
     * have run first.
     */
    public void setMatchedInfo() {
        //if purchase invoice has subgrid data set and then information.
        BigDecimal totalConnectedFifoAntall = BigDecimal.ZERO;
        BigDecimal totalConnectedFifoPris = BigDecimal.ZERO;
        //sett info fraa subgrid:
        try {
            // This local variable shadows the field of the same name. The field is replaced by the
            // fetched list, or by a new empty list when the fetch returns null.
            List<PurchaseItemListFromFifoObject> purchaseLineList = PurchaseItemListFromFifoList.getPOitemListFromFifoPerInvoiceLine(getWf_invoice_line_id());
            if (purchaseLineList == null) {
                this.purchaseLineList = new ArrayList<PurchaseItemListFromFifoObject>();
            } else {
                this.purchaseLineList = purchaseLineList;
            }
            if (!purchaseLineList.isEmpty()) {
                for (PurchaseItemListFromFifoObject fifoItemList : findPurchaseLineList()) {
                    //summery connected purchase info to the invoice line
                    BigDecimal fifoLineAntal = fifoItemList.getAntall_basis();
                    BigDecimal fifoLinePris = fifoItemList.getKostpris_total();
                    // A purchase line with a null basic quantity is skipped, and so is its price.
                    // If a price is null while its quantity is present, add throws and the catch
                    // keeps the sums built up to that point.
                    if (fifoLineAntal != null) {
                        totalConnectedFifoAntall = totalConnectedFifoAntall.add(fifoLineAntal);
                        totalConnectedFifoPris = totalConnectedFifoPris.add(fifoLinePris);
                    }
                }
            }
        } catch (Exception ex) {
            //can be no data
            ex.printStackTrace();
        }
        //set calculated info.
        this.setAntall_matched(totalConnectedFifoAntall);
        // Set after the try, so the totals are written even when fetching or summing failed.
        this.setPris_matched(totalConnectedFifoPris);

        //remaining:
        this.setAntall_rest(isEkstrakostnadsvare() ? BigDecimal.ZERO : getBasic_quantity().subtract(getAntall_matched()));
        this.setPris_rest(isEkstrakostnadsvare() ? BigDecimal.ZERO : getLine_amount_mva_eks_local().subtract(getPris_matched()));

        //define matched status for this line; a normal line also needs some antall to be fully matched
        boolean isFullyMatched = isEkstrakostnadsvare() ? isEkstrakostnadsvare() : (getAntall_rest().compareTo(BigDecimal.ZERO) == 0 && getBasic_quantity().compareTo(BigDecimal.ZERO) > 0);
        boolean isPartlyMatched = !isFullyMatched && (getAntall_matched().compareTo(BigDecimal.ZERO) > 0);

        String matchedStatus = isFullyMatched ? "fully_matched" : isPartlyMatched ? "partly_matched" : "not_matched";
        this.setMatched_status(matchedStatus);

    }

    /**
     * to reset matched invoiceLine to not matched list
     */
    public void resetMatchedInfo() {

        // Gives the line a new list, so it no longer shares purchase-line objects with any other
        // line holding the old list.
        this.purchaseLineList = new ArrayList<PurchaseItemListFromFifoObject>();
        this.setAntall_matched(BigDecimal.ZERO);
        this.setPris_matched(BigDecimal.ZERO);
        BigDecimal restAntall = getBasic_quantity();
        this.setAntall_rest(restAntall);
        BigDecimal restPris = getLine_amount_mva_eks_local();
        this.setPris_rest(restPris);

        this.setMatched_status("not_matched");

    }

    /**
     * Sets frakt and toll amounts for this line from the varelev percentages of the vare and leverandor.
     */
    public void fixFraktTollInfoFraVarelev(int leverandorid) {

        try {
            String vareid = this.getVareid();
            if (vareid.trim().equals("")) {
                return;
            }

            varerObject vareObj = vareUtil.getVare(vareid);
            if (vareObj == null) {
                return;
            }

            varelevObject varelevObj = vareUtil.getVareLevForVare(vareObj.getVareid(), leverandorid);
            if (varelevObj == null) {
                return;
            }

            if (varelevObj != null) {
                try {
                    // The percentage is applied to the stored line amount. Example: 900 at 5%
                    // gives 45.00. A null percentage or line amount throws here, and the catch
                    // keeps the previous vare_frakt value.
                    BigDecimal percentage = varelevObj.getFraktkost();
                    if (!this.isEkstrakostnadsvare()) {
                        BigDecimal vbelopeksrabatt = this.getLine_amount();
                        this.setVare_frakt(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Kept in its own try, so a failure on freight does not prevent duty from being
                // set, and the reverse. The calculation works like the freight one.
                try {
                    BigDecimal percentage = varelevObj.getTollkost();
                    if (!this.isEkstrakostnadsvare()) {
                        BigDecimal vbelopeksrabatt = this.getLine_amount();
                        this.setVare_toll(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * No extra subgrid text is provided for an invoice line.
     */
    @Override
    public String findSubGridInfo() {
        return "";
    }

    @Override
    public Object[] findSubGridModel() {
        List<PurchaseItemListFromFifoObject> lines = findPurchaseLineList();
        return lines.toArray(new PurchaseItemListFromFifoObject[lines.size()]);
    }

    @Override
    public InvoiceItemListObject clone() throws CloneNotSupportedException {

        InvoiceItemListObject invoiceLine = (InvoiceItemListObject) super.clone();
        invoiceLine.setWf_invoice_line_id(1);
        //reset matched info for this line.
        invoiceLine.resetMatchedInfo();
        return invoiceLine;
    }

}
