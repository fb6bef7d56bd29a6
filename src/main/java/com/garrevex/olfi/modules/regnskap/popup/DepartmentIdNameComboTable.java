/*
 * Id/name combo table over the avdeling table.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

public class DepartmentIdNameComboTable extends IdNameJDataComboTable {

  public DepartmentIdNameComboTable() {
    super("avdelingid", "navn", "avdeling");
  }

  /**
   * Only this package-private constructor adds a filter. It applies "PASSIV=0" unless the
   * passive-department setting is on, and reads that setting once at construction.
   */
  DepartmentIdNameComboTable(boolean b) {
    super("avdelingid", "navn", "avdeling", GeneralWorkflowOptionsPage.isAllowPassiveDepartments() ? null : "PASSIV=0", b, null, null, false);
  }

}
