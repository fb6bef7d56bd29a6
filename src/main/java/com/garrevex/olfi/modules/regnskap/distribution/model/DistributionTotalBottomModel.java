/*
 * Footer row model over the distribution table model: only column 1 is addable, and a footer cell
 * is bold when its value equals 100, bold red otherwise.
 */
package com.garrevex.olfi.modules.regnskap.distribution.model;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditorContext;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiTableModel;

import java.math.BigDecimal;

public class DistributionTotalBottomModel extends TotalFooterMultiTableModel {
  private DistributionTableModel distModel;

  public DistributionTotalBottomModel(DistributionTableModel model) {
    super(model, model);
    this.distModel = model;
    setShowHeaderColumn(false);
  }

  public boolean isAddable(int rowIndex, int columnIndex) {

    switch (columnIndex) {
    case 0:
      return false;
    case 1:
      return true;
    default:
      return false;
    }

  }

  /**
   * Only column 1 reuses the table model's editor context at the same position; every other column
   * gets null.
   */
  public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
    EditorContext context = null;
    if (columnIndex == 1) {
      context = distModel.getEditorContextAt(rowIndex, columnIndex);
    }
    return context;
  }

  public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
    Object value = getValueAt(rowIndex, columnIndex);
    if (value instanceof Number) {

      BigDecimal number = NumberUtil.getValue(getValueAt(rowIndex, columnIndex));
      // compareTo ignores scale, so 100.00 counts; non-numeric cells and totals like 99.5 get bold
      // red.
      if (number.compareTo(new BigDecimal("100")) == 0) {
        return BOLD;
      }
    }
    return BOLD_RED;

  }
}
