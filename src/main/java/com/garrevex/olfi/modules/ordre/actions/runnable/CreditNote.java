/*
 * Credits the selected invoiced orders in the background through `OrdreUtils.krediterOrdre`.
 * Progress advances by one per order, and the result of each is collected as a completion message.
 * A stop request is checked before each order. A single selection also shows an error dialog on
 * failure, while a multiple selection reports each row and then a closing count.
 */
package com.garrevex.olfi.modules.ordre.actions.runnable;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

public class CreditNote extends ProgressRunnable {

	/**
	 * Each element is cast to `stathodeObject`, so every selected model must be of that type.
	 */
	private Model[] selected;

	public CreditNote(Model[] sel, ZProgressDialog ... dialog) {
		// The total number of progress steps equals the number of selected rows.
		super("Krediter ordre", sel.length, dialog);

		selected = sel;
	}

	@Override
	public void run() {
		setProgressText("Krediterer ordre...");

		// A single selection gets an error dialog on failure, while the loop below reports the result
		// for every row it processes.
		if (selected.length == 1) {

			if (! isStop()) {
				stathodeObject stat = ((stathodeObject) selected[0]);
				// A null result means crediting failed. Otherwise the returned order's number is
				// reported.
				hodeObject b = OrdreUtils.krediterOrdre(stat, null);

				if (b != null) {
					addCompletionMessage(ResourceManager.getString("olfi.f.history.creditnote.success.message") + b.getOrdrenr());
				}
				else {
					MessageBox.createErrorMessageBox(
						Workbench.getMainFrame(),
						ResourceManager.getString("olfi.f.history.creditnote.title") + stat.getFakturanr(),
						ResourceManager.getString("olfi.f.history.creditnote.fail.message")
					).showDialog();

					addCompletionMessage(ResourceManager.getString("olfi.f.history.creditnote.fail.message") + stat.getFakturanr());
				}

				// Progress advances once, whatever the outcome.
				addProgress();
			}
		}
        else {
            for (int i = 0; i < selected.length; i++) {
                // A stop request skips the remaining rows, but the loop still runs to the end.
                if (! isStop()) {
					setProgressText("Krediterer ordre " + (i + 1) + " av " + selected.length);
					stathodeObject stat = (stathodeObject) selected[i];
					hodeObject b = OrdreUtils.krediterOrdre(stat, null);
					addProgress();

                    if (b != null) {
                        addCompletionMessage(ResourceManager.getString("olfi.f.history.creditnote.success.message") + b.getOrdrenr());
                    }
                    else {
                        addCompletionMessage(ResourceManager.getString("olfi.f.history.creditnote.fail.message") + stat.getFakturanr());
                    }
                }
            }

			// The count reported is the selection size, including any rows skipped after a stop.
			addCompletionMessage("\r\n" + selected.length + " " + ResourceManager.getString("olfi.f.history.creditnote.createMultiple.message"));
		}
	}

}
