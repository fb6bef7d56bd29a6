/*
 * Builds the filter panel for the matcher's upper table and turns its inputs into a SQL where
 * clause. Defaults come from the payment: its supplier id and name, a due-date window from one
 * month before to one month after its due date, and an amount range around its amount.
 * getSelection starts from 1=1 so that each condition can be appended as "and …", and it adds only
 * the filters that have values. The built fields are handed to a PostMatcherReskontroSelectionView
 * through GroupUtil, and that view is what the panel shows.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier;

import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PostMatcherReskontroSelectionComponent extends JPanel {

  private final JTextField supplierId;
  private final JLabel supplierName = new JLabel();
  private final JDatePicker dueDateFrom;
  private final JDatePicker dueDateTo;
  private final JTextField amountFrom;
  private final JTextField amountTo;
  /**
   * Starts ticked; getSelection reads it, and PostMatcherComponent reads it through getOnlyPaid
   * for the lower table's query.
   */
  private final JCheckBox onlyPaid = new JCheckBox("Bare betalte", true);
  private final telepayObject source;
  private final ValueHolder toAmount;
  private final ValueHolder fromAmount;
  private final PostMatcherReskontroSelectionView view = new PostMatcherReskontroSelectionView();

  public PostMatcherReskontroSelectionComponent(telepayObject source) {
    super(new BorderLayout());
    this.source = source;
    ValueHolder supplierIdHolder = new ValueHolder(source.getLeverandorid());
    supplierId = CustomComponentFactory.createIntegerField(supplierIdHolder);
    // Attaches a leverandor search to the id field, sharing the holder that the name label listens
    // to.
    sokObject.addSearch(new DBService(leverandorObject.class), supplierId, "leverandor", supplierIdHolder);
    supplierName.setText(source.getNavn());
    // The same Calendar is reset to the payment's due date before each shift, so both bounds are
    // one month from it rather than from each other.
    Calendar c = Calendar.getInstance();
    c.setTime(source.getForfallsdato());
    c.add(Calendar.MONTH, -1);
    ValueHolder fromDate = new ValueHolder(c.getTime());
    dueDateFrom = CustomComponentFactory.createDateComboBox(fromDate);
    c.setTime(source.getForfallsdato());
    c.add(Calendar.MONTH, 1);
    ValueHolder toDate = new ValueHolder(c.getTime());
    dueDateTo = CustomComponentFactory.createDateComboBox(toDate);
    // Upper bound is the payment amount plus both reminder fee levels, times 1.1; for an amount of
    // 1000 with levels 50 and 100 this gives 1265.0.
    toAmount = new ValueHolder(source.getBelop().add(Workbench.getFirma().getPurregebyrnivaa1()).add(Workbench.getFirma().getPurregebyrnivaa2()).multiply(new BigDecimal("1.1")));
    fromAmount = new ValueHolder(source.getBelop().subtract(Workbench.getFirma().getPurregebyrnivaa1()).add(Workbench.getFirma().getPurregebyrnivaa2()).multiply(new BigDecimal("0.9")));
    amountFrom = CustomComponentFactory.createBigDecimalField(fromAmount);
    amountTo = CustomComponentFactory.createBigDecimalField(toAmount);
    // Keeps the name label in step with the id holder; the cast expects the holder to carry an
    // Integer.
    supplierIdHolder.addPropertyChangeListener(new PropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        supplierName.setText(RecordNameUtil.getLeverandorNavn((Integer) evt.getNewValue()));
      }
    });
    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    add(view);
  }

  /**
   * Each filter is appended on its own line after the 1=1 base, and the finished clause is printed
   * before being returned.
   */
  public String getSelection() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(" 1=1 ");
    String text = supplierId.getText();
    // An id of "0", an empty id or text that does not parse adds no supplier condition.
    if (!"0".equals(text) && !text.isEmpty()) {
      Integer supplierNumber = parseSupplierNumber(text);
      if (supplierNumber != null) {
        stringBuilder.append("\n and reskontroposter.reskontronr=").append(supplierNumber.intValue());
      }
    }
    Date fromDate = dueDateFrom.getSelectedDate();
    Date toDate = dueDateTo.getSelectedDate();
    // With both dates the range is inclusive at both ends; with one date only that bound is used,
    // and java.sql.Date renders each as yyyy-mm-dd.
    if (fromDate != null && toDate != null) {
      stringBuilder.append("\n and reskontroposter.forfallsdato >='").append(new java.sql.Date(fromDate.getTime())).append("' and reskontroposter.forfallsdato <= '").append(new java.sql.Date(toDate.getTime())).append("'");
    } else {
      if (fromDate != null) {
        stringBuilder.append("\n and reskontroposter.forfallsdato >='").append(new java.sql.Date(fromDate.getTime())).append("'");
      } else {
        if (toDate != null) {
          stringBuilder.append("\n and reskontroposter.forfallsdato <='").append(new java.sql.Date(toDate.getTime())).append("'");
        } else {
          //hverken dato fra eller tilsatt, dvs ignoreres
        }
      }
    }
    BigDecimal amountFrom = (BigDecimal) fromAmount.getValue();
    BigDecimal amountTo = (BigDecimal) toAmount.getValue();
    // A zero amount counts as unset; with from 0 and to 500 only belop <= '500' is added.
    if (amountFrom != null && amountTo != null && amountFrom.signum() != 0 && amountTo.signum() != 0) {
      stringBuilder.append("\n and reskontroposter.belop >= '").append(amountFrom).append("' and reskontroposter.belop <= '").append(amountTo).append("'");
    } else {
      if (amountFrom != null && amountFrom.signum() != 0) {
        stringBuilder.append("\n and reskontroposter.belop >='").append(amountFrom).append("'");
      } else {
        if (amountTo != null && amountTo.signum() != 0) {
          stringBuilder.append("\n and reskontroposter.belop <='").append(amountTo).append("'");
        } else {
          //hverken fra eller tilbeløp, dvs ignoreres
        }
      }
    }
    if(onlyPaid.isSelected()) {
    stringBuilder.append("\n and reskontroposter.betalt = 1");      
    }
    System.out.println("spørring: \n"+stringBuilder);
    return stringBuilder.toString();
  }

  public JCheckBox getOnlyPaid() {
    return onlyPaid;
  }

  /**
   * Strips ordinary whitespace and no-break spaces before parsing, so " 12 345" becomes 12345;
   * returns null when the rest is not an integer.
   */
  private static Integer parseSupplierNumber(String text) {
    try {
      return Integer.valueOf(text.replaceAll("[\\s\\u00A0]", ""));
    } catch (NumberFormatException ex) {
      return null;
    }
  }
}
