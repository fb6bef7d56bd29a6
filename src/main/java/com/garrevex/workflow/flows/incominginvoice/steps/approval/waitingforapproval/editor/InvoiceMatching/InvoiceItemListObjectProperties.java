/*
 * Keeps static state for the invoice being matched: the apportionment records stored for each
 * invoice line, and the exchange rate and factor of the invoice currency.
 * getInvoiceItemListProperties must run first. It replaces all of this state, and
 * getinvoiceItemLinePropertyList then reads the stored records for one line. Because every member
 * is static, the state is shared across the whole process, and loading a second invoice overwrites
 * the first. The string constants are keys and status values used with these records.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.dataObjects.wf_invoice_apportionmentObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceItemListObjectProperties
{
  public static final String wf_invoice_oppdaterStandardInnkjopskost = "oppdStdInnkjopskost";
  public static final String wf_invoice_status = "status";
  public static final String wf_invoice_status_type_saved = "saved";
  public static final String wf_invoice_status_type_connected = "connected";
  public static final int account_lock_type_system = 0;
  public static final int account_lock_type_manual_adjustment = 1;
  public static final int account_lock_type_purchase_line = 2;
  public static final int account_lock_type_invoice_extracost = 3;
  public static final String wf_innkjopsnr_list = "innkjopsnr_list";
  public static final String wf_pakkenr_list = "pakkenr_list";
  public static final String line_rabatt_percent = "line_rabatt_percent";
  public static final String wf_ekstrakostnadsvare = "ekstrakostnadsvare";
  public static final String wf_vareid = "vareid";
  public static final String wf_varenavn = "varenavn";
  public static final String wf_kontoid = "kontoid";
  public static final String wf_kontonavn = "kontonavn";
  public static final String wf_mvakodeid = "mvakodeid";
  public static final String wf_mvakodenavn = "mvakodenavn";
  public static final String wf_basic_unit_code = "basic_unit_code";
  public static final String wf_basic_adj_faktor = "basic_adj_faktor";
  public static final String wf_vare_frakt = "vare_frakt";
  public static final String wf_vare_toll = "vare_toll";
  public static final String wf_line_matched_status = "matched_status";
  public static final String wf_line_matched_status_not_matched = "not_matched";
  public static final String wf_line_matched_status_partly_matched = "partly_matched";
  public static final String wf_line_matched_status_fully_matched = "fully_matched";
  public static final String wf_line_matched_status_kontert = "kontert";
  public static final String wf_faktura_valuta = "faktura_valuta";
  public static final String wf_basic_valuta_code = "basic_valuta_code";
  public static final String wf_basic_valuta_kurs = "basic_valuta_kurs";
  
  public static final String wf_fifo_pakke = "fifo_pakke";
  public static final String wf_fifo_vare = "fifo_vare";
  
  /**
   * These three are set by getInvoiceItemListProperties. The rate and factor are one when the
   * invoice currency is the company currency.
   */
  public static String invoiceValuta = "";
  public static BigDecimal valutakurs = BigDecimal.ONE;
  public static BigDecimal valutakursFactor = BigDecimal.ONE;
  /**
   * The outer key is the invoice line id and the inner key is the apportionment unit type, so each
   * line holds at most one record per type.
   */
  private static Map<Integer, Map<String, wf_invoice_apportionmentObject>> invoiceItemListPropertyMap = new HashMap<>();
  
  public static void getInvoiceItemListProperties(int wfInvoiceId, String currentInvoiceValuta)
  {
    // The map is replaced before the query, so even when no records are found, entries from a
    // previously loaded invoice are gone.
    invoiceItemListPropertyMap = new HashMap<>();
    
    invoiceValuta = currentInvoiceValuta;
    valutakurs = BigDecimal.ONE;
    // The comparison trims and ignores case, so " eur" matches "EUR". A null currency throws
    // NullPointerException at trim().
    if (invoiceValuta.trim().toUpperCase().equals(PurchaseMatchingSystemUtil.firmaValuta.trim().toUpperCase()))
    {
      valutakurs = BigDecimal.ONE;
      valutakursFactor = BigDecimal.ONE;
    }
    else
    {
      valutakurs = ValutaUtil.getValutaKurs(invoiceValuta);
      // The factor is derived by ValutaUtil from the currency's unit type and the rate just
      // fetched.
      valutakursFactor = ValutaUtil.getValutaFaktor(ValutaUtil.getValutaEnhetstype(invoiceValuta), valutakurs);
    }
    DBService<wf_invoice_apportionmentObject> s = new DBService<>(wf_invoice_apportionmentObject.class);
    s.addPersistentWhere("wf_invoice_id", wfInvoiceId, "=");
    List<wf_invoice_apportionmentObject> propertyList = s.getResult();
    // On an empty result the rate state above is already updated, and the map stays empty.
    if (propertyList.isEmpty()) {
      return;
    }
    for (wf_invoice_apportionmentObject currObject : propertyList)
    {
      int wf_invoice_line_id = currObject.getWf_invoice_line_id();
      if (!invoiceItemListPropertyMap.containsKey(wf_invoice_line_id))
      {
        Map<String, wf_invoice_apportionmentObject> invoiceItemLinePropertyList = new HashMap<>();
        invoiceItemListPropertyMap.put(wf_invoice_line_id, invoiceItemLinePropertyList);
      }
      // When two records of one line share a unit type, the one read later replaces the earlier.
      invoiceItemListPropertyMap.get(wf_invoice_line_id).put(currObject.getApportionment_unit_type(), currObject);
    }
  }
  
  /**
   * Returns null for a line with no stored records, so callers must check for null before using
   * the result.
   */
  public static Map<String, wf_invoice_apportionmentObject> getinvoiceItemLinePropertyList(int wf_invoice_line_id)
  {
    if (invoiceItemListPropertyMap.containsKey(wf_invoice_line_id)) {
      return invoiceItemListPropertyMap.get(wf_invoice_line_id);
    }
    return null;
  }
  
  /**
   * Returns the record's trimmed note, or an empty string when the record or its note is null.
   */
  public static String getNoteNotNull(wf_invoice_apportionmentObject wfInvApp)
  {
    if (wfInvApp == null) {
      return "";
    }
    String note = wfInvApp.getNote();
    if (note == null) {
      note = "";
    }
    return note.trim();
  }
  
  /**
   * Unlike getNoteNotNull, a null argument here throws NullPointerException. Otherwise it returns
   * the record's trimmed note, or an empty string.
   */
  public static String getLocalValuta(wf_invoice_apportionmentObject wfInvApp)
  {
    String note = wfInvApp.getNote();
    if (note == null) {
      note = "";
    }
    return note.trim();
  }
}
