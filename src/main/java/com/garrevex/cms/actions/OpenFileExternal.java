/*
 * Swing action that opens one CMS file in an external program, with an icon chosen from the file
 * name. It is enabled only for a non-folder node whose name has an extension.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class OpenFileExternal extends AbstractAction {

    private rep_nodeObject document;

    public OpenFileExternal(rep_nodeObject document) {
        this.document = document;
        init();
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, "Åpne fil i eksternt program.");
        putValue(NAME, "Åpne fil eksternt");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        // Reads the node's name, so the constructor needs a non-null node.
        putValue(SMALL_ICON, GarrevexIcons.getExternalFileIcon(document.getName(), false));

    }

    public boolean isEnabled() {
        if (document == null) {
            return false;
        }
        String extension = FileUtil.getFileExtension(document.getName());
        // A name without an extension, such as "README", disables the action; with one, folders
        // are still excluded.
        if (extension.length() > 0) {
            return !CmsUtil.isFolder(document);
        } else {
            return false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (document == null) {
            return;
        }
        // Folders are checked again here because actionPerformed does not consult isEnabled.
        if (!CmsUtil.isFolder(document)) {
            CmsUtil.openFileExternal(document);
        }
    }
}
