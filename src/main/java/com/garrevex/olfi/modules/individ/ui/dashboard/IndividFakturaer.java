/*
 * Shows the invoice history of the individ itself, rather than its owning customer. The
 * constructor and refresh both build a new table through IndividOrderTableFactory from the model's
 * individid and the overlay panel, then add only that table's view. Before refresh adds the new
 * table, it removes the old view.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.individ.ui.dashboard.factory.IndividOrderTableFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class IndividFakturaer extends JPanel implements Refreshable {

    private final PresentationModel<individObject> presentationModel;
    /**
     * The overlay is stored so that refresh can pass the same overlay to each new table.
     */
    private final Overlayable panel;

    public IndividFakturaer(
            final Overlayable panel,
            final PresentationModel<individObject> model) {
        super(new BorderLayout());

        // The individid is read here and again on each refresh; the table is built for the
        // individ current at that time.
        this.presentationModel = model;
        this.panel = panel;
        add(IndividOrderTableFactory.createIndividInvoiceHistoryTable(
                this.presentationModel.getBean().getIndividid(), panel).getView());
    }

    @Override
    public void refresh() {
        // The old table is removed before the new one is added, so only one view sits in the
        // BorderLayout center. The panel is then revalidated and repainted to show the swap.
        removeAll();
        add(IndividOrderTableFactory.createIndividInvoiceHistoryTable(
                this.presentationModel.getBean().getIndividid(), this.panel).getView());
        revalidate();
        repaint();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
