/*
 * A Swing action that turns a given set of export jobs into AvtaleGiro deletion-message jobs. Each
 * wrapper is copied, renamed with a "Slettemelding: " prefix, given the deletion convert type and
 * saved through JobDispatcher. A flag stops the same action instance from creating the copies
 * twice. Copy or save errors are printed, the loop goes on to the next job, and the success dialog
 * and flag are set either way.
 */
package com.garrevex.olfi.modules.export.forsendelse.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.apache.commons.beanutils.BeanUtils;

public class AvtaleGiroSlettemeldingAction extends AbstractAction
{
    JobWrapper[] jobs;
    /**
     * This becomes true after the first run. Every later click on this instance only shows an
     * informational dialog and returns.
     */
    boolean created = false;
    private AvtaleGiroSlettemeldingAction()
    {
    }

    public AvtaleGiroSlettemeldingAction(JobWrapper... jobs)
    {
        putValue(NAME, "Lag slettemelding");
        putValue(SHORT_DESCRIPTION, "Slett ordre fra BBS betalingsliste");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll_stop.png"));
        this.jobs = jobs;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(created)
        {
            MessageBox.createMessageBox("Slettemelding er opprettet", "Slettemeldingen er allerede opprettet. Du finner den i forsendelse utboksen").showDialog();
            return;
        }
        for(JobWrapper job : jobs)
        {
            JobWrapper w = new JobWrapper();
            try
            {
                // BeanUtils copies the wrapper's bean properties onto the fresh JobWrapper. A
                // failure is only printed, and w is still modified and saved.
                BeanUtils.copyProperties(w, job);
            }
            catch (Exception shouldNeverHappen)
            {
                shouldNeverHappen.printStackTrace();
            }
            // Clears the node id so the copy does not carry the source wrapper's node id into the
            // save.
            w.setNodeid(null);
            // For example, a job named "Faktura" is saved as "Slettemelding: Faktura", and the
            // description gets the same prefix.
            w.getJob().setName("Slettemelding: " + w.getJob().getName());
            w.getJob().setDescription("Slettemelding: " + w.getJob().getDescription());
            w.getJob().getConverter().setConvertType("InvoiceToAvtaleGiroSlett");
            // The copy is marked not completed even if the source job had already been run.
            w.getJob().setCompleted(false);
            //lagre job i database
            try
            {
                JobDispatcher.saveJobWrapper(w);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        MessageBox.createMessageBox("Slettemelding er opprettet","Slettemelding er opprettet, Du finner slettemeldings jobben(e) i forsendelses utboksen").showDialog();
        created = true;
    }
}
