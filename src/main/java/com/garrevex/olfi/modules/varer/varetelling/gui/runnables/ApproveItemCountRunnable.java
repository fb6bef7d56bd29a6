/*
 * Builds the approval list for an item count while a progress dialog is shown. run() reads the
 * count from the details form, constructs an ItemAcceptList and stores it in a field. The caller
 * then fetches it through getTableView, which returns null until run has finished. It also stays
 * null if construction threw, in which case an error box is shown instead.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemAcceptList;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

public class ApproveItemCountRunnable extends ProgressRunnable {
    private ItemAcceptList itemApprovedList = null;
    private final ItemCountDetails details;

    public ApproveItemCountRunnable(ItemCountDetails details, ZProgressDialog... dialog) {
        super("\u00c5pner godkjenningsbildet", dialog);
        this.details = details;
    }

    public ItemAcceptList getTableView() {
        return itemApprovedList;
    }

    @Override
    public void run() {
        setProgressText("Henter data...");
        ItemCount itemCount = details.getItemCount();
        try {
            itemApprovedList = new ItemAcceptList(itemCount) {
                // Closing the approval list is routed to the details form's closeSuperForm, so the
                // list does not close itself.
                @Override
                public void closeWindow() {
                    details.closeSuperForm();
                }
            };
        } catch (Exception e) {
            MessageBox.createErrorMessageBox(
                    Workbench.getMainFrame(),
                    "Feil",
                    "Gikk feil"
            ).showDialog();
        }
    }
}
