/*
 * Contract through which wizard pages drive and query their host: moving between pages, cancelling
 * or completing, reaching the navigation buttons and dialog, and sharing a key-value map of
 * entered data.
 */
package com.garrevex.gui.components.wizard;

import com.garrevex.gui.dialog.StandardDialog;

import java.util.Map;

import javax.swing.AbstractButton;

public interface WizardController {
  WizardModel getModel();

  void nextPage();

  void previousPage();

  boolean cancel();

  void complete();

  AbstractButton getAbortButton();

  AbstractButton getPreviousButton();

  AbstractButton getNextButton();

  AbstractButton getCompleteButton();

  void updateButtons();

  StandardDialog getDialog();

  void refreshCurrentPage();

  StepPage getCurrentPage();

  void setCurrentPage(int index);

  Map<String, Object> getValues();

  int getCurrentPageIndex();
}
