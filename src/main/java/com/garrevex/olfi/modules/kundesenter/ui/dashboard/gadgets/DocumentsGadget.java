/*
 * Gadget whose content is set once, eagerly in the constructor, to a scroll pane wrapping an empty
 * JPanel.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DocumentsGadget extends GarrevexGadget {

    private EdiOrder edi;

    public DocumentsGadget(EdiOrder edi) {
        super("Ordre forsyningslinje",
                "",
                GarrevexIcons.getIcon("images/32/edit.png"),
                GarrevexIcons.getIcon("images/16/edit.png"));
        this.edi = edi;
        setContent(createContentPane(edi));
    }

    /**
     * Builds a new scroll pane on each call; the constructor calls it once and hands the result to
     * setContent.
     */
    public JScrollPane createContentPane(EdiOrder edi) {
        int hodeid = edi.getHodeid();


        JPanel orderActivityPanel = new JPanel();

        return new JScrollPane(orderActivityPanel);
    }

}
