/*
 * Defines how callers open, close and query the document shown by a viewer, on top of the toolbar
 * operations inherited from ToolbarControl; the query methods describe the currently open
 * document.
 */
package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.viewer.toolbar.cms.ToolbarControl;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.OverlayPanel;

public interface ViewerControl extends ToolbarControl {

	void openDocument(byte[] bytesToDisplay, String fileName, String currentPath, boolean currentNodeIsCmsFile);

	void openDocument(byte[] bytesToDisplay, rep_nodeObject appendablerep_nodeObject);

	void closeOpenDocument();

	boolean isDocumentOpen();

	boolean isCmsFile();

	String getOpenFileAbsolutePath();

	OverlayPanel getOverlayPanel();

	String getOpenDocumentFileName();

	rep_nodeObject getOpenRep_nodeObject();

	CmsNode getOpenNode();

}
