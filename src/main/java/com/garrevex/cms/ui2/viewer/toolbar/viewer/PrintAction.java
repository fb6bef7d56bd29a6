/*
 * Print action: it sets its name, icon and tooltip from constants, a click calls
 * printSupport.printDocument(), and printSupport decides on every isEnabled call whether printing
 * is offered.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerPrinterSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PrintAction extends AbstractAction {

    private static final String TITLE = "";
    private static final String TOOLTIP = "Print dokument";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/printer.png");
    final ViewerPrinterSupport printSupport;

    public PrintAction(ViewerPrinterSupport printSupport) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        // If the icon lookup gives null, SMALL_ICON is left unset rather than stored as null.
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.printSupport = printSupport;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        printSupport.printDocument();
    }

    @Override
    public boolean isEnabled() {
        // The answer comes from printSupport each time, so setEnabled on this action has no
        // effect.
        return printSupport.isPrintable();
    }
}
