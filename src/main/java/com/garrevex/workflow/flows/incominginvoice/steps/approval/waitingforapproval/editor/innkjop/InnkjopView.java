/*
 * Shows the purchase-to-accounting editor in a non-modal dialog with a save button and a close
 * button. Saving prints the header freight and duty, stamps every table row with a fixed hash,
 * saves each row, saves the header model through the header form's service and disposes the
 * dialog. A window listener then copies the matched purchase's trimmed PO number to the workflow
 * document whenever the window closes, so this happens both after saving and after closing. The
 * dialog's size and location are remembered under the key wf_innkjop.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class InnkjopView extends StandardDialog {

    public InnkjopView(Workflow flow, wf_documentObject wf_wf_document, InvoiceRow invoiceData) {

        super("Innkjøp til regnskap", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), false);
        OverlayPanel pp = new OverlayPanel();
        // The editor is final so that the save action and the close listener, both anonymous
        // classes, can reach the same instance.
        final InnkjopEditor innkjopEditor = new InnkjopEditor(pp, invoiceData);

        addAffirmativeButton(new AbstractAction("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png")) {

            {
                // Mnemonic makes Alt+A trigger the save action.
                putValue(MNEMONIC_KEY, KeyEvent.VK_A);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Frakt: " + ((hodeObject) innkjopEditor.getHeaderForm().getDBService().getModel()).getInnkjop_regnskap_frakt());
                System.out.println("Toll: " + ((hodeObject) innkjopEditor.getHeaderForm().getDBService().getModel()).getInnkjop_regnskap_toll());

                List<linjeObject> allRows = innkjopEditor.getCurrentTable().getRowManager().getAllRows();

                for (linjeObject l : allRows) {
                    System.out.println("t: " + l.getInnkjop_regnskap_toll());
                    System.out.println("f: " + l.getInnkjop_regnskap_frakt());
                    l.setOrginalHash("jakka");
                    // Each row is saved on its own before the header, so a failure in the header
                    // save leaves the rows already stored.
                    EntityService.save(l);
                }

                System.out.println("Lagret alle linjene har fått endret hash... size : " + allRows.size());

                hodeObject matchedPurchase = ((hodeObject) innkjopEditor.getHeaderForm().getDBService().getModel());
                innkjopEditor.getHeaderForm().getDBService().lagre(matchedPurchase);
                // dispose() closes the window and so fires windowClosed, which then updates the PO
                // number on the document.
                dispose();

            }

        });

        setRememberWindowPreferences("wf_innkjop");
        setRememberSize(true);
        setRememberLocation(true);

        addDefaultAbortButton("Lukk");
        setView(innkjopEditor);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                hodeObject matchedPurchase = ((hodeObject) innkjopEditor.getHeaderForm().getDBService().getModel());
                updateDocumentPoNumber(wf_wf_document, matchedPurchase);
            }
        });
    }

    private void updateDocumentPoNumber(wf_documentObject wf_wf_document, hodeObject matchedPurchase) {
        // A missing header or a blank PO number leaves the document untouched, so an empty value
        // never replaces an existing one.
        if (matchedPurchase == null || matchedPurchase.getPonumber() == null || matchedPurchase.getPonumber().trim().isEmpty()) {
            return;
        }

        try {
            wf_wf_document.setPonumber(matchedPurchase.getPonumber().trim());
            EntityService.save(wf_wf_document);
        }
        catch (Exception ex) {
            Logger.getLogger(InnkjopView.class.getName()).log(Level.WARNING, "Kunne ikke oppdatere PONUMBER fra matchet innkjøp", ex);
        }
    }

}
