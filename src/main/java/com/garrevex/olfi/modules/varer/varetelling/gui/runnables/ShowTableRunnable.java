/*
 * Builds an ItemTableView for one item count while a progress dialog is shown, and keeps it for
 * getTableView to hand back after run. If construction fails, the exception goes to
 * addErrorMessage instead of a message box, and getTableView stays null.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.varer.varetelling.grid.ItemTableView;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

public class ShowTableRunnable extends ProgressRunnable {
    private ItemTableView itemTableView = null;
    private final ItemCount itemCount;

    public ShowTableRunnable(ItemCount itemCount, ZProgressDialog dialog) {
        super("\u00c5pner tabell visning", dialog);
        this.itemCount = itemCount;
    }

    public ItemTableView getTableView() {
        return itemTableView;
    }

    @Override
    public void run() {
        setProgressText("Henter data...");
        try {
            itemTableView = new ItemTableView(itemCount);
        } catch (Exception e) {
            addErrorMessage("Gikk feil under generering av varetelling", e);
        }
    }
}
