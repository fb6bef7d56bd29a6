/*
 * Shows read-only invoice totals in three groups: the invoice header amounts, the amounts summed
 * from the lines, and those sums in the company's local currency, plus freight and customs. Each
 * of the two setters stores its netto and brutto and then rechecks the match, so they may be
 * called in either order. The header fields turn light red whenever header and line totals differ
 * beyond a small tolerance. Local-currency fields are hidden and never filled when the invoice
 * currency is the company currency.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.core.Workbench;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.Forms.FormInvoiceTotalPriceInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JPanel;

public class InvoiceItemListTotalPricePanel
  extends JPanel
{
  /**
   * Money amounts use two decimals with grouping; the exchange rate uses four decimals.
   */
  DecimalFormat numberFormatter = new DecimalFormat("#,##0.00");
  DecimalFormat numberFormatterValutakurs = new DecimalFormat("#,##0.0000");
  /**
   * True when the invoice currency equals the company currency, ignoring case and surrounding
   * spaces.
   */
  boolean isLocalValuta = false;
  private final FormInvoiceTotalPriceInfo layout = new FormInvoiceTotalPriceInfo();
  
  BigDecimal nettoInvoice = BigDecimal.ZERO;
  BigDecimal bruttoInvoice = BigDecimal.ZERO;
  
  /**
   * These start at zero, so until setInvoiceMainPriceInfo runs, the line totals are compared
   * against zero.
   */
  BigDecimal nettoInvoiceMain = BigDecimal.ZERO;
  BigDecimal bruttoInvoiceMain = BigDecimal.ZERO;
  
  /**
   * Holds the fields' default background, captured in setFieldsNotEditable and restored when the
   * totals match.
   */
  Color matchingBG;
  Color unmatchingBG = new Color(255, 150, 150);
  
  public InvoiceItemListTotalPricePanel(String invoiceValuta)
  {
    super(new BorderLayout());
    init(invoiceValuta);
  }
  
  private void init(String invoiceValuta)
  {
    this.layout.invoiceMainValutaLb.setText("Faktura (" + invoiceValuta + ")");
    this.layout.invoiceValutaLb.setText("Total (" + invoiceValuta + ")");
    this.layout.invoiceValutaExtKstLb.setText("Total (" + invoiceValuta + ")");
    String localValuta = Workbench.getFirma().getValutaid();
    this.layout.localValutaLb.setText("Total (" + localValuta + ")");
    this.layout.localValutaExtKstLb.setText("Total (" + localValuta + ")");
    // The local-currency group is hidden when both currencies are the same, since its values would
    // repeat the invoice-currency ones.
    this.isLocalValuta = invoiceValuta.trim().toUpperCase().equals(localValuta.trim().toUpperCase());
    this.layout.currencyLocalPricePn.setVisible(!this.isLocalValuta);
    setFieldsNotEditable();
    add(this.layout, "Center");
  }
  
  private void setFieldsNotEditable()
  {
    this.layout.nettoInvoiceMainTF.setEditable(false);
    this.layout.mvaInvoiceMainTF.setEditable(false);
    this.layout.bruttoInvoiceMainTF.setEditable(false);
    
    this.layout.nettoInvoiceTF.setEditable(false);
    this.layout.mvaInvoiceTF.setEditable(false);
    this.layout.bruttoInvoiceTF.setEditable(false);
    
    this.layout.nettoLocalTF.setEditable(false);
    this.layout.mvaLocalTF.setEditable(false);
    this.layout.bruttoLocalTF.setEditable(false);
    
    this.layout.fraktInvoiceTF.setEditable(false);
    this.layout.tollInvoiceTF.setEditable(false);
    this.layout.fraktLocalTF.setEditable(false);
    this.layout.tollLocalTF.setEditable(false);
    
    // This must run before any background is changed, so it captures the original default colour.
    this.matchingBG = this.layout.nettoInvoiceMainTF.getBackground();
  }
  
  /**
   * The MVA value is only displayed. It is not stored and plays no part in the match check.
   */
  public void setInvoiceMainPriceInfo(BigDecimal nettoInvoiceMain, BigDecimal mvaInvoiceMain, BigDecimal bruttoInvoiceMain)
  {
    this.nettoInvoiceMain = nettoInvoiceMain;
    this.bruttoInvoiceMain = bruttoInvoiceMain;
    
    this.layout.nettoInvoiceMainTF.setText(this.numberFormatter.format(nettoInvoiceMain));
    this.layout.mvaInvoiceMainTF.setText(this.numberFormatter.format(mvaInvoiceMain));
    this.layout.bruttoInvoiceMainTF.setText(this.numberFormatter.format(bruttoInvoiceMain));
    
    checkInvoiceMainPriceInfoMatching();
  }
  
  public void setInvoiceTotalPriceInfo(BigDecimal nettoInvoice, BigDecimal mvaInvoice, BigDecimal bruttoInvoice, BigDecimal nettoLocal, BigDecimal mvaLocal, BigDecimal bruttoLocal, BigDecimal basicValutaKurs, BigDecimal fraktInvoice, BigDecimal tollInvoice, BigDecimal basicValutaKursFactor)
  {
    this.nettoInvoice = nettoInvoice;
    this.bruttoInvoice = bruttoInvoice;
    
    this.layout.nettoInvoiceTF.setText(this.numberFormatter.format(nettoInvoice));
    this.layout.mvaInvoiceTF.setText(this.numberFormatter.format(mvaInvoice));
    this.layout.bruttoInvoiceTF.setText(this.numberFormatter.format(bruttoInvoice));
    
    this.layout.fraktInvoiceTF.setText(this.numberFormatter.format(fraktInvoice));
    this.layout.tollInvoiceTF.setText(this.numberFormatter.format(tollInvoice));
    // When the currencies are equal, the local fields and rate label are left unchanged; they sit
    // in the hidden group.
    if (!this.isLocalValuta)
    {
      this.layout.nettoLocalTF.setText(this.numberFormatter.format(nettoLocal));
      this.layout.mvaLocalTF.setText(this.numberFormatter.format(mvaLocal));
      this.layout.bruttoLocalTF.setText(this.numberFormatter.format(bruttoLocal));
      
      this.layout.basic_valuta_kursLb.setText("( kurs:  " + this.numberFormatterValutakurs.format(basicValutaKurs) + " )");
      
      // Local freight and customs are the invoice amounts times the rate factor, not the rate
      // itself. For example, freight 100.00 with factor 10.5 shows 1050.00.
      this.layout.fraktLocalTF.setText(this.numberFormatter.format(fraktInvoice.multiply(basicValutaKursFactor)));
      this.layout.tollLocalTF.setText(this.numberFormatter.format(tollInvoice.multiply(basicValutaKursFactor)));
    }
    checkInvoiceMainPriceInfoMatching();
  }
  
  public void checkInvoiceMainPriceInfoMatching()
  {
    // Both the netto and the brutto difference must be at most 0.0045, inclusive, to match. Line
    // totals are rounded to cents, so in practice any difference of 0.01 or more turns the fields
    // red: a header of 100.00 against lines of 100.01 gives 0.01 > 0.0045.
    Color bg = ((this.nettoInvoiceMain.subtract(this.nettoInvoice).abs().compareTo(BigDecimal.valueOf(0.0045D)) <= 0) && (this.bruttoInvoiceMain.subtract(this.bruttoInvoice).abs().compareTo(BigDecimal.valueOf(0.0045D)) <= 0) ? this.matchingBG : this.unmatchingBG);
    this.layout.nettoInvoiceMainTF.setBackground(bg);
    this.layout.mvaInvoiceMainTF.setBackground(bg);
    this.layout.bruttoInvoiceMainTF.setBackground(bg);
  }
}
