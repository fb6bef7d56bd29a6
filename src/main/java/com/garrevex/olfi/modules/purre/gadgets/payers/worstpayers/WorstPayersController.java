/*
 * Supplies the payer list to AbstractPayersController from PurreUtil.getWorstPayers. The
 * overlayable is passed unchanged to the base class.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.worstpayers;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.gadgets.payers.AbstractPayersController;
import com.garrevex.olfi.modules.purre.gadgets.payers.Payer;

import java.util.List;

public class WorstPayersController extends AbstractPayersController {

	public WorstPayersController(Overlayable overlayable) {
		super(overlayable);
	}

	@Override
	public List<Payer> getPayers() {
		return PurreUtil.getWorstPayers();
	}
}
