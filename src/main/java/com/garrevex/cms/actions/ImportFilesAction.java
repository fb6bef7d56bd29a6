/*
 * Lets the user pick files or folders from disk and saves them into a CMS folder node through
 * CmsUtil.saveFiles. Both constructors store the target node and call init for the name, tooltip
 * and icon. Only the two-argument constructor keeps a tree table, whose related object is passed
 * on when saving; otherwise null is passed.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportFilesAction extends AbstractAction {

    /**
     * Shared by every instance and used both for the super constructor and for init, so the action
     * name is the same everywhere.
     */
    private static String name = "Importer filer";
    private rep_nodeObject document;
    private CmsTreeTable parent = null;

    public ImportFilesAction(CmsTreeTable parent,rep_nodeObject parentFolder) {
        super(name);
        document=parentFolder;
        this.parent = parent;
        init();
    }

    /**
     * Leaves parent null, so saving always gets a null related object from this constructor.
     */
    public ImportFilesAction(rep_nodeObject parentPath) {
        super(name);
        this.document=parentPath;
        init();
    }

    private void init() {
        this.putValue(Action.SHORT_DESCRIPTION, "Importer filer eller mapper fra disk");
        this.putValue(Action.NAME, name);
        this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_into.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing happens without a target node, or when the target is not a folder.
        if(document == null)
            return;
        if (CmsUtil.isFolder(document)){
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            fileChooser.setMultiSelectionEnabled(true);
            int result = fileChooser.showOpenDialog(UpdateManager.INSTANCE.getMainPage());
            if (result != JFileChooser.CANCEL_OPTION){
                ObjectDataKey x = null;
                // The related object is used only when the parent is exactly a CmsTreeTable and
                // not a subclass.
                if (parent != null && parent.getClass() == CmsTreeTable.class){
                    x = parent.getRelatedObject();
                }
                // With multi-selection on, every picked file and folder is handed over in one
                // call, saved under the target node.
                CmsUtil.saveFiles(fileChooser.getSelectedFiles(),document,x);
            }
        }
    }

}
