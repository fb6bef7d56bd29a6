/*
 * Maps key presses on the document tree to document actions. F5 rebuilds the tree, F3 opens the
 * voucher data editor, and plain Enter selects the document. Enter or a letter pressed with the
 * platform's menu shortcut modifier runs open, export, mail, approve, archive and similar actions.
 * Each handler reads the current selection from the JcrTree and checks a guard, such as a non-null
 * document or a parent path under the inbox. It then builds the matching action object and calls
 * actionPerformed on it directly, mostly with a null event. The ArchiveView comes in separately
 * through setArchiveView.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.actions.ArchiveToRegnskapAction;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.actions.ExportAction;
import com.garrevex.cms.actions.ExtractEmailAttachments;
import com.garrevex.cms.actions.NoteAction;
import com.garrevex.cms.actions.OpenFileExternal;
import com.garrevex.cms.actions.RenameNodeAction;
import com.garrevex.cms.actions.SendRep_nodeObjectAsMail;
import com.garrevex.cms.gui.ArchiveView;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;
import com.garrevex.olfi.modules.voucherdata.actions.SetVoucherArt;
import com.garrevex.olfi.modules.voucherdata.actions.ShowVoucherDataEditorAction;
import com.garrevex.olfi.services.convert.ConvertPdfToTiffAction;
import com.garrevex.olfi.services.ocr.interpreter.actions.InterpretDocumentsAction;
import com.garrevex.olfi.tool.actions.MergeImageAction;
import com.garrevex.olfi.tool.actions.SplitImages;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class JCRTreeKeyboardShortcuts implements KeyListener {

	private final JcrTree tree;
	/**
	 * Stays null until setArchiveView is called. F3 does nothing while it is null, and the
	 * interpret shortcut passes it on as it is.
	 */
	private ArchiveView archiveView;

	public JCRTreeKeyboardShortcuts(final JcrTree JcrTree) {
		this.tree = JcrTree;
	}

	@Override
	public void keyTyped(final KeyEvent e) {
		// not used
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		// not used
	}

	@Override
	public void keyPressed(final KeyEvent e) {

		// Each modifier test uses ==, so a shortcut fires only when the menu shortcut key is the
		// sole modifier. For example, Ctrl+Shift+E on a platform where the menu key is Ctrl gives
		// a different mask and does nothing.
		if (e.getKeyCode() == KeyEvent.VK_F5) {
			refreshTable();
		} else if (e.getKeyCode() == KeyEvent.VK_F3) {
			showVoucherData();
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			openSelectedDocumentExternal();
		}

		else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter with any modifier other than the menu shortcut key ends up here. The
			// menu-shortcut Enter branch must stay above this one, or Ctrl/Cmd+Enter would select
			// instead of opening externally.
			tree.setSelectetDocumentFromTree();

		} else if (e.getKeyCode() == KeyEvent.VK_F2) {
			// F2 is ignored unless the tree allows the rename hotkey.
			renameSelectedDocument();
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			deleteSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_E
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			exportSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_M
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			mailSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_G
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			approveSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_D
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			sendSelectedDocumentToApproval();
		} else if (e.getKeyCode() == KeyEvent.VK_K
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			archiveSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_R
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			setVoucherDataForSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_T
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			interpretSelectedDocuments();
		}

		else if (e.getKeyCode() == KeyEvent.VK_L
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			splitSelectedImage();
		} else if (e.getKeyCode() == KeyEvent.VK_U
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			mergeSelectedImages();
		} else if (e.getKeyCode() == KeyEvent.VK_O
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			editNotesForSelectedDocuments();
		} else if (e.getKeyCode() == KeyEvent.VK_N
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			openNextDocument();
		} else if (e.getKeyCode() == KeyEvent.VK_H
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			extractEmailAttachment();
		} else if (e.getKeyCode() == KeyEvent.VK_P
				&& e.getModifiers() == java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) {
			pdfToTiff();
		}

	}

	private void refreshTable() {
		tree.build();

	}

	/**
	 * Acts only on the single selected document. With no document selected, nothing happens.
	 */
	private void openSelectedDocumentExternal() {
		// open selected selectedDocument
		final rep_nodeObject rep = tree.getSelectedDocument();
		if (rep != null) {
			new OpenFileExternal(rep).actionPerformed(null);
		}

	}

	private void renameSelectedDocument() {
		// rename selected selectedDocument
		final rep_nodeObject rep = tree.getSelectedDocument();
		if (rep != null && tree.isAllowRenameHotkey()) {
			new RenameNodeAction(rep).actionPerformed(null);
		}

	}

	private void deleteSelectedDocuments() {

		if (((DefaultMutableTreeNode) tree.getTree().getLastSelectedPathComponent()) != null) {
			// The check passes when the user object's class is rep_nodeObject itself or a
			// supertype of it. Any other user object on the last selected node blocks the delete.
			if (((DefaultMutableTreeNode) tree.getTree().getLastSelectedPathComponent())
					.getUserObject().getClass().isAssignableFrom(rep_nodeObject.class)) {
				// archived documents may only be deleted in developer mode
				if (Workbench.isDeveloperMode() || !tree.getSelectedNodes()[0].getPath()
						.toLowerCase().startsWith("/Archived".toLowerCase())) {
					// Only the first selected node's path is tested, case-insensitively, so
					// "/ARCHIVED/a.pdf" and "/archived/a.pdf" are both refused outside developer
					// mode. When the test passes, every selected node is handed to the delete
					// action.
					new DeleteNodeAction(tree.getSelectedNodes()).actionPerformed(null);
				}
			}
		}

	}

	private void exportSelectedDocuments() {
		// export selected documents
		new ExportAction(tree.getSelectedNodes()).actionPerformed(null);
	}

	private void mailSelectedDocuments() {
		// mail selected document as attachement
		final rep_nodeObject rep = tree.getSelectedDocument();
		if (rep != null) {
			new SendRep_nodeObjectAsMail(rep).actionPerformed(null);
		}

	}

	private void approveSelectedDocuments() {
		// approve selected selectedDocument
		final ArchiveView view = archiveView;
		final rep_nodeObject[] rep = tree.getSelectedNodes();

		// The inbox test uses only the first selected node, but all selected nodes go to the
		// approval action. The length check keeps rep[0] from failing on an empty selection.
		if (rep.length > 0
				&& rep[0].getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")) {
			final ApproveDocumentWithCurrentUser approve = new ApproveDocumentWithCurrentUser(tree,
					rep);
			approve.actionPerformed(null);
		}
	}

	private void sendSelectedDocumentToApproval() {
		// send selected selectedDocument to approval
		final ArchiveView view = archiveView;

		try {
			final rep_nodeObject rep = tree.getSelectedDocument();
			List<Task> t;

			// The task lookup runs before the null and path checks below. A
			// RepositoryNodeNotFoundException from it ends in the error box at the bottom.
			t = VoucherRepositoryUtil.getTaskForDocument(rep);

			if (rep != null
					&& (rep.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")
							|| rep.getParentpath()
									.startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH)
							|| rep.getParentpath()
									.startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH))) {

				// With no task for the document, the dialog opens with only the selected nodes.
				// Otherwise it gets the first task and the tree's document viewer, so any further
				// tasks are ignored.
				if (t == null || t.size() == 0) {
					new OpenVoucherApprovalDialogAction(tree.getSelectedNodes())
							.actionPerformed(null);

				} else {
					new OpenVoucherApprovalDialogAction(t.get(0), tree.documentViewer,
							tree.getSelectedNodes()).actionPerformed(null);

				}
			}
		} catch (final RepositoryNodeNotFoundException ex) {
			// Shown for a missing repository node from anywhere in the try block. The shortcut
			// then does nothing more.
			MessageBox.createErrorMessageBox("Feil", "Fant ingen node", ex).showDialog();
		}

	}

	private void archiveSelectedDocuments() {
		// archive selected selectedDocument
		final rep_nodeObject rep = tree.getSelectedDocument();
		// Archiving is allowed from the inbox, the approved path or the pending path. The check
		// uses only the selected document, and the action then gets all selected nodes.
		if (rep != null && (rep.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")
				|| rep.getParentpath().startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH)
				|| rep.getParentpath()
						.startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH))) {
			// This is the only handler that passes a real ActionEvent, with id 1 and command
			// "SHORT", instead of null.
			new ArchiveToRegnskapAction(tree, tree.getSelectedNodes())
					.actionPerformed(new ActionEvent(this, 1, "SHORT"));
		}
	}

	private void splitSelectedImage() {
		// split selected image
		final rep_nodeObject rep = tree.getSelectedDocument();
		// Needs a selected document that sits under the inbox and whose file name marks it as an
		// image.
		if (rep != null && rep.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")
				&& FileUtil.isFileNameIndicatingImage(rep.getName())) {
			new SplitImages(rep).actionPerformed(null);
		}
	}

	private void mergeSelectedImages() {
		// merge selected images
		final rep_nodeObject rep[] = tree.getSelectedNodes();
		// Needs at least two selected nodes. Only the first is checked for the inbox path and an
		// image name; e.g. an image plus a PDF in the inbox still reaches the merge action.
		if (rep != null && rep.length > 1
				&& rep[0].getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")
				&& FileUtil.isFileNameIndicatingImage(rep[0].getName())) {
			new MergeImageAction(rep).actionPerformed(null);
		}
	}

	private void editNotesForSelectedDocuments() {
		// edit notes on selected selectedDocument.
		// Takes all selected.
		new NoteAction(null, tree.getSelectedNodes()).actionPerformed(null);
	}

	private void setVoucherDataForSelectedDocuments() {
		// set voucher type on selected documents.
		// Takes all selected.
		new SetVoucherArt((tree.getSelectedNodes())).actionPerformed(null);
	}

	private void interpretSelectedDocuments() {
		// interpret document (ocr data) for selected files.
		final ArchiveView view = archiveView;
		// Hands over the tree itself rather than a selection, plus the view, which may still be
		// null.
		new InterpretDocumentsAction(tree, view).actionPerformed(null);
	}

	private void openNextDocument() {
		tree.showNextDocument();
	}

	public ArchiveView getArchiveView() {
		return archiveView;
	}

	public void setArchiveView(final ArchiveView archiveView) {
		this.archiveView = archiveView;
	}

	private void showVoucherData() {
		rep_nodeObject[] selectedNodes = tree.getSelectedNodes();

		// F3 opens the editor for the first selected node only, and only once an ArchiveView has
		// been set.
		if (selectedNodes.length > 0 && archiveView != null) {
			new ShowVoucherDataEditorAction(selectedNodes[0], archiveView)
					.actionPerformed(null);

		}

	}

	/**
	 * Converts selected PDF-document to tiff
	 */
	
	private void pdfToTiff() {
		// convert nodes to tiff
		rep_nodeObject[] selectedNodes = tree.getSelectedNodes();
		ConvertPdfToTiffAction convertPdfToTiffAction = new ConvertPdfToTiffAction(selectedNodes);

		// The action's own isEnabled decides whether the current selection can be converted. When
		// it says no, the key press is silently ignored.
		if (convertPdfToTiffAction.isEnabled()) {
			convertPdfToTiffAction.actionPerformed(null);
		}

	}

	/*
	 * Extracts attachments from email-node
	 */
	private void extractEmailAttachment() {
		rep_nodeObject[] selectedNodes = tree.getSelectedNodes();
				
		// The result is checked for null and empty before it becomes an array, so a selection
		// without email nodes does nothing.
		List<rep_nodeObject> mailNodes = JcrTreeNodePopup.getEmailNodes(selectedNodes);						
		
		if (mailNodes != null && !mailNodes.isEmpty()) {
			new ExtractEmailAttachments(mailNodes.toArray(new rep_nodeObject[mailNodes.size()])).actionPerformed(null);
		}

	}

}
