/*
 * Progress task that hands all its line models, together with the transferAsNew flag and the
 * target status, to one InnkjopUtils.transferToHode call. An exception from that call is caught
 * and its message is stored as an error message on the task instead of propagating.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;

public class TransferLineToInnkjop extends ProgressRunnable
{
    private Model[] modelToTransfer;
    private boolean transferAsNew;
    private int status = 10010;
    
    public TransferLineToInnkjop(ZProgressDialog dialog, boolean transferAsNew, int status, Model ... modelsToTransfer)
    {
        // No progress total is given, because the whole transfer is a single call with no per-line
        // steps.
        super("Hello", dialog);
        this.modelToTransfer = modelsToTransfer;
        this.transferAsNew = transferAsNew;
        this.status = status;
    }

    @Override
    public void run()
    {
        setProgressText("Overfører til innkjøpsordre...");
        // Stop is checked only once, before the single transfer call.
        if (!isStop())
        {
            try
            {
                InnkjopUtils.transferToHode(this.modelToTransfer, transferAsNew, status);
            }
            catch (Exception e)
            {
                // Only the exception message is kept; the exception itself is not rethrown.
                addErrorMessage(e.getMessage());
            }
        }
    }
}
