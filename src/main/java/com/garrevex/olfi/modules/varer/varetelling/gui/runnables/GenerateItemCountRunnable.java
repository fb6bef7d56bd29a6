/*
 * Fills a new item count with its units, saves it, and then replaces the menu's main panel with a
 * details view of the saved count, naming each step on the progress dialog. Units are added before
 * saving so the stored count includes them. Any exception in any step ends the run with one
 * generic error box, and steps already done, such as the save, are not undone.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountMenu;
import com.garrevex.olfi.modules.varer.varetelling.gui.NewItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

public class GenerateItemCountRunnable extends ProgressRunnable {
    private final NewItemCountDetails newItemCountDetails;
    private final ItemCount count;

    public GenerateItemCountRunnable(NewItemCountDetails newItemCountDetails, ItemCount count, ZProgressDialog... dialog) {
        super("Genererer varetelling", dialog);
        this.newItemCountDetails = newItemCountDetails;
        this.count = count;
    }

    @Override
    public void run() {
        setProgressText("Genererer...");
        try {

            setProgressText("Legger til varer i telling");
            VaretellingUtil.addItemCountUnits(count);
            setProgressText("Lagrer telling");
            VaretellingUtil.saveItemCount(count);
            // The new-count form's superForm must be an ItemCountMenu; otherwise this cast throws,
            // and the catch below reports it as a generation error after the count has already
            // been saved.
            ItemCountMenu itemCountMenu = (ItemCountMenu)newItemCountDetails.superForm;
            itemCountMenu.setOldMainPanel();
            ItemCountDetails cv = new ItemCountDetails(count, itemCountMenu);
            setProgressText("Oppdaterer meny");
            cv.setSuperForm(itemCountMenu, "Varetelling meny");
            itemCountMenu.setNewMainPanel(cv, "Varetelling detaljer");
        } catch (Exception e) {
            MessageBox.createErrorMessageBox(
                Workbench.getMainFrame(),
                "Feil",
                "Gikk feil under generering av varetelling"
            ).showDialog();
        }
    }
}
