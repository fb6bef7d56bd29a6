/*
 * Moves an order head and its lines step by step from the current order-type status to a target
 * status, running each step's work and saving changes. The constructor loads the lines and listens
 * for property changes on the head and on every line, so any setter call marks them dirty and
 * lagre() writes only what changed. klargjor first checks the order, then loops: a before-event,
 * setting the step status, doOrdretype for that step, a save, an after-event, then the next status
 * from KlargjoringUtils.getNextOrdretype. Failures go into the caller's error buffer, and the head
 * is reset to its starting status.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.export.forsendelse.JobCreationException;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.klargjoring.exceptions.MissingMerchandiseException;
import com.garrevex.olfi.modules.klargjoring.exceptions.PrintingException;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.klargjoring.util.OrdreStatusEvent;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.LagerOrdreUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OrdreKlargjoring implements PropertyChangeListener{

	/**
	 * Status the order had when klargjor started; each failure path restores the head to it.
	 */
	private int fraStatus=0;
	private hodeObject hode=null;
	private List ordreLinjer = null;
	private reportQue reportPrinter=null;
	/**
	 * Dirty flags: propertyChange sets them and lagre clears them after writing.
	 */
	private boolean hodeEndret=false;
	private boolean linjerEndret=false;
	/**
	 * Buffer owned by the caller; most messages take the form "Ordrenr: n, text\r\n", so one
	 * buffer can collect errors for several orders.
	 */
	private StringBuffer error;
	/**
	 * The listener is added to the head before the lines are loaded, and hentOrdrelinjer adds it
	 * to each line, so changes made during any later step are tracked.
	 */
	public OrdreKlargjoring(hodeObject hode,reportQue reportque,StringBuffer errorbuffer)
	{
		this.hode=hode;
		this.hode.addPropertyChangeListener(this);
		reportPrinter=reportque;
		error=errorbuffer;
		ordreLinjer=hentOrdrelinjer(hode);
		ordreEvent=new OrdreStatusEvent(reportque);
		
	}
	/**
	 * Although it is declared after the constructor, its null initializer runs before the
	 * constructor body, so the assignment made there is kept.
	 */
	private OrdreStatusEvent ordreEvent=null;
	/**
	 * Returns the status the order ends at: fraStatus on any rejection or failure, tilStatus on
	 * success or on a backward move. The hode parameter shadows the field; the checks here use the
	 * parameter, while doOrdretype and lagre work on the field set in the constructor.
	 */
	public int klargjor(int tilStatus,hodeObject hode)
	{
		boolean fortsett=true;
		boolean ferdig=false;
		
		fraStatus=hode.getOrdretypeid();
		// A request for the current status does nothing and reports no error.
		if(fraStatus==tilStatus)
		return fraStatus;
		
		
		// Unapproved timer entries block only targets above 300; moving to 300 or lower is still
		// allowed.
		if(TimerUtil.getIkkeGodkjenteTimer(hode.getHodeid())!=0&&tilStatus>300)
		{
			System.out.println(tilStatus);
			error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
			error.append("Ordren inneholder ikke godkjente timer");
			error.append("\r\n");
			hode.setOrdretypeid(fraStatus);
			return fraStatus;
		}
		
		// A non-empty result lists the missing dimensions, and that text is appended to the
		// message.
		String verifyDimensions = OrdreUtils.verifyDimensions(false,hode);
		if(verifyDimensions!=null&&!  verifyDimensions.isEmpty())
		{
			error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
			error.append("Feil på dimensjoner. Du har glemt å fylle ut alle påkrevde dimensjoner:\n\n"+verifyDimensions);
			error.append("\r\n");
			hode.setOrdretypeid(fraStatus);
			return fraStatus;
		}
		
		// Shipment validation errors are formatted into the buffer by OrdreForm, and the method
		// returns without touching the status.
		List<FormatValidation> validateOrder = OrderShipmentUtil.validateOrder(hode);
		if(validateOrder != null && !validateOrder.isEmpty()) {
			OrdreForm.appendVerifyErrors(error, validateOrder);
			return fraStatus;
		}
		
		// Backward moves skip the step loop entirely; KlargjoringUtils.tilbakeforOrdre does that
		// work and tilStatus is returned.
		if(tilStatus<fraStatus)
		{
			KlargjoringUtils.tilbakeforOrdre(tilStatus, hode, ordreLinjer);
			hode.setOrdretypeid(fraStatus);
			return tilStatus;
		}
		
		// For a samlefaktura order, any target of 700 or more becomes 800, so the loop stops at
		// the step where the merge runs. For example, a target of 900 is cut to 800.
		if(hode.getSamlefaktura()&&tilStatus>=700)
		{
			tilStatus=800;
		}
		
		// The first step is the successor of the current status, capped at the target. If the
		// successor lies beyond tilStatus, the target status itself is the only step run.
		int nesteStatus=KlargjoringUtils.getNextOrdretype(fraStatus);
		if(nesteStatus>tilStatus)
			nesteStatus=tilStatus;
		while(fortsett)
		{
			// Status before this step; the events receive it together with the overall start and
			// target.
			int fra = hode.getOrdretypeid();
			try{
				// If the before-event throws, the step never runs; the head goes back to fraStatus
				// and is saved.
				ordreEvent.StatusChangeFrom(hode, fra, nesteStatus, fraStatus, tilStatus);
			}catch(Exception ex)
			{
				ex.printStackTrace();
				
				error.append("Ordrenr: " + hode.getOrdrenr() + ", ");
				error.append(ex.getMessage());
				error.append("\r\n");
				hode.setOrdretypeid(fraStatus);
				
				lagre();
				return fraStatus;
			}

			// The step status is set before the step's work runs, so saves inside doOrdretype
			// already store it.
			hode.setOrdretypeid(nesteStatus);

			
			try{
				fortsett=doOrdretype(nesteStatus);
			}catch(MissingMerchandiseException ex)
			{
				ex.printStackTrace();
				error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
				error.append(ex.getMessage());
				error.append("\r\n");
				hode.setOrdretypeid(fraStatus);
				lagre();
				return fraStatus;
			}catch(PrintingException ex)
			{
				ex.printStackTrace();
				if(error!=null)
				{
					error.append(ex.getMessage());
					error.append("\r\n");
				}
			}
			catch(JobCreationException ex)
			{
				ex.printStackTrace();
				fortsett=false;
				error.append(ex.getMessage());
				hode.setOrdretypeid(fraStatus);
				lagre();
				return fraStatus;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				hode.setOrdretypeid(fraStatus);
				lagre();
				error.append("Det oppstod en uventet feil:" + e.toString());
				return fraStatus;
			}
				if(fortsett){


					// The step is saved before the after-event fires, so listeners see the stored
					// state.
					lagre();
					try{
						ordreEvent.StatusChangeToo(hode, fra, nesteStatus, fraStatus, tilStatus);
					}catch(Exception ex)
					{
						ex.printStackTrace();
						error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
						error.append(ex.getMessage());
						hode.setOrdretypeid(fraStatus);
						lagre();
						return fraStatus;						
					}


					// Later steps are not capped the way the first one is. If the successor jumps
					// past tilStatus, the loop ends, and the status is still set to tilStatus
					// below.
					nesteStatus=KlargjoringUtils.getNextOrdretype(nesteStatus);
					if(nesteStatus>tilStatus)
					{
						
						fortsett=false;
						ferdig=true;
					}
				}else{

					
					// After a merge the parameter still reports samlefaktura, so no error is
					// written and only fraStatus is returned.
					if(hode!=null&&!hode.getSamlefaktura()){
						hode.setOrdretypeid(fraStatus);
						lagre();

						error.append("Ordrenr: ").append(hode.getOrdrenr()).append(", ");
						error.append("Kunne ikke flytte fordi det skjedde en feil.\n\n");
					}
					return fraStatus;
				}

		}
		if(hode==null) return 0;
		
		// A completed walk stores tilStatus explicitly, because the last step run may have been
		// below it.
		if(ferdig)
		{
			hode.setOrdretypeid(tilStatus);
			lagre();
			return tilStatus;
		}
		else
			return hode.getOrdretypeid();
	}
	/**
	 * Loads the order's lines sorted by LINJENR and adds this object as a listener on each one. It
	 * is called again after a split, so the new line set is tracked.
	 */
	public List hentOrdrelinjer(hodeObject hode) {

		List linjer = new Vector();

		DBService ld = new DBService<linjeObject>(linjeObject.class);
		ld.addWhere("HODEID", hode.getHodeid()+"", "=");
		ld.setOrderBy("LINJENR");
		linjer = ld.getAll(false, 0).getLinjer();

		for (int i = 0; i < linjer.size(); i++) {
			linjeObject lo = (linjeObject) linjer.get(i);
			lo.addPropertyChangeListener(this);
		}

		return linjer;
	}
	/**
	 * The head is written only if it changed and still exists; it is null after a samlefaktura
	 * merge deletes it. A change on any line causes every line to be written.
	 */
	private void lagre()
	{
		if(hodeEndret)if(hode!=null){
			DBService hd = new DBService<hodeObject>(hodeObject.class);
			hd.lagre(hode);
			hodeEndret=false;
		}
		if(linjerEndret)
		{
			DBService ld = new DBService<linjeObject>(linjeObject.class);
			for(int i=0;i<ordreLinjer.size();i++)
				ld.lagre((linjeObject)ordreLinjer.get(i));
			linjerEndret=false;
		}
	}
	/**
	 * Runs the work for one step. It returns false to stop the walk without a loop error, and
	 * throws to abort with a message.
	 */
	private boolean doOrdretype(int currentID) throws MissingMerchandiseException,PrintingException,JobCreationException
	{
		
		// Steps below 600 record FIFO stock for the order. At step 500, lines without
		// lagerstyring2 that have a non-zero structure type and group get their delivered quantity
		// set to the ordered quantity.
		if(currentID<600)
		{
			fifo.lagreOrdre(hode, ordreLinjer);
			for(Iterator iter = ordreLinjer.iterator();iter.hasNext();)
			{
				linjeObject lo = (linjeObject)iter.next();
				if(currentID==500&&lo.getLagerstyring2()==false&&lo.getStrukturtypeid()!=0&&lo.getGruppeid()!=0)
				{
					lo.setAntalllevert(lo.getAntallbestilt());
				}
			}
			
			lagre();
		}
		// With trelast, package lines are split at steps 400, 499 and 500.
		if((currentID==500||currentID==499||currentID==400)&&Workbench.isTrelast())
		{
			TrelastUtil.splitOrdrePakkeLinjer(hode);
		}
		
		// Step 600 requires serial numbers to be chosen and the split to succeed. The split can
		// change the lines, so they are reloaded and the sums recalculated before saving.
		if(currentID==600)
		{
			if(!OrdreSerienrValidering.isSerienrValgtPaaAlleVarer(hode))
				throw new MissingMerchandiseException("Ikke alle serienr varer har fått tildelt et serienr");
			if(!KlargjoringUtils.splitOrdre(hode,error))
				throw new MissingMerchandiseException("Ikke nok varer på lager eller ordren er tom. Kan ikke splitte.");
			ordreLinjer=hentOrdrelinjer(hode);
			OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
			lagre();
		}else if(currentID==500)
		{
			
			if(hode.getKontantfaktura())
			{
				BigDecimal leveringsprosent = LagerOrdreUtil.getLeveringsprosent(hode);
				if(leveringsprosent.compareTo(new BigDecimal("100"))!=0)
					lager.setOrdreTilPlukking(hode.getHodeid(), false);
			}
			
			// Without dellevering, exactly 100 percent is required. With dellevering, any non-zero
			// percentage passes, and 0 passes only if isIkkeLagervarerToDeliver is true. For
			// example, 60 percent passes with dellevering and throws without it. If that lookup
			// throws, it counts as nothing to deliver.
			BigDecimal leveringsprosent=LagerOrdreUtil.getLeveringsprosent(hode);
			boolean mercchandiseToDeliver=true;
			boolean hundreprosent=false;
			if(leveringsprosent.compareTo(BigDecimal.ZERO)==0)
			{
				mercchandiseToDeliver=false;
				try{
					if(hode.getDellevering())
						mercchandiseToDeliver=LagerOrdreUtil.isIkkeLagervarerToDeliver(hode.getHodeid());
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			if(leveringsprosent.compareTo(new BigDecimal("100"))==0)
			{
				hundreprosent=true;
			}
			if(!hode.getDellevering()&&!hundreprosent)
					throw new MissingMerchandiseException("Kan ikke levere alle varer, leveringsgrad er "+leveringsprosent.setScale(0,BigDecimal.ROUND_HALF_UP)+"%. Dellevering er ikke aktivert på ordre.");
				if(hode.getDellevering()&&!mercchandiseToDeliver)
					throw new MissingMerchandiseException("Kan ikke levere noen varer, leveringsgrad er "+leveringsprosent.setScale(0,BigDecimal.ROUND_HALF_UP)+"%");
			
		}else if(currentID==800)
		{
			// Only a non-cash samlefaktura is merged. On success the order is deleted and the
			// field is nulled. Otherwise the flag is cleared and the walk continues.
			if(hode.getSamlefaktura()&&!hode.getKontantfaktura()){
				if(KlargjoringUtils.mergeSamlefaktura(hode))
				{
					OrdreDAO hodeDAO = new OrdreDAO();
					hodeDAO.slett(hode.getHodeid());
					hode=null;
					return false;
				}
				else
				{
					hode.setSamlefaktura(false);
					return true;
				}
			}
			else
				return true;
		}else if(currentID==900)
		{
			// An order that already has an invoice number skips all invoicing work.
			if(hode.getFakturanr()!=0)return true;

			// Lines without lagerstyring2 are marked as fully delivered before the totals, freight
			// and discount lines are calculated.
			for(Iterator iter = ordreLinjer.iterator();iter.hasNext();)
			{
				linjeObject lo = (linjeObject)iter.next();
				if(lo.getLagerstyring2()==false)lo.setAntalllevert(lo.getAntallbestilt());
			}

			//generer fraktlinje og rabattvare
			OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
			KlargjoringUtils.addOrUpdateFraktLinje(hode, ordreLinjer,true);
			KlargjoringUtils.calcRabattvare(hode,ordreLinjer);
			if(hode.getFastprisstatus())
				OrdreUtils.insertFastprisVare(hode,ordreLinjer);

			// A due date is set only when a payment term is given.
			if(hode.getBetalingsbetid()!=0)hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), hode.getBetalingsbetid()));
			if(KundeUtils.isFakturaGebyr(hode.getKundeid(), hode.getBelopeks(), hode.getBruk_fakturagebyr()))
				if(!hode.getFastprisstatus()&&!hode.getKontantfaktura())
				KlargjoringUtils.addFakturaGebyrIfItDoesntExist(hode, true);
				

			// Validated before the invoice number is set so the later Belmeno decision uses the
			// pre-invoice state.
			boolean headValidates = JobDispatcher.validateCreationOfHeadJob(hode, "faktura");
			// setFakturaNr and print
			if (KlargjoringUtils.setFakturaNr(hode, ordreLinjer, error)==false)
				return false;
			lagre();
			// Passed to the print call and set when any Belmeno job exists for this invoice.
			boolean belmenoJobCreated=false;
			if (!hode.getKontantfaktura()) {
				boolean anyJobsCreated = false;
				// If any archive job uses the converter "belmenoFakturaPrint", a property keyed
				// "hodeid:fakturanr" is stored. For example, hodeid 12 and invoice 3401 give
				// "12:3401".
				List<JobWrapper> archiveNewFakturaJob =JobDispatcher.archiveNewFakturaJob(hode);
				if(archiveNewFakturaJob != null && !archiveNewFakturaJob.isEmpty() ){
					anyJobsCreated=true;
					for (JobWrapper w : archiveNewFakturaJob) {
						if(w.getJob().getConverter().getConvertType().equals("belmenoFakturaPrint")){
							ConfigManager.getPropertyStore().putValue(false, false, hode.getHodeid()+":"+hode.getFakturanr(), "belmenoFakturaPrint", "OnlinePrint");
							belmenoJobCreated=true;
							break;
						}
					}
				}

				lagre();

				// An Belmeno job is created only when archiving produced no jobs and Belmeno is both
				// available and the default.
				boolean createBelmenoJob = !anyJobsCreated && headValidates && !hode.getKontantfaktura()
						&& BelmenoOptionsPage.isCanSendBelmeno() && BelmenoOptionsPage.isUseBelmenoAsDefault();
				
				
				// A failure while creating the Belmeno job is only printed, and the invoice is
				// still printed afterwards.
				if(hode.getFakturanr()!=0&&createBelmenoJob)
				{
					//Here we create the belmeno job

					try {
						JobDispatcher.createBelmenoJob(hode);
						ConfigManager.getPropertyStore().putValue(false, false, hode.getHodeid()+":"+hode.getFakturanr(), "belmenoFakturaPrint", "OnlinePrint");
						belmenoJobCreated=true;
						lagre();
					} catch (Exception e) {
						e.printStackTrace();
					}
					

				} else if(hode.getFakturanr()!=0 &&!anyJobsCreated && headValidates && !hode.getKontantfaktura() ){
					//the order had nothing to export, log the ordinary print
					GoogleLogger.logCreatedInvoicePrintEvent();
				}
			}
			// Print errors are wrapped as PrintingException, which klargjor treats as non-fatal.
			// The print flag is the inverse of stopprint.
			try {
				reportPrinter.addFakturaReport(hode, "hode.hodeid",hode.getHodeid(), !hode.getStopprint(),belmenoJobCreated);
			} catch (NotFoundException ex) {
				ex.printStackTrace();
				throw new PrintingException(ex.getMessage()+".\n\nDu kan manuelt printe fra høyreklikksmeny",ex);
			} catch (Exception e) {
				e.printStackTrace();
				throw new PrintingException("Kunne ikke printe ordre "+hode.getOrdrenr()+" fakturanr: "+hode.getFakturanr()+" .\n\nDu kan manuelt printe fra høyreklikksmeny", e);
			}
		}
		return true;
	}
	/**
	 * Any event whose source is not the current head counts as a line change.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() == hode)
			hodeEndret = true;
		else
			linjerEndret = true;

	}

}
