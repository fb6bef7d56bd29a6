/*
 * Callback contract for setting up a JIDE DualList. DefaultDualListCustomizer implements it and
 * chains further instances.
 */
package com.garrevex.gui.components.view.list.interfaces;

import com.jidesoft.list.DualList;

public interface DualListCustomizer {
	void customizeDualList(DualList list);
}
