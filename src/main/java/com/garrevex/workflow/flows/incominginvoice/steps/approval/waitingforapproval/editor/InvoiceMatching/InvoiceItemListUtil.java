/*
 * Builds the first set of stored properties for an incoming invoice after OCR and matches its
 * lines against open purchase lines. generateInvoiceProperties_FIRSTtimeOCR drives the order:
 * system properties taken from the document and line notes, then item, unit, account and VAT data
 * per line, then FIFO matching, then the invoice status property. Line objects read from the
 * database are enriched in place and saved through PurchaseMatchingSystemUtil. A static account
 * cache keyed by supplier and two helpers that detach and reattach auto-save listeners serve
 * callers outside this flow.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.GridLagreListener;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoice_apportionmentObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.CachedValues;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceItemListUtil {

    /**
     * Shared two-decimal formatter; its output may use the locale's decimal comma, so callers
     * replace "," with "." before storing.
     */
    public static final DecimalFormat numberFormatter = new DecimalFormat("0.00");
    /**
     * Holds accounts for one supplier only; accountListCachedLeverandorID records which supplier
     * it was built for.
     */
    private static CachedValues accountListCached = null;
    private static int accountListCachedLeverandorID;

    /**
     * Takes an invoice through every first-time OCR step, unless the system already reports it as
     * handled.
     */
    public static void generateInvoiceProperties_FIRSTtimeOCR(InvoiceRow wfInvoice){

        int wfInvoiceId = wfInvoice.getWf_invoice_id();

        // Returns early so that a second call does not add the system and matching records again.
        if (PurchaseMatchingSystemUtilKontering.checkInvoiceIsHandledOnSystem(wfInvoiceId) )return;


        // Must run before the property pass below, which reloads the lines and saves their item
        // and account data.
        save_InvoiceLine_SystemProperties_FIRSTtimeOCR( wfInvoiceId,  wfInvoice.getWf_document_id() );  //fist set some system properties based on Note fields

        int leverandorID = wfInvoice.getLeverandorid();

        // The returned list carries the enriched lines (vareid, basic quantity), which the
        // matching step needs, so it is passed on rather than read again.
        List<InvoiceItemListObject> invoiceLineList = save_InvoicePropertiesInfo_FIRSTtimeOCR(leverandorID, wfInvoiceId, wfInvoice.getFakturadato(), wfInvoice.getValutaid() );
        // Matching is skipped when the invoice has no lines.
        if (!invoiceLineList.isEmpty())  save_InvoicePropertiesMatchingInfo_FIRSTtimeOCR(leverandorID, wfInvoiceId, invoiceLineList);

        PurchaseMatchingSystemUtil.save_Invoice_Status_Type_Property(wfInvoiceId );


    }

  /**  Inv line properties from Note: "InnkjopsNr" , "PNR"
  */
  public static void save_InvoiceLine_SystemProperties_FIRSTtimeOCR(int wfInvoiceId, int wfDocumentId) {
     // Any failure stops the loop, so lines after the failing one get no system properties; the
     // exception is only printed.
     try {
        // The document's PO numbers come first in each line's list, ahead of any InnkjopsNr values
        // found in that line's note.
        String innkjopnrlist_fromDocument = get_DocumentPOnumber_FIRSTtime(wfDocumentId); //set document ponumber first not invoice ponumber

        List<wf_invoice_lineObject> ehfInvoiceLines = get_InvoiceItemListfromDB_FIRSTtime(wfInvoiceId);
        for  (wf_invoice_lineObject invoiceItem : ehfInvoiceLines) {

            List<wf_invoice_apportionmentObject> appProperyList = get_InvoiceLineSystemProperties_fromLineNote_FIRSTtime(innkjopnrlist_fromDocument, invoiceItem);

            DBService dbs = new DBService(wf_invoice_apportionmentObject.class);
            for (wf_invoice_apportionmentObject object : appProperyList) {
                // ny() is called before every lagre() so that each property is stored as a new
                // record rather than overwriting the last one.
                dbs.ny();
                dbs.lagre( object );
            }

        }//for
     }catch (Exception ex){ ex.printStackTrace();}
}

    /**
     * Returns "" when the document is not found or the lookup throws, so callers always get a
     * non-null string.
     */
    private static String get_DocumentPOnumber_FIRSTtime(int wfDocumentId){
     String innkjopnrlist = "";

        try {
            DBService<wf_documentObject> DBduService = new DBService(wf_documentObject.class);
            wf_documentObject document = DBduService.getObjectbyId(wfDocumentId);
            if (document != null)  innkjopnrlist = document.getPonumber() ;
       }catch (Exception ex){ex.printStackTrace();}

    return innkjopnrlist;
    }

    private static List<wf_invoice_lineObject> get_InvoiceItemListfromDB_FIRSTtime(int wfInvoiceId) {
        DBService<wf_invoice_lineObject> dbService = new DBService(wf_invoice_lineObject.class);
        dbService.addPersistentWhere("wf_invoice_id", ""+wfInvoiceId, "=");
        return  dbService.getResult();

    }

     /**
      * Returns up to three "system" property records for one line: the PO-number list, the
      * package-number list, and the discount percent, which is always added. As a side effect it
      * may rewrite and save the line's discount_amount.
      */
     private static List<wf_invoice_apportionmentObject> get_InvoiceLineSystemProperties_fromLineNote_FIRSTtime(String innkjopnrlist_fromDocument, wf_invoice_lineObject invoiceline){

        List<wf_invoice_apportionmentObject> appProperyList = new ArrayList ();

        String innkjopnrlist = PurchaseMatchingSystemUtil.get_NotNull(innkjopnrlist_fromDocument).toString();

        //**************************  Innkjopssnr list record  ************************
        String innkjopnrlistLine = PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_note()).toString();
        innkjopnrlistLine = get_List_for_Keyword(innkjopnrlistLine, "InnkjopsNr");
        // Adds a separator only when both parts are non-empty, e.g. document "A1" and note values
        // "B2,B3" give "A1,B2,B3", while an empty document value gives just "B2,B3".
        if (!innkjopnrlistLine.trim().equals("")) innkjopnrlist +=  (innkjopnrlist.trim().equals("")) ? "" : ",";
        innkjopnrlist +=   innkjopnrlistLine.trim();

        if (!innkjopnrlist.trim().equals(""))  appProperyList.add(
                                               PurchaseMatchingSystemUtil.get_InvoicePropery_Line(
                                                 invoiceline.getWf_invoice_id(), invoiceline.getWf_invoice_line_id(),
                                                 "innkjopsnr_list", "system", innkjopnrlist )
                                              );
        //**************************  Pakkenr list record  ************************
        String pakkenrlist = PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_note()).toString();
        pakkenrlist = get_List_for_Keyword(pakkenrlist, "PNR");    //PackageNumber

        if (!pakkenrlist.trim().equals(""))  appProperyList.add(
                                             PurchaseMatchingSystemUtil.get_InvoicePropery_Line(
                                              invoiceline.getWf_invoice_id(), invoiceline.getWf_invoice_line_id(),
                                              "pakkenr_list", "system", pakkenrlist ) );

       //**************************  Discount percent record  ************************
       BigDecimal quantity = ((BigDecimal) PurchaseMatchingSystemUtil.get_NotNull( invoiceline.getQuantity())).setScale(2, RoundingMode.HALF_UP);
       BigDecimal unitPrice = ((BigDecimal) PurchaseMatchingSystemUtil.get_NotNull( invoiceline.getUnit_price())).setScale(2, RoundingMode.HALF_UP);
       BigDecimal lineAmount = ((BigDecimal) PurchaseMatchingSystemUtil.get_NotNull( invoiceline.getLine_amount())).setScale(2, RoundingMode.HALF_UP);
       BigDecimal discountAmount = ((BigDecimal) PurchaseMatchingSystemUtil.get_NotNull( invoiceline.getDiscount_amount())).setScale(2, RoundingMode.HALF_UP);

       BigDecimal discount_percent = BigDecimal.ZERO;
       BigDecimal discount_amount = BigDecimal.ZERO;

        // A zero or negative discount leaves both results at zero, so a "0.00" percent is still
        // stored.
        if (discountAmount.compareTo(BigDecimal.ZERO) > 0){
           BigDecimal lineAmount_witout_discount = quantity.multiply(unitPrice);
           // Values above 100 cannot be a percent, so they are read as an amount: quantity 10 at
           // 50.00 gives 500.00, and a discount of 150 gives 150 × 100 / 500 = 30.00 percent.
           if (discountAmount.compareTo(new BigDecimal(100))>0){    //discount above 100 is taken as an amount
               discount_amount = discountAmount;
               discount_percent = discountAmount.multiply(new BigDecimal(100)).divide( lineAmount_witout_discount , 2, RoundingMode.HALF_UP);

           }else{ //discount = line_amount_witout_discount - discountAmount - lineAmount

               // For values up to 100 the code tests whether the value is an amount: 500.00 − 20 =
               // 480 matches a stated line amount of 480.00, so 20 is kept as an amount and the
               // percent is 4.00.
               BigDecimal lineAmount_check = lineAmount_witout_discount.subtract(discountAmount);
               BigDecimal diff = lineAmount_check.subtract(lineAmount).abs();

               if ( diff.compareTo(BigDecimal.valueOf(0.0045))<=0 ){  //allows for a small rounding difference in result
                   discount_amount = discountAmount;
                    discount_percent = discountAmount.multiply(new BigDecimal(100)).divide( lineAmount_witout_discount , 2, RoundingMode.HALF_UP);

               }else { //set as discount percentage
                   // When the amount test fails, the value is read as a percent: 20 on 500.00
                   // gives an amount of 100.00. That amount is written back to the line and saved
                   // at once.
                   discount_percent = discountAmount;
                   discount_amount =lineAmount_witout_discount.multiply(discount_percent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                   invoiceline.setDiscount_amount( discount_amount );

                  DBService<wf_invoice_lineObject> DBduService = new DBService(wf_invoice_lineObject.class);
                  DBduService.lagre(invoiceline);
               }

           }
       }

        appProperyList.add( PurchaseMatchingSystemUtil.get_InvoicePropery_Line(
                            invoiceline.getWf_invoice_id(), invoiceline.getWf_invoice_line_id(),
                            "line_rabatt_percent", "system", numberFormatter.format(discount_percent).replace(",",".") )
                          );

       return appProperyList;
    }

    /**
     * Collects the token after each occurrence of keyword and returns them comma-joined. The skip
     * of keyword length plus one drops one separator character, so "PNR:123 PNR:456" yields "123"
     * and then "456", giving "123,456". Each match cuts the text after it, so the search moves
     * forward, and errorcnt stops the loop after 2000 matches.
     */
    private static String get_List_for_Keyword(String text, String keyword) {
     String list = "";
     int errorcnt = 2000;
     // The keyword matches in any letter case, so "PNR:123" and "pnr:123" are both found.
     Pattern keywordPattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
     Matcher found;
      while (errorcnt > 0 && (found = keywordPattern.matcher(text)).find()){
        text = text.substring(found.start() + 1 + keyword.length()).trim();
        int end = text.indexOf(" ");
        // With no space left, the rest of the text is the value.
        if (end < 0) end = text.length(); //value at the end of the text
        list += "," + text.trim().substring(0, Math.min(end, text.length()));
        errorcnt--;
      }
    // Removes the leading comma that every appended value brings; an empty result stays "".
    if (!list.trim().equals("")) list = list.substring(1);
      return list;
    }

    /**
     * Enriches each line in place and saves its property list, then returns the same objects for
     * matching.
     */
    private static List<InvoiceItemListObject> save_InvoicePropertiesInfo_FIRSTtimeOCR(int leverandorID, int wfInvoiceId, Date invoiceDate, String valutaid ) {
        List<InvoiceItemListObject> invoiceLineList = get_InvoiceItemListfromDB_FIRSTtimeOCR(wfInvoiceId);  //get invoice line list from DB
        if (!invoiceLineList.isEmpty()){
            for  ( InvoiceItemListObject invoiceline : invoiceLineList) {
                  set_InvoiceLinePropertyList_FIRSTtimeOCR(leverandorID, invoiceline, invoiceDate, valutaid);
                  PurchaseMatchingSystemUtil.save_InvoicePropery_List(invoiceline, false);

             }//for
        }
        return invoiceLineList;
    }

    private static List<InvoiceItemListObject> get_InvoiceItemListfromDB_FIRSTtimeOCR(int wfInvoiceId){
        DBService<InvoiceItemListObject> dbService = new DBService(InvoiceItemListObject.class);
        dbService.addPersistentWhere("wf_invoice_id", ""+wfInvoiceId, "=");
        return  dbService.getResult();
    }

    /**
     * Step order matters: the item lookup sets vareid, which the basic-unit query and the account
     * lookup both read, and the account found is then used to set the VAT data.
     */
    private static void set_InvoiceLinePropertyList_FIRSTtimeOCR(int levid, InvoiceItemListObject invoiceline, Date invoiceDate, String valutaid) {

       //1) Find vareid and set vare info
       varerObject vareObj = null;
       String sellerid = PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getSeller_item_id()).toString();
       // Lines without a seller item id get no item, so vareObj stays null for the account lookup.
       if (!sellerid.trim().equals("")) {
          vareObj = setVareInfo(invoiceline, levid, sellerid, valutaid, true);
            }
       //3) Set also basis adjustment info
       setBasisUnitInfo(invoiceline);

       //4) find account
       int kontoid = PurchaseMatchingSystemUtil.getKontoInfoForVare(invoiceline, vareObj, levid); //get konto from vare object
       kontoObject account = regnskapUtil.getKontoById(kontoid);

       //5) find MVA percent
       PurchaseMatchingSystemUtil.setMVAinfo(invoiceline, account, invoiceDate);


    }


    /**
     * Copies the item id and name onto the line only when an item id is found; otherwise it
     * returns null and the line is left unchanged.
     */
    public static varerObject setVareInfo(InvoiceItemListObject invoiceline, int levid, String sellerid, String valutaid, boolean isAutoRegistrerSellerid) {
           varerObject vareObj = null;
           String vareid =  getVareidFromSellerid(levid, invoiceline, sellerid, valutaid, isAutoRegistrerSellerid);
           if (!vareid.trim().equals("")){
               vareObj = vareUtil.getVare(vareid);

               invoiceline.setVareid(vareObj.getVareid());
               invoiceline.setVarenavn( vareObj.getVarenavn());
            }
           return vareObj;
    }

    /**
     * First looks for an existing supplier-item link for sellerid. If none is found, it resolves
     * an item through vareUtil.getVareid, and in auto-register mode it creates the supplier link
     * with the seller's item name, currency and unit price. In that mode, an item that already has
     * a link for this supplier yields "". Any exception or null also yields "", so callers only
     * test for an empty string.
     */
    public static String getVareidFromSellerid(int levid, InvoiceItemListObject invoiceline, String sellerid, String valutaid, boolean isAutoRegistrerSellerid){
        String vareid = "";

       try {
            vareid = PurchaseMatchingSystemUtil.get_NotNull( vareUtil.getVarenrFromVarelev(sellerid, levid) ).toString();
            if (vareid.trim().equals("")){
                vareid = vareUtil.getVareid(sellerid, sellerid, levid, sellerid, sellerid);

                if (isAutoRegistrerSellerid){ //when creating FIRST time
                if (vareUtil.getVareLevForVare(vareid, levid) == null)
                    vareUtil.generateVareLevForVare(
                                levid, vareid,
                                sellerid,
                                PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getSeller_item_name()).toString(),
                                valutaid,
                                invoiceline.getUnit_price()
                                );
                     else
                      vareid ="";
               }
            }
       }catch (Exception ex){vareid ="";}

       if (vareid == null ) vareid ="";

     return vareid;
    }

    /** Escapes a value for use inside a quoted SQL string literal
     */
    private static String sqlEscape(String value) {
        // Doubles backslashes and single quotes; a null value becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Converts the invoice quantity to the item's basic unit. The factor comes from v_enhet for
     * the line's unit code, and the basic unit from varer.ENHETSALG. Unknown items keep factor 1
     * and the line's own unit code. Example: 3 units with factor 12 give a basic quantity of
     * 36.00.
     */
    public static void setBasisUnitInfo(InvoiceItemListObject invoiceline) {

      BigDecimal adjFaktor = BigDecimal.ONE;
      String basisEnhet = invoiceline.getUnit_code(); //default basis  is same as enhet/UOM

       jData jd = new jData();


       try {
           String vareid = invoiceline.getVareid();
           String qr = " select ifnull(v_enhet.FAKTOR, 1) as adjFaktor, ifnull( varer.ENHETSALG, '" +  sqlEscape(basisEnhet) + "') as basisenhet "
                    +" from varer left join v_enhet on ( varer.vareid = v_enhet.vareid and v_enhet.ENHETID = '" + sqlEscape(basisEnhet) + "' ) "
                    +" where varer.vareid = '" + sqlEscape(vareid) + "' ";
           jd.query(qr);
           if (jd.gotoFirst()){
              adjFaktor = jd.getPropertyBigDecimal("adjFaktor");
              basisEnhet = jd.getPropertyString("basisenhet");
           }

       }catch (Exception ex){} finally{jd.close();}


       invoiceline.setBasic_unit_code(basisEnhet);
       invoiceline.setBasic_adj_faktor(adjFaktor);
       invoiceline.setBasic_quantity(  invoiceline.getQuantity().multiply(invoiceline.getBasic_adj_faktor() ).setScale(2, RoundingMode.HALF_UP) );

    }

    /**
     * Matches each line's basic quantity against the supplier's open FIFO purchase lines, adds
     * split-and-match records for the rows that get selected, and sets each line's matched status.
     * It ends by saving the FIFO selection for the invoice.
     */
    private static void save_InvoicePropertiesMatchingInfo_FIRSTtimeOCR(int levid, int wfInvoiceId, List<InvoiceItemListObject> invoiceLineList) {

        //1) Gets matchning FIFO LIST for supplier
        new PurchaseItemListFromFifoList(levid, wfInvoiceId);

        List<PurchaseItemListFromFifoObject> itemListFromFifo = new ArrayList();
        for (PurchaseItemListFromFifoObject fifoItem : PurchaseItemListFromFifoList.getPOitemListFromFifo()) {
                if (fifoItem.isSelected() ==false ) itemListFromFifo.add(fifoItem);
        }

        //2) if no unfinished /not_selececed purchase fifo list items exist return
        if (itemListFromFifo.isEmpty()) return;

        //3) for ech invoice line, do the matching
        for (InvoiceItemListObject invoiceline : invoiceLineList) {

            String vareid = PurchaseMatchingSystemUtil.get_NotNull( invoiceline.getVareid() ).toString();
            if (vareid.trim().equals("")) continue;

            //4) filter the fifo list to only containg purchase lines for that vare (item id)
            List<PurchaseItemListFromFifoObject> viewListForVareid = getUnMatchedListForVareid(itemListFromFifo, vareid); // selected =0
            // Lines whose item has no open purchase rows keep their status unchanged.
            if (viewListForVareid.isEmpty()) continue;

           //5) select the matching purchase lines
            BigDecimal checkFakturaRest =  invoiceline.getBasic_quantity();
            // The selection works on the cloned rows in viewListForVareid, which the loop below
            // reads through isSelected.
            PurchaseMatchingSystemUtil_AI.setMatchingSelection_AI(invoiceline, viewListForVareid, checkFakturaRest);


            //6) ADD matching record for the selected records in :  viewListForVareid;
            for (PurchaseItemListFromFifoObject fromFifoObject : viewListForVareid) {
                try{
                   if (fromFifoObject.isSelected() == false) continue;

                    // A positive split quantity means only part of the purchase row is matched;
                    // otherwise its full basic quantity is used.
                    boolean isLineSplittet = (fromFifoObject.find_Antall_split_NotNull().compareTo(BigDecimal.ZERO) > 0 ) ? true : false;
                    BigDecimal splitAntall = isLineSplittet ? fromFifoObject.find_Antall_split_NotNull() : fromFifoObject.getAntall_basis();
                    PurchaseMatchingSystemUtil.add_SplitLine_and_Match(invoiceline, fromFifoObject, splitAntall, "");

                }catch (Exception ex){
                      // A failed row is printed and skipped, so the remaining selected rows are
                      // still matched.
                      ex.printStackTrace();
                }//try
             }//for

            //*************** Set matched status of the line
            boolean isFullyMatched = (invoiceline.getAntall_rest().compareTo(BigDecimal.ZERO) == 0  && invoiceline.getBasic_quantity().compareTo(BigDecimal.ZERO) > 0) ? true : false;
            boolean isPartlyMatched =  (isFullyMatched == false && invoiceline.getAntall_matched().compareTo(BigDecimal.ZERO)  > 0 ) ? true : false;
            String matchedStatus =   (isFullyMatched == true) ?  "fully_matched" :   (isPartlyMatched == true) ? "partly_matched" : "not_matched";
            invoiceline.setMatched_status(matchedStatus);

        }//for invoiceLineList)

        PurchaseMatchingSystemUtil.saveMatchingFIFOLinesSelection(wfInvoiceId);

    }

    /** Creates a list of objects for each vareid linies where Selected == 0
    */

    private static List<PurchaseItemListFromFifoObject> getUnMatchedListForVareid(List<PurchaseItemListFromFifoObject> itemListFromFifo, String vareid) {
        // Returns clones of the unselected rows whose trimmed vareid equals the given one; a
        // failure returns the clones collected so far.
        List<PurchaseItemListFromFifoObject> viewListForVareid = new ArrayList();
        PurchaseItemListFromFifoObject clonedObj;
        try {
        for (PurchaseItemListFromFifoObject fromFifoObjectRow : itemListFromFifo) {
               if (fromFifoObjectRow.isSelected() == false &&  fromFifoObjectRow.getVareid().trim().equals(vareid.trim()) ){
                    clonedObj = fromFifoObjectRow.clone();
                   viewListForVareid.add(clonedObj);
                }
            }
        }catch (Exception ex){  ex.printStackTrace();}
        return viewListForVareid;
    }

    /** Creates cached values
     */
    private static void  createAccountListCache(int leverandorID) {

        // Fills the cache with every account where ATTESTASJON=1, then picks out the supplier's
        // used accounts from that list; used accounts outside the attested set are left out.
        accountListCached = new CachedValues();
        accountListCachedLeverandorID = leverandorID;
        accountListCached.getAllAccounts().addAll( EntityService.getAll( kontoObject.class, "konto.ATTESTASJON=1"));

        List<AccountNumberUtil.AccountUse> usedAccounts = AccountNumberUtil.getUsedAccounts( leverandorID, true, true);
        for (AccountNumberUtil.AccountUse p : usedAccounts) {
            for (kontoObject k : accountListCached.getAllAccounts()) {
                if (k.getKontoid() == p.getAccountId()) {
                    accountListCached.getUsedAccounts().add(k);
                    break;
                }
            }
        }

    }

    /** Get cache values with confirmed attestasjon ="1"
     */
    public static CachedValues getAccountListCached(int leverandorID)  {
        // The cache is static and built on the first call. It is rebuilt when a different
        // leverandorID is asked for, so the used accounts match the requested supplier.
        if (accountListCached == null || accountListCachedLeverandorID != leverandorID) createAccountListCache(leverandorID);
        // Callers get the shared instance itself, so changes they make to its lists are seen by
        // later callers for the same supplier.
        return accountListCached;
    }

    /**
     * Looks up the VAT percent through the handling code's MVAKODEID; returns zero when no row
     * matches or the query fails.
     */
    public static BigDecimal getPercentForMvabehandlingskodeid(int mvabehandlingskodeid) {
        BigDecimal percent = BigDecimal.ZERO;
        jData jd = new jData();
        try {
            String qr = " select mvakode.PROSENT as percent  from	mvabehandlingskode, mvakode "
                        +" where mvabehandlingskode.mvabehandlingskodeid = " + mvabehandlingskodeid
                        +" and mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID ";
            jd.query(qr);
            if (jd.gotoFirst()){
               percent = jd.getPropertyBigDecimal("percent");
            }

        }catch (Exception ex){
            ex.printStackTrace();
        } finally{jd.close(); }
        return percent;
    }

    /**
     * Detaches only GridLagreListener instances and returns them, so a caller can change the line
     * without auto-saving and then pass the list to addPropertyChangeListeners.
     */
    public static List<PropertyChangeListener> removeAutoSaveListeners(InvoiceItemListObject invoiceItem) {

      List<PropertyChangeListener> removedListeners = new ArrayList();

      for (PropertyChangeListener listener : invoiceItem.getPropertyChangeListeners() )    {
           if (listener instanceof GridLagreListener)   {
               invoiceItem.removePropertyChangeListener(listener);
               removedListeners.add(listener);
           }
       }
      return removedListeners;
    }

    /**
     * Reattaches listeners in list order; an empty list changes nothing.
     */
    public static void addPropertyChangeListeners(InvoiceItemListObject invoiceItem, List<PropertyChangeListener> listeners) {
      for (PropertyChangeListener listener : listeners) {
         invoiceItem.addPropertyChangeListener(listener);
     }
   }

}
