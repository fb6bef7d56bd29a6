/*
 * Shows the receptions already registered on a purchase and lets the user add new ones through a
 * MerchandiseReceptionRegistration panel in the north of the tab, or delete them from the table.
 * Both adding and deleting go through ReceptionHandler with the shared purchase, then call
 * updateGrid(). updateGrid reloads the registered lines on the Swing thread. A progress listener
 * gives focus back to the entry panel each time a progress run ends.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class MerchandiseRegistrationTab extends TitledProgressMenuPanel
{
    private hodeObject hode;
    private List<PurchaseLinje> lines;
    private GarrevexTable<ReceptionLinje> table;
    private Phurcase purchase;
    /**
     * Built in init() and read by the progress listener, which checks for null before moving focus
     * to it.
     */
    private MerchandiseReceptionRegistration reg = null;

    public MerchandiseRegistrationTab(ReceptionType type, Phurcase p)
    {
        hode = p.getHode();
        lines = p.getPurchaseLinje();
        this.purchase = p;
        // Runs before the table exists. The panel only reaches the table through updateGrid's
        // queued task, after an entry is added.
        init();

        ProgressListener pl = new ProgressAdapter()
        {
            @Override public void progressFinished()
            {
                if (reg != null) {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Focus is moved later on the Swing thread, so that it lands in the
                            // entry panel after the progress display has closed.
                            reg.setFocus();
                        }
                    });
                }
            }
        };
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("purchaseReciveRegistration");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("merchandiseId", "merchandiseName", "count", "rest", "total", "levert", "batch", "batch2", "serialnumber", "storageId", "storageName", "storageLocationId", "storageLocationName"));
        table = GarrevexTableFactory.createTable(recipe, new ArrayList<ReceptionLinje>(), new ReceptionLinje());
        // Replaces the default delete action. The template action only supplies the name "Slett"
        // and its icon through getValue, while the deletion itself happens in beforeRunnable.
        table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<ReceptionLinje>()
        {
            Action template = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
            {
                @Override public void actionPerformed(final ActionEvent e)
                {
                }
            };

            @Override public Object getValue(String key)
            {
                return template.getValue(key);
            }

            @Override public boolean isWithProgress()
            {
                // No progress dialog is used, because the deletion runs directly on the calling
                // thread.
                return false;
            }

            @Override public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ReceptionLinje> selectionData)
            {
                // The rows are removed from the table first. Each reception is then removed from
                // the purchase, and updateGrid reloads the table from the purchase.
                table.getRowManager().removeRows(selectionData.getSelectedObjects());
                for (ReceptionLinje line : selectionData.getSelectedObjects()) {
                    ReceptionHandler.removeReception(p, line);
                }
                updateGrid();
                return false;
            }

            @Override public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<ReceptionLinje> selectionData, final ProgressWorker worker)
            {
                // null, because every step is already done in beforeRunnable.
                return null;
            }

            @Override public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ReceptionLinje> selectionData, Runnable runnable)
            {
            }
        });
        updateGrid();
        addProgressListener(pl);
    }


    private void init()
    {
        reg = new MerchandiseReceptionRegistration(purchase)
        {
            @Override public void addReceptionLinje(ReceptionLinje r)
            {
                try {
                    // A rejected count is shown as an error, but updateGrid still runs, so the
                    // grid always matches what the purchase actually holds.
                    ReceptionHandler.addReception(this.phurcase, r);
                } catch (Exception e) {
                    ErrorDialogHelper.showErrorMessageBox("Feil antall", e.getMessage());

                }
                updateGrid();
            }
        };
        addContentNorth(reg);
    }

    public void updateGrid()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override public void run()
            {
                table.getRowManager().removeAllRows();
                // The whole grid is rebuilt from the purchase's registered lines each time, so it
                // mirrors ReceptionHandler's state rather than edits made locally in the table.
                table.getRowManager().addRows(ReceptionUtil.getRegisteredPurchaseLines(purchase));
                table.resizeColumns();
            }
        });
    }

    @Override public Component createContent()
    {
        return table.getView();
    }
}
