/*
 * Swing action that imports a file from the local file system into the document repository and
 * hands the stored node to a view. A file chooser picks the file, CmsUtil.saveFiles stores it
 * under the client inbox folder, and the first node returned is passed to the view's
 * acceptDocument.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb.actions;

import com.garrevex.cms.AcceptsDocument;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FromFileAction extends AbstractAction {

    private AcceptsDocument view;

    public FromFileAction(AcceptsDocument d) {
        view = d;

        putValue(Action.NAME, "Hente fra filsystemet");
        putValue(Action.SHORT_DESCRIPTION, "Hente fra filsystemet");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FileChooserAction fca = new FileChooserAction("innkjopToEbFile");
        // The chooser is run by calling its own actionPerformed with this event, and the chosen
        // file is read as soon as that call returns.
        fca.actionPerformed(e);
        File f = fca.getSelectedFile();
        // A null file means nothing was chosen, so nothing is stored.
        if (f != null) {
            List<rep_nodeObject> list = CmsUtil.saveFiles(new File[]{fca.getSelectedFile()}, CmsDbTools.getFileOrFolderByPath("/garrevexRoot/garrevexClient/garrevexInbox"));
            // Only the first saved node is passed on; an empty result leaves the view unchanged.
            if (list.size() > 0) {
                view.acceptDocument(list.get(0));
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Always true, regardless of setEnabled.
        return true;
    }
}
