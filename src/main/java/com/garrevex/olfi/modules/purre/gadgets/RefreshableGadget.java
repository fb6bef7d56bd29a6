/*
 * Contract for gadgets that redraw their content into a given container.
 */
package com.garrevex.olfi.modules.purre.gadgets;

import java.awt.Container;

public interface RefreshableGadget {

	public void refreshGadget(Container container);

}
