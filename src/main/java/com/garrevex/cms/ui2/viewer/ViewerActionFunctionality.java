/*
 * Declares four ways to show extra content relative to the viewer: below it, above it, to its
 * right, or as an overlay on top.
 */
package com.garrevex.cms.ui2.viewer;

import javax.swing.JComponent;

public interface ViewerActionFunctionality {

	public void displayContentBelowViewer(JComponent content);
	public void displayContentAboveViewer(JComponent content);
	public void displayContentToTheRightOfTheViewer(JComponent content);
	public void displayContentAsOverlay(JComponent content);
}
