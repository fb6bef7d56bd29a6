/*
 * Pick panel for an ordinary order line: it builds a LinePickView and passes it with this panel to
 * GroupUtil, matched on field names declared in PickComponent, before adding the view.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;

import java.math.BigDecimal;

public class RegularLinePickComponent extends PickComponent {
	protected final LinePickView view;

	public RegularLinePickComponent(PickingModel pickingModel, linjeObject linje, frakt_ssccObject fraktSsccObject, BigDecimal availableUnits) {
		super(pickingModel, linje, fraktSsccObject, availableUnits);
		view = new LinePickView();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this, PickComponent.class);
		add(view);
	}
}
