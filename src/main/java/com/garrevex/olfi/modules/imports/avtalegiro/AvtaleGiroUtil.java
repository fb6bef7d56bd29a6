/*
 * Static helpers that map a KID to a customer id using the company's KID format. They find or
 * remove a customer's export job whose converter type is "InvoiceToAvtaleGiro", and build new jobs
 * of that type. createJobView ties these together: it turns one parsed ReturnLine into a JobView.
 * That view pairs the customer with the job to delete, create or update, plus a status message for
 * the user.
 */
package com.garrevex.olfi.modules.imports.avtalegiro;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.imports.avtalegiro.ui.JobView;
import com.garrevex.olfi.modules.ocr.KidFormat;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AvtaleGiroUtil {
	public static boolean customerExist(String customerId){

		// The id must be numeric; Integer.parseInt throws NumberFormatException otherwise.
		return ExistUtils.doKundeExist(Integer.parseInt(customerId));
	}
	
	public static String translateKidToCustomerId(String kid){
		// The decoding depends on the KID format id set on the current company, so the same KID
		// can map to different customers under different formats.
		int formatId = Workbench.getFirma().getKidformatid();
		KidFormat k = new KidFormat(formatId,kid);
		
		return Integer.toString(k.getKundeID());
	}
	
	public static String getCustomerName(String id){
	
		return RecordNameUtil.getKundenavn(id);
	}
	
	/**
	 * Returns a parameter set that holds only "avtPrint" (type 4), whose value is "true" or
	 * "false". value must be non-null, because toString is called on it.
	 */
	public static FormatParameters getAvtaleGiroParameters(Boolean value){
		FormatParameters p= new FormatParameters();

		Parameter param = null;
		p.addParams(param = new Parameter());
		param.setId("avtPrint");
		param.setType(4);
		param.setValue(value.toString());
		param.setName("Lever melding til kunden");
		
		return p;
	}
	
	public static ExportJob createAvtaleGiroExportJob(boolean message){
		ExportJob j = new ExportJob();
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
		
		ConvertRecipe converter = new ConvertRecipe();
		converter.setConvertType("InvoiceToAvtaleGiro");
		converter.setFormatGroup("faktura");
		
		FormatParameters fp = new FormatParameters();
		// This empty parameter set is replaced a few lines down by the one that carries avtPrint.
		converter.setFormatParameters(fp);
		
		j.setConverter(converter);
		j.setDescription("Autogenerert Avtalegirojobb generert " + sdf.format(new Date()));
		j.setName("Autogenerert Avtalegirojobb");
		j.getConverter().setFormatParameters(getAvtaleGiroParameters(message));
		return j;
	}
	
	/**
	 * The customer id is taken from the line's KID again at each step. Deletion and creation look
	 * up the existing job, but only report whether it exists; creation builds a new job only when
	 * none is found. Any other line is a message-type change: it sets avtPrint on the existing
	 * job, or on a newly built one. If the job has no avtPrint parameter, its parameters are
	 * replaced. The missing-customer check runs last, so its error text overwrites any message set
	 * by a branch.
	 */
	public static JobView createJobView(ReturnLine l) throws LineException{
		JobView j = new JobView();
		ExportJob job = null;
		if(l.isDeletion()){
			job = getAvtaleGiroJob(translateKidToCustomerId(l.getKid()));
			j.setDeletion(l.isDeletion());
			if(job == null){
				
				j.setMessage("Advarsel: Jobben som skal slettes eksisterer ikke!");
			}else{
				j.setMessage("Sletter jobb");
			}
			
		}else if(l.isCreation()){
			job = getAvtaleGiroJob(translateKidToCustomerId(l.getKid()));
			j.setCreation(l.isCreation());
			
			if(job == null){
				job = createAvtaleGiroExportJob(l.isMessage());
				
				j.setMessage("Lager ny jobb");
			}else{
				
				j.setMessage("Fant avtalegiro allerede, oppdaterer denne!");
			}
		}else{
			job = getAvtaleGiroJob(translateKidToCustomerId(l.getKid()));
			if(job == null){
				job = createAvtaleGiroExportJob(l.isMessage());
				
				j.setMessage("Advarsel: Fant ingen eksisterende job, Lager ny og setter meldingstype til " + (l.isMessage() ? "Sann" : "Usann"));
				// The new job already has avtPrint set from the same flag, so setting it again
				// here changes nothing.
				Parameter p = job.getConverter().getFormatParameters().findParam("avtPrint");
				if(p != null){
					p.setValue(Boolean.toString(l.isMessage()));
				}
				
			}else{
				Parameter p = job.getConverter().getFormatParameters().findParam("avtPrint");
				if(p != null){
					p.setValue(Boolean.toString(l.isMessage()));
					j.setMessage("Setter meldingstype til " + (l.isMessage() ? "Sann" : "Usann"));
				}else{
					j.setMessage("Advarsel: Det var noe feil med jobben: Prøver å fikse og sette meldingstype til " + (l.isMessage() ? "Sann" : "Usann"));
					job.getConverter().setFormatParameters(getAvtaleGiroParameters(l.isMessage()));
				}
				
			}
			
		}
		j.setChangemessage(l.isMessage());
		j.setAssociatedJob(job);
		j.setKid(l.getKid());
		j.setCustomername(getCustomerName(translateKidToCustomerId(l.getKid())));
		j.setCustomerid(translateKidToCustomerId(l.getKid()));
		// This check comes after the branch messages on purpose, so the missing-customer error is
		// the message the user sees.
		if(!customerExist(translateKidToCustomerId(l.getKid()))){
			j.setCustomername("EKSISTERER IKKE");
			j.setMessage("FEIL: Kunden eksisterer ikke!");
		}
		return j;
	}
	
	
	/**
	 * 
	 * 
	 * @param customerId
	 * @return the avtalegirojob for the provided customerid, null if it is not found
	 */
	public static ExportJob getAvtaleGiroJob(String customerId){
		// Returns the first matching job in the order JobUtil gives them. A job whose converter or
		// type throws while being read is skipped.
		ExportJob[] jobs = JobUtil.getExportJobs(customerId, "kunde", null);
		
		for(ExportJob j : jobs){
			try{
				if(j.getConverter().getConvertType().equals("InvoiceToAvtaleGiro")){
					return j;
				}
			}catch(Exception e){}
		}
		
		return null;
	}
	
	/**
	 * Deletes every matching job of the customer and returns how many were deleted, which is 0
	 * when there are none.
	 */
	public static int removeAvtaleGiroJob(String customerId){
		ExportJob[] jobs = JobUtil.getExportJobs(customerId, "kunde", null);
		int i = 0;
		for(ExportJob j : jobs){
			if(j.getConverter().getConvertType().equals("InvoiceToAvtaleGiro")){
				JobUtil.deleteExportJob(j);
				i++;
			}
			
		}
		return i;
	}
	
	/**
	 * Builds a file publisher with autosend and overwrite both off, writing to a fixed path.
	 */
	public static PublisherRecipe getAvtaleGiroPublisher(){
		PublisherRecipe p = new PublisherRecipe();
		p.setAutosend(false);
		p.setOverwrite(false);
		p.setPublishtype("file");
		p.setPath("c:\\test");
		return p;
	}
	
	/**
	 * 
	 * @param kid
	 * @return a list of the entered kids where the associated customer does not exist
	 * if all customers exist a null value is returned
	 */
	public static String[] findNonexistantCusomers(String ... kid){
		 // Example: for KIDs A and B where only B's customer is missing, the result is {B}.
		 // Calling it with no arguments returns null.
		 ArrayList<String> al = new ArrayList<String>();
		
		for(String s : kid){
			if(!customerExist(translateKidToCustomerId(s))){
				al.add(s);
			}
		}
		
		return (al.size() == 0) ? null : al.toArray(new String[al.size()]);
	}
}
