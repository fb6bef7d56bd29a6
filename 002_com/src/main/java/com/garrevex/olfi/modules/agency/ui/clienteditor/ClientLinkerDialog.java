package com.garrevex.olfi.modules.agency.ui.clienteditor;

import com.garrevex.gui.components.dashboard2.gadgets.CollapsiblePaneGadgetComponent;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import javax.swing.JPanel;

public class ClientLinkerDialog {

    public ClientLinkerDialog(JPanel arg0, AgencyWorkListDisplayModel arg1) {
        // TODO-PC ctor
    }

    public ClientLinkerDialog(CollapsiblePaneGadgetComponent arg0, AgencyWorkListDisplayModel arg1) {
        // TODO-PC ctor
    }

    public Object showDialogInCenter() {
        // TODO-PC
        return null;
    }

}
