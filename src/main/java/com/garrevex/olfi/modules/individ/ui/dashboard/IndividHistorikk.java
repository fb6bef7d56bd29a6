/*
 * Shows the CRM event log of the individ. The INDIVID target type's provider turns the individid
 * into a log target, and CRMEventView displays it, with its other two arguments passed as null.
 * Refresh discards the view and builds a new one from the individid the model currently holds.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class IndividHistorikk extends JPanel implements Refreshable {

    private final PresentationModel<individObject> presentationModel;

    /**
     * The raw PresentationModel is stored in a field typed for individObject. getBean is therefore
     * expected to return an individObject.
     */
    public IndividHistorikk(final PresentationModel model) {
        super(new BorderLayout());
        this.presentationModel = model;
        // The log target is looked up through the INDIVID target type, with the individid as the
        // primary key.
        add(new CRMEventView(
                CRMTargetType.INDIVID.getTargetProvider().getLogTargetForPrimaryKey(
                        this.presentationModel.getBean().getIndividid()), null, null));
    }

    @Override
    public void refresh() {
        removeAll();
        add(new CRMEventView(
                CRMTargetType.INDIVID.getTargetProvider().getLogTargetForPrimaryKey(
                        this.presentationModel.getBean().getIndividid()), null, null));
        revalidate();
        repaint();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
