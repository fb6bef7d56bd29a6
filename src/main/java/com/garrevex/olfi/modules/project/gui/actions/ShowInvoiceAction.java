/*
 * Opens the project invoicing component in the overlay host passed to the constructor, built from
 * the separately passed project component. It does this only when the company has a part-invoice
 * item id configured; otherwise it shows an error dialog and returns. isEnabled always returns
 * true.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.ProjectInvoiceComponent;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowInvoiceAction extends AbstractAction {

    private ProjectComponent view;
    private Overlayable overlayable;

    public ShowInvoiceAction(Overlayable overlayable, ProjectComponent view) {
        this.view = view;
        this.overlayable = overlayable;
        putValue(NAME, "Ordre / Faktura");
        putValue(SHORT_DESCRIPTION, "Fakturering");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_E);
    }

    public void actionPerformed(ActionEvent e) {
        // A null or zero-length delfakturavareid blocks invoicing. The error box uses localized
        // title and message keys, and the early return keeps ProjectInvoiceComponent from being
        // built.
        if (!(Workbench.getFirma().getDelfakturavareid() != null && Workbench.getFirma().getDelfakturavareid().length() != 0)) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                    ResourceManager.getString("olfi.o.partInvoice.notFound.title"),
                    ResourceManager.getString("olfi.o.partInvoice.notFound.message")).showDialog();

            return;
        }

        ProjectInvoiceComponent d = new ProjectInvoiceComponent(view);

        overlayable.showOverlay(d, "Fakturering");
    }

    public boolean isEnabled() {
        return true;
    }
}
