/*
 * Decides whether search fields get a button-like border that runs a search action. The global
 * switch is read lazily from the visualizeSearch user preference, default true, and cached in a
 * static field. setVisualizeSearch updates both the preference and the cache.
 */
package com.garrevex.core;

import com.garrevex.gui.utilities.UiUtils;

import javax.swing.Action;
import javax.swing.JComponent;

public class SearchVisualizerUtil {

	private static Boolean useSearchFields = null;
	
	private static final String VISUALIZESEARCHNODE = "visualizeSearch";
	
	private SearchVisualizerUtil() {
	}

	
	public static boolean visualizeSearch() {
		if (useSearchFields == null)
			useSearchFields = Boolean.parseBoolean(Workbench.userPreferences().get(VISUALIZESEARCHNODE, Boolean.toString(true)));
		
		return useSearchFields;
	}
	
	public static void setVisualizeSearch(boolean search) {
		Workbench.userPreferences().put(VISUALIZESEARCHNODE, Boolean.toString(search));
		useSearchFields = search;
	}
	
	public static boolean isVisualizeSearchField(JComponent c) {
		if (c != null) {
			Object clientProperty = c.getClientProperty("NO_SEARCH_VISUALIZER");
			// Any Boolean value, even false, opts the component out; only a missing or non-Boolean
			// property keeps it.
			if (clientProperty != null && clientProperty instanceof Boolean)
				return false;
		}
		
		return true;
	}
	
	public static void visualizeSearchField(JComponent c, Action searchAction) {
		
		// A null component is ignored, and the global preference is not consulted here.
		if (c == null || !isVisualizeSearchField(c)) {
			return;
		}
		
		UiUtils.createButtonizedBorder(c, searchAction);
	}
	
}
