/*
 * Shows the point-of-sale import area /garrevexRoot/pos/import as a JcrTree in a progress panel,
 * with drag and drop turned on and the shared JcrTreeNodePopup as its right-click menu.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.gui.ArchiveView;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;

import javax.swing.JPopupMenu;

public class PosTree extends ProgressPanel
{
	private final ArchiveView view;
	private final DocumentViewer documentViewer;

	public PosTree(ArchiveView view, DocumentViewer documentViewer)
	{
		super();

		this.view = view;
		this.documentViewer = documentViewer;
	}

	public Component initializeContent()
	{
		JcrTree tree = new JcrTree("/garrevexRoot/pos/import", "Kasse", documentViewer)
		{
			@Override
			public JPopupMenu getMouseMenu(rep_nodeObject[] nodes)
			{
				// The view serves as both data-view support and overlay; the tree's backup root
				// becomes the popup's root path, which decides whether the editing actions appear.
				return new JcrTreeNodePopup( PosTree.this.view, PosTree.this.view, nodes, this, getBackupRoot() );
			}
		};
		tree.setDragAndDrop(true);
		tree.setUseCustomSetDocumentFunction(true);

		return tree;
	}
}
