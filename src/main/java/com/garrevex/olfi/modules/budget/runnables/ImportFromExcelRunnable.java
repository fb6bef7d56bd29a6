/*
 * Background task that imports budget rows from an Excel file into the model behind a tree table
 * tab and then refreshes the tab. A read failure is shown in an error box over the main frame. The
 * refresh is scheduled on the Swing event thread whether or not the import succeeded.
 */
package com.garrevex.olfi.modules.budget.runnables;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.model.BudgetExcelUtil;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class ImportFromExcelRunnable extends ProgressRunnable
{
    private TreeTableTab<BudgetRow> tab;
    private final File excelFile;

    public ImportFromExcelRunnable(TreeTableTab<BudgetRow> tab, File excelFile, ZProgressDialog... progress)
    {
        super(progress);
        this.tab = tab;
        this.excelFile = excelFile;
    }

    @Override
    public void run()
    {
        setProgressText("Henter inn kontoer...");
        
        // The cast assumes the tab's model is a BudgetTreeTableModel; any other model throws
        // ClassCastException before the import starts.
        BudgetTreeTableModel model = (BudgetTreeTableModel) tab.getTableModel();
        try
        {
            BudgetExcelUtil.importFromExcel(model, excelFile);
        }
        catch (IOException ex)
        {
            // Only IOException is caught here; other exceptions propagate out of run, although the
            // finally block still schedules the refresh.
            MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), 
                                             "Kunne ikke importere filen", 
                                             "Det oppstod en feil under import av Excel format fra fil",
                                              ex, 
                                              false).showDialog();
        }
        finally
        {
            // invokeLater hands the refresh to the Swing event thread, and because it sits in
            // finally it is queued after a failed import as well.
            SwingUtilities.invokeLater(new Runnable()
            {
                
                @Override
                public void run()
                {
                    tab.refresh();
                }
            });
        }
    }
}
