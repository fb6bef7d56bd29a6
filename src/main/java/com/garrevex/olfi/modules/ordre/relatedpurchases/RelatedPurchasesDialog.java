/*
 * Dialog showing the purchases related to an order head, or to one of its lines when a line is
 * given. Both constructors end in initDialog, which needs orderHead to be set and non-null because
 * it reads the head's number and name for the banner.
 */
package com.garrevex.olfi.modules.ordre.relatedpurchases;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;

public class RelatedPurchasesDialog extends StandardDialog {
    private final hodeObject orderHead;
    private final linjeObject orderLine;

    public RelatedPurchasesDialog(hodeObject orderHead) {
        this.orderHead = orderHead;
        this.orderLine = null;
        initDialog();
    }
    
    public RelatedPurchasesDialog(hodeObject orderHead, linjeObject orderLine) {
        this.orderLine = orderLine;
        this.orderHead = orderHead;
        initDialog();
    }

    private void initDialog() {

        getBanner().setVisible(true);
        setIconImage(GarrevexIcons.getIcon("images/32/shoppingcart_full.png").getImage());
        setTitle("Relaterte innkjøp");
        getBanner().setTitle("Relaterte innkjøp");
        getBanner().setSubtitle("Innkjøpsrelasjoner mot " + orderHead.getOrdrenr() + "(" + orderHead.getNavn() + ")" + (orderLine != null ? (" linje "+orderLine.getLinjenr()):""));
        getBanner().setTitleIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full.png"));
        addDefaultAbortButton();
        // The line is passed on as given, null included, so the split pane decides what to show
        // for the line case.
        setView(new RelatedPurchasesSplitPane(orderHead,orderLine));
        setPreferredSize(new Dimension(800,600));

    }
}
