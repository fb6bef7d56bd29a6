package com.garrevex.olfi.modules.report.exportyear;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action for ekspotring av et regnskapsår.
 */
public class ExportYearAction extends AbstractAction {

  /** The Constant ACCELERATOR. */
  private static final KeyStroke ACCELERATOR = null;

  /** The Constant TITLE. */
  private static final String TITLE = "Eksporter regnskapsår";

  /** The Constant TOOLTIP. */
  private static final String TOOLTIP = "Eksporter regnskapsår";

  /** The Constant MNEMONIC. */
  private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

  /** The Constant ICON. */
  private static final Icon ICON = GarrevexIcons.getIcon("images/16/address_book.png");

  /**
   * Instantiates a new ekspoter regnskapsår action.
   */
  public ExportYearAction() {
    // Only non-null constants are stored, so a null TITLE, ICON, TOOLTIP or ACCELERATOR leaves
    // that action key unset instead of storing null.
    if (TITLE != null) {
      putValue(NAME, TITLE);
    }
    if (ICON != null) {
      putValue(SMALL_ICON, ICON);
    }
    if (TOOLTIP != null) {
      putValue(SHORT_DESCRIPTION, TOOLTIP);
    }
    // ACCELERATOR is null here, so no key binding is ever registered until a KeyStroke is
    // assigned.
    if (ACCELERATOR != null) {
      putValue(ACCELERATOR_KEY, ACCELERATOR);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // A new controller and dialog are created on every invocation; no state is kept between
    // exports.
    ExportYearController controller = new ExportYearController();
    controller.showDialogInCenter();
  }
}
