/*
 * Builds the E2B invoice-sending screen by adding an anonymous E2BGui to the MainForm. The GUI
 * pulls four parts from this form: a banner, an empty info panel, the unsent-invoice grid and the
 * processed-batch grid. When the unsent grid reloads, it first refreshes the processed grid, so
 * both views show the same state after a batch is made. The form also has helpers that show error
 * dialogs for write failures and for E2B data errors.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class E2BForm extends MainForm {

    private E2BProcessedGridPanel getProcessed() {
        return processed;
    }

    /**
     * Set by getSent. It stays null until the GUI asks for the sent panel, and the unsent panel's
     * updateData checks it for that reason.
     */
    private E2BProcessedGridPanel processed = null;

    /**
     * Field initialisers run before the constructor body, so this GUI already exists when the
     * constructor adds it. Its getters call back into this form's private builders.
     */
    private E2BGui gui = new E2BGui() {
        @Override
        public JComponent getBanner() {
            return new ZBanner("E2B fakturasending");
        }

        @Override
        public JComponent getGeneralInfo() {
            return E2BForm.this.getInfo();
        }

        @Override
        public JComponent getUnsentPanel() {
            return E2BForm.this.getUnsent();
        }

        @Override
        public JComponent getSentPanel() {
            return E2BForm.this.getSent();
        }

        @Override
        public Action getCloseAction() {
            return new AbstractAction() {

                {
                    this.putValue(AbstractAction.NAME, "Avslutt");
                    this.putValue(AbstractAction.SHORT_DESCRIPTION, "Avslutt e2b Administrator");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
        }
    };

    public E2BForm(String tittel) {
        super(tittel);
        add(gui);
    }

    private JPanel getInfo() {
        return new ZPanel(new SpringLayout());
    }

    private JComponent getUnsent() {

        // Each call reads the child documents under the e2bnew folder afresh and converts them to
        // E2B_node rows. A document that fails to convert leaves a null entry.
        return new E2BNewGridPanel(E2bUtil.convertNodes(CmsDbTools.getChildDocuments("/ziriusRoot/ziriusClient/e2bnew")), false) {

            @Override
            public void updateData() {
                // Refreshes the processed grid before reloading this one. If getSent has not run
                // yet, neither grid is reloaded and only a message goes to standard error.
                if (E2BForm.this.getProcessed() != null) {
                    E2BForm.this.getProcessed().d.refresh();
                    super.updateData();
                } else {
                    System.err.println("processed er null!!!!!");
                }
            }
        };

    }

    private JComponent getSent() {
        // Lists the batch folders under e2bprocessed as a tree whose rows expand to their
        // invoices. The panel is kept in a field so the unsent grid's updateData can refresh it.
        processed = new E2BProcessedGridPanel(CmsDbTools.getChildFolders("/ziriusRoot/ziriusClient/e2bprocessed").toArray(), true);
        return processed;

    }

    private Date getLastSend() {
        return new Date();
    }

    public void createIOExceptionMessage(IOException e) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil under skriving", "Kunne ikke åpne fil for skriving.", e).showDialog();
    }

    public void createE2BErrorMessage(E2BException e) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Noe gikk galt",
                "Noe gikk galt under håndeteringen av dataen. \r\n En mulig årsak er at kildefilene er korrupte?", e).showDialog();
    }

}
