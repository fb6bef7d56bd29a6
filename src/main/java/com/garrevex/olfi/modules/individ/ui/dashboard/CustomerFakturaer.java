/*
 * Shows the invoice history table for the customer that owns the individ. The constructor and
 * refresh both ask IndividOrderTableFactory for a new table. Each table is built from the bean's
 * current kundeid and the shared overlay panel, and only its view is added to the panel. Before
 * refresh adds the replacement, it discards the old view.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.individ.ui.dashboard.factory.IndividOrderTableFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class CustomerFakturaer extends JPanel implements Refreshable {

    private final PresentationModel<individObject> presentationModel;

    /**
     * The overlay is kept so that every rebuilt table in refresh gets the same overlay as the
     * first one.
     */
    private final Overlayable overlayPanel;

    /**
     * The kundeid is read here and on each refresh, so between refreshes the table keeps showing
     * that customer even if the model's kundeid changes.
     */
    public CustomerFakturaer(
            final Overlayable panel,
            final PresentationModel<individObject> model) {
        super(new BorderLayout());

        this.presentationModel = model;
        this.overlayPanel = panel;
        add(IndividOrderTableFactory.createCutomerInvoiceHistoryTable(
                this.presentationModel.getBean().getKundeid(), panel).getView());
    }

    @Override
    public void refresh() {
        // The old view is cleared first so that the BorderLayout center holds only the new table.
        // The panel is then revalidated and repainted because Swing does not lay out or redraw a
        // swapped child on its own.
        removeAll();
        add(IndividOrderTableFactory.createCutomerInvoiceHistoryTable(
                this.presentationModel.getBean().getKundeid(), this.overlayPanel).getView());
        revalidate();
        repaint();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
