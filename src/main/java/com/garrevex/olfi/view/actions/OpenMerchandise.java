/*
 * Builds a Swing action that opens the merchandise form, optionally preloaded with an item id,
 * either as the application's current view or inside a parent form. Every constructor funnels into
 * the three-argument one. That constructor sets the label and icon, and it adds the tooltip and
 * keyboard shortcut only when full info is requested. When the action is triggered, a fresh form
 * is created. Its model's id comes from the selected row of a serial-history parent form, or else
 * from the stored id.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.core.AbstractRightsAction;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.Serienrhistorikk;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class OpenMerchandise extends AbstractRightsAction {

    /**
     * Parent form. When it is null, the opened form replaces the current view instead of being
     * embedded.
     */
    private dataForm superForm = null;
    private String id = null;
    private formVarer form;

    public OpenMerchandise() {
        this((String) null);
    }

    public OpenMerchandise(String id) {
        this(id, null, true);
    }

    public OpenMerchandise(dataForm superForm) {
        this(null, superForm, true);
        this.superForm = superForm;
    }

    public OpenMerchandise(String id, boolean showFullinfo) {
        this(id, null, showFullinfo);
    }

    public OpenMerchandise(String id, dataForm superForm, boolean showFullinfo) {
        super("Varer");
        this.id = id;
        this.superForm = superForm;
        // The label is fixed here, so a later setId changes which item opens but not the shown
        // text. For example, an id of " 42 " gives the label suffix ": 42".
        this.putValue(Action.NAME, "Gå til varebilde" + merchandiseIDinfo().trim());
        this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
        if (showFullinfo) {
            this.putValue(Action.SHORT_DESCRIPTION, "Klikk her for å gå til Varebildet" + merchandiseIDinfo().trim());
            // Uses the menu shortcut mask plus E, which is Ctrl+E on most platforms and Cmd+E on
            // macOS.
            this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            this.putValue(MNEMONIC_KEY, KeyEvent.VK_E);
        }
    }

    public String merchandiseIDinfo() {
        String selectedVareid = "";
        try {
            if (id != null && !id.trim().equals("")) {
                selectedVareid = ": " + id.trim();
            }
        } catch (Exception ex) {
            selectedVareid = "";
        }
        return selectedVareid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }

    /**
     * Null until the action has run once. After that, it holds the form created by the latest run.
     */
    public formVarer getForm() {
        return form;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        form = new formVarer();
        // For a serial-history parent, the stored id is ignored and the item comes from that
        // form's selected row. With no selection, the form opens without an item.
        if (superForm instanceof Serienrhistorikk) {
            serienrhistorikkObject serienr = (serienrhistorikkObject) ((Serienrhistorikk) superForm).getData().t.getSelectedObject();
            if (serienr != null) {
                ((varerObject) form.data.getModel()).setVareid(serienr.getVareid());
            }
        } else {
            String id = getId();
            if (id != null) {
                ((varerObject) form.data.getModel()).setVareid(id);
            }
        }
        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            form.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, form);
        }
    }
}
