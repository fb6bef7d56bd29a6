/*
 * Deletes a batch of purchase order heads on a background progress task, reporting each outcome as
 * a completion message. Draft orders are deleted without checks. Non-draft orders are deleted only
 * when InnkjopUtils and fifoUtils both allow it; otherwise an error box is shown and the loop
 * moves on to the next head. One OrdreDAO instance serves every head in the batch.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

public class DeleteInnkjopOrder extends ProgressRunnable{

	private OrdreDAO dao = new OrdreDAO();
	private Model[] models;
	private boolean isKladd;
	public DeleteInnkjopOrder(Model[] models,boolean isKladd,ZProgressDialog... dialog) {
		// The progress total is the number of selected heads, but run switches to an indeterminate
		// bar when there are fewer than three.
		super("Slette innkjøpsordre",models.length,dialog);
		this.models = models;
		this.isKladd = isKladd;
	}

	@Override
	public void run() {
		setProgressText("Sletter innkjøpsordre...");
		if(models.length < 3){
			resetProgress();
			setIndeterminate(true);
		}
		for(Model mod: models){
			hodeObject hode = (hodeObject) mod;
			// A stop request skips every remaining head, though the loop still walks the array.
			if(!isStop()){
				// Placeholder label used in the progress text and messages when the head has no
				// name.
				String navn =  "...";
				if(hode.getNavn() != null)
					navn = hode.getNavn();
				if(isKladd){
					setProgressText("Sletter innkjøp "+navn+"...");
					dao.slett(hode.getHodeid());
					dao.getPresentation().resetChanged();
					addCompletionMessage("Slettet innkjøp "+navn);
				}else{
					// Both checks must pass: kanSletteInnkjopsordre must return exactly 0 and the
					// FIFO check must return true. Any other result goes to the error branch.
					if(InnkjopUtils.kanSletteInnkjopsordre(hode.getHodeid()) == 0 && fifoUtils.kanSletteFifoRecordForInnkjop(hode.getHodeid())){
						setProgressText("Sletter innkjøp "+navn+"...");
						// Only the non-draft path sets the purchase flag on the DAO before
						// deleting.
						dao.setInnkjop(true);
						dao.slett(hode.getHodeid());
						dao.getPresentation().resetChanged();
						addCompletionMessage("Slettet innkjøp "+navn);
					}else{
						setProgressText("Sletter innkjøp "+navn+" feilet...");
						addCompletionMessage("\r\n Kunne IKKE slette innkjøp "+navn+"!\r\n");
						MessageBox.createErrorMessageBox(Workbench
								.getMainFrame(),"Feil ved sletting av Innkjøpsordre","Kan ikke slette Innkjøp: "+navn+", det er knyttet mot en eller flere ordre.\nFrigjør Ordre først.")
							.showDialog();
					}
				}
			}
		}
	}
	
}
