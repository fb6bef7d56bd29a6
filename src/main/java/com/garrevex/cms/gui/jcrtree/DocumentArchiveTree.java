/*
 * Panel holding the document archive tree rooted at /Archived/ESupplement, with a right-click menu
 * built from the current selection. initializeContent builds a JcrTree whose getMouseMenu chooses
 * actions by whether the first selected node is a folder and by how many nodes are selected. It
 * then attaches its own mouse handler, which selects the row under the pointer, collects the
 * selected nodes and shows that menu. It also forces heavyweight popups process-wide and turns off
 * drag and drop on the tree.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DocumentArchiveTree extends ProgressPanel {

    private final DocumentViewer documentViewer;

    public DocumentArchiveTree(DocumentViewer documentViewer) {
        this.documentViewer = documentViewer;
    }

    @Override
    public Component initializeContent() {
        final JcrTree archiveTree = new JcrTree("/Archived/ESupplement", "Dokumentarkiv", documentViewer) {
            public JPopupMenu getMouseMenu(rep_nodeObject[] nodes) {
                JPopupMenu jm = new JPopupMenu();
                // A null or empty selection yields an empty menu, which the handler then does not
                // show. The first node alone decides between the folder menu and the file menu for
                // the whole selection.
                if (nodes != null && nodes.length > 0) {
                    if (CmsUtil.isFolder(nodes[0])) {
                        // Folders offer rename only when a single node is selected; export is
                        // always added.
                        if (nodes.length == 1) {
                            jm.add(new RenameNodeAction(nodes[0]));
                        }
                        jm.add(new ExportAction(nodes));
                    } else {
                        // Open, external open, mail and rename need exactly one file; export works
                        // on any number of nodes.
                        if (nodes.length == 1) {
                            jm.add(new OpenFileAction(this, nodes));
                            jm.add(new OpenFileExternal(nodes[0]));
                            jm.addSeparator();
                            jm.add(new SendRep_nodeObjectAsMail(nodes[0]));
                            jm.addSeparator();
                            jm.add(new RenameNodeAction(nodes[0]));
                        }

                        jm.add(new ExportAction(nodes));
                        // The related-documents submenu is added only for a single file and only
                        // when CmsUtil returns one.
                        if (nodes.length == 1) {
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

        // sikre heavyweight-popup
        System.setProperty("swing.popup.forceHeavyWeight", "true");
        // Both this default and the system property above are JVM-wide, so they also apply to
        // popups elsewhere in the application.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);

        // lokal handler – bruker archiveTree direkte
        MouseAdapter popupHandler = new MouseAdapter() {
            // Called on both press and release because Swing reports the popup trigger on press on
            // some platforms and on release on others. On a Mac, control plus left click also
            // counts as a trigger.
            private void maybeShowPopup(MouseEvent e) {
                if (!e.isPopupTrigger()
                        && !(isMac() && e.isControlDown() && SwingUtilities.isLeftMouseButton(e))) {
                    return;
                }
                // velg node under musen
                int row = archiveTree.getTree().getRowForLocation(e.getX(), e.getY());
                // getRowForLocation returns -1 outside any row, which leaves the current
                // selection; a hit replaces any multi-selection with that one row.
                if (row >= 0) {
                    archiveTree.getTree().setSelectionRow(row);
                }
                // hent valgte noder sikkert
                rep_nodeObject[] nodes = getSelectedNodesSafe(archiveTree.getTree());
                JPopupMenu menu = archiveTree.getMouseMenu(nodes);
                // An empty menu is not shown, and the event is then left unconsumed.
                if (menu != null && menu.getComponentCount() > 0) {
                    archiveTree.requestFocusInWindow();
                    menu.show(e.getComponent(), e.getX(), e.getY());
                    e.consume(); // stopper videre håndtering av hendelsen
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }
        };

        archiveTree.addMouseListener(popupHandler);
        archiveTree.setDragAndDrop(false);
        return archiveTree;
    }

    /**
     * Case-insensitive check of os.name; a missing property gives an empty string and therefore
     * false.
     */
    private static boolean isMac() {
        String os = System.getProperty("os.name", "").toLowerCase();
        return os.contains("mac");
    }

    /**
     * Never returns null: no selection gives an empty array. A path component may be the node
     * itself or a DefaultMutableTreeNode wrapping it, and anything else is skipped.
     */
    private static rep_nodeObject[] getSelectedNodesSafe(JTree tree) {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null || paths.length == 0) {
            return new rep_nodeObject[0];
        }

        List<rep_nodeObject> list = new ArrayList<rep_nodeObject>();
        for (TreePath p : paths) {
            Object last = p.getLastPathComponent();
            if (last instanceof rep_nodeObject) {
                list.add((rep_nodeObject) last);
            } else if (last instanceof DefaultMutableTreeNode) {
                Object uo = ((DefaultMutableTreeNode) last).getUserObject();
                if (uo instanceof rep_nodeObject) {
                    list.add((rep_nodeObject) uo);
                }
            }
        }
        return list.toArray(new rep_nodeObject[0]);
    }
}
