/*
 * Shows the period reports under /garrevexRoot/garrevexClient/termin as a JcrTree in a progress
 * panel.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;

public class TerminReportsTree extends ProgressPanel
{
	private final DocumentViewer documentViewer;

	public TerminReportsTree(DocumentViewer documentViewer)
	{
		super();

		this.documentViewer = documentViewer;
	}

	public Component initializeContent() {

		JcrTree terminTree = new JcrTree("/garrevexRoot/garrevexClient/termin", "Terminrapporter", documentViewer);
		// Drag and drop is turned off, and the popup stays JcrTree's default because getMouseMenu
		// is not overridden.
		terminTree.setDragAndDrop(false);

		return terminTree;
	}
}
