/*
 * Shows the document tree rooted at "/garrevexRoot/garrevexClient/garrevexDocuments". Drag and
 * drop is on, and the shared JcrTreeNodePopup serves as its context menu. initializeContent stores
 * the tree and queues takeFocus on the event thread. takeFocus, the ArchiveTabFocusDemander hook,
 * selects the first row when nothing is selected and then requests focus.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.ArchiveTabFocusDemander;
import com.garrevex.cms.gui.ArchiveView;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class DocumentTree extends ProgressPanel implements ArchiveTabFocusDemander {

  private final ArchiveView view;
  private final DocumentViewer documentViewer;
  /**
   * Set by initializeContent; takeFocus does nothing before then.
   */
  private JcrTree tree;

  /**
   * Create a new instance
   *
   */
  public DocumentTree(ArchiveView view, DocumentViewer documentViewer) {
    this.view = view;
    this.documentViewer = documentViewer;
  }

  public Component initializeContent() {
    tree = new JcrTree("/garrevexRoot/garrevexClient/garrevexDocuments", "Dokumenter", documentViewer) {
      @Override
      public JPopupMenu getMouseMenu(rep_nodeObject[] nodes) {
        return new JcrTreeNodePopup(view, view, nodes, this, getBackupRoot());
      }
    };
    tree.setDragAndDrop(true);

    // Queued with invokeLater so it runs after initializeContent has returned the tree to its
    // caller.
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
    JcrTree safeTree = tree;
    if (safeTree != null) {
      JTree actualTree = safeTree.getTree();      
      int[] selectionRows = actualTree.getSelectionRows();
      if (selectionRows == null || selectionRows.length == 0) {
        actualTree.setSelectionRow(0);
      }
      actualTree.requestFocus();
    }
  }
}
