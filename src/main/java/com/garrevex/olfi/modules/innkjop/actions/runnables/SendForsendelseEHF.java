/*
 * Runs the EHF export job for each selected purchase head. Each job's result text is added to the
 * completion messages after a dashed separator line. Stop is checked once, before the loop starts.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;

public class SendForsendelseEHF extends ProgressRunnable{

	private final Model[] models;
	public SendForsendelseEHF(Model[] models,ZProgressDialog dialog) {
		// The step total is the model count only when it is above three.
		super("Send EHF",(models.length>3?models.length:0),new ProgressWorker[]{dialog});
		this.models = models;
	}

	@Override
	public void run() {
		setProgressText("Generer/send EHF ...");
		if(!isStop()){
			// With fewer than three heads the bar switches to indeterminate, because no step total
			// was set.
			if(models.length < 3){
				resetProgress();
				setIndeterminate(true);
			}
			DBService db = new DBService<hodeObject>(hodeObject.class);
			for(Model mod: models){
				hodeObject hode = (hodeObject) mod;
				setProgressText("Genererer/sender EHF "+hode.getInnkjopsnr()+" ...");
				String info = JobUtil.runExportJobForEHF(hode);
				addCompletionMessage("\n-----------------\n"+info);
				addProgress();
			}
		}
	}
	
}
