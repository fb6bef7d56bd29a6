/*
 * Action that opens the form for reading in a return file from the bank as an overlay on the
 * parent remit form. On click it creates an InnlesningForm over a DBService for telepayObject,
 * builds its foreground, and passes it to showOverlay. The work runs directly in actionPerformed
 * with no progress dialog, unlike ShowCompletedTransactionsAction, which builds its form inside a
 * progress runnable.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.InnlesningForm;
import com.garrevex.olfi.modules.remittering.ny.RemitteringForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowImportTransactionAction extends AbstractAction {
    private static final String TITLE = "Les inn returfil";
    private static final String TOOLTIP = "Les inn returfil fra banken";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/money_envelope.png");
    private final RemitteringForm parentForm;

    public ShowImportTransactionAction(RemitteringForm parentForm) {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.parentForm = parentForm;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        InnlesningForm form = new InnlesningForm(new DBService<telepayObject>(telepayObject.class));
        // The foreground is built before the form is handed over, so the overlay receives a form
        // whose content already exists.
        form.buildForeground();
        parentForm.showOverlay(form, "Innlesning av returfil");
    }
}
