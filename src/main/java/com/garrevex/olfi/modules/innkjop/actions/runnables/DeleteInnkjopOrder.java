/*
 * Deletes each given purchase header by id through one OrdreDAO created with the task, recording a
 * completion message per header. Draft headers are deleted directly. Other headers are deleted
 * only when InnkjopUtils.kanSletteInnkjopsordre returns 0; otherwise an error box is shown and the
 * header stays. Stop is checked per header, so stopping skips the headers that remain.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

public class DeleteInnkjopOrder extends ProgressRunnable
{
    private Model[] models;
    /**
     * A single DAO serves all deletions. Once setInnkjop(true) has been called for a non-draft
     * header, it remains set for the headers that follow.
     */
    private OrdreDAO dao = new OrdreDAO();
    private boolean isKladd;
    public DeleteInnkjopOrder(Model[] models, boolean isKladd, ZProgressDialog ... dialog)
    {
        // Unlike the other tasks, the full model count is always passed as the progress total.
        super("Slette innkjøpsordre", models.length, dialog);

        this.models = models;
        this.isKladd = isKladd;
    }

    @Override
    public void run()
    {
        setProgressText("Sletter innkjøpsordre...");

       // With fewer than three headers, the progress is reset and shown as indeterminate.
       if (models.length < 3)
       {
           resetProgress();
           setIndeterminate(true);
       }

       for (Model mod : models)
       {
            hodeObject hode = (hodeObject) mod;
            if (!isStop())
            {
                // Falls back to "..." when the name is null, so the messages never print null.
                String navn = "...";
                if (hode.getNavn() != null)
                {
                    navn = hode.getNavn();
                }
                if (isKladd)
                {
                    setProgressText("Sletter innkjøp " + navn + "...");
                    dao.slett(hode.getHodeid());
                    dao.getPresentation().resetChanged();
                    addCompletionMessage("Slettet innkjøp " + navn);
                }
                else
                {
                    // Any nonzero result counts as a refusal. The user is told the purchase is
                    // linked to one or more orders.
                    if (InnkjopUtils.kanSletteInnkjopsordre(hode.getHodeid()) == 0)
                    {
                        setProgressText("Sletter innkjøp " + navn + "...");
                        dao.setInnkjop(true);
                        dao.slett(hode.getHodeid());
                        dao.getPresentation().resetChanged();
                        addCompletionMessage("Slettet innkjøp " + navn);
                    }
                    else
                    {
                        setProgressText("Sletter innkjøp " + navn + " feilet...");
                        addCompletionMessage("\r\n Kunne IKKE slette innkjøp " + navn + "!\r\n");
                        // The error box is raised from inside the task for each refused header, in
                        // addition to the completion message.
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved sletting av innkjøpsordre", "Kunne ikke slette innkjøp " + navn + "\r\n\r\n" + "er knyttet mot en eller flere ordre.").showDialog();
                    }
                }
            }
        }
    }
}
