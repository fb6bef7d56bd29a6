/*
 * Wraps a plain JcrTree rooted at /garrevexRoot/pivot/system in a progress panel and keeps
 * JcrTree's own popup and drag-and-drop settings.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;

public class PivotReportsTree extends ProgressPanel
{
	private final DocumentViewer documentViewer;

	public PivotReportsTree(DocumentViewer documentViewer)
	{
		super();

		this.documentViewer = documentViewer;
	}

	public Component initializeContent()
	{
		return new JcrTree("/garrevexRoot/pivot/system", "Pivotrapporter", documentViewer);
	}
}
