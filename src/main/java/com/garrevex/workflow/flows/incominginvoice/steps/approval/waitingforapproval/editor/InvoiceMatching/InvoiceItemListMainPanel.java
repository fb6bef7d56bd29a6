/*
 * Shows one invoice's header (invoice number, supplier id and name, a preview button and a totals
 * panel) above its item list, and passes calls between that list and the PurchaseMatchingSystem
 * parent. Calls from the list go up to the parent: matching, unmatching, preview, the kontering
 * button and closing the window. Calls from the parent go down to the list: selection, refresh,
 * validation and saving. setInvoiceTotalPriceInfo(List) sums the line amounts into the totals
 * panel and then asks the parent to update its kontering button. The constructor creates both
 * child panels before init(), because init() places them into the layout.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InvoiceItemListMainPanel
  extends JPanel
{
  JPanel topPanel;
  InvoiceItemListPanel invoiceItemListPanel;
  InvoiceItemListTotalPricePanel totalPriceInfoPn;
  /**
   * Target of every action this panel cannot handle itself: preview, matching totals, unmatching,
   * connection refresh, kontering button and closing the window.
   */
  PurchaseMatchingSystem parent;
  Date invoiceDate;
  int leverandorid = 0;
  int invoiceid = 0;
  String invoicenr;
  String invoiceValuta;
  
  public InvoiceItemListMainPanel(PurchaseMatchingSystem parent, Date invoiceDate, int leverandorid, int invoiceid, String invoicenr, String invoiceValuta)
  {
    super(new BorderLayout());
    this.parent = parent;
    this.leverandorid = leverandorid;
    this.invoiceDate = invoiceDate;
    this.invoiceid = invoiceid;
    this.invoicenr = invoicenr;
    this.invoiceValuta = invoiceValuta;
    this.totalPriceInfoPn = new InvoiceItemListTotalPricePanel(invoiceValuta);
    this.invoiceItemListPanel = new InvoiceItemListPanel(this, invoiceDate, invoiceid);
    init();
  }
  
  public void init()
  {
    JLabel fakturaInfoLb = new JLabel("<HTML>Faktura: <B>" + this.invoicenr + "</B></HTML>");
    // The supplier id is shown in bold only when it is positive, so an id of 0 leaves that part
    // empty. The name is still looked up with the raw id.
    JLabel leverandorInfoLb = new JLabel("<HTML><B>" + (this.leverandorid > 0 ? Integer.valueOf(this.leverandorid) : "") + "</B> &nbsp;&nbsp;&nbsp;" + leverandorUtil.getSupplierName(this.leverandorid) + "</HTML>");
    
    JButton previewDocument = new JButton("Forhåndsvisning", GarrevexIcons.getIcon("images/16/voucher_preferences.png"));
    previewDocument.addActionListener(e -> {
        this.parent.showInvoiceDocumentPreview();
    });
    
    JPanel topPanelInfo = new JPanel(new GridBagLayout());
    topPanelInfo.add(fakturaInfoLb, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 15, 0, 5), 0, 0));
    // The button spans rows 0 and 1 at column 1 and is anchored top-right, so it sits beside the
    // invoice and supplier labels.
    topPanelInfo.add(previewDocument, new GridBagConstraints(1, 0, 1, 2, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 15, 0, 5), 0, 0));
    topPanelInfo.add(leverandorInfoLb, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 0, 0));
    // The totals go in row 3 across both columns, so row 2 stays empty.
    topPanelInfo.add(this.totalPriceInfoPn, new GridBagConstraints(0, 3, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 15, 5, 5), 0, 0));
    // This empty label has weighty 1.0 and takes all spare vertical space, which keeps the rows
    // above pinned to the top.
    topPanelInfo.add(new JLabel(""), new GridBagConstraints(1, 4, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
    // The height is fixed at 165 px while the computed width is kept. BorderLayout's North slot
    // uses the preferred height, so this sets the height of the header.
    topPanelInfo.setPreferredSize(new Dimension(topPanelInfo.getPreferredSize().width, 165));
    
    setBorder(BorderFactory.createLineBorder(Color.black));
    add(topPanelInfo, "North");
    add(this.invoiceItemListPanel, "Center");
  }
  
  public void setMatchingTotalInfo()
  {
    this.parent.setMatchingTotalInfo();
  }
  
  public void setInvoiceTotalPriceInfo()
  {
    this.invoiceItemListPanel.setInvoiceTotalPriceInfo();
  }
  
  /**
   * Sums the invoice-currency, local-currency, freight and customs amounts over all lines. Each
   * value goes through PurchaseMatchingSystemUtil.get_NotNull and is rounded to 2 decimals HALF_UP
   * after every addition. For example, lines of 10.005 and 20.004 give 10.005 → 10.01, then 30.014
   * → 30.01.
   */
  public void setInvoiceTotalPriceInfo(List<InvoiceItemListObject> invoiceLineList)
  {
    try
    {
      BigDecimal nettoInvoice = BigDecimal.ZERO;
      BigDecimal mvaInvoice = BigDecimal.ZERO;
      BigDecimal bruttoInv = BigDecimal.ZERO;
      
      BigDecimal nettoLocal = BigDecimal.ZERO;
      BigDecimal mvaLocal = BigDecimal.ZERO;
      BigDecimal bruttoLocal = BigDecimal.ZERO;
      
      BigDecimal basicValutaKurs = BigDecimal.ONE;
      BigDecimal fraktInvoice = BigDecimal.ZERO;
      BigDecimal tollInvoice = BigDecimal.ZERO;
      BigDecimal basicValutaKursFactor = BigDecimal.ONE;
      // A null list leaves every sum at zero and both rates at one.
      if (invoiceLineList != null)
      {
        for (InvoiceItemListObject invoiceline : invoiceLineList)
        {
          nettoInvoice = nettoInvoice.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_amount())).setScale(2, BigDecimal.ROUND_HALF_UP);
          mvaInvoice = mvaInvoice.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_amount_mva())).setScale(2, BigDecimal.ROUND_HALF_UP);
          bruttoInv = bruttoInv.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_amount_mva_ink())).setScale(2, BigDecimal.ROUND_HALF_UP);
          
          nettoLocal = nettoLocal.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_amount_mva_eks_local())).setScale(2, BigDecimal.ROUND_HALF_UP);
          mvaLocal = mvaLocal.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_amount_mva_local())).setScale(2, BigDecimal.ROUND_HALF_UP);
          bruttoLocal = bruttoLocal.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getLine_amount_mva_ink_local())).setScale(2, BigDecimal.ROUND_HALF_UP);
          
          fraktInvoice = fraktInvoice.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getVare_frakt())).setScale(2, BigDecimal.ROUND_HALF_UP);
          tollInvoice = tollInvoice.add((BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getVare_toll())).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        // The rate and its factor are read from the first line only. An empty list makes get(0)
        // throw, and the catch blocks then fall back to one.
        try
        {
          basicValutaKurs = (BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceLineList.get(0).getBasic_valuta_kurs());
        }
        catch (Exception ex)
        {
          basicValutaKurs = BigDecimal.ONE;
        }
        try
        {
          basicValutaKursFactor = (BigDecimal)PurchaseMatchingSystemUtil.get_NotNull(invoiceLineList.get(0).getBasic_valuta_kurs_factor());
        }
        catch (Exception ex)
        {
          basicValutaKursFactor = BigDecimal.ONE;
        }
      }
      // The totals panel stores netto and brutto here and compares them against the invoice header
      // totals.
      this.totalPriceInfoPn.setInvoiceTotalPriceInfo(nettoInvoice, mvaInvoice, bruttoInv, nettoLocal, mvaLocal, bruttoLocal, basicValutaKurs, fraktInvoice, tollInvoice, basicValutaKursFactor);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // This runs even when the summing or the panel update above threw, because the outer catch
    // only prints the stack trace.
    setKonteringBtnEnabled();
  }
  
  /**
   * The list is refreshed first, then the parent recalculates its matching totals from that
   * refreshed data.
   */
  public void refreshLineDataAndSubdata()
  {
    this.invoiceItemListPanel.refreshLineDataAndSubdata();
    setMatchingTotalInfo();
  }
  
  public void refreshAllDataAndSubdata()
  {
    this.invoiceItemListPanel.refreshAllDataAndSubdata();
    setMatchingTotalInfo();
  }
  
  /**
   * This single-row refresh, unlike the two overloads above, does not ask the parent to
   * recalculate matching totals.
   */
  public void refreshLineDataAndSubdata(InvoiceItemListObject invoiceItem, int row)
  {
    this.invoiceItemListPanel.refreshLineDataAndSubdata(invoiceItem, row);
  }
  
  public void refreshConnectionInfoOnPurchaseView()
  {
    this.parent.refreshConnectionInfoOnPurchaseView();
  }
  
  public InvoiceItemListObject getSelectedInvoiceLine()
  {
    return this.invoiceItemListPanel.getSelectedInvoiceLine();
  }
  
  public InvoiceItemListObject[] getSelectedInvoiceLineList()
  {
    return this.invoiceItemListPanel.getSelectedInvoiceLineList();
  }
  
  public List<InvoiceItemListObject> getAllInvoiceItemList()
  {
    return this.invoiceItemListPanel.getAllInvoiceItemList();
  }
  
  public List<InvoiceItemListObject> getSelectedInvoiceItemList()
  {
    return this.invoiceItemListPanel.getSelectedInvoiceItemList();
  }
  
  public int[] getSelectedInvoiceLineRows()
  {
    return this.invoiceItemListPanel.getSelectedInvoiceLineRows();
  }
  
  public InvoiceItemListObject getInvoiceLineAtRow(int row)
  {
    return this.invoiceItemListPanel.getInvoiceLineAtRow(row);
  }
  
  public void removeAllPurchaseLineListFromMatchInvoiceLine(boolean isUpdateInvoiceLine)
  {
    this.parent.removeAllPurchaseLineListFromMatchInvoiceLine(isUpdateInvoiceLine);
  }
  
  public List<Integer> unmatchInvoiceList()
  {
    return this.parent.unmatchInvoiceList();
  }
  
  public void unmatchInvoiceLine(InvoiceItemListObject invoiceLine, int row)
  {
    this.parent.unmatchInvoiceLine(invoiceLine, row);
  }
  
  public void validateInvoiceTableView()
  {
    this.invoiceItemListPanel.validateTableView();
  }
  
  public void visPassendeKobling(InvoiceItemListObject invoiceLine)
  {
    this.parent.visPassendeKobling(invoiceLine);
  }
  
  public void setKonteringBtnEnabled()
  {
    this.parent.setKonteringBtnEnabled();
  }
  
  /**
   * Always passes the fixed flags false, true, true to the list panel's save.
   */
  public void saveCurrentInvoiceLineListInfo()
  {
    this.invoiceItemListPanel.saveCurrentInvoiceLineListInfo(false, true, true);
  }
  
  public void closeMatchingWindow()
  {
    this.parent.closeMatchingWindow();
  }
}
