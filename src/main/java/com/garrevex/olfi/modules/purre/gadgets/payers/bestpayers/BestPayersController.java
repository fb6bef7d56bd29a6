/*
 * Supplies the best-payers list from PurreUtil to AbstractPayersController, which shows the first
 * three in the order returned, so that order alone ranks them on screen.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.bestpayers;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.gadgets.payers.AbstractPayersController;
import com.garrevex.olfi.modules.purre.gadgets.payers.Payer;

import java.util.List;

public class BestPayersController extends AbstractPayersController {

    public BestPayersController(Overlayable overlayable) {
        super(overlayable);
    }

    @Override
    public List<Payer> getPayers() {
        return PurreUtil.getBestPayers();
    }
}
