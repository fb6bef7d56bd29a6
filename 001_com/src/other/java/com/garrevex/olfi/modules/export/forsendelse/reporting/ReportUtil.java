/*
 * Builds a shipment report from export jobs stored in the CMS. getReport fills the global job list
 * first, then the customer jobs: jobs linked to a customer in the id range go under that customer,
 * and jobs linked to no customer go on the unused list. parseExportJob turns each job into a
 * Forsendelse. parseCustomer loads a customer's name and organisation number when no equal Kunde
 * is in the list yet.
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
	public static ForsendelsesRapport getReport(int fromKunde ,int toKunde) throws DataFormatException {

		ForsendelsesRapport fr = new ForsendelsesRapport();
		addGlobalJobs(fr);
		addCustomerJobs(fr, fromKunde, toKunde);
		return fr;
	}

	/**
	 * Each child document under the global-jobs folder is read as an ExportJob and added to the
	 * global list; exceptions reach getReport's caller.
	 */
	private static void addGlobalJobs (ForsendelsesRapport fr) throws DataFormatException {

		List<rep_nodeObject> nodes = CmsDbTools.getChildDocuments("/garrevexRoot/forsendelse/globaljobs");
		for (rep_nodeObject node:nodes){

			fr.getGlobalJobbListe().addJobb(
					parseExportJob((ExportJob)CmsUtil.getObjectFromCms(node, ExportJob.class)));

		}
	}

	private static void addCustomerJobs (ForsendelsesRapport fr ,int fromKunde, int toKunde) {
		try {
			List<rep_nodeObject> jobs = CmsDbTools.getNodesByCategory("FORSENDELSEJOB");
			for (rep_nodeObject jobNode : jobs) {
				List<String> kundeSource = CmsDbTools.getRelationSource(jobNode, "kunde");
				ExportJob job = (ExportJob) CmsUtil.getObjectFromCms(jobNode, ExportJob.class);
				// A job with no "kunde" relation counts as unused, unless it sits under the
				// global-jobs folder, which addGlobalJobs has already listed.
				if (kundeSource.size() == 0) {
					if (!jobNode.getPath().startsWith("/garrevexRoot/forsendelse/globaljobs")) {
						fr.getUbruktJobbListe().addJobb(parseExportJob(job));
					}
				} else {
					// Only the first related customer is used; a non-numeric id throws, and the
					// catch below turns that into a failure of the whole report.
					int kundeid = Integer.parseInt(kundeSource.get(0));
					// A toKunde of zero or below means no upper bound: fromKunde 100 with toKunde
					// 0 keeps every id from 100 up, while toKunde 200 keeps 100 to 200 inclusive.
					if ((kundeid >= fromKunde) && ((kundeid <= toKunde) || (toKunde <= 0))) {

						Kunde kunde = new Kunde();
						kunde.setKundeid(kundeid);

						// The probe holds only the id; an equal entry already in the list is
						// reused so jobs collect under it, otherwise the customer is loaded and
						// appended.
						if (fr.getKundeListe().getKunde().contains(kunde)) {

							kunde = (Kunde)fr.getKundeListe().getKunde().get(fr.getKundeListe().getKunde().indexOf(kunde));

						} else {
							kunde = parseCustomer(kundeid);
							fr.getKundeListe().getKunde().add(kunde);
						}
						kunde.getJobber().addJobb(parseExportJob(job));

					}
				}
			}
		}		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}
	private static Forsendelse parseExportJob (ExportJob job) {
		Forsendelse fs = new Forsendelse();
		fs.setNavn(job.getName());
		fs.setBeskrivelse(job.getDescription());

		fs.setFormatNavn(JobHelper.getFormatName(job.getConverter().getConvertType()));
		fs.setForsendelsesType(JobHelper.getPublisherName(job.getPublisher().getPublishtype()));
		// The destination text depends on the publish type: email gives the address, file joins
		// path and a non-empty filename with the platform separator, ftp gives "address:port -
		// /filename", sms gives the address, and unknown types get a corrupt-job message.
		String desStr = "";
		if (job.getPublisher().getPublishtype().equals("email"))
			desStr = job.getPublisher().getEmail_address();
		else if (job.getPublisher().getPublishtype().equals("file"))
			desStr = job.getPublisher().getPath() + (((job
							.getPublisher().getFilename() != null) && (job
							.getPublisher().getFilename()
							.length() > 0)) ? File.separator + job
							.getPublisher().getFilename() : "");
		else if (job.getPublisher().getPublishtype()
				.equals("ftp"))
			desStr = job.getPublisher()
					.getAddress()
					+ ":"
					+ job.getPublisher().getPort()
					+ " - "
					+ (((job.getPublisher()
					.getFilename() != null) && (job
					.getPublisher().getFilename()
					.length() > 0)) ? "/"
					+ job.getPublisher().getFilename()
					: "");
		else if (job.getPublisher().getPublishtype().equals("fax")) {
			desStr = "vi må fikse faks rapport!";
			new Exception("vi må fikse faks rapport!")
					.printStackTrace();
		}
		else if (job.getPublisher().getPublishtype().equals("sms"))
			desStr = job.getPublisher().getAddress();
		else
			desStr = "Korrupt eller utgått job!";
		fs.setForsendelsesAddresse(desStr);
		return fs;

	}

	private static Kunde parseCustomer (int kundeid) {

		Kunde kunde = new Kunde();
		jData jdata = new jData();
		try {
			// gotoFirst moves to the first row before the columns are read, and the finally block
			// closes jdata even if the query fails.
			jdata.query("select distinct kunde.navn, kunde.orgnr from kunde where kunde.kundeid = '"
					+ kundeid + "' ");
			jdata.gotoFirst();
			kunde.setKundeid(kundeid);
			kunde.setNavn(jdata.getPropertyString("navn"));
			kunde.setOrgnr(jdata.getPropertyString("orgnr"));
		} finally {
			jdata.close();
		}

		return kunde;
	}

}
