/*
 * Contract for a plug-in that adds items to a file popup menu within its action type group; the
 * popup reads the boolean result as whether items were added.
 */
package com.garrevex.cms.actionhandler;

import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;

import java.util.List;

import javax.swing.JPopupMenu;

public interface CmsFileActionHandler {
	ActionType getActionType();
	
	/* Return true if you added an action. */
	boolean addActions(JPopupMenu menu, CmsFile focusedFile, List<CmsFile> allSelectedFiles, String rootPath, String context);
}
