package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Klassen som setter opp en aksjon for å slette en verdi
 * 
 *
 */
public class DeleteNodeAction extends AbstractAction
{
    private rep_nodeObject[] document;

    public DeleteNodeAction(rep_nodeObject... document)
    {
        this.document = document;
        init();
    }

    public void setDocument(rep_nodeObject... document)
    {
        this.document = document;
        init();
    }

    private void init()
    {
        putValue(Action.SHORT_DESCRIPTION, "Slett Dokument");
        putValue(Action.NAME, "Slett");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

        // Null or single-null selections keep the generic label; only one folder gets the folder
        // label and icon.
        if (document == null)
            return;

        if (document.length == 1)
        {
            if (document[0] == null)
                return;

            if (CmsUtil.isFolder(document[0]))
            {
                putValue(Action.NAME, "Slett mappe");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_delete.png"));
            }
        }
    }

    @Override
    public boolean isEnabled()
    {
        // Needs at least one selected node with a non-null first entry.
        if (super.isEnabled())
            return document != null && document.length > 0 && document[0] != null;

        return false;
    }

    /**
     * Åpne en dialogboks for å be om tillatelse til å slette noden
     */
    public void actionPerformed(ActionEvent e)
    {
        // lag en dialog som vi bruker videre i arbeidet
        String headerText = "Du har valgt å slette " + (document.length == 1 ? document[0].getName() : document.length + " dokumenter.");
        ZProgressDialog dialog = MessageBox.createProgressMessageBox("Sletting av dokumenter", headerText, true);
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));

        dialog.addTask(new DeleteNodeRunnable(dialog, document));
        dialog.showDialog();
    }

    /**
     * Selve runnable'en som gjør arbeidet
     */
    private class DeleteNodeRunnable extends ProgressRunnable
    {

        private final List<String> deletedNodes = new ArrayList<String>();
        private rep_nodeObject[] documents;

        /**
         * Laster inn dataen som skal behandles, som er så mye som blir sendt inn til denne
         * klassen
         * 
         * @param dialog
         * @param documents
         */
        public DeleteNodeRunnable(ZProgressDialog dialog, rep_nodeObject... documents)
        {
            // No step count is set here; one progress step is still added per top-level document.
            super("Sletter", new ProgressWorker[] { dialog });
            this.documents = documents;
        }

        /**
         * Kjører rekursivt gjennom filene og mappene
         */
        @Override
        public void run()
        {
            deletedNodes.clear();
            for (rep_nodeObject document : documents)
            {
                // After a stop, remaining documents are skipped but still counted, so progress
                // reaches the end.
                if (!isStop())
                    deleteFileAndSubFolders(document);
                addProgress();
            }
        }

        /**
         * Sletter det gitte dokumentet. Dersom det dreier seg om en folder, forsøker den å slette
         * alle dokumenter og mapper under den
         * 
         * @param node Noden som skal slettes
         */
        private void deleteFileAndSubFolders(rep_nodeObject node)
        {
            if (isStop())
            {
                setProgressText("Avbryter...");
                return;
            }

            // Depth first: child folders, then documents, then the node itself, so a folder is
            // emptied before it is deleted. Nodes already in deletedNodes are not descended into
            // again.
            try
            {
                // sjekk rekursivt for når mappene ligger langt nede i strukturen
                if (!deletedNodes.contains(node.getNode_id()) && CmsUtil.isFolder(node))
                {
                    for (rep_nodeObject subNode : CmsDbTools.getChildFolders(node))
                        deleteFileAndSubFolders(subNode);
                    for (rep_nodeObject subNode : CmsDbTools.getChildDocuments(node))
                        deleteFileAndSubFolders(subNode);
                }
                // Any failure is recorded as an error and processing carries on with the next
                // node.
                deleteNode(node);
            }
            catch (Exception e)
            {
                // bare kategoriser den som feil, og fortsett behandlingen 
                addErrorMessage("Det oppstod en feil ved sletting av filen " + node.getName());
            }
        }

        /**
         * Sletter filen og taskene tilknyttet den fra CMS
         * 
         * @param node
         */
        private void deleteNode(rep_nodeObject node)
        {
            // Linked task nodes are unlinked and deleted first, so no task is left pointing at a
            // removed document.
            setProgressText("Sletter " + node.getName() + "...");

            // sjekk om filen har noen tilknyttede noder
            List<rep_nodeObject> tasknodes = VoucherRepositoryUtil.getTaskNodeForDocument(node);
            for(rep_nodeObject tasknode: tasknodes)
            {
                CmsDbTools.deleteRelationBetweenNodes(tasknode.getNode_id(), node.getNode_id());
                CmsDbTools.deleteFile(tasknode);
            }

		
            // slette noden som inneholdt selve filen
            deletedNodes.add(node.getNode_id());
            CmsDbTools.deleteFile(node);
        }
    }
}
