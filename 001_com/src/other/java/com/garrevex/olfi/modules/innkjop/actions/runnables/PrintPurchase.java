/*
 * Queues one purchase order report per head and then prints the queue, exports it to PDF or shows
 * it on screen, chosen by type. Heads can be passed in already loaded or as bare ids. With ids,
 * run first loads each head through DBService and then continues into the same generation loop.
 * Stop requests are checked before each load, before each report and before output.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

public class PrintPurchase extends ProgressRunnable{

	/**
	 * The heads to report on. When the id constructor is used, run fills this array from hodeid.
	 */
	private Model[] models; 
	private int[] hodeid = null;
	private int type;
	public PrintPurchase(ZProgressDialog dialog,Model[] models,int type) {
		// The step total is the model count only when it is above three: 5 heads give 5 steps,
		// while 3 heads give 0.
		super("Print innkjøpsordre",(models.length>3?models.length:0),new ProgressWorker[]{dialog});
		this.models = models;
		this.type = type;
	}
	public PrintPurchase(ZProgressDialog dialog,int type,int ... hodeid) {
		super("Print innkjøpsordre",hodeid.length,new ProgressWorker[]{dialog});
		this.hodeid = hodeid;
		models = null;
		this.type = type;
	}
	@Override
	public void run() {
		if(models == null && hodeid != null){
			setProgressText("henter ut rapportgrunnlag...");
			models = new Model[hodeid.length];
			int counter = 0;
			for(int hode: hodeid){
				// Stopping while heads are loading returns before any report is queued.
				if(isStop())
					return;
				// Each id gets its own DBService, which loads the head and whose model is stored
				// in the next array slot.
				DBService db = new DBService<hodeObject>(hodeObject.class);
				db.hente(4, hode);
				models[counter++] = db.getModel();
			}
		}
		setProgressText("Genererer innkjøpsordre...");
		if(!isStop()){
			reportQue reportQueue = new reportQue();
			String innkjopsnr = "";
			for(Model mod: models){
				if(!isStop()){
					hodeObject hode = (hodeObject) mod;
					// Builds the title suffix from every purchase number; numbers 12 and 15 give
					// "-12-15".
					innkjopsnr = innkjopsnr+"-"+hode.getInnkjopsnr();
					setProgressText("Genererer innkjøp "+hode.getInnkjopsnr()+"...");
					// The form code is picked from the head's supplier and currency.
					int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(),hode.getValutaid());
					parameters p = new parameters();
					reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);
				}
				// Progress advances even for heads skipped after a stop.
				addProgress();
			}
			// The bar becomes indeterminate while the finished queue is output, because that step
			// has no per-head progress.
			resetProgress();
			setIndeterminate(true);
			if (reportQueue.getReportCount() > 0 && !isStop()) {
            	// type 0 prints, type 2 exports to PDF, and any other value shows the report on
            	// screen.
            	if(type == 0){
            		reportQueue.printReport();
            	}else if(type == 2){
    				try{
            			reportUtil.printReportToPdf(reportQueue.getReport(), "Innkjøpsordre "+innkjopsnr);
            		}catch(Exception ex){
            		}
            	}else{
            		reportUtil.visRapportTilSkjerm(reportQueue.getReport(), "Innkjøpsordre "+innkjopsnr);
            	}
                reportQueue = null;
            }
		}
	}
	
}
