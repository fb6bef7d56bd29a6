/*
 * Builds a ForsendelsesRapport from export jobs stored in the CMS. Jobs under the global-jobs path
 * go to the global list. Jobs linked to a customer go under that customer when its id is in the
 * requested range. Unlinked jobs outside the global path go to the unused list. parseExportJob
 * turns each ExportJob into a Forsendelse. Each customer's name and org number are read from the
 * kunde table once, the first time its id comes up.
 */
package com.garrevex.olfi.modules.export.forsendelse.reporting;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.reporting.xml.Forsendelse;
import com.garrevex.olfi.modules.export.forsendelse.reporting.xml.ForsendelsesRapport;
import com.garrevex.olfi.modules.export.forsendelse.reporting.xml.Kunde;

import java.io.File;
import java.util.List;
import java.util.zip.DataFormatException;

public class ReportUtil {

	/**
	 * A toCustomerId of zero or less means there is no upper bound, while the lower bound always
	 * applies; for example, with range 5..0, id 3 is skipped and id 9 is kept.
	 */
	public static ForsendelsesRapport getReport(int fromCustomerId, int toCustomerId) throws DataFormatException {
		ForsendelsesRapport fr = new ForsendelsesRapport();
		
		// Add global jobs
		addGlobalJobs(fr);
		
		// Add customer jobs
		addCustomerJobs(fr, fromCustomerId, toCustomerId);
		
		return fr;
	}
	
	
	/**
	 * Checked exceptions raised while reading a global job reach the caller unchanged, unlike in
	 * addCustomerJobs, which wraps every failure.
	 */
	private static void addGlobalJobs(ForsendelsesRapport fr) throws DataFormatException {
		List<rep_nodeObject> globalNodes = CmsDbTools.getChildDocuments("/garrevexRoot/forsendelse/globaljobs");
		
		for (rep_nodeObject globalNode : globalNodes) {
			ExportJob job = CmsUtil.getObjectFromCms(globalNode, ExportJob.class);
			fr.getGlobalJobbListe().addJobb(parseExportJob(job));
		}
	}

	private static void addCustomerJobs(ForsendelsesRapport fr, int fromCustomerId, int toCustomerId) {
		int kundeid;
		
		try {
			// The category scan can also return global jobs; unlinked ones are filtered out by
			// path below, so they are not listed again as unused.
			List<rep_nodeObject> jobbNodes = CmsDbTools.getNodesByCategory("FORSENDELSEJOB");
			
			for (rep_nodeObject jobbNode : jobbNodes) {
				
				List<String> nodes = CmsDbTools.getRelationSource(jobbNode, "kunde");
				ExportJob job = CmsUtil.getObjectFromCms(jobbNode, ExportJob.class);
				
				if (nodes.size() == 0) {
					// Kunden er ikke koblet
					if (!jobbNode.getPath().startsWith("/garrevexRoot/forsendelse/globaljobs")) {
						fr.getUbruktJobbListe().addJobb(parseExportJob(job));
					}
					continue;
				}else{
					
					// Only the first linked customer counts; an id that is not a number throws
					// NumberFormatException, which is caught below.
					kundeid = Integer.parseInt(nodes.get(0));
					
					if (kundeid < fromCustomerId || (kundeid > toCustomerId && toCustomerId > 0)) {
						// Din kunde er ikke med i range
						continue;
					}
					
					// A probe Kunde that holds only the id finds an existing entry through
					// Kunde.equals, which compares ids, so each customer gets one entry and
					// parseCustomer runs once per id.
					Kunde kunde = new Kunde();
					kunde.setKundeid(kundeid);
					
					if (fr.getKundeListe().getKunde().contains(kunde)) {
						kunde = fr.getKundeListe().getKunde().get(fr.getKundeListe().getKunde().indexOf(kunde));
					}else{
						kunde = parseCustomer(kundeid);
						fr.getKundeListe().getKunde().add(kunde);
					}
					
					kunde.getJobber().addJobb(parseExportJob(job));
				}
				
			}
		} catch (Exception e) {
			// Any failure stops the scan and is passed on, so no incomplete report is returned.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}	

	/**
	 * Turns the publish type into address text: email gives the address; file gives the path plus
	 * a separator and the file name when a name is set; ftp gives "host:port - /name", e.g. "h:21
	 * - /a.txt". Any other type gets a fixed text.
	 */
	private static Forsendelse parseExportJob(ExportJob job) {
		Forsendelse forsendelse = new Forsendelse();
		forsendelse.setNavn(job.getName());
		forsendelse.setBeskrivelse(job.getDescription());
		forsendelse.setFormatNavn(JobHelper.getFormatName(job.getConverter().getConvertType()));
		forsendelse.setForsendelsesType(JobHelper.getPublisherName(job.getPublisher().getPublishtype()));
		
		String adr = "";
		
		if(job.getPublisher().getPublishtype().equals("email")){
			adr = job.getPublisher().getEmail_address();
		}else if(job.getPublisher().getPublishtype().equals("file")){
			adr = job.getPublisher().getPath(); 
			adr += (job.getPublisher().getFilename() != null && job.getPublisher().getFilename().length() > 0) ? File.separator + job.getPublisher().getFilename() : ""; 
		}else if(job.getPublisher().getPublishtype().equals("ftp")){
			adr = job.getPublisher().getAddress() + ":" + job.getPublisher().getPort() + " - "; 
			adr += (job.getPublisher().getFilename() != null && job.getPublisher().getFilename().length() > 0) ? "/" + job.getPublisher().getFilename() : ""; 
		}else if(job.getPublisher().getPublishtype().equals("fax")){
			adr = "vi må fikse faks rapport!";
			new Exception(adr).printStackTrace();
		}else if(job.getPublisher().getPublishtype().equals("sms")){
			adr = "vi må fikse sms rapport!";
			new Exception(adr).printStackTrace();
		}else{
			adr = "Korrupt eller utgått job!";
		}
		
		forsendelse.setForsendelsesAddresse(adr);
		
		return forsendelse;
	}
	
	/**
	 * Reads the name and org number for one customer id; the connection is closed in finally even
	 * when the query fails, and the exception then goes on to addCustomerJobs.
	 */
	private static Kunde parseCustomer(int kundeid) {
		Kunde k = new Kunde();
		jData cn = new jData();
		try {
			cn.query("select distinct kunde.navn, kunde.orgnr from kunde where kunde.kundeid = '" + kundeid + "' ");
			
			// Moves to the first result row before any column is read.
			cn.gotoFirst();
			
			k.setKundeid(kundeid);
			k.setNavn(cn.getPropertyString("navn"));
			k.setOrgnr(cn.getPropertyString("orgnr"));
			
		} finally{
			cn.close();
		}
		
		return k;
	}

}
