/*
 * Lets the user pick an account by id and name from a drop-down table filled from the shared
 * cache, and preselects the account given at construction. If that id is not in the table, the
 * account is loaded from the database and appended, and it is also added to the cache. F9 or
 * Ctrl/Alt+Space opens an account picker dialog, and Enter moves focus onward. Until a global
 * setting records it, the first focus shows a hint about the shortcut, after which that setting is
 * stored.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class AccountsComboBox extends IdNameComboTable {

  /**
   * Initial account id, used to choose the preselected row.
   */
  private int kontoid = 0;
  /**
   * VAT code id given to each picker dialog when it is opened; no shown code changes it after
   * construction.
   */
  private int mvakodeid = 0;

  private AccountPickerDialog dialog;

  private final JComponent component;

  private final int supplier;

  /**
   * Shared cache whose account list this box reads and also adds to when it loads an account that
   * is missing.
   */
  private final CachedValues cache;

  public AccountsComboBox(final CachedValues cache, final JComponent comp, final int supplier, final wf_att_user_dataObject value) {
    this(cache, comp, supplier, value.getKontoid(), value.getMvakodeid());
  }

  public AccountsComboBox(final CachedValues cache, final JComponent comp, final int supplier, final int kontoid, final int mvakodeid) {
    super(createIdNameRows(cache));
    this.cache = cache;
    this.component = comp;
    this.supplier = supplier;
    this.kontoid = kontoid;
    this.mvakodeid = mvakodeid;

    this.addKeyListener(new KeyAdapter() {

      @Override
      public void keyTyped(final KeyEvent e) {
        char c = e.getKeyChar();
        // A plain Enter is consumed and focus is moved on a later event-queue pass, so the combo
        // does not act on the key itself. Enter with Ctrl, Alt or AltGr is left untouched.
        if (c == KeyEvent.VK_ENTER) {
          if (!e.isControlDown() && !e.isAltDown() && !e.isAltGraphDown()) {
            e.consume();
            SwingUtilities.invokeLater(new Runnable() {

              @Override
              public void run() {
                AccountsComboBox.this.transferFocus();
              }
            });
          }
        }
      }

      @Override
      public void keyPressed(final KeyEvent e) {
        if ((e.isControlDown() || e.isAltDown()) && e.getKeyCode() == KeyEvent.VK_SPACE) {
          showAdvancedPopup();
        } else if (e.getKeyCode() == KeyEvent.VK_F9) {
          showAdvancedPopup();
        }
      }

    });

    // The hint listener is added only while the stored flag is false. It removes itself on its
    // first focus, so each instance shows the hint at most once.
    final boolean notifyAboutSearch = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("notifyAboutSearch", "InvoiceWorkflow", "false"));
    if (!notifyAboutSearch) {
      this.addFocusListener(new FocusAdapter() {

        @Override
        public void focusGained(final FocusEvent e) {
          AccountsComboBox.this.removeFocusListener(this);
          SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
              Color origColor = AccountsComboBox.this.getBackground();
              AccountsComboBox.this.setBackground(Color.GREEN);
              MessageBox.createMessageBox(UiUtils.findWindow(AccountsComboBox.this), "Avansert søk", "For å få liste over kontoer brukt på leverandøren eller konter som er ofte brukte trykk 'f9' eller 'ctrl+mellomrom' i kontofeltet!").showDialog();
              ConfigManager.getPropertyStore().putGlobalValue("notifyAboutSearch", "true", "InvoiceWorkflow");
              AccountsComboBox.this.setBackground(origColor);
            }
          });
        }
      });
    }

    // Example: kontoid 42 has no row. Its account is fetched and a row keyed "42" is appended. If
    // no account exists, the row's value is the plain id and its name is a placeholder. If "42"
    // still cannot be selected, the first row is selected.
    if (!this.selectValue(Integer.toString(kontoid))) {
      final IdNameComboTableModel tableModel = (IdNameComboTableModel) this.getTableModel();
      kontoObject account = com.garrevex.db.EntityService.get(kontoObject.class, kontoid);
      if (account != null) {
        // Adding the account to the cache means combos built later from the same cache list it
        // from the start.
        cache.getAllAccounts().add(account);
      }
      tableModel.addRow(new DefaultIdNameRow(account != null ? account : kontoid, Integer.toString(kontoid), account != null ? account.getNavn() : "UKJENT", null, false, true));
      if (!this.selectValue(Integer.toString(kontoid))) {
        this.setSelectedIndex(0);
      }
    }

  }

  /**
   * Same missing-row handling as the constructor, but without falling back to the first row when
   * the selection fails.
   */
  public void addKontoidAndSelect(final int kontoID) {

    if (!selectValue(Integer.toString(kontoID))) {
      final IdNameComboTableModel tableModel = (IdNameComboTableModel) this.getTableModel();
      kontoObject account = com.garrevex.db.EntityService.get(kontoObject.class, kontoID);
      if (account != null) {
        cache.getAllAccounts().add(account);
      }
      tableModel.addRow(new DefaultIdNameRow(account != null ? account : kontoID, Integer.toString(kontoID), account != null ? account.getNavn() : "UKJENT", null, false, true));
      selectValue(Integer.toString(kontoID));
    }
  }

  public void showAdvancedPopup() {

    // At most one dialog is shown per box; a new dialog is built only when none exists or the last
    // one is hidden.
    if (dialog == null || !dialog.isVisible()) {
      dialog = new AccountPickerDialog(this.supplier, cache, this, this.component);
      dialog.buildVatTypeTable(mvakodeid);
      dialog.setLocation(UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(dialog.getPreferredSize(), this));
      dialog.showDialog();
    }

  }

  /**
   * Builds one row per cached account in the cache's order, keyed by the account id as a string so
   * that selectValue can find it.
   */
  private static List<IdNameRow> createIdNameRows(final CachedValues cache) {

    List<IdNameRow> rows = new ArrayList<IdNameRow>(cache.getAllAccounts().size());
    for (kontoObject k : cache.getAllAccounts()) {
      boolean favorite = false; // TODO: Implement some logic to get/ insert favourite
      rows.add(new DefaultIdNameRow(k, Integer.toString(k.getKontoid()), k.getNavn(), null, favorite, true));
    }
    return rows;
  }

  @Override
  protected void customizeButton(final AbstractButton ab) {
    ab.setVisible(false);
    ab.setPreferredSize(new Dimension(0, 0));
    ab.setFocusable(false);
  }

}
