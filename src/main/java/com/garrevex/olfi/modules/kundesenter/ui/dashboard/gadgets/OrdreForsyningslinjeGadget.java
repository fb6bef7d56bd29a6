/*
 * Lazy gadget that shows an activity panel for one EDI order. The panel is obtained from
 * CustomerCenterUIUtils using the order's hodeid together with this gadget.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OrdreForsyningslinjeGadget extends LazyRefreshableGadget {

    private EdiOrder edi;

    public OrdreForsyningslinjeGadget(EdiOrder edi) {
        super("Ordre forsyningslinje",
                "",
                GarrevexIcons.getIcon("images/32/edit.png"),
                GarrevexIcons.getIcon("images/16/edit.png"));
        this.edi = edi;
    }

    /**
     * Overload taking an explicit order, which wraps the panel in a scroll pane; the no-argument
     * override below returns the panel unwrapped and reads the stored order.
     */
    public JScrollPane createContentPane(EdiOrder edi) {
        int hodeid = edi.getHodeid();
        JPanel orderActivityPanel = CustomerCenterUIUtils.getOrderActivityPanel(hodeid, this);
        return new JScrollPane(orderActivityPanel);
    }

    @Override
    public Component createContentPane() {
        return CustomerCenterUIUtils.getOrderActivityPanel(edi.getHodeid(), this);
    }

}
