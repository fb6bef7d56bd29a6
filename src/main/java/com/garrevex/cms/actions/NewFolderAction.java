/*
 * Swing action, bound to the menu shortcut key plus N, that asks for a name in an input dialog and
 * creates a CMS folder with it. The folder goes into the selected node when that node is a folder,
 * otherwise into the node's parent folder.
 */
package com.garrevex.cms.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class NewFolderAction extends AbstractAction {

    private rep_nodeObject[] document;
    /**
     * Backs the text field; being a field, the value typed last time is kept between uses of this
     * action.
     */
    private ValueHolder folderName = new ValueHolder();

    public NewFolderAction(rep_nodeObject... document) {
        this.document = document;
        init();
    }

    private void init() {
        putValue(NAME, "Ny mappe");
        putValue(SHORT_DESCRIPTION, "Klikk her for å opprette en ny mappe (CTRL+N)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_add.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(MNEMONIC_KEY, KeyEvent.VK_N);
    }

    public void actionPerformed(ActionEvent e) {
        // Runs only with exactly one selected node; any other count does nothing.
        if (document.length != 1) {
            return;
        }
        //input box
        ZInputDialog input = InputBox.createInputBox("Opprett mappe");
        input.addInputField("Mappenavn: ", CustomComponentFactory.createTextField(folderName, true, 25, true));
        input.setDialogIcon(GarrevexIcons.getIcon("images/16/folder_add.png"));
        input.setBannerIcon(GarrevexIcons.getIcon("images/32/folder_add.png"));
        input.showDialog();
        // Cancelling or closing the dialog creates nothing.
        if(input.getResult() == ZDialog.OK){
            rep_nodeObject rep = document[0];
            if(!CmsUtil.isFolder(rep)) {
                // For a document, its parentpath is resolved to the folder node that receives the
                // new folder.
                rep = CmsUtil.getCmsFolderByPath(rep.getParentpath());
            }

            CmsUtil.createNewFolder(rep, folderName.getString());
        }
    }
}
