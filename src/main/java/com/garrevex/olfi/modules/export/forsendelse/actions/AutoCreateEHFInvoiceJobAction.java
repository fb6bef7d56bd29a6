/*
 * A Swing action that creates an EHF shipment job for one customer and reports the result in a
 * dialog. It only tries this when the client-wide EHF setting allows sending, and it turns each of
 * three known failures into its own error message. Two static helpers switch off invoice export
 * jobs on one order head. One turns off every job not named "eFaktura" and the other turns off
 * only the "eFaktura" jobs, so a caller picks one of the two to keep either EHF or eFaktura as the
 * only invoice route.
 */
package com.garrevex.olfi.modules.export.forsendelse.actions;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentJob;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.services.ehf.EHFShipmentHelper;
import com.garrevex.olfi.services.ehf.exceptions.EHFNotSupportedException;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class AutoCreateEHFInvoiceJobAction extends AbstractAction
{
    /**
     * Set once in the constructor and never changed, so each action instance always targets the
     * same customer.
     */
    private int customerId;

    public AutoCreateEHFInvoiceJobAction(int customerId)
    {
        this.customerId = customerId;
        init();
    }

    public int getCustomerId()
    {
        return customerId;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // When EHF sending is off, no job is attempted and the user is only told where to enable
        // it.
        if(EhfOptionsPage.isCanSendEHF())
        {
            try
            {
                EHFShipmentHelper.createShipmentJobOnCustomer(getCustomerId());
                // The success dialog is reached only when the helper returns without throwing.
                // Unchecked exceptions are not caught here and leave the action.
                MessageBox.createMessageBox("Opprettet", "EHF forsendelsesjobben er opprettet").showDialog();
            }
            catch (DuplicateEntryException ex)
            {
                MessageBox.createErrorMessageBox("EHF", "Kunden har allerede en EHF forsendelse", ex, false).showDialog();
            }
            catch (UserAuthenticationException ex)
            {
                // Unlike the other two failures, this one also prints its stack trace and shows
                // the exception's own message as the dialog text.
                ex.printStackTrace();
                MessageBox.createErrorMessageBox("Ugyldig kundedata. Autoopprett jobb", ex.getMessage(), ex).showDialog();
            }
            catch (EHFNotSupportedException ex)
            {
                MessageBox.createErrorMessageBox("EHF forsendelse ikke aktivert", "Kunden kan ikke motta EHF.", ex, false).showDialog();
            }
        }
        else
        {
            MessageBox.createErrorMessageBox("EHF forsendelse ikke aktivert", "For å aktivere se klient innstillinger EHF").showDialog();
        }
    }

    private void init()
    {
        putValue(NAME,"Opprett EHF forsendelse");
        putValue(SHORT_DESCRIPTION,"Opprett EHF forsendelse");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/ehf.png"));
    }

    /**
     * The name check ignores case, so "EFAKTURA" also counts as eFaktura and is left running. Each
     * other job is wrapped in an OrderShipmentJob only to get its id, then set not to run on head
     * hodeid. An empty list does nothing.
     */
    public static void disableAllOtherInvoiceJobs(int kundeid, int hodeid, List<ExportJob> possibleInvoiceJobsForCustomer)
    {
        for (ExportJob exportJob : possibleInvoiceJobsForCustomer)
        {
            if(!exportJob.getName().equalsIgnoreCase("eFaktura"))
            {
                OrderShipmentJob job = new OrderShipmentJob(exportJob);

                OrderShipmentUtil.setRunJobOnHead(hodeid, false, job.getJobId());
                System.err.println("Disable andre fakturaforsendelse : "+job.getJobName());
            }
        }
    }

    /**
     * This is the mirror of disableAllOtherInvoiceJobs. Only jobs named "eFaktura" (any case) are
     * set not to run on head hodeid, and all other jobs are untouched.
     */
    public static void disableEfakturaInvoiceJob(int kundeid, int hodeid, List<ExportJob> possibleInvoiceJobsForCustomer)
    {
        for (ExportJob exportJob : possibleInvoiceJobsForCustomer)
        {
            if(exportJob.getName().equalsIgnoreCase("eFaktura"))
            {
                OrderShipmentJob job = new OrderShipmentJob(exportJob);

                OrderShipmentUtil.setRunJobOnHead(hodeid, false, job.getJobId());
                System.err.println("Disable efaktura forsendelse : "+job.getJobName());
            }
        }
    }

}
