/*
 * Shows the rejected-voucher area of the repository as a JcrTree inside a progress panel and gives
 * the tree focus once it is built. initializeContent creates the tree with JcrTreeNodePopup as its
 * right-click menu, passing the archive view as both data-view support and overlay and the tree's
 * backup root as the root path. Drag and drop is turned off. takeFocus is scheduled on the event
 * thread and also serves as the ArchiveTabFocusDemander hook.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.ArchiveTabFocusDemander;
import com.garrevex.cms.gui.ArchiveView;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class NotApprovedTree extends ProgressPanel implements ArchiveTabFocusDemander
{
	private final ArchiveView view;
	private final DocumentViewer documentViewer;

	private JcrTree tree;

	public NotApprovedTree(ArchiveView view, DocumentViewer documentViewer)
	{
		super();

		this.view = view;
		this.documentViewer = documentViewer;
	}

	public Component initializeContent()
	{
		tree = new JcrTree(VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH, "Ikke godkjente bilag", documentViewer)
		{
			@Override
			public JPopupMenu getMouseMenu(rep_nodeObject[] nodes)
			{
				return new JcrTreeNodePopup( NotApprovedTree.this.view, NotApprovedTree.this.view, nodes, this, getBackupRoot() );
			}
		};
		tree.setDragAndDrop(false);
		tree.setUseCustomSetDocumentFunction(true);

		// Deferred with invokeLater so it runs on the event thread after initializeContent has
		// returned the tree.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run() {

				takeFocus();
			}
		} );

		return tree;
	}

	public void takeFocus()
	{
		// Reads the field once so the null check and later use see the same value; before
		// initializeContent runs, the field is null and nothing happens.
		JcrTree safeTree = tree;
		if ( safeTree != null )
		{
			JTree actualTree = safeTree.getTree();
			int[] selectionRows = actualTree.getSelectionRows();

			// Selects the first row only when nothing is selected, so an existing selection is
			// kept.
			if (selectionRows == null || selectionRows.length == 0)
			{
				actualTree.setSelectionRow( 0 );
			}
			actualTree.requestFocus();
		}
	}
}
