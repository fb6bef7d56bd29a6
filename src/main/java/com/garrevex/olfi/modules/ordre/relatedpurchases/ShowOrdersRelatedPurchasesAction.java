/*
 * Action that opens the related-purchases dialog for an order head and, optionally, one of its
 * lines. The head and line can be given in a constructor or set later through the setters.
 * actionPerformed reads them at the moment it runs, so one action instance can be reused for
 * whichever order is current.
 */
package com.garrevex.olfi.modules.ordre.relatedpurchases;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowOrdersRelatedPurchasesAction extends AbstractAction {

    private static final String TITLE = "Vis relaterte innkjøp";
    private static final String TOOLTIP = "Vis relaterte innkjøp";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/branch.png");
    /**
     * Null, so no accelerator key is set by any constructor.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0x0;
    private hodeObject orderHead;
    private linjeObject line;

    /**
     * Leaves the order head null; setOrderHead must be called before the action runs, because the
     * dialog reads the head's number and name while it is built.
     */
    public ShowOrdersRelatedPurchasesAction() {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
    }

    /**
     * Sets the same display values as the other constructors; with no line the dialog covers the
     * whole order.
     */
    public ShowOrdersRelatedPurchasesAction(hodeObject orderHead) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.orderHead = orderHead;
    }

    /**
     * With a line given, the dialog subtitle names that line.
     */
    public ShowOrdersRelatedPurchasesAction(hodeObject orderHead, linjeObject line) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.orderHead = orderHead;
        this.line = line;
    }

    public hodeObject getOrderHead() {
        return orderHead;
    }

    public void setOrderHead(hodeObject orderHead) {
        this.orderHead = orderHead;
    }

    public linjeObject getLine() {
        return line;
    }

    public void setLine(linjeObject line) {
        this.line = line;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on each run, so it reflects the head and line set at that moment;
        // a null line gives the order-level view.
        new RelatedPurchasesDialog(getOrderHead(), getLine()).showDialogInCenter();
    }
}
