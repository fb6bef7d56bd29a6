/*
 * Callback for each tip a TipController loads.
 */
package com.garrevex.gui.tips;

import com.garrevex.tips.Tip;

public interface TipListener {
	public void tipLoaded(Tip tip);
}
