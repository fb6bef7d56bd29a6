/*
 * Books an incoming invoice against the purchase orders its lines were matched to, splitting
 * orders, order lines, goods-receipt log rows and varefifo rows when the invoice covers only part
 * of a delivery. updateOrSplitPurchaseOrderListForInvoice reads the matched lines through
 * getInvoiceLines, groups them by hodeid, and for each order runs updatePurchaseOrderForInvoice
 * and then updatePurchaseOrderToAccounting on the id it returns.
 * isFullInvoiceMatchForPurchaseOrder decides whether a split order is made.
 * updateOrSplit_PurchaseLinesForInvoice then moves or clones lines and carries info lines, log
 * rows, fifo rows and apportionment notes along. Quantities compare with a 0.0045 tolerance, and
 * all shared state lives in the database.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varemottak_logObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.innkjop.util.InnkjopStattInnkjop;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class PurchaseMatchingSystemUtiBokforing
{
    /**
     * Entry point for one invoice. It works out the currency values once, so every order in the
     * invoice gets the same rate, factor and rate date, and then books each matched purchase order
     * in turn. oppdID and bilagsnr are only passed through to the accounting step.
     */
    public static void updateOrSplitPurchaseOrderListForInvoice(wf_documentObject doc, wf_invoiceObject invoiceObj, int oppdID, int bilagsnr)
    {
        String invoiceValuta = invoiceObj.getValutaid();
        // Defaults for an invoice in the company currency are rate and factor 1, unit type true,
        // and the invoice date as rate date. They stay like this unless the branch below replaces
        // them.
        BigDecimal valutakurs = BigDecimal.ONE;
        BigDecimal valutaFactor = BigDecimal.ONE;
        boolean valutaenhettype = true;
        Date valutakursdato = invoiceObj.getFakturadato();
        // Currency ids are compared trimmed and upper-cased, so ' eur' and 'EUR' count as the same
        // currency. Only a foreign currency reads the valuta table.
        if (!invoiceValuta.trim().toUpperCase().equals(Workbench.getFirma().getValutaid().trim().toUpperCase())) {
            DBService<valutaObject> dbs = new DBService<>(valutaObject.class);
            dbs.addPersistentWhere("valutaid", invoiceValuta.trim(), "=");
            // Takes the first valuta row for the trimmed id. A row must exist, because an empty
            // result makes get(0) throw.
            final valutaObject vObj = dbs.getResult().get(0);
            valutakurs = vObj.getKurs();
            valutaenhettype = vObj.getEnhettype();
            // The factor, not the raw rate, is what getInvoiceLines multiplies invoice prices by.
            // ValutaUtil derives it from the unit type and the rate.
            valutaFactor = ValutaUtil.getValutaFaktor(valutaenhettype, valutakurs);
            valutakursdato = vObj.getKursdato();
        }
        // Each returned line already carries its price in local currency and the frakt and toll
        // percentages, so the later steps do no currency math of their own.
        final List<fakturaLinjeObject> invoiceLines = getInvoiceLines(invoiceObj.getWf_invoice_id(), valutaFactor);
        //  invoice lines grouped per purchase order (hodeid)
        Map<Integer, List<fakturaLinjeObject>> innkjopsList = new HashMap<>();
        // Groups the lines by purchase order so that each order is matched and split once. Each
        // list keeps the query order of its lines, but the HashMap gives no defined order between
        // orders.
        for (final fakturaLinjeObject fakturaLinje : invoiceLines) {
            final int hodeid = fakturaLinje.getHodeid();
            if (innkjopsList.containsKey(hodeid)) {
                innkjopsList.get(hodeid).add(fakturaLinje);
            }
            else {
                final List<fakturaLinjeObject> fakturaLinjeList = new ArrayList<>();
                fakturaLinjeList.add(fakturaLinje);
                innkjopsList.put(hodeid, fakturaLinjeList);
            }
        }
        List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(doc);
        // Read once per invoice. When true, every booked line also rewrites the supplier price
        // record in update_VareLevPriceInfo.
        boolean isOppdaterStandardInnkjopskost = PurchaseMatchingSystemUtil.isOppdaterStandardInnkjopskost(invoiceObj.getWf_invoice_id());
        
        
        for (Map.Entry<Integer, List<fakturaLinjeObject> > invoicePerPurchase: innkjopsList.entrySet()) {
            int hodeid = updatePurchaseOrderForInvoice(invoicePerPurchase.getKey(), invoiceObj, invoiceValuta, valutakurs, valutaenhettype, valutaFactor, valutakursdato,
                     invoicePerPurchase.getValue(), isOppdaterStandardInnkjopskost);
             
             // The returned id is the split order when one was made, so only the order holding the
             // invoiced part is sent to accounting. The rest of the delivery stays on the original
             // order.
             updatePurchaseOrderToAccounting(attachmentsForDocument, hodeid, oppdID, bilagsnr);
             
        }
        
       
    }

    
   

    /**
     * Calls oppdaterePriser, overforInnkjopStatt, doVareTransaksjoner and sletteInnkjopOrdre in
     * that order on one purchase order id. Only overforInnkjopStatt receives the update number,
     * bilagsnr and the document attachments.
     */
    public static void updatePurchaseOrderToAccounting(List<AttachmentObject> attachmentsForDocument, int hodeid, int oppdateringsnr, int bilagsnr) {
        InnkjopUtils.oppdaterePriser(hodeid);
     
        InnkjopStattInnkjop.overforInnkjopStatt(hodeid, oppdateringsnr, bilagsnr, attachmentsForDocument);

        InnkjopUtils.doVareTransaksjoner(hodeid);

        InnkjopUtils.sletteInnkjopOrdre(hodeid);
     
    }
    
    /**
     * Returns the distinct order numbers (hode.ORDRENR) of all purchase orders reached by this
     * invoice's fifo_pakke and fifo_vare apportionments, joined into one string with ', ', for
     * example '1001, 1002'. The join goes through the apportionment note column, which holds the
     * linjeid of the matched purchase line.
     */
    public static String getMatchedPurchaseOrderNumbers(int wfInvoiceId) {
         String poNumbers = "";
         jData jdata = new jData();
         try {

             String qr =" SELECT GROUP_CONCAT(DISTINCT hode.ORDRENR SEPARATOR ', ') AS ponumber "
                     + " FROM wf_invoice_apportionment, wf_invoice_line, linje, hode "
        	     + " WHERE wf_invoice_line.WF_INVOICE_ID = " + wfInvoiceId  
                     + " AND wf_invoice_line.WF_INVOICE_LINE_ID = wf_invoice_apportionment.WF_INVOICE_LINE_ID "
                     + " AND (    wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE = '" + ("fifo_pakke".trim()) + "' "
                     + " OR wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE = '" + ("fifo_vare".trim()) + "') "
                     + " AND wf_invoice_apportionment.note = linje.linjeid "  //  match line
                     + " AND linje.HODEID = hode.HODEID "
                     + " ORDER BY hode.ORDRENR "
                     ;
             jdata.query(qr);
            
             if (jdata.gotoFirst()) {
                     poNumbers = jdata.getPropertyString("ponumber");
             }
         }  catch (Exception ex)
         {
            // Any query failure is swallowed and turns into an empty result instead of an
            // exception.
            poNumbers = "";
         }  
         finally {
            jdata.close();
         }
         
         // When no apportionment matches, GROUP_CONCAT returns SQL NULL. The value is passed
         // through get_NotNull before toString and trim.
         return PurchaseMatchingSystemUtil.get_NotNull(poNumbers).toString().trim();
    }


    /**
     * Loads one fakturaLinjeObject per matched purchase line and price group. From each it derives
     * the local unit price, the frakt and toll percentages and the per-unit cost for varefifo.
     * valutaFactor converts invoice currency into local currency and is stored on each object. The
     * method returns an empty list when nothing is matched.
     */
    public static List<fakturaLinjeObject> getInvoiceLines(int wf_invoice_id, BigDecimal valutaFactor)
    {
        List<fakturaLinjeObject> invoiceLines = new ArrayList<>();
        jData jdata = new jData();
        try {

            // For a package match the invoiced quantity is the varefifo quantity of each package.
            // For an item match it is the apportioned value itself. The rabatt, frakt, toll and
            // adjustment values come from the apportionment note column. Rabatt, frakt and toll
            // default to 0 when absent, and the adjustment factor defaults to 1.
            String qr = " SELECT  linje.HODEID as hodeid, "
                    + " linje.linjeid as linjeid, "
                    + " GROUP_CONCAT( DISTINCT wf_invoice_apportionment.wf_invoice_line_id SEPARATOR ',') AS wf_invoice_line_id_list,"
                    + "\t wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE as matchtype, "
                    + " ( case when wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE = '" + ("fifo_pakke".trim()) + "' "
                    + " then GROUP_CONCAT(wf_invoice_apportionment.APPORTIONMENT_VALUES SEPARATOR ',') "
                    + " else '' "
                    + " end ) AS pakkenrlist, "
                    + " sum( case when wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE = '" + ("fifo_vare".trim()) + "' "
                    + " then wf_invoice_apportionment.APPORTIONMENT_VALUES "
                    + " else (select antall from varefifo where varefifo.INNKJOPLINJEID = linje.linjeid and varefifo.SERIENRID = wf_invoice_apportionment.APPORTIONMENT_VALUES ) "
                    + " end ) AS antall_fakturert_basis, "
                    + " wf_invoice_line.UNIT_PRICE as pris_faktura_valuta, "
                    + " wf_invoice_line.VAT_PERCENT as vat_percent, "
                    + " ifnull(mvaKodeInfo.mvakodeid, 0) as mvakodeid, "
                    + " ifnull(prosentInfo.rabatt_percent, 0) as rabatt_percent, "
                    + " ifnull(prosentInfo.frakt_amount, 0) as frakt_amount, "
                    + " ifnull(prosentInfo.toll_amount, 0) as toll_amount, "
                    + " ifnull(prosentInfo.basic_adj_faktor, 1) as basic_adj_faktor "
                    //  from
                    + " FROM wf_invoice_apportionment, linje, "
                    + " wf_invoice_line "
                    //  get mvakode info
                    + " left join "
                    + " ( "
                    + " select wf_invoice_apportionment.WF_INVOICE_LINE_ID as WF_INVOICE_LINE_ID, mvabehandlingskode.mvakodeid as mvakodeid "
                    + " from wf_invoice_apportionment, mvabehandlingskode "
                    + " where WF_INVOICE_ID = " + wf_invoice_id + " and wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE='" + ("mvakodeid".trim()) + "' "
                    + " and wf_invoice_apportionment.note = mvabehandlingskode.mvabehandlingskodeid  "   //  match mvabehandlingskodeid
                    + " ) as mvaKodeInfo "
                    + " on (wf_invoice_line.WF_INVOICE_LINE_ID = mvaKodeInfo.WF_INVOICE_LINE_ID ) "
                    //  get rabatt, frakt, toll and basic_adj_faktor per invoice line
                    + " left join "
                    + " ( "
                    + " select WF_INVOICE_LINE_ID, "
                    + " MAX(CASE WHEN APPORTIONMENT_UNIT_TYPE='" + ("line_rabatt_percent".trim()) + "' THEN note END) AS rabatt_percent, "
                    + " MAX(CASE WHEN APPORTIONMENT_UNIT_TYPE='" + ("vare_frakt".trim()) + "' THEN note END) AS frakt_amount, "
                    + " MAX(CASE WHEN APPORTIONMENT_UNIT_TYPE='" + ("vare_toll".trim()) + "' THEN note END) AS toll_amount, "
                    + " MAX(CASE WHEN APPORTIONMENT_UNIT_TYPE='" + ("basic_adj_faktor".trim()) + "' THEN note END) AS basic_adj_faktor "
                    + " from wf_invoice_apportionment "
                    + " where WF_INVOICE_ID = " + wf_invoice_id
                    + " and (    APPORTIONMENT_UNIT_TYPE='" + ("line_rabatt_percent".trim()) + "' "
                    + " or APPORTIONMENT_UNIT_TYPE='" + ("vare_frakt".trim()) + "' "
                    + " or APPORTIONMENT_UNIT_TYPE='" + ("vare_toll".trim()) + "' "
                    + " or APPORTIONMENT_UNIT_TYPE='" + ("basic_adj_faktor".trim()) + "' "
                    + " ) "
                    + " group by WF_INVOICE_LINE_ID "
                    + " ) as prosentInfo "
                    + " on (wf_invoice_line.WF_INVOICE_LINE_ID = prosentInfo.WF_INVOICE_LINE_ID ) "
                    + " where wf_invoice_line.WF_INVOICE_ID = " + wf_invoice_id
                    + " and wf_invoice_line.WF_INVOICE_LINE_ID = wf_invoice_apportionment.WF_INVOICE_LINE_ID "
                    + " and (    wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE='" + ("fifo_pakke".trim()) + "' "
                    + " or wf_invoice_apportionment.APPORTIONMENT_UNIT_TYPE='" + ("fifo_vare".trim()) + "' ) "
                    + " and wf_invoice_apportionment.note = linje.linjeid " //  match line
                    + " group by linje.linjeid, wf_invoice_line.UNIT_PRICE, wf_invoice_line.VAT_PERCENT, mvaKodeInfo.mvakodeid "
                    + " order by linje.linjeid "
                    ;

            // Rows are grouped by linjeid, unit price, VAT percent and mvakodeid, so a purchase
            // line invoiced at two prices yields two objects with the same linjeid.
            // isFullInvoiceMatchForPurchaseOrder sums such objects and
            // updateOrSplit_PurchaseLinesForInvoice walks them, and ordering by linjeid keeps them
            // together.
            jdata.query(qr);
            if (jdata.gotoFirst()) {
                // gotoFirst positions on the first row, and gotoNext advances and returns false
                // after the last row, which ends the loop.
                while (true) {
                    fakturaLinjeObject fakturalinje = new fakturaLinjeObject();

                    fakturalinje.setHodeid(jdata.getPropertyint("hodeid"));
                    fakturalinje.setLinjeid(jdata.getPropertyint("linjeid"));
                    // Comma-separated invoice line ids behind this row. It is later placed as it
                    // stands in an SQL IN list to repoint fifo_vare apportionments to a split
                    // line.
                    fakturalinje.setWf_invoice_line_id_list(jdata.getPropertyString("wf_invoice_line_id_list"));
                    fakturalinje.setMatchtype(jdata.getPropertyString("matchtype"));
                    // For a fifo_pakke row this holds the comma-joined package numbers, and for
                    // any other row an empty string. splitPurchaseVarefifoLinesForInvoice uses
                    // that empty string to choose the item path.
                    fakturalinje.setPakkenrlist(jdata.getPropertyString("pakkenrlist"));
                    fakturalinje.setAntall_fakturert_basis(jdata.getPropertyBigDecimal("antall_fakturert_basis"));

                    fakturalinje.setPris_faktura_valuta(jdata.getPropertyBigDecimal("pris_faktura_valuta"));
                    fakturalinje.setRabatt_percent(jdata.getPropertyBigDecimal("rabatt_percent"));
                    fakturalinje.setVat_percent(jdata.getPropertyBigDecimal("vat_percent"));
                    fakturalinje.setMvakodeid(jdata.getPropertyint("mvakodeid"));
                    fakturalinje.setBasic_adj_faktor(jdata.getPropertyBigDecimal("basic_adj_faktor"));
                    fakturalinje.setValutaFactor(valutaFactor);
                    // Local unit price before discount, rounded to two decimals. For example,
                    // 19.99 at factor 10.5 gives 209.895, which is stored as 209.90. This value is
                    // later written to the purchase line's enhetspris.
                    fakturalinje.setPris_local_valuta(fakturalinje.getPris_faktura_valuta().multiply(valutaFactor).setScale(2, RoundingMode.HALF_UP));

                    BigDecimal enhetspris_etterRabatt_local_valuta = fakturalinje.getPris_local_valuta();
                    // Subtracts the discount amount, which is rounded to two decimals on its own.
                    // For example, 209.90 at 12.5 percent gives a discount of 26.2375, rounded to
                    // 26.24, which leaves 183.66.
                    enhetspris_etterRabatt_local_valuta = enhetspris_etterRabatt_local_valuta.subtract(enhetspris_etterRabatt_local_valuta.multiply(fakturalinje.getRabatt_percent()).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP));

                    // A basic_adj_faktor of exactly 1 leaves the price unchanged. Any other value
                    // divides the discounted unit price, rounded to two decimals. When the row is
                    // absent, the ifnull in the query yields 1.
                    if (fakturalinje.getBasic_adj_faktor().compareTo(BigDecimal.ONE) != 0) {
                        enhetspris_etterRabatt_local_valuta = enhetspris_etterRabatt_local_valuta.divide(fakturalinje.getBasic_adj_faktor(),  2,  RoundingMode.HALF_UP);
                    }

                    // The line total stays unrounded and is used only as the base of the frakt and
                    // toll percentages below. The frakt and toll amounts are read straight from
                    // the result row in invoice currency and converted with the same factor as the
                    // price.
                    BigDecimal total_pris_etterRabatt_local_valuta = enhetspris_etterRabatt_local_valuta.multiply(fakturalinje.getAntall_fakturert_basis());
                    //  frakt as percent of the line total
                    BigDecimal frakt_amount_local_valuta = jdata.getPropertyBigDecimal("frakt_amount").multiply(valutaFactor).setScale(2, RoundingMode.HALF_UP);
                    // Frakt is stored as a percent of the discounted line total. For example,
                    // frakt 50.00 on a total of 1000.00 gives 5.00. A zero line total, from a zero
                    // price or zero quantity, gives 0 percent.
                    BigDecimal frakt_percent = total_pris_etterRabatt_local_valuta.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : frakt_amount_local_valuta.multiply(new BigDecimal("100")).divide(total_pris_etterRabatt_local_valuta, 2, RoundingMode.HALF_UP);
                    // Only the percent is kept on the object. update_VareLevPriceInfo stores it as
                    // fraktkost.
                    fakturalinje.setFrakt_percent(frakt_percent);

                    //  toll as percent of the line total
                    BigDecimal toll_amount_local_valuta = jdata.getPropertyBigDecimal("toll_amount").multiply(valutaFactor).setScale(2, RoundingMode.HALF_UP);
                    // Toll follows the same rule as frakt. For example, toll 35.00 on a total of
                    // 183.66 × 10 = 1836.60 gives 3500 / 1836.60 = 1.905…, which is stored as
                    // 1.91. A zero total gives 0.
                    BigDecimal toll_percent = total_pris_etterRabatt_local_valuta.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : toll_amount_local_valuta.multiply(new BigDecimal("100")).divide(total_pris_etterRabatt_local_valuta, 2, RoundingMode.HALF_UP);
                    fakturalinje.setToll_percent(toll_percent);

                    //  pris_varefifo -- For kalkulering av kostpris           
                    BigDecimal kostpris_varefifo = enhetspris_etterRabatt_local_valuta;
                    // The per-unit cost for varefifo is the discounted, adjusted unit price plus
                    // frakt and toll spread over the invoiced quantity, each share rounded to two
                    // decimals. For example, 183.66 + 50.00/10 + 35.00/10 gives 183.66 + 5.00 +
                    // 3.50 = 192.16. A zero quantity makes the divide throw ArithmeticException,
                    // which is printed, and the cost then keeps what was added before the throw,
                    // here the discounted unit price.
                    try {
                        //   varekost
                        kostpris_varefifo = kostpris_varefifo.add(frakt_amount_local_valuta.divide(fakturalinje.getAntall_fakturert_basis(), 2, RoundingMode.HALF_UP));
                        kostpris_varefifo = kostpris_varefifo.add(toll_amount_local_valuta.divide(fakturalinje.getAntall_fakturert_basis(), 2, RoundingMode.HALF_UP));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fakturalinje.setPris_varefifo(kostpris_varefifo);

                    invoiceLines.add(fakturalinje);
                    if (!jdata.gotoNext()) {
                        break;
                    }
                }

            }
        } finally {
            jdata.close();
        }

        return invoiceLines;
    }

    /**
     * Books one purchase order against its invoice lines and returns the order id that now holds
     * the invoiced part. That is a new split order when the invoice does not cover every delivered
     * line exactly, and hodeid itself otherwise. Lines, info lines and log rows are moved before
     * either order's sums are recomputed, so the sums reflect the split.
     */
    public static int updatePurchaseOrderForInvoice(int hodeid, wf_invoiceObject invoiceObj, String invoiceValuta,  BigDecimal valutakurs,    boolean valutaenhettype,  BigDecimal valutaFactor, Date valutakursdato,
                                                     final List<fakturaLinjeObject> fakturalinjer,   boolean isOppdaterStandardInnkjopskost)
    {
        //  get PurchaseOrderLines
        DBService<linjeObject> dblinje  = new DBService<>(linjeObject.class) ;
        dblinje.addPersistentWhere("hodeid", "" + hodeid, "=");  
        // gruppeid 0 selects top-level lines only. Info lines carry their parent's strukturid as
        // gruppeid and are moved separately by updateOrCopy_InfoLines.
        dblinje.addPersistentWhere("gruppeid", "0", "=");  
        List<linjeObject> linjeList = dblinje.getResult();
        
        int splitHodeid = 0;
        // A split is needed as soon as any top-level line is not invoiced at all, or is invoiced
        // in a total that differs from its delivered quantity by more than 0.0045.
        if ( ! isFullInvoiceMatchForPurchaseOrder(linjeList, fakturalinjer)) {
            //  split purchase order
           splitHodeid = splitPurchaseOrder(hodeid);    
        }
        
        //  update or Splitt purchaselines
        updateOrSplit_PurchaseLinesForInvoice(splitHodeid, invoiceObj.getLeverandorid(), invoiceValuta, linjeList, fakturalinjer, isOppdaterStandardInnkjopskost);
        
        //  update purchase order for ferdig faktura   (valuta, ordresum)
        update_Order(hodeid, invoiceObj, invoiceValuta, valutakurs,  valutaenhettype,  valutaFactor,  valutakursdato, splitHodeid == 0);
       
        // When a split exists, the original order was recomputed above with isFakturert false, so
        // its log rows are not marked invoiced. The split order goes through the public overload,
        // which marks its log rows. Both orders get the fakturert melding.
        if (splitHodeid > 0) {
             update_Order(splitHodeid, invoiceObj, invoiceValuta, valutakurs,  valutaenhettype,  valutaFactor,  valutakursdato   );
        }
        
        return splitHodeid > 0 ? splitHodeid : hodeid;
    }
   
    
    /**
     * Creates a new purchase order head as a copy of hodeid, with the same relations and a copy of
     * each melding row, and returns its new id. The copy is made with BeanUtils.cloneBean, and
     * hodeid 0 with a null dbkey lets lagre store it as a new row. The code reads getHodeid after
     * the save, so it relies on lagre filling in the new key.
     */
    private static int splitPurchaseOrder(final int hodeid)
    {
        DBService<hodeObject> dbhode  = new DBService<>(hodeObject.class) ;
        dbhode.addPersistentWhere("hodeid", "" + hodeid, "=");  
        hodeObject mainPO = dbhode.getResult().get(0);
        hodeObject splitPO = null;
        try
        {
           splitPO= (hodeObject) BeanUtils.cloneBean(mainPO);
        }
        catch (NoSuchMethodException ex) {}
        catch (InvocationTargetException ex){}
        catch (InstantiationException ex){}
        catch (IllegalAccessException ex) {}
        
        splitPO.setHodeid(0);
        splitPO.setDbkey(null);
        dbhode.lagre(splitPO);
        // Relations are copied only after the save, once the split head has its own key.
        CmsDbTools.copyRelations(mainPO, splitPO);

        
        //  copy melding
        DBService<meldingObject> dbsMsg = new DBService<>(meldingObject.class) ;
        // Each loaded melding object serves as the template for its copy. Its key and id are
        // cleared and its hodeid is set to the split order before it is saved.
        dbsMsg.addPersistentWhere("hodeid", mainPO.getHodeid(), "=");  
        final List<meldingObject> msgList = dbsMsg.getResult();
        for (meldingObject msgObj : msgList) {
            msgObj.setDbkey(null);
            msgObj.setMeldingid(0);
            msgObj.setHodeid(splitPO.getHodeid());
            dbsMsg.lagre(msgObj);
        }
        return splitPO.getHodeid();
    }
    

    /**
     * Returns true only if each purchase line has at least one invoice line with its linjeid, and
     * the invoiced quantities for it sum to its antalllevert within 0.0045. Invoice lines for
     * other linjeids are ignored, and an empty line list returns true.
     */
    public static boolean isFullInvoiceMatchForPurchaseOrder(final List<linjeObject> linjeList,  final List<fakturaLinjeObject> fakturalinjer)
    {
        //  purchase order lines
        for (final linjeObject purchaseLinje : linjeList)
        {
            int purchaselinjeid = purchaseLinje.getLinjeid();
            boolean isFoundAndOK = false;
            BigDecimal fakturertAntallTotal_basis = BigDecimal.ZERO;
            for (final fakturaLinjeObject fakturalinje : fakturalinjer)
            {
                if (fakturalinje.linjeid == purchaselinjeid) {
                    BigDecimal fakturertAntall_basis = fakturalinje.getAntall_fakturert_basis();
                    fakturertAntallTotal_basis = fakturertAntallTotal_basis.add(fakturertAntall_basis);
                     
                }
            }
            // A line with no invoice quantity, or with invoiced quantities that sum to zero,
            // counts as unmatched and forces a split.
            if (fakturertAntallTotal_basis.compareTo(BigDecimal.ZERO) == 0) {
                //   not match purchaseLinje
                return false;
            }
            
            BigDecimal purchaseLevertAntall_basis = purchaseLinje.getAntalllevert();
            BigDecimal rest = purchaseLevertAntall_basis.subtract(fakturertAntallTotal_basis);
            // For example, delivered 10 and invoiced 6 + 3.997 leaves 0.003, which counts as a
            // full match, while invoiced 9.99 leaves 0.01 and does not. Because of abs,
            // over-invoicing is judged the same way.
            if (rest.abs().compareTo(BigDecimal.valueOf(0.0045) ) <= 0) {
                //  full match
                isFoundAndOK = true;
            } 

            if (!isFoundAndOK) {
                //  not full match
                return false;
            }
        }
        //  all purchaseLines have full match -- the current purchase order is used
        return true;
    }
    
    

    /**
     * Public form used for a split order. It always marks the order's log rows as invoiced.
     */
    public static void update_Order(int hodeid, wf_invoiceObject invoiceObj, String invoiceValuta,  BigDecimal valutakurs,    boolean valutaenhettype,  BigDecimal valutaFactor, Date valutakursdato  )
    {
        update_Order(hodeid, invoiceObj, invoiceValuta, valutakurs, valutaenhettype, valutaFactor, valutakursdato, true);
    }

    /**
     * Copies the invoice currency values onto the order head, recomputes the order sums from its
     * lines and saves the head. It then marks the goods-receipt log when asked to and always adds
     * a melding. It must run after the lines have been moved or split, because the sums come from
     * the lines saved under hodeid at that point.
     */
    private static void update_Order(int hodeid, wf_invoiceObject invoiceObj, String invoiceValuta,  BigDecimal valutakurs,    boolean valutaenhettype,  BigDecimal valutaFactor, Date valutakursdato, boolean isFakturert)
    {
        //  update purchase order info (valuta ...)
        DBService<hodeObject> dbhode  = new DBService<>(hodeObject.class) ;
        dbhode.addPersistentWhere("hodeid", "" + hodeid, "=");  
        hodeObject purchaseOrder = dbhode.getResult().get(0);
        purchaseOrder.setValutaid(invoiceValuta);
        purchaseOrder.setValutakurs(valutakurs);
        purchaseOrder.setValutaenhettype(valutaenhettype);
        purchaseOrder.setVfaktor(valutaFactor);
        purchaseOrder.setValutakursdato(valutakursdato);
        //  update order sum from purchase order lines
        DBService<linjeObject> dbLinjer  = new DBService<>(linjeObject.class) ;
        // There is no gruppeid filter here, so every line of the order, info lines included, is
        // passed to calcOrdreSummer.
        dbLinjer.addPersistentWhere("hodeid", "" + hodeid, "=");  
        List<linjeObject>              purchaseOrderLines = dbLinjer.getResult();
        OrdreUtils.calcOrdreSummer(purchaseOrder, purchaseOrderLines);
        //  save
        dbhode.lagre(purchaseOrder);
        
        //  update fakturanr information to varemottak_logg
        if (isFakturert) {
            update_Varemottak_log_Info_Fakturert(hodeid, invoiceObj);
        }
        
        //  set fakturert message on purchase order
        setFakturertMeldingOnPurchaseOrderHode(hodeid, invoiceObj);
    }
    
    /**
     * Adds an internal melding of type 1 under the current user's selgerid, with today's date, the
     * invoice number and the invoice date. Any exception is swallowed silently, so a failed
     * melding does not stop the booking.
     */
    public static void setFakturertMeldingOnPurchaseOrderHode(int hodeid, wf_invoiceObject invoiceObj) {

        try {
            meldingObject meldingObject1 = new meldingObject();
            meldingObject1.setHodeid(hodeid);
            final int meldingsTypeid = 1;
            meldingObject1.setInternt(true);
            meldingObject1.setMeldingstypeid(meldingsTypeid);
            meldingObject1.setSelgerid(Workbench.getUser().getSelgerid());
            // The invoice date is appended through Date.toString, so it does not follow the
            // dd.MM.yyyy form used for today's date.
            meldingObject1.setTekst("Dato: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + "\n" + "Fakturert:  " + "\n" + "Fakturanr: " + invoiceObj.getFakturanr() + "\n" + "FakturaDato: " + invoiceObj.getFakturadato());

            new DBService<meldingObject>(meldingObject.class).lagre(meldingObject1);
        } catch (final Exception e) {
        }
    }

    /**
     * Marks every goods-receipt log row of the order as invoiced, with the invoice's supplier,
     * number and date. It stamps the registration date with now and copies antall into antall_tmp.
     * An order without log rows is left alone, and errors are printed rather than rethrown.
     */
    public static void update_Varemottak_log_Info_Fakturert(int hodeid, wf_invoiceObject invoiceObj)
    {    
        try
        {
            //  varemottaklogg
            DBService dbsL = new DBService<>(varemottak_logObject.class);
            dbsL.addPersistentWhere("hodeid", "" + hodeid, "=");

            final List<varemottak_logObject> varemottak_logList = dbsL.getResult();
            if (varemottak_logList.isEmpty()) return;

            for (final varemottak_logObject varemottak_logObj : varemottak_logList)
            {
                varemottak_logObj.setMotatt_faktura(true);
                varemottak_logObj.setLeverandorid_faktura(invoiceObj.getLeverandorid());
                varemottak_logObj.setFakturanr(invoiceObj.getFakturanr());
                varemottak_logObj.setFakturadato(invoiceObj.getFakturadato());
                varemottak_logObj.setFakturareg_dato(new Date());
                varemottak_logObj.setAntall_tmp(varemottak_logObj.getAntall());
                dbsL.lagre(varemottak_logObj);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        } 
    }
    
    
    
    //  update and split ...........................
    public static void updateOrSplit_PurchaseLinesForInvoice(int splitHodeid, int leverandorid, String invoiceValuta,  List<linjeObject> linjeList, List<fakturaLinjeObject> fakturalinjer,     boolean isOppdaterStandardInnkjopskost)
    { 
        //  loop purchase order lines
        for (final linjeObject purchaseLinje : linjeList)
        {
              int purchaselinjeid = purchaseLinje.getLinjeid();
              // Running remainder of the delivered quantity. Each invoice row for this line is
              // compared against what is left rather than the original amount, and is subtracted
              // afterwards.
              BigDecimal purchaseLevertAntall_basis = purchaseLinje.getAntalllevert();
              // enhetsfaktor converts base quantities into the line's own unit. A factor of
              // exactly 1 skips the division.
              final BigDecimal linjeEnhetsfaktor = purchaseLinje.getEnhetsfaktor();
              

              //  to gjenbrukes igjen
              int mainHodeid = purchaseLinje.getHodeid();
              // hodeid and strukturid are taken before the loop because a full match with a split
              // order changes the line's hodeid. Its info lines and log rows are still found under
              // these original values.
              int mainStrukturid =  purchaseLinje.getStrukturid();
              //  loop fakturaLinje
              for (final fakturaLinjeObject fakturalinje : fakturalinjer)
              {
                  // Several invoice rows can share a linjeid when their prices differ, and each is
                  // booked separately in query order.
                  if (fakturalinje.linjeid == purchaselinjeid)
                  {
                      BigDecimal fakturertAntall_basis = fakturalinje.getAntall_fakturert_basis();

                      // Full match means this row invoices the whole remainder. The line itself is
                      // kept, and moved to the split order if there is one. Its varefifo rows stay
                      // untouched because the linjeid does not change.
                      if ( (purchaseLevertAntall_basis.subtract(fakturertAntall_basis)).abs().compareTo(BigDecimal.valueOf(0.0045) ) <= 0) {
                          //   ------   full match
                          
                          if (splitHodeid > 0) {
                              //   1. VIKTIG: Bruk splitHodeid
                              purchaseLinje.setHodeid(splitHodeid);
                              
                              //  2.  update infoLinjer
                              updateOrCopy_InfoLines(mainHodeid, mainStrukturid, splitHodeid, 0, false);
                              
                              //  3. update vmlogg
                              update_Varemottak_log_Info_Full(mainHodeid, purchaselinjeid, splitHodeid);
                            
                          }
                          
                          
                          // Line quantity is in the line's unit. For example, 24 in base units
                          // with enhetsfaktor 12 gives antall 2.00, while the ordered and
                          // delivered quantities stay in base units.
                          purchaseLinje.setAntall(linjeEnhetsfaktor.compareTo(BigDecimal.ONE) == 0 ? fakturertAntall_basis : fakturertAntall_basis.divide(linjeEnhetsfaktor, 2, RoundingMode.HALF_UP));
                          purchaseLinje.setAntall_1(purchaseLinje.getAntall());
                          purchaseLinje.setAntallbestilt(fakturertAntall_basis);
                          purchaseLinje.setAntalllevert(fakturertAntall_basis);

                          //  4.  update priser toPurchaseLinjer                         
                          update_PurchaseLinePriceInfoFromInvoiceLine(leverandorid, invoiceValuta, purchaseLinje, fakturalinje, isOppdaterStandardInnkjopskost);
                          
                          //   5.  setKostprisFraFaktura
                          fifoUtils.setKostprisFraFaktura(purchaseLinje.getLinjeid(), fakturalinje.getPris_varefifo() );

                      } else {
                          
                          // Partial match: the invoiced part becomes a new line cloned from the
                          // original, and the original keeps the rest. Without a split order the
                          // new line stays on the original order.
                          linjeObject splitLinje = split_PurchaseLinje(purchaseLinje);

                          // With a split order, the new line gets the split hodeid and a fresh
                          // strukturid, which its copied info lines then use as gruppeid. These
                          // values are persisted by the price update below, which saves the line
                          // again.
                          if (splitHodeid > 0) {
                              splitLinje.setHodeid(splitHodeid);
                              //  VIKTIG: GIVE THAT LINE A NEW STRUKTURID
                              splitLinje.setStrukturid(OrdreUtils.getRandomInt());
                          }
                          
                          // Applies the same quantity conversion as the full-match branch to the
                          // new line. Its antall is then the amount handed over in the log-row
                          // split.
                          splitLinje.setAntall(linjeEnhetsfaktor.compareTo(BigDecimal.ONE) == 0 ? fakturertAntall_basis : fakturertAntall_basis.divide(linjeEnhetsfaktor, 2, RoundingMode.HALF_UP));
                          splitLinje.setAntall_1(splitLinje.getAntall());
                          splitLinje.setAntallbestilt(fakturertAntall_basis);
                          splitLinje.setAntalllevert(fakturertAntall_basis);

                          //  update priser toNewLinjer                         
                          update_PurchaseLinePriceInfoFromInvoiceLine(leverandorid, invoiceValuta, splitLinje, fakturalinje, isOppdaterStandardInnkjopskost);
                          
                          
                          
                          //  2. update   infoLinjer
                          updateOrCopy_InfoLines(mainHodeid, mainStrukturid, splitLinje.getHodeid(), splitLinje.getStrukturid(), true);
                          
                          //  3. update vmlogg
                          update_Varemottak_log_Info_Split(mainHodeid, purchaseLinje.getLinjeid(), splitHodeid, splitLinje.getLinjeid(), splitLinje.getAntall());

                          //  4.  update varefifo
                          splitPurchaseVarefifoLinesForInvoice(purchaseLinje.getVareid(), purchaseLinje.getLinjeid(),splitLinje.getLinjeid(), fakturertAntall_basis, fakturalinje.getPakkenrlist(), fakturalinje.getWf_invoice_line_id_list() );

                               
                          //   5.  setKostprisFraFaktura
                          fifoUtils.setKostprisFraFaktura(splitLinje.getLinjeid(), fakturalinje.getPris_varefifo() );

                      }

                      // After either branch the remainder drops by this row. For example,
                      // delivered 10 with 4 invoiced leaves 6 for the next row or for the rest
                      // check below.
                      purchaseLevertAntall_basis = purchaseLevertAntall_basis.subtract(fakturertAntall_basis);
                  }
              }
              
              //  check for rest  of purchase line
              if (splitHodeid > 0  &&  purchaseLinje.getHodeid() != splitHodeid)
              {
                  //  update purchaseLine info.
                  //  very important to know the difference -- because the rest purchaseLevertAntall_basis is the subtract from  this purchase   
                  if ( (purchaseLevertAntall_basis.subtract(purchaseLinje.getAntalllevert())).abs().compareTo(BigDecimal.valueOf(0.0045) ) <= 0) {
                      //  same antall as the original delivery--  skip
                  } else {
                  
                    // Reached only with a split order, for a line still on the original order
                    // whose remainder differs from its delivered quantity. Its quantities become
                    // the remainder, for example 6 of 10, and its sums are recomputed and saved. A
                    // line that no invoice row touched is skipped. Without a split order the
                    // original line keeps its quantities.
                    purchaseLinje.setAntall(linjeEnhetsfaktor.compareTo(BigDecimal.ONE) == 0 ? purchaseLevertAntall_basis : purchaseLevertAntall_basis.divide(linjeEnhetsfaktor, 2, RoundingMode.HALF_UP));
                    purchaseLinje.setAntall_1(purchaseLinje.getAntall());

                    purchaseLinje.setAntallbestilt(purchaseLevertAntall_basis);
                    purchaseLinje.setAntalllevert(purchaseLevertAntall_basis);
                    OrdreUtils.calcLinjeSummer(purchaseLinje);
                    new DBService<linjeObject>(linjeObject.class).lagre(purchaseLinje); 
                  }
              }
        }

    }
    
    /**
     * Writes the invoice line's prices onto a purchase line, recomputes its sums and saves it.
     * This save also persists the quantity, hodeid and strukturid changes the caller made just
     * before.
     */
    public static void update_PurchaseLinePriceInfoFromInvoiceLine(int leverandorid, String invoiceValuta, linjeObject purchaseLinje, fakturaLinjeObject fakturalinje,     boolean isOppdaterStandardInnkjopskost)
    { 
        purchaseLinje.setValutafaktor(fakturalinje.getValutaFactor());
        // enhetspris gets the local price before discount and before basic_adj_faktor, and the
        // discount is stored separately as rabattprosent. Frakt and toll reach stock cost only
        // through pris_varefifo.
        purchaseLinje.setEnhetspris(fakturalinje.getPris_local_valuta());
        purchaseLinje.setRabattprosent(fakturalinje.getRabatt_percent());
        purchaseLinje.setMvakodeid(fakturalinje.getMvakodeid());
        purchaseLinje.setMvaprosent(fakturalinje.getVat_percent());

        OrdreUtils.calcLinjeSummer(purchaseLinje);
        new DBService<linjeObject>(linjeObject.class).lagre(purchaseLinje);  
        
        
        //  update VareLevPrisInfo ( innkjopspris, rabatt, frakt, toll )
        if (isOppdaterStandardInnkjopskost) {
              update_VareLevPriceInfo(leverandorid, invoiceValuta, purchaseLinje, fakturalinje);
        }    
    }
    
    
    /**
     * Updates the supplier price record for this supplier and item, if one exists. It writes the
     * invoice currency, the invoice-currency unit price, the discount and the frakt and toll
     * percentages, and stamps prisdato with now. Errors are printed rather than rethrown.
     */
    public static void update_VareLevPriceInfo(int leverandorid, String invoiceValuta, linjeObject purchaseLinje, fakturaLinjeObject fakturalinje)
    { 
       try { 
            
           //  varelev
            DBService ss = new DBService<varelevObject>(varelevObject.class);
            ss.addPersistentWhere("leverandorid", leverandorid, "=");
            ss.addPersistentWhere("vareid", purchaseLinje.getVareid(), "=");
            
            ss.hente(ModelObject.DATA_FIRST, null);
            varelevObject x = (varelevObject)ss.getModel();
            // Only a model that has a dbkey, meaning a stored record, is updated. No new record is
            // created.
            if (x.getDbkey() != null) {
                x.setValutaid(invoiceValuta); 
                // innkjopspris takes the price in invoice currency, not the converted local price,
                // which matches the valutaid set just before.
                x.setInnkjopspris(fakturalinje.getPris_faktura_valuta());
                x.setRabattprosent(fakturalinje.getRabatt_percent());
                x.setFraktkost(fakturalinje.getFrakt_percent());
                x.setTollkost(fakturalinje.getToll_percent());
                x.setPrisdato(new Date());
                ss.lagre(x);
            } 
       } catch (Exception e) {
          e.printStackTrace();
       }
    }
    
    
    /**
     * Clones a purchase line into a new saved line with a fresh strukturid and returns it. Callers
     * use its linjeid, so the code relies on lagre filling in the new id once linjeid is 0 and
     * dbkey is null.
     */
    private static linjeObject split_PurchaseLinje(linjeObject linje)
    {
        linjeObject splitLinje = null;
        try {
            splitLinje = (linjeObject) BeanUtils.cloneBean(linje);
        } catch (NoSuchMethodException ex) {
        } catch (InvocationTargetException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }

        // The clone gets its own strukturid, so info lines later saved with that value as gruppeid
        // stay apart from those of the original line.
        splitLinje.setStrukturid(OrdreUtils.getRandomInt());
        splitLinje.setDbkey(null);
        splitLinje.setLinjeid(0);
        new DBService<linjeObject>(linjeObject.class).lagre(splitLinje); 
        return splitLinje;
    }
    
    
    
    
    /**
     * Moves or copies the info lines of one purchase line, found by hodeid and by a gruppeid equal
     * to the main line's strukturid. With isSplit false, each info line is moved to hodeid_split
     * in place. With isSplit true, each is saved as a new row under hodeid_split with gruppeid
     * strukturid_split, so the originals stay with the main line. Errors are printed.
     */
    private static void updateOrCopy_InfoLines(int hodeid_main, int strukturid_main, int hodeid_split, int strukturid_split, boolean isSplit) 
    { 
       try {  
            DBService dbsL = new DBService<linjeObject>(linjeObject.class);
            dbsL.addPersistentWhere("hodeid", "" + hodeid_main, "=");
            dbsL.addPersistentWhere("gruppeid", "" + strukturid_main, "=");
            
            final List<linjeObject> infoLineList = dbsL.getResult();
            for (final linjeObject infoLine :infoLineList)
            {
                infoLine.setHodeid(hodeid_split);
                if (isSplit) {
                    infoLine.setGruppeid(strukturid_split);
                    infoLine.setLinjeid(0);
                    infoLine.setDbkey(null);
                }
                dbsL.lagre(infoLine);
            }
        }  catch (final Exception ex) {
           ex.printStackTrace();
        }
    }

    /**
     * Moves the log rows of a fully matched line to the split order, leaving linjeid unchanged
     * because the line itself moved. Errors are printed.
     */
    private static void update_Varemottak_log_Info_Full(int hodeid_main, int linjeid_main, int hodeid_split) 
    { 
        try { 
            DBService dbsL = new DBService<varemottak_logObject>(varemottak_logObject.class);
            dbsL.addPersistentWhere("hodeid", "" + hodeid_main, "=");
            dbsL.addPersistentWhere("linjeid", "" + linjeid_main, "=");
            // motatt_faktura 0 limits the move to rows not yet marked invoiced, so rows booked on
            // earlier invoices stay where they are.
            dbsL.addPersistentWhere("motatt_faktura", 0, "=");

            final List<varemottak_logObject> varemottak_logList = dbsL.getResult();
            if (varemottak_logList.isEmpty()) return;

            for (final varemottak_logObject varemottak_logObj : varemottak_logList)
            {
                varemottak_logObj.setHodeid(hodeid_split);
                dbsL.lagre(varemottak_logObj);
            }
        }  catch (final Exception ex) {
           ex.printStackTrace();
        }
     

    }

    
    //  NB Bruk hodeid_split ikke hodeid_main
    private static void update_Varemottak_log_Info_Split(int hodeid_main, int linjeid_main, int hodeid_split, int linjeid_split, BigDecimal antall_split) {
        // Hands antall_split of the main line's not-yet-invoiced log quantity to the split line,
        // walking the rows in query order. A row equal to what is left, within 0.0045, is moved
        // whole and ends the walk. A larger row is split in two and also ends it. A smaller row is
        // moved whole and its quantity is subtracted. For example, rows of 3 and 5 with
        // antall_split 4 move the 3 and then split the 5 into 1 moved and 4 kept.
        try {
            DBService dbsL = new DBService<varemottak_logObject>(varemottak_logObject.class);
            dbsL.addPersistentWhere("hodeid", "" + hodeid_main, "=");
            dbsL.addPersistentWhere("linjeid", "" + linjeid_main, "=");
            dbsL.addPersistentWhere("motatt_faktura", 0, "=");
           
            boolean isEqual = false;
            final List<varemottak_logObject> varemottak_logList = dbsL.getResult();
            if (varemottak_logList.isEmpty()) {
               return;
            }
            
            for (final varemottak_logObject varemottak_logObj : varemottak_logList)
            {
                
                // isEqual is recomputed for each row against the current remainder, not the amount
                // first passed in.
                isEqual = ( (varemottak_logObj.getAntall().subtract(antall_split)).abs().compareTo(BigDecimal.valueOf(0.0045) ) <= 0);
               
                
                if ( (! isEqual)  &&  varemottak_logObj.getAntall().compareTo(antall_split) > 0)
                {
                      //  need split main vmlogobj
                         
                      varemottak_logObject vmlogSplit = null;
                      
                      //  clone varemottak_logObj
                      try {
                           vmlogSplit = (varemottak_logObject) BeanUtils.cloneBean(varemottak_logObj);
                          
                      } catch (NoSuchMethodException ex) {
                      } catch (InvocationTargetException ex) {
                      } catch (InstantiationException ex) {
                      } catch (IllegalAccessException ex) {
                      }
                      catch (Exception ex) { 
                      }
                      
                      // Without a split order the new log row stays on the main order, and only
                      // its linjeid points at the new line.
                      if (hodeid_split > 0)  { 
                         vmlogSplit.setHodeid(hodeid_split);
                      }
                      vmlogSplit.setLinjeid(linjeid_split);
                      vmlogSplit.setAntall(antall_split);
                      // Both halves get beloptotal as antall times kostpris. For example, a
                      // kostpris of 20 gives 20 for the 1 moved and 80 for the 4 kept.
                      vmlogSplit.setBeloptotal(vmlogSplit.getAntall().multiply( vmlogSplit.getKostpris() ));
                      
                      vmlogSplit.setVaremottaklog_id(0);
                      // Cleared id and key let lagre store the clone as a new log row beside the
                      // reduced original.
                      vmlogSplit.setDbkey(null);
                      
                      dbsL.lagre(vmlogSplit);
                      
                      //  update the original vmlogg line
                      varemottak_logObj.setAntall(varemottak_logObj.getAntall().subtract(antall_split) );
                      varemottak_logObj.setBeloptotal(varemottak_logObj.getAntall().multiply( varemottak_logObj.getKostpris() ));
                      dbsL.lagre(varemottak_logObj);
                      
                      // The larger row covered the whole remainder, so the walk stops here.
                      break;
                      
                //  VIKTIG ----  end rutine
                } else {
                    
                      if (hodeid_split > 0)  {
                         varemottak_logObj.setHodeid(hodeid_split);
                      }

                      varemottak_logObj.setLinjeid(linjeid_split);
                      dbsL.lagre(varemottak_logObj);
                      if (isEqual) {
                          //  loop will be stopped
                          break;
                      } else {
                          antall_split= antall_split.subtract(varemottak_logObj.getAntall());
                      }
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
    
    
    /**
     * Moves the varefifo stock rows behind an invoiced part from the original line to the split
     * line. It also repoints the matching apportionments so that later matching joins to the new
     * line. An empty pakkenrlist, as produced for fifo_vare rows, takes the quantity path, and
     * otherwise the listed packages are moved by number.
     */
    public static void splitPurchaseVarefifoLinesForInvoice(String vareid, int linjeid_from, int linjeid_to, BigDecimal splitantall_basis, String pakkenrlist, String wf_invoice_line_id_list)
    { 
        if (pakkenrlist.equals(""))   {    //  -- not pakke
            splitPurchaseVarefifoVarelinesForInvoice(vareid, linjeid_from, linjeid_to, splitantall_basis);
            
            //  update varefifo  props
            splitPurchaseVarefifoVareinesForInvoiceProperties(linjeid_from, linjeid_to,  wf_invoice_line_id_list);
            
            
            
        } else {                           //  -- pakke    
            splitPurchaseVarefifoPakkelinesForInvoice(vareid, linjeid_from, linjeid_to, pakkenrlist);
        }
   }    
    
    
  
    /**
     * Moves the listed packages with two plain SQL updates. The varefifo rows get the new
     * innkjoplinjeid, and the fifo_pakke apportionments get the new line as note. Errors are
     * printed and the method returns.
     */
    private static void splitPurchaseVarefifoPakkelinesForInvoice(String vareid, int linjeid_from, int linjeid_to, String pakkenrlist)
    { 
         System.out.println(" ----------- Splitt Innkjøplinje for pakkenrlist: " + pakkenrlist + "  ( from: innkjoplinjeid: " + linjeid_from + "   to innkjoplinjeid: " + linjeid_to );
         jData jdata = new jData();
         try {
             
             //  varefifo raw
             String sql_vf = "";   
             for (final String pakkenr : pakkenrlist.split(",")) {
                sql_vf += " or SERIENRID = '" + escapeSqlString(pakkenr.trim()) + "'"; 
             }
             // Drops the leading or. Every piece begins with ' or ', so indexOf finds the one in
             // the first piece. For two packages the text becomes SERIENRID = … or SERIENRID = ….
             sql_vf = sql_vf.substring(sql_vf.indexOf("or") + 2).trim();
             
             // The update is limited to this item, the old line and PAK rows, so varefifo rows
             // with the same package number on other items or lines stay put.
             sql_vf = " update varefifo "
               + " set innkjoplinjeid = " + linjeid_to 
               + " where vareid = '" + escapeSqlString(vareid.trim())  + "' "
               + " and innkjoplinjeid = " + linjeid_from 
               + " and PACKAGE_ENHETID='PAK' "
               + " and ( " + sql_vf.trim() + " ) " 
               ;

             System.out.println(" -----------  " + sql_vf);
             jdata.queryUpdateInt(sql_vf); 
             
            //  apports  raw
            String sql_wfApt = "";   
             for (final String pakkenr: pakkenrlist.split(",") ) {
                 sql_wfApt += " or APPORTIONMENT_VALUES = '" + escapeSqlString(pakkenr.trim()) + "'"; 
             }
             sql_wfApt = sql_wfApt.substring(sql_wfApt.indexOf("or") + 2).trim();
             
  
             // Repoints the matching fifo_pakke apportionments too, so that getInvoiceLines and
             // getMatchedPurchaseOrderNumbers later join these packages to the new line.
             sql_wfApt = " update wf_invoice_apportionment "
                     + " set NOTE = " + linjeid_to 
                     + " where NOTE = " + linjeid_from 
                     + " and APPORTIONMENT_UNIT_TYPE = '" + ("fifo_pakke".trim()) + "' "
                     + " and ( " +  sql_wfApt.trim() + " ) " 
                     ; 
             
            System.out.println(" -----------  " + sql_wfApt);
            jdata.queryUpdateInt(sql_wfApt);         
             
         } catch (Exception ex) {
            ex.printStackTrace();
            return;
         } finally {
            jdata.close();
         }
     }
    

    /**
     * Doubles backslashes and single quotes so that a value can sit inside a single-quoted SQL
     * literal. For example, a'b becomes a''b.
     */
    private static String escapeSqlString(String value)
    {
        return value.replace("\\", "\\\\").replace("'", "''");
    }


    /**
     * Moves splitantall_basis of item quantity from the old line's varefifo rows to the new line.
     * A first pass moves one row of exactly that quantity whole, so no row is split when one fits.
     * Otherwise rows are taken in query order: smaller rows move whole and reduce what is left,
     * and the first larger row is split. For example, rows 6 and 10 with 8 to move: the 6 moves,
     * leaving 2, and the 10 becomes a new row of 2 and an old row of 8.
     */
    private static void splitPurchaseVarefifoVarelinesForInvoice(String vareid, int linjeid_from, int linjeid_to, BigDecimal splitantall_basis)
    { 
           System.out.println(" ----------- Splitt Innkjøplinje for antall_basis: " + splitantall_basis + "  ( from: innkjoplinjeid: " + linjeid_from + "   to innkjoplinjeid: " + linjeid_to );
           DBService<varefifoObject>   dbs = new DBService<varefifoObject>(varefifoObject.class);
           dbs.addPersistentWhere("vareid", vareid, "=");  
           dbs.addPersistentWhere("innkjoplinjeid", linjeid_from, "=");  
          
           final List<varefifoObject> vfList =  dbs.getResult();
           
           //  loop -- first check for a record with equal antall -- prevent splitt
           for (final varefifoObject vfObj : vfList) {
              
                if (vfObj.getAntall().subtract(splitantall_basis).abs().compareTo(BigDecimal.valueOf(0.0045) ) <= 0) {
                    vfObj.setInnkjoplinjeid(linjeid_to);
                    dbs.lagre(vfObj); 
                    return; 
                }   
            }
           
           //  loop -- move records until the split antall is reached, splitt a larger record
           for (final varefifoObject vfObj : vfList) {

                // The amount shrinks as rows move, so this equality is checked against the
                // remainder, not the original amount.
                if (vfObj.getAntall().subtract(splitantall_basis).abs().compareTo(BigDecimal.valueOf(0.0045) ) <= 0) {
                    //  equal
                    vfObj.setInnkjoplinjeid(linjeid_to);
                    dbs.lagre(vfObj);
                    break;    
                } else if (vfObj.getAntall().compareTo(splitantall_basis) == 1) {
                    //  splitt
                    
                    BigDecimal enhtesFactor =  BigDecimal.ONE;
                    // When antall and package_antall differ, the row is counted in a package unit,
                    // and its factor from the base unit converts the new quantities. When they
                    // agree, the factor stays 1 and package_antall simply equals antall.
                    if ((vfObj.getAntall().subtract(vfObj.getPackage_antall())).abs().compareTo(BigDecimal.valueOf(0.0045)) > 0) {
                       enhtesFactor = EnhetUtil.getVEnhetFactorFromBaseUnit(vareid, vfObj.getPackage_enhetid());
                    }
                    varefifoObject vfoSplit = null;
                    try {
                       vfoSplit = (varefifoObject) BeanUtils.cloneBean(vfObj);
                    } catch (NoSuchMethodException ex) {
                    } catch (InvocationTargetException ex) {
                    } catch (InstantiationException ex) {
                    } catch (IllegalAccessException ex) {
                    }
                    vfoSplit.setInnkjoplinjeid(linjeid_to);
                    vfoSplit.setAntall(splitantall_basis);
                    // For example, with factor 12, splitting 6 off a row of 24 gives the new row a
                    // package_antall of 0.50 and leaves 18 with 1.50.
                    vfoSplit.setPackage_antall(enhtesFactor.compareTo(BigDecimal.ONE) == 0 ? splitantall_basis : splitantall_basis.divide(enhtesFactor, 2, RoundingMode.HALF_UP));
                    vfoSplit.setVarefifoid(0);
                    // Cleared id and key let lagre store the clone as a new varefifo row.
                    vfoSplit.setDbkey(null);
                    //    save
                    dbs.lagre(vfoSplit);
                    //  update orginal -- subtract rest
                    final BigDecimal restAntall = vfObj.getAntall().subtract(splitantall_basis);
                    vfObj.setAntall(restAntall);
                    vfObj.setPackage_antall(enhtesFactor.compareTo(BigDecimal.ONE) == 0 ? restAntall : restAntall.divide(enhtesFactor, 2, RoundingMode.HALF_UP));
                    dbs.lagre(vfObj);
                    break;
                } else {
                    //  update record
                    vfObj.setInnkjoplinjeid(linjeid_to);
                    // If the rows together hold less than the amount, every row is moved and the
                    // loop simply ends.
                    dbs.lagre(vfObj); 
                    //  subtract the split qty
                    splitantall_basis = splitantall_basis.subtract(vfObj.getAntall());
                }
            }
           
     }
    
    
    
    /**
     * Repoints fifo_vare apportionments from the old line to the new one, but only for the invoice
     * lines in wf_invoice_line_id_list. That comma-separated id list comes from getInvoiceLines
     * and is placed directly inside IN ( ). Apportionments of other invoice lines keep the old
     * line, and errors are printed.
     */
    private static void splitPurchaseVarefifoVareinesForInvoiceProperties(int linjeid_from, int linjeid_to, String wf_invoice_line_id_list)
    { 
        jData jdata = new jData();
        try {
             
            //  apports  raw
            String sql_wfApt = " update wf_invoice_apportionment "
                    + " set NOTE = " + linjeid_to 
                    + " where NOTE = " + linjeid_from 
                    + " and APPORTIONMENT_UNIT_TYPE = '" + ("fifo_vare".trim()) + "' "
                    + " and WF_INVOICE_LINE_ID in ( " +  wf_invoice_line_id_list.trim() + " ) " 
                    ; 

           System.out.println(" -----------  " + sql_wfApt);
           jdata.queryUpdateInt(sql_wfApt);      
            
            
         } catch (Exception ex) {
            ex.printStackTrace();
            return;
         } finally {
            jdata.close();
         }
    }
    
    
    
    
    /**
     * Per-row carrier filled by getInvoiceLines. It holds the matching keys, invoice and local
     * prices, discount, VAT, the derived frakt and toll percentages and the unit cost for
     * varefifo. The outer class reads linjeid directly as a field.
     */
    private static class fakturaLinjeObject{
        
        int hodeid = 0;
        int linjeid = 0;
        String wf_invoice_line_id_list = "";

        String matchtype = "";
        String pakkenrlist = "";
        /**
         * Invoiced quantity, in the same basis as the purchase line's antalllevert that it is
         * compared with.
         */
        BigDecimal antall_fakturert_basis = BigDecimal.ZERO;

        BigDecimal pris_faktura_valuta = BigDecimal.ZERO;
        BigDecimal rabatt_percent = BigDecimal.ZERO;
        /**
         * A percent of the discounted line total, not an amount.
         */
        BigDecimal frakt_percent = BigDecimal.ZERO;
        BigDecimal toll_percent = BigDecimal.ZERO;
        BigDecimal vat_percent = BigDecimal.ZERO;
        int mvakodeid = 0;
        BigDecimal valutaFactor = BigDecimal.ONE;
    

        /**
         * Invoice price times valutaFactor, rounded to two decimals, before discount.
         */
        BigDecimal pris_local_valuta = BigDecimal.ZERO;
        /**
         * Unit cost passed to fifoUtils.setKostprisFraFaktura: the discounted, adjusted price plus
         * per-unit frakt and toll.
         */
        BigDecimal pris_varefifo = BigDecimal.ZERO;
        BigDecimal basic_adj_faktor = BigDecimal.ONE;
        

        public fakturaLinjeObject() { }

        public int getHodeid() {
            return this.hodeid;
        }
        public void setHodeid(int hodeid) {
            this.hodeid=hodeid;
        }

        public int getLinjeid() {
            return this.linjeid;
        }
        public void setLinjeid(int linjeid) {
            this.linjeid=linjeid;
        }

        public String getWf_invoice_line_id_list() {
            return this.wf_invoice_line_id_list;
        }
        public void setWf_invoice_line_id_list(String wf_invoice_line_id_list) {
            this.wf_invoice_line_id_list=wf_invoice_line_id_list;
        }

        
        public String getMatchtype() {
            return this.matchtype;
        }
        public void setMatchtype(String matchtype) {
            this.matchtype=matchtype;
        }
        
        
        public String getPakkenrlist() {
            return this.pakkenrlist;
        }
        public void setPakkenrlist(String pakkenrlist) {
            this.pakkenrlist=pakkenrlist;
        }
        
        
        public BigDecimal getAntall_fakturert_basis() {
            return this.antall_fakturert_basis;
        }
        public void setAntall_fakturert_basis(BigDecimal antall_fakturert_basis) {
            this.antall_fakturert_basis=antall_fakturert_basis;
        }

        
        public BigDecimal getPris_faktura_valuta() {
            // Only this getter routes its field through PurchaseMatchingSystemUtil.get_NotNull;
            // the others return their fields as stored.
            return (BigDecimal) PurchaseMatchingSystemUtil.get_NotNull(this.pris_faktura_valuta);
        }
        public void setPris_faktura_valuta(BigDecimal pris_faktura_valuta) {
            this.pris_faktura_valuta=pris_faktura_valuta;
        }

        
        public BigDecimal getRabatt_percent() {
            return this.rabatt_percent;
        }
        public void setRabatt_percent(BigDecimal rabatt_percent) {
            this.rabatt_percent=rabatt_percent;
        }

        
        public BigDecimal getFrakt_percent() {
            return this.frakt_percent;
        }
        public void setFrakt_percent(BigDecimal frakt_percent) {
            this.frakt_percent=frakt_percent;
        }
        
        
        public BigDecimal getToll_percent() {
            return this.toll_percent;
        }
        public void setToll_percent(BigDecimal toll_percent) {
            this.toll_percent=toll_percent;
        }
    
        
        public BigDecimal getVat_percent() {
            return this.vat_percent;
        }
        public void setVat_percent(BigDecimal vat_percent) {
            this.vat_percent=vat_percent;
        }
        

        public int getMvakodeid() {
            return this.mvakodeid;
        }
        public void setMvakodeid(int mvakodeid) {
            this.mvakodeid=mvakodeid;
        }

        public BigDecimal getValutaFactor() {
            return this.valutaFactor;
        }
        public void setValutaFactor(BigDecimal valutaFactor) {
            this.valutaFactor=valutaFactor;
        }
        

        public BigDecimal getPris_local_valuta() {
            return this.pris_local_valuta;
        }
        public void setPris_local_valuta(BigDecimal pris_local_valuta) {
            this.pris_local_valuta=pris_local_valuta;
        }
        
        public BigDecimal getPris_varefifo() {
            return this.pris_varefifo;
        }
        public void setPris_varefifo(BigDecimal pris_varefifo) {
           this.pris_varefifo=pris_varefifo;
        }
        
        public BigDecimal getBasic_adj_faktor() {
            return this.basic_adj_faktor;
        }
        public void setBasic_adj_faktor(BigDecimal basic_adj_faktor) {
           try {   this.basic_adj_faktor=basic_adj_faktor;    
           } catch (Exception ex) {
               this.basic_adj_faktor =  BigDecimal.ONE;
           }
        }
    }
}
