/*
 * Menu action that imports diary entries stored in CMS documents into the current user's diary
 * table. actionPerformed opens a progress dialog and queues a DoJob task on it. That task is an
 * inner class reading the action's documents array: it loads each document as a DagbokList and
 * saves every entry through a DBService.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;

import java.awt.event.ActionEvent;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DagbokAction extends AbstractAction
{
    private rep_nodeObject[] documents;
    
    public DagbokAction(rep_nodeObject... document)
    {
        this.documents = document;
        init();
    }
    
    private void init()
    {   
        putValue(Action.NAME, "Importer til dagbok");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_into.png"));
        putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/folder_into.png"));
    }
    
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            
            // start dialogen med en gang
            ZProgressDialog pd = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Importerer", "Vil du importere data til dagbok?");

            DoJob v = new DoJob(pd);
            pd.addTask(v);
            pd.showDialog();
        }
        catch (Exception ex)
        {
            // Failures while building or showing the dialog are only printed.
            ex.printStackTrace();
        }
    }
    
    /**
     * Importerer dagboksdataene fra dokumentene til brukerens dagbok.
     */
    public class DoJob extends ProgressRunnable
    {

        public DoJob(ZProgressDialog... dialog)
        {
            // The document count is the progress maximum, one step per document.
            super("Konvertering til dagbok", documents.length, dialog);
        }

        @Override
        public void run()
        {

            setProgressText("Laster inn dagboksdata");
            // With fewer than three documents the progress bar is indeterminate, so one or two
            // documents show activity rather than steps.
            setIndeterminate(documents.length < 3);


            for (final rep_nodeObject document : documents)
            {
                try
                {
                    
                    DagbokList d = CmsUtil.getObjectFromCms(document, DagbokList.class);
                    DBService ss = new DBService(dagbokObject.class);
                    int i = 1;
                    for (dagbokObject s : d.getDagbokObjectList())
                    {
                        // Clearing the key and id detaches each entry from its source record, and
                        // the login id assigns it to the current user before saving.
                        s.setDbkey(null);
                        s.setDagbokid(0);
                        s.setLoginid(Workbench.getUser().getSelgerid());
                        ss.lagre(s);

                    }
                    // Progress and the count message are added only for documents that loaded; a
                    // corrupt document records an error and the loop continues with the next one.
                    addProgress();
                    addCompletionMessage("Det er nå lagt til " + d.getDagbokObjectList().size() + " transaksjoner til din dagbok");
                }
                catch (DataFormatException ex)
                {
                    addErrorMessage("Kunne ikke hente dagboken, dataen er korrupt.", ex);
                }
               

            }
        }
    }
}
