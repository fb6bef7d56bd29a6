package com.garrevex.cms;

/**
 * Et grensesnitt for de som etterspør fokus til arkivfanen
 *
 */
public interface ArchiveTabFocusDemander {
	/**
	 * Demand focus to the tab
	 */
	public void takeFocus();
}
