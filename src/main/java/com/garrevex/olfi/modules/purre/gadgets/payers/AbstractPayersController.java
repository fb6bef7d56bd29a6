/*
 * Base for gadgets listing up to three payers: refreshGadget asks the subclass for an ordered list
 * through getPayers and writes the leading entries into the row labels of the PayersView that
 * getView creates.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.purre.gadgets.AbstractRefreshableGadgetController;

import java.awt.Container;
import java.util.List;

import javax.swing.JLabel;

public abstract class AbstractPayersController extends AbstractRefreshableGadgetController {

    private final Overlayable overlayable;

    public AbstractPayersController(Overlayable overlayable) {
        super("PayersController");
        this.overlayable = overlayable;
    }

    @Override
    public void refreshGadget(Container container) {

        List<Payer> worstPayers = getPayers();

        // Only the first three payers are shown; with fewer, for example two, rows 0 and 1 are
        // filled and row 2 keeps its previous text.
        for (int i = 0; i < worstPayers.size() && i < 3; i++) {
            Payer payer = worstPayers.get(i);
            // Both labels of a row share this trigger, so clicking either one offers the same
            // customer.
            OpenCustomerPopupTrigger trigger = new OpenCustomerPopupTrigger(overlayable, payer.getId());

            JLabel daysLabel = (JLabel) GroupUtil.getComponentByName(container, "n_" + i + "_1");
            String days = payer.getDays() + " dager";
            daysLabel.setText(days);
            daysLabel.addMouseListener(trigger);

            JLabel nameLabel = (JLabel) GroupUtil.getComponentByName(container, "n_" + i + "_2");
            String name = payer.getName();
            nameLabel.setText(name);
            nameLabel.addMouseListener(trigger);
        }
    }

    public abstract List<Payer> getPayers();

    @Override
    public Container getView() {
        return new PayersView();
    }
}
