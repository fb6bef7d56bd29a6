/*
 * Saves one email export job for each row marked in the table model, using demoJob as a template.
 * It adds one step of progress per saved job and ends with a message box that gives the number
 * saved.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtils;

public class EmailExportRunnable extends ProgressRunnable
{
    private EmailExportJobAutoCreationTable.AutoCreationTableModel model;
    private final ExportJob demoJob;
    private boolean autoSend;

    public EmailExportRunnable(EmailExportJobAutoCreationTable.AutoCreationTableModel model, ExportJob demoJob, boolean autoSend, ProgressWorker... dialog)
    {
        // The progress total is the marked count at construction; run calls getJobs again, so both
        // read the same flags only if nothing changes in between.
        super("Opprettet epostsending", model.getJobs().size(), dialog);
        this.model = model;
        this.demoJob = demoJob;
        this.autoSend = autoSend;
    }

    public void run()
    {
        int counter = 0;
        for(PossibleExportJob job : model.getJobs())
        {
            ExportJob exportJob = new ExportJob();
           try
            {
                // copyProperties copies demoJob's bean properties into the new job; the reflection
                // errors it can throw are caught below.
                BeanUtils.copyProperties(exportJob, demoJob);
                //ok lets adjust stuff
                setProgressText("Oppretter mot "+job.getEmail());
                exportJob.setName("Epost sending av " + JobHelper.getFormatName(demoJob.getConverter().getConvertType()));
                exportJob.setDescription("Automatisk generert " + DateUtil.formatDateTime(new Date())+ " mot " + job.getEmail());
                // A new publisher per job carries that customer's own address and replaces the one
                // copied from the template; the publish type is always email.
                PublisherRecipe pr = new PublisherRecipe();
                pr.setEmail_address(job.getEmail());
                pr.setAutosend(autoSend);
                pr.setPublishtype("email");
                exportJob.setPublisher(pr);
                // Saved under the customer id as a string with owner type "kunde", the same key
                // the lookup in EmailExportJobAutoCreationUtil uses.
                JobUtil.saveExportJob(exportJob, Integer.toString(job.getCustomer()), "kunde", null);
                addProgress();
                // Only saved jobs are counted. A reflection failure skips both the progress step
                // and the count, so the final number can be lower than the total.
                counter++;
            }
            catch (IllegalAccessException ex)
            {
                ex.printStackTrace();
            }
            catch (InvocationTargetException ex)
            {
                ex.printStackTrace();
            }
        }
        MessageBox.createMessageBox("Jobber opprettet", "Det ble opprettet "+counter+" nye epost forsendelses jobber").showDialog();
    }
}
