/*
 * Shows the orders of the individ in a table built by IndividOrderTableFactory. The table gets the
 * individid, the fixed arguments 0 and ">", and the overlay panel. Refresh removes the old view
 * and builds a new table from the individid the model currently holds.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.individ.ui.dashboard.factory.IndividOrderTableFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class IndividOrdre extends JPanel implements Refreshable {

    private final PresentationModel<individObject> presentationModel;

    private final Overlayable overlayPanel;

    public IndividOrdre(
            final Overlayable panel, final PresentationModel<individObject> model) {
        super(new BorderLayout());

        this.presentationModel = model;
        this.overlayPanel = panel;

        // The individid is read from the model passed in here. Refresh later reads it from the
        // stored field, which holds that same model.
        add(IndividOrderTableFactory.createOrderTable(model.getBean().getIndividid(), 0, ">", panel).getView());
    }

    @Override
    public void refresh() {
        // The old table is cleared before the new one is added, so only one view stays in the
        // BorderLayout center. The panel is then revalidated and repainted for the change to show.
        removeAll();
        add(IndividOrderTableFactory.createOrderTable(
                this.presentationModel.getBean().getIndividid(), 0, ">", this.overlayPanel).getView());
        revalidate();
        repaint();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
