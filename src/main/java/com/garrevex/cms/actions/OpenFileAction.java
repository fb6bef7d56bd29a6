/*
 * Swing action, bound to Enter, that opens the first selected CMS document for viewing. With a
 * JcrTree it asks the tree to open the document. Without one it builds a MainForm holding a viewer
 * and sets it as the main page's test view. Folders are ignored.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class OpenFileAction extends AbstractAction {

    private rep_nodeObject[] document;
    /**
     * Static label shared by all instances and used as both name and tooltip.
     */
    private static String name = "Åpne";
    private JcrTree tree = null; 
    /**
     * Set only by the CmsTreeTable constructor; the JcrTree constructor stores null.
     */
    private final CmsTreeTable treeTable;

    public OpenFileAction(JcrTree tree, rep_nodeObject... document) {
        super(name);
        this.document = document;
        this.tree = tree;
        treeTable = null;
        init();
    }
    
    /**
     * This constructor leaves tree null.
     */
    public OpenFileAction(CmsTreeTable tree, rep_nodeObject... document) {
        super(name);
        this.document = document;
        treeTable = tree;
        init();
    }

    private void init() {

        putValue(SHORT_DESCRIPTION, name);
        putValue(NAME, name);
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/media_play_green.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        // More or fewer than one node calls setEnabled(false).
        if (document.length != 1) {
            setEnabled(false);
        }
    }

    /**
     * The enabled state returned here depends only on whether a JcrTree was given, not on the
     * value passed to setEnabled in init().
     */
    @Override
    public boolean isEnabled() {
        return tree != null;
    }

    public void actionPerformed(ActionEvent e) {
        // Guards against a null array, an empty array and a null first entry; only document[0] is
        // ever opened.
        if (document == null || document.length == 0 || document[0] == null) {
            return;
        }
        if (CmsUtil.isFolder(document[0])) {
            //don't do anything
        } else {
            //open internal
            if (tree != null) {
                tree.openDocument(document[0]);
            } else {
                System.err.println("Skal vi bruke dialog her?");
                // Anonymous subclass whose parent id is the empty string.
                MainForm attachmentForm = new MainForm("Vedlegg", document[0].getName()) {
                    public String getParentId() {
                        return "";
                    }
                };
                // The viewer gets default customizers and is placed in the form before the node is
                // loaded with progress.
                ViewerController viewer = ViewerFactory.createViewer("openFile");
                viewer.addDefaultViewerCustomizers();
                attachmentForm.setLayout(new BorderLayout());
                attachmentForm.add(viewer.getViewerComponent(), BorderLayout.CENTER);
                viewer.viewNodeWithProgress(document[0]);
                // The form becomes the main page's test view, is activated and the main frame is
                // repainted.
                UpdateManager.INSTANCE.getMainPage().setTestView(attachmentForm);
                attachmentForm.activate();
                UpdateManager.mainFrame().repaint();
            }
        }
    }
}
