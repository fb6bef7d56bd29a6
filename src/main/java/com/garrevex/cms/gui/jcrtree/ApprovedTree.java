/*
 * Shows the approved-voucher tree rooted at VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH. Drag
 * and drop is off, and the shared JcrTreeNodePopup serves as its context menu. initializeContent
 * stores the tree and queues takeFocus on the event thread, so it runs after the tree has been
 * returned. takeFocus is the ArchiveTabFocusDemander hook.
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

public class ApprovedTree extends ProgressPanel implements ArchiveTabFocusDemander {

  private final ArchiveView view;
  private final DocumentViewer documentViewer;
  /**
   * Null until initializeContent runs; takeFocus does nothing while it is null.
   */
  private JcrTree tree;

  /**
   * Create a new instance
   *
   * @param view the parent archive view.
   */
  public ApprovedTree(ArchiveView view, DocumentViewer documentViewer) {
    this.view = view;
    this.documentViewer = documentViewer;
  }

  public Component initializeContent() {
    tree = new JcrTree(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH, "Bilag til bokføring", documentViewer) {
      @Override
      public JPopupMenu getMouseMenu(rep_nodeObject[] nodes) {
        return new JcrTreeNodePopup(view, view, nodes, this, getBackupRoot());
      }
    };
    tree.setDragAndDrop(false);

    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        takeFocus();
      }
    });
    return tree;

  }

  @Override
  public void takeFocus() {
    // The field is read once into a local, so the null check and the calls below all use the same
    // tree.
    JcrTree safeTree = tree;
    if (safeTree != null) {
      JTree actualTree = safeTree.getTree();
      int[] selectionRows = actualTree.getSelectionRows();
      // With no selection, row 0 is selected so keyboard navigation starts from the first node.
      if (selectionRows == null || selectionRows.length == 0) {
        actualTree.setSelectionRow(0);
      }
      actualTree.requestFocus();
    }
  }
}
