/*
 * Refreshes the outstanding-amounts gadget: each refresh fetches a PurreOutstanding from PurreUtil
 * and writes its three amounts into the labels named totalLabel, notDueLabel and dueLabel in the
 * given container, while getView supplies an OutstandingView.
 */
package com.garrevex.olfi.modules.purre.gadgets.outstanding;

import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.gadgets.AbstractRefreshableGadgetController;

import java.awt.Container;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JLabel;

public class PurreOutstandingController extends AbstractRefreshableGadgetController {

    public PurreOutstandingController() {
        super("PurreOutstandingTable");
    }

    @Override
    public void refreshGadget(Container container) {

        // The pattern and symbols give exactly two decimals, a comma as decimal mark and a space
        // between thousands; for example 1234567.5 becomes 1 234 567,50 and zero becomes 0,00.
        DecimalFormat format = new DecimalFormat("###,##0.00");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        dfs.setGroupingSeparator(' ');
        format.setDecimalFormatSymbols(dfs);

        PurreOutstanding outstanding = PurreUtil.getPurreOutstanding();

        ((JLabel) GroupUtil.getComponentByName(container, "totalLabel")).setText(format.format(outstanding.getTotal().doubleValue()));
        ((JLabel) GroupUtil.getComponentByName(container, "notDueLabel")).setText(format.format(outstanding.getNotDue().doubleValue()));
        ((JLabel) GroupUtil.getComponentByName(container, "dueLabel")).setText(format.format(outstanding.getDue().doubleValue()));
    }

    @Override
    public Container getView() {
        return new OutstandingView();
    }
}
