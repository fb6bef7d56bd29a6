/*
 * Makes a progress panel refreshable: refresh resets the start flag so content loads again,
 * deferred until any running load ends.
 */
package com.garrevex.gui.components.progress;

import com.garrevex.gui.components.view.interfaces.Refreshable;

public abstract class RefreshableProgressPanel extends ProgressPanel implements Refreshable {

	@Override
	public void refresh() {
		setProgressStarted(false);
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}

}
