package com.garrevex.cms.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Rydder opp tomme mapper og duplikate filer under aktuell mappe
 * 
 *
 */
public class CleanPathOfEmptyFolders extends AbstractAction
{
    /**
     * Listen med filer og mapper som skal slettes. Slettingen er akkurat det samme som å
     * slette noden.
     */
    private final List<rep_nodeObject> nodesToDelete = new ArrayList<rep_nodeObject>();
    
    /**
     * CMS streng for sti
     */
    private final String cmsPath;
            
    public CleanPathOfEmptyFolders(String cmsPath)
    {
        this.cmsPath = cmsPath;
        putValue(NAME, "Rydd opp");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/first_aid.png"));
    }    

    /**
     * Spør først om tomme mapper skal slettes, og send i så fall undermappene inn i
     * prosedyren for rekursivt å gå gjennom trestrukturen
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The list is a field, so it is cleared to avoid deleting leftovers from an earlier run.
        nodesToDelete.clear();
        
        if (QuestionDialogHelper.showQuestionMessageBox("Slett tomme mapper", "Ønsker du å slette alle tomme mapper?"))
        {
            List<rep_nodeObject> childFolders = CmsDbTools.getChildFolders(cmsPath);
            for (rep_nodeObject childFolder : childFolders)
            {
                if (canDelete(childFolder))
                    nodesToDelete.add(childFolder);
            }
        }
        
        // slett dupliserte filer
        if (cmsPath.toLowerCase().startsWith("/garrevexRoot/garrevexClient/garrevexInbox".toLowerCase()) && QuestionDialogHelper.showQuestionMessageBox("Slett duplikate filer", "Ønsker du å slette duplikate filer?"))
        {
            // Duplicates are matched on name and size only. The first copy met is kept and later
            // matches are marked; nodes already marked are skipped so a pair is not marked twice.
            List<rep_nodeObject> childAndSubDocuments = CmsDbTools.getChildAndSubDocuments(cmsPath);
            List<rep_nodeObject> duplicates = new ArrayList<>();
            for (rep_nodeObject node : childAndSubDocuments)
            {
                if (duplicates.contains(node))
                    continue;
                
                for (rep_nodeObject anotherNode : childAndSubDocuments)
                {
                    if (node != anotherNode && node.getName().equals(anotherNode.getName()) && node.getSize() == anotherNode.getSize())
                        duplicates.add(anotherNode);
                }
            }
            nodesToDelete.addAll(duplicates);
        }
        
        // utfør slettingen
        for (rep_nodeObject node : nodesToDelete)
        {
            // Deletion runs only after both questions, so folders and duplicates go in one pass.
            CmsDbTools.deleteDocument(node);
        }
    }
    
    /**
     * Sjekker rekursivt om alle mappene under noden er tomme. Dersom de er, legger den de til i listen som skal slettes, men
     * fortsetter rekursivt å gå langs alle branchene av treet under den slettede
     * 
     * @param folderToInvestigate Mappen som skal sjekkes ut
     * @return true dersom den er tom
     */
    private boolean canDelete(rep_nodeObject folderToInvestigate)
    {
        // hvis den inneholder dokumenter, kan den ikke slettes
        if (CmsDbTools.getChildDocuments(folderToInvestigate).size() > 0)
            return false;
        
        // sjekk om mappene som ligger under kan slettes
        List<rep_nodeObject> childFolders = CmsDbTools.getChildFolders(folderToInvestigate);
        // Stops at the first child folder that is not empty. Child folders already added stay in
        // the delete list even when the parent is kept.
        for (rep_nodeObject childFolder : childFolders)
        {
            if (canDelete(childFolder))
                nodesToDelete.add(childFolder);
            else
                return false;
        }
        
        return true;
    }
}
