/*
 * Shows the pending-voucher area ("Bilag under arbeid") as a JcrTree inside a progress panel.
 * initializeContent builds the tree with JcrTreeNodePopup as its popup, using the archive view for
 * both data-view support and overlay and the tree's backup root as the root path, then turns off
 * drag and drop. The first focus request is deferred to the event thread, and takeFocus can also
 * be called again through the ArchiveTabFocusDemander hook.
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

public class PendingTree extends ProgressPanel implements ArchiveTabFocusDemander
{
	private final ArchiveView view;
	private final DocumentViewer documentViewer;

	private JcrTree tree;

	public PendingTree(ArchiveView view, DocumentViewer documentViewer)
	{
		super();

		this.view = view;
		this.documentViewer = documentViewer;
	}

	public Component initializeContent()
	{
		tree = new JcrTree(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH, "Bilag under arbeid", documentViewer)
		{
			@Override
			public JPopupMenu getMouseMenu(rep_nodeObject[] nodes)
			{
				return new JcrTreeNodePopup( PendingTree.this.view, PendingTree.this.view, nodes, this, getBackupRoot() );
			}
		};
		tree.setDragAndDrop( false );
		tree.setUseCustomSetDocumentFunction( true );

		// Queued so focus is requested only after this method has returned the tree.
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
		// Copies the field into a local before use; until initializeContent has run it is null and
		// the call does nothing.
		JcrTree safeTree = tree;
		if ( safeTree != null )
		{
			JTree actualTree = safeTree.getTree();
			int[] selectionRows = actualTree.getSelectionRows();

			// Row 0 is selected only when the tree has no selection, so the user's current choice
			// is not replaced.
			if (selectionRows == null || selectionRows.length == 0)
			{
				actualTree.setSelectionRow( 0 );
			}
			actualTree.requestFocus();
		}
	}
}
