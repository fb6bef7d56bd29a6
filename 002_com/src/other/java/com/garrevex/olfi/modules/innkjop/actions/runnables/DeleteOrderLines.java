/*
 * Deletes each given order line through the line collection of the supplied OrdreDAO, as a
 * progress-dialog task that advances one step per deleted line.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

public class DeleteOrderLines extends ProgressRunnable
{
    private final Model[] linjer;
    private final OrdreDAO dao;
    public DeleteOrderLines(Model[] lines, OrdreDAO dao, ZProgressDialog ... dialog)
    {
        // The progress total is the line count only when there are more than three lines;
        // otherwise it is 0.
        super("Slette ordrelinjer", lines.length > 3 ? lines.length : 0, dialog);
        this.linjer = lines;
        this.dao = dao;
    }
    @Override
    public void run()
    {   
        setProgressText("Sletter ordrelinjer...");
        
        for (Model mod : linjer)
        {
            // Stop is checked before each line, so once it is set, the remaining lines are skipped
            // and not deleted.
            if (!isStop())
            {
                linjeObject line = (linjeObject) mod;
                this.dao.getOrdreLinjer().slettLine(line);
                addProgress();
            }
        }
    }

}
