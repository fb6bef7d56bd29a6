/*
 * A Swing action that replaces a form's main panel with the key-figures report for the order
 * currently shown in that form. Both constructors set the same name, small icon and tooltip. The
 * accelerator is never set because its constant is null, and the mnemonic constant is never
 * applied. When fired, the action reads the head id from the form's head model, loads the figures
 * through KeyFiguresUtil, and installs a new KeyFiguresView under the title "Nøkkeltall".
 */
package com.garrevex.olfi.modules.ordre.keyfigures;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowKeyFiguresForOrderAction extends AbstractAction {

    private static final String TITLE = "Vis nøkkeltall";
    private static final String TOOLTIP = "Vis nøkkeltall";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/column-chart.png");
    /**
     * Because this is null, the ACCELERATOR_KEY guard in both constructors is always skipped.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private hodeObject orderHead;
    private dataForm form;

    /**
     * This constructor leaves orderHead null. actionPerformed only needs the form.
     */
    public ShowKeyFiguresForOrderAction(dataForm form) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.form = form;
    }

    public ShowKeyFiguresForOrderAction(dataForm form, hodeObject orderHead) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.form = form;
        this.orderHead = orderHead;
    }

    public dataForm getForm() {
        return form;
    }

    public void setForm(dataForm form) {
        this.form = form;
    }

    public hodeObject getOrderHead() {
        return orderHead;
    }

    public void setOrderHead(hodeObject orderHead) {
        this.orderHead = orderHead;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The form must be an OrdreForm at this point. Any other dataForm fails with a
        // ClassCastException, and a null form fails before the figures are loaded.
        KeyFigures keyFiguresForOrder = KeyFiguresUtil.getKeyFiguresForOrder(((OrdreForm) form).getHodeModel().getHodeid());
        // A new view, and with it a new report, is built on every invocation, so the figures
        // reflect the order's state at click time.
        form.setNewMainPanel(new KeyFiguresView(keyFiguresForOrder), "Nøkkeltall");
    }
}
