/*
 * Builds a read-only archive tree rooted at "/Archived/ESupplement". Its right-click menu is put
 * together for each selection inside the tree itself. initializeContent creates a new tree on
 * every call, keeps no reference to it and turns drag and drop off.
 */
package com.garrevex.cms.gui.jcrtree;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.ExportAction;
import com.garrevex.cms.actions.OpenFileAction;
import com.garrevex.cms.actions.OpenFileExternal;
import com.garrevex.cms.actions.RenameNodeAction;
import com.garrevex.cms.actions.SendRep_nodeObjectAsMail;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class DocumentArchiveTree extends ProgressPanel {

  private final DocumentViewer documentViewer;

  /**
   * Create a new instance
   */
  public DocumentArchiveTree(DocumentViewer documentViewer) {
    this.documentViewer = documentViewer;
  }

  public Component initializeContent() {
    JcrTree archiveTree = new JcrTree("/Archived/ESupplement", "Dokumentarkiv", documentViewer) {
      @Override
      public JPopupMenu getMouseMenu(rep_nodeObject[] nodes) {
        JPopupMenu jm = new JPopupMenu();
        // A null or empty selection gives an empty menu, never null. Only the first node decides
        // between the folder and document branches, so a mixed selection that starts with a folder
        // gets only the folder entries.
        if (nodes != null && nodes.length > 0) {
          if (CmsUtil.isFolder(nodes[0])) {
            if (nodes.length == 1) {
              jm.add(new RenameNodeAction(nodes[0]));
            }
            jm.add(new ExportAction(nodes));
          } else {
            if (nodes.length == 1) {
              jm.add(new OpenFileAction(this, nodes));
              jm.add(new OpenFileExternal(nodes[0]));

              jm.addSeparator();
              jm.add(new SendRep_nodeObjectAsMail(nodes[0]));
              jm.addSeparator();
              jm.add(new RenameNodeAction(nodes[0]));
            }
            jm.add(new ExportAction(nodes));
            // The related-documents submenu and its separator are added only for a single
            // document, and only when CmsUtil returns a non-null menu for it.
            if (nodes.length == 1) {
              //Show related documnts
              JMenu m = CmsUtil.getRelatedDocumentsMenu(nodes[0], this);
              if (m != null) {
                jm.addSeparator();
                jm.add(m);
              }
            }
          }
        }
        return jm;
      }
    };
    archiveTree.setDragAndDrop(false);

    return archiveTree;

  }
}
