/*
 * Builds an editable account selector for an invoice approval row, filled from the account list in
 * CachedValues, with the row's current account selected when the combo box is built. If that
 * account is not in the cached list, it is loaded and added both to the list and as a combo row.
 * Enter moves focus on. F9, Ctrl+Space or Alt+Space opens an AccountPickerDialog. A one-time hint
 * about these keys is tracked by a global config flag.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.db.EntityService;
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
    private final CachedValues cache;
    /**
     * Holds the last picker opened, so that a second picker is not created while one is still
     * visible.
     */
    private AccountPickerDialog dialog;
    private final JComponent component;
    private final int supplier;
    private wf_att_user_dataObject dataObject;

    public AccountsComboBox (CachedValues cache, JComponent component, int supplier, wf_att_user_dataObject dataObject) {
        // The rows must be built before the fields are assigned, because super must run first, so
        // a static helper reads the cache.
        super(createIdNameRows(cache));
        this.cache = cache;
        this.component = component;
        this.supplier = supplier;
        this.dataObject = dataObject;

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped (KeyEvent e) {
                char c = e.getKeyChar();
                if (c == KeyEvent.VK_ENTER) {
                    // Enter with Ctrl, Alt or AltGr held is left to other handlers, and plain
                    // Enter is taken over here.
                    if (!e.isControlDown()) {
                        if (!e.isAltDown()) {
                            if (!e.isAltGraphDown()) {
                                // Consuming stops the table combo from acting on Enter as well,
                                // and moving focus later lets the current key event finish first.
                                e.consume();
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run () {
                                        AccountsComboBox.this.transferFocus();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void keyPressed (KeyEvent e) {
                if ((e.isControlDown() || e.isAltDown()) && (e.getKeyCode() == KeyEvent.VK_SPACE)) {
                    showAdvancedPopup();
                } else if (e.getKeyCode() == KeyEvent.VK_F9) {
                    showAdvancedPopup();
                }
            }
        });
        // The flag defaults to "false", so the hint shows until some combo box stores "true".
        boolean parseBoolean = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("notifyAboutSearch", "InvoiceWorkflow", "false"));
        if (!parseBoolean) {
            addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained (FocusEvent e) {
                    // Removing the listener at once means this instance shows the hint at most
                    // once, even before the flag is saved.
                    removeFocusListener(this);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run () {
                            Color background = getBackground();
                            // The field is green while the modal hint is open and gets its old
                            // colour back afterwards.
                            setBackground(Color.GREEN);
                            MessageBox.createMessageBox(UiUtils.findWindow(AccountsComboBox.this), "Avansert søk", "For å få liste over kontoer brukt på leverandøren eller konter som er ofte brukte trykk 'f9' eller 'ctrl+mellomrom' i kontofeltet!").showDialog();
                            ConfigManager.getPropertyStore().putGlobalValue("notifyAboutSearch", "true", "InvoiceWorkflow");
                            setBackground(background);
                        }
                    });
                }
            });
        }
        // Rows are matched by the account id written as a string, for example 3000 becomes "3000".
        if (!selectValue(Integer.toString(dataObject.getKontoid()))) {
            IdNameComboTableModel t = (IdNameComboTableModel) getTableModel();
            kontoObject get = EntityService.get(kontoObject.class, dataObject.getKontoid());
            if (get!= null) {
                // Putting the loaded account into the cached list means later lookups through the
                // cache can find it.
                cache.getAllAccounts().add(get);
            }
            // If the account exists, the row holds the account object. Otherwise it holds the bare
            // id and shows the name "UKJENT".
            t.addRow(new DefaultIdNameRow(get != null ? get : dataObject.getKontoid(), Integer.toString(dataObject.getKontoid()), get != null ? get.getNavn() : "UKJENT", null, false, true));
            // If the added row still can't be selected, the first row is selected.
            if (!selectValue(Integer.toString(dataObject.getKontoid()))) {
                setSelectedIndex(0);
            }
        }

    }

    public void showAdvancedPopup () {
        // A new dialog is built only when there is none or the last one is hidden, so it starts
        // from the current cache each time.
        if ((dialog == null) || !dialog.isVisible()) {
            dialog = new AccountPickerDialog(supplier, cache, this, component);
            // The VAT type table starts from this row's VAT code.
            dialog.buildVatTypeTable(dataObject.getMvakodeid());
            dialog.setLocation(UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(dialog.getPreferredSize(), this));

            dialog.showDialog();
        }
    }

    private static List<IdNameRow> createIdNameRows (CachedValues cache) {
        List<IdNameRow> rows = new ArrayList<IdNameRow>(cache.getAllAccounts().size());
        for (kontoObject k : cache.getAllAccounts()) {
            // No cached account is marked as a favourite here.
            boolean favorite = false;
            rows.add(new DefaultIdNameRow(k, Integer.toString(k.getKontoid()), k.getNavn(), null, favorite, true));
        }
        return rows;
    }

	@Override
	protected void customizeButton(AbstractButton button) {
        // Hiding the button, giving it zero size and making it unfocusable leaves only the text
        // field and the key shortcuts.
        button.setVisible(false);
        button.setPreferredSize(new Dimension(0, 0));
        button.setFocusable(false);
	}
}
