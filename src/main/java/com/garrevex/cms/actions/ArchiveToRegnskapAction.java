/*
 * Menu action that runs the archive dialog for each selected non-folder document in turn, then
 * tells the bound tree, if there is one, to move on to the next document. It is enabled only when
 * every selected document lies under the inbox path or under the approved or rejected voucher
 * paths.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.gui.ArchiveToEb;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Arkiver som elektronisk bilag mot et eksisterende regnskapsbilag
 */
public class ArchiveToRegnskapAction extends AbstractAction
{
    /**
     * Selected documents as passed to the constructor; both isEnabled and actionPerformed iterate
     * over them.
     */
    private rep_nodeObject[] documents;
    
    /**
     * Treet denne aksjonen er bundet til
     */
    private JcrTree tree = null;
    
    public ArchiveToRegnskapAction(JcrTree tree, rep_nodeObject... document)
    {
        this.documents = document;
        this.tree = tree;
        init();
    }
    
    /**
     * Konstruktøren denne kan kalles med
     * 
     * @param document
     */
    public ArchiveToRegnskapAction(rep_nodeObject... document)
    {
        // With this constructor the tree stays null, so actionPerformed skips showNextDocument.
        this.documents = document;
        init();
    }
    
    @Override
    public boolean isEnabled()
    {
        // A null or empty selection disables the action; otherwise a single document outside the
        // three accepted parent paths disables it for the whole selection.
        if (documents == null || documents.length == 0)
            return false;
        for (rep_nodeObject document : documents)
        {
            if (!document.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox") && 
                !document.getParentpath().startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH) && 
                !document.getParentpath().startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH))
                return false;
        }
        return true;
    }
    
    private void init()
    {
        putValue(Action.NAME, "Arkiver til regnskap");
        putValue(Action.SHORT_DESCRIPTION, "Arkiver som Elektronisk bilag mot et eksisterende regnskapsbilag ("+ KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())+")");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/server_add.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_DOWN_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_K);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // we have to handle all dialogs on at a time.
        for (final rep_nodeObject document : documents)
        {
            if (!CmsUtil.isFolder(document) && document != null)
            {
                ArchiveToEb rt = new ArchiveToEb(document);
                int ok = rt.showDialog();

                // Any result other than OK ends the loop, so documents after a cancelled dialog
                // are not offered.
                if (ok != ZDialog.OK)
                {
                    break;// cancel stops the import progress.
                } 
            }
        }
        // This runs whether the loop finished or was cancelled.
        if (tree != null)
        {
            tree.showNextDocument();
        }
    }
}
