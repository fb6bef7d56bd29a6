/*
 * Builds a snapshot of shipment jobs as a bean tree and serializes it to XML. generateReportBase
 * reads the global jobs from the CMS, then walks every customer row and groups each customer's
 * export jobs by their converter's format group. Every job, global or per customer, becomes a
 * ShipmentJob through createShipmentJob. generateReport hands the finished tree to
 * CleanXMLBeanMapper.
 */
package com.garrevex.olfi.modules.export.forsendelse.report;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.zip.DataFormatException;

public class ShipmentJobReport {

	private GlobalJobs globalJobs = new GlobalJobs();
	private GroupList groupList = new GroupList();

	public GroupList getGroupList() {
		return groupList;
	}

	public void setGroupList(GroupList groupList) {
		this.groupList = groupList;
	}

	public GlobalJobs getGlobalJobs() {
		return globalJobs;
	}

	public void setGlobalJobs(GlobalJobs globalJobs) {
		this.globalJobs = globalJobs;
	}

	public static ShipmentJobReport generateReportBase() {
		ShipmentJobReport report = new ShipmentJobReport();
		Collection<rep_nodeObject> globalJobs = CmsDbTools.getChildDocuments("/garrevexRoot/forsendelse/globaljobs");
		// A corrupt global job shows an error and is skipped; the others still enter the report.
		for (rep_nodeObject globalJob : globalJobs) {
			try {
				ExportJob job = CmsUtil.getObjectFromCms(globalJob, ExportJob.class);
				report.getGlobalJobs().getJobList().addJobs(createShipmentJob(job, null, null));
			} catch (DataFormatException ex) {
				AlertHandler.showError("Feil i arkiv", globalJob.getPath()
														+ " er korrupt", ex);
			}
		}

		// Keys are raw format group codes; display names are looked up only when groups are built
		// below.
		HashMap<String, java.util.List<ShipmentJob>> jobMapping =
				new HashMap<String, java.util.List<ShipmentJob>>();

		jData sql = new jData();
		try {
			// Column 1 is the customer id and column 2 the name; the id selects that customer's
			// jobs under the "kunde" type.
			sql.query("SELECT KUNDEID, NAVN FROM kunde");
			if (sql.gotoFirst()) {
				do {
					for (ExportJob job : JobUtil.getExportJobs(sql.getPropertyString(1), "kunde", null)) {
						// Buckets are created on first use, so a group with jobs from three
						// customers ends up as one list in one FormatGroup.
						java.util.List<ShipmentJob> jobs = jobMapping.get(job.getConverter().getFormatGroup());
						if (jobs == null) {
							jobs = new ArrayList<ShipmentJob>();
							jobMapping.put(job.getConverter().getFormatGroup(), jobs);
						}

						jobs.add(createShipmentJob(job, sql.getPropertyString(1), sql.getPropertyString(2)));
					}

				} while (sql.gotoNext());
			}
		} finally {
			// Closed in finally so the query handle is released even when a job lookup throws.
			sql.close();
		}

		// Group order in the output follows HashMap iteration and is not sorted.
		for (String key : jobMapping.keySet()) {
			FormatGroup group = new FormatGroup();
			group.setGroupName(JobHelper.getGroupName(key));
			group.getJobs().setJobs(jobMapping.get(key));
			report.getGroupList().addGroup(group);
		}

		return report;
	}

	public static String generateReport() {
		return new CleanXMLBeanMapper().writeXML(generateReportBase());
	}

	private static ShipmentJob createShipmentJob(ExportJob job, String customerId, String customerName) {
		ShipmentJob sJob = new ShipmentJob();
		sJob.setFormatType(JobHelper.getFormatName(job.getConverter().getConvertType()));
		sJob.setDeliveryMetod(JobHelper.getPublisherName(job.getPublisher().getPublishtype()));
		sJob.setJobDescription(job.getDescription());
		sJob.setRecipient(job.getPublisher().getEmail_address());
		sJob.setJobName(job.getName());
		sJob.setExportJob(job);
		// Global jobs pass null here and so carry no customer id or name.
		if (customerId != null) {
			sJob.setCustomerId(customerId);
			sJob.setCustomerName(customerName);
		}
		return sJob;
	}
}
