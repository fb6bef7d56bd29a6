/*
 * Action that shows on screen the invoice-journal report attached to the selected POS session. It
 * fetches the files related to the selected session's node and scans them for the first one whose
 * parent path is the invoice-journal folder. That report is printed to the screen. The action is
 * enabled only when the selected session sits under the processed-session path.
 */
package com.garrevex.pos.actions;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ReportPOSAction extends AbstractAction {

    private POSTable table;

    public ReportPOSAction(POSTable table) {
        this.table = table;
        {
            putValue(NAME, "Til Skjerm");            
            putValue(SHORT_DESCRIPTION, "Print Rapport til Skjerm");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(MNEMONIC_KEY, KeyEvent.VK_P);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            // NotFoundException from the lookup only prints a stack trace, and no message reaches
            // the user.
            Collection<rep_nodeObject> childFolderList = CmsDbTools.getRelatedFiles(table.getSelectedObject().rep_node());
            for (rep_nodeObject childFolder : childFolderList) {
                rep_nodeObject report = childFolder;

                // The comparison ignores case. The loop breaks after the first match whether or
                // not printing succeeded, so later matching reports are never shown.
                if (report.getParentpath().equalsIgnoreCase("/garrevexRoot/garrevexClient/invoicejornal")) {
                    try {

                        // Any failure while printing is swallowed without a message.
                        CmsReportUtil.printCmsReportToScreen(report);

                    } catch (Exception ex) {
                    }
                    break;
                }
            }
        } catch (NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled() {
        try {
            // Unlike actionPerformed, this comparison is exact and case-sensitive. Only
            // NotFoundException is caught here.
            return table.getSelectedObject().rep_node().getParentpath().equals("/garrevexRoot/pos/sessionprosessed");
        } catch (NotFoundException ex) {
        }
        return false;
    }
}
