/*
 * Processes every head with ordretypeid 10100 as a progress task, in three ordered steps. Cost
 * prices are first updated from each matching varefifo row, then a FIFO transaction is made per
 * row, and finally each head is transferred and its order deleted. isStop is checked between
 * steps, so a stop request skips the remaining ones, and the form, if one was given, is activated
 * at the end.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.util.InnkjopStattInnkjop;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;

public class InnkjopOppdatering extends ProgressRunnable{

	dataForm form = null;
	
	public InnkjopOppdatering(dataForm form, ZProgressDialog... dialog)
	{
		super("Oppdatere innkjøp", dialog);
		this.form= form;
	}
	
	@Override
	public void run()
	{
		// Indeterminate because no total is known up front; only the price step calls addProgress.
		setIndeterminate(true);
		if(!oppdaterePriser())return;
		if(!isStop())
		{
			if(!doVareTransaksjoner())return;
			if(!isStop())
			{
				if(!OverforTilStatt())return;
				if(!isStop())
				{
					if(form!=null)
					{
						form.activate();
					}
				}
			}
		}
	}
	
	/**
	 * Runs last because it deletes the orders that the two varefifo queries reach through hode.
	 */
	private boolean OverforTilStatt() {
		setProgressText("Oppdaterer - overfører innkjøp");
		jData jdata = new jData();
		try
		{
			jdata.query("SELECT hodeid FROM hode where ordretypeid=10100");
			if(jdata.gotoFirst())
			{
				do
				{
					InnkjopStattInnkjop.overforInnkjopStatt(jdata.getPropertyint("hodeid"));
					// The delete follows the transfer for the same hodeid, so each head is
					// transferred before it is removed.
					InnkjopUtils.sletteInnkjopOrdre(jdata.getPropertyint("hodeid"));
				}while(jdata.gotoNext());
			}
		}
		finally
		{
			jdata.close();
		}					
		return true;
	}

	private boolean doVareTransaksjoner() {
		setProgressText("Lager varebevegelser.. ");
		jData jdata = new jData();
		try
		{
			// Same row set as in oppdaterePriser, but only varefifoid is read.
			jdata.query("SELECT varefifo.varefifoid, varefifo.linjeid as linjeid, varefifo.hodeid as hodeid,varefifo.kostpris as kostpris, varefifo.antall as antall FROM varefifo, linje, hode where  varefifo.innkjoplinjeid = linje.linjeid and linje.hodeid=hode.hodeid and hode.ordretypeid = 10100");
			if(jdata.gotoFirst())
			{
				do
				{
					int id = jdata.getPropertyint("varefifoid");
					InnkjopUtils.doFifoTransaction(id);
				}while(jdata.gotoNext());
			}
		}
		finally
		{
			jdata.close();
		}			
		return true;
	}

	private boolean oppdaterePriser() {
		setProgressText("Oppdaterer priser.. ");
		jData jdata = new jData();
		try
		{
			jdata.query("SELECT varefifo.varefifoid, varefifo.linjeid as linjeid, varefifo.hodeid as hodeid,varefifo.kostpris as kostpris, varefifo.antall as antall FROM varefifo, linje, hode where  varefifo.innkjoplinjeid = linje.linjeid and linje.hodeid=hode.hodeid and hode.ordretypeid = 10100");
			if(jdata.gotoFirst())
			{
				do
				{
					addProgress();
					InnkjopUtils.oppdaterKostPriser(jdata.getPropertyint("hodeid"),jdata.getPropertyint("linjeid"), jdata.getPropertyBigDecimalNotNull("antall"), jdata.getPropertyBigDecimalNotNull("kostpris"));
				}while(jdata.gotoNext());
			}
		}
		finally
		{
			jdata.close();
		}		
		return true;
	}
}
