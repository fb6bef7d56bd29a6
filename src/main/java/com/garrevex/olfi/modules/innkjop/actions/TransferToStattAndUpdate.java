/*
 * Swing action that, after a yes/no question, moves the selected purchase headers to statistics
 * without bookkeeping. Each header is set to order type id 10100 with the fax field "DIR_OVF" and
 * saved, then InnkjopOppdatering runs on the grid. Both steps are queued on one progress dialog,
 * with the header update first. The action is enabled only when the grid status is 10030 and the
 * current firm's getInnkjoptilregnskap flag is true.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.InnkjopOppdatering;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Overfører innkjøp direkte til statistikk uten bokføring, og kjører deretter innkjøpsoppdatering.
 */
public class TransferToStattAndUpdate extends AbstractAction
{
    private InnkjopGrid view;
    
    public TransferToStattAndUpdate(InnkjopGrid view)
    {
        this.view = view;
        
        putValue(Action.NAME, "Overfør til statistikk");
        putValue(Action.SHORT_DESCRIPTION, "Klikk her for å overføre innkjøpet til Statistikk");
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        Model[] selected = view.datagrid.t.getSelectedObjects();
        
        // The question is asked before the selection is checked, so it also appears when nothing
        // is selected.
        boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Overføring av innkjøp til statistikk", "Ønsker du å unnlate å bokføre innkjøpet og overføre direkte til statistikk?");
        
        // Both a declined question and an empty selection skip the work, and the view is then not
        // reactivated.
        if (selected.length > 0 && showQuestionMessageBox)
        {
            ZProgressDialog diag = MessageBox.createProgressBar("Overfører til statistikk");
            diag.addTask(new TransferToStatt(selected, diag));
            // Added after TransferToStatt, so the update task is queued behind the header changes.
            diag.addTask(new InnkjopOppdatering(view, diag));
            
            diag.showDialog();
            
            view.activate();
        }
    }
    
    @Override
    public boolean isEnabled()
    {
        return (view.status == 10030 && Workbench.getFirma().getInnkjoptilregnskap());
    }
    /**
     * Inner task that performs the header updates for this action. Its progress total is the full
     * model count.
     */
    private class TransferToStatt extends ProgressRunnable
    {
        private Model[] models;
        public TransferToStatt(Model[] models, ZProgressDialog dialog)
        {
            super("Overfør til statt", models.length, dialog);
            this.models = models;
        }
        
        @Override
        public void run()
        {
            setProgressText("Overfører til statt...");
            if (!isStop())
            {
                // With fewer than three headers, the progress is reset and shown as indeterminate.
                // For example, two headers show no count.
                if (models.length < 3)
                {
                    resetProgress();
                    setIndeterminate(true);
                }
                // A single DBService instance saves every header in the loop.
                DBService d = new DBService<hodeObject>(hodeObject.class);

                for (Model mod : models)
                {
                    hodeObject hode = (hodeObject) mod;
                    setProgressText("Overfører " + hode.getHodeid() + "...");
                    hode.setOrdretypeid(10100);
                    // "DIR_OVF" is written into the fax field and stored by the same lagre call as
                    // the new type id.
                    hode.setFax("DIR_OVF");
                    d.lagre(hode);
                }
            }
        }
    }
}
