/*
 * Approves each selected purchase head. For each one it renders the purchase order report, stores
 * it through InnkjopUtils.savePurchaseToCms, sets the order type to 10012, saves the head, and
 * then updates estimated delivery dates on lines and FIFO. With isSendEHF it also runs the EHF
 * export job for that head and appends the job's result text to the completion messages.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

public class ApprovePurchase extends ProgressRunnable{

	private final Model[] models;
	boolean isSendEHF = false;
	public ApprovePurchase(ZProgressDialog dialog,Model[] models,boolean isSendEHF) {
		// The step total is the model count only when it is above three; 2 heads give 0.
		super("Godkjenn",(models.length>3?models.length:0),new ProgressWorker[]{dialog});
		this.models = models;
		this.isSendEHF = isSendEHF;
	}

	@Override
	public void run() {
		setProgressText("Godkjenner...");
		// Stop is checked once before the loop; after that, every head in the array is processed.
		if(!isStop()){
			DBService db = new DBService<hodeObject>(hodeObject.class);
			for(Model mod: models){
				hodeObject hode = (hodeObject) mod;
				setProgressText("Godkjenner "+hode.getInnkjopsnr()+" ...");
				
				// A fresh queue per head means the stored report holds only that one order.
				reportQue reportQueue = new reportQue();
				int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(),hode.getValutaid());
				parameters p = new parameters();
				reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);
				
				InnkjopUtils.savePurchaseToCms(hode, reportQueue.getReport());
				// The status is set after the report is stored and before the save. Status 10012
				// is what SendForsendelseEHFAction enables on.
				hode.setOrdretypeid(10012);
				db.lagre(hode);
				// Delivery dates are updated only after the head has been saved.
				DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(hode);
				if(isSendEHF){
					setProgressText("Genererer EHF "+hode.getInnkjopsnr()+" ...");
					String info = JobUtil.runExportJobForEHF(hode);
					addCompletionMessage("\n-----------------\n"+info);
				}
				addProgress();
			}
		}
	}
	
}
