package com.garrevex.olfi.modules.ordre.shipment;

import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ForsendelseHelper {

	/**
	 * fjerner alle hode jobber for valgt ordre for den spesifise type
	 * 
	 * @param hodeId
	 * @param type
	 */
	public static void removeHeadJobs(final int hodeId, final String type) {
		// Jobs attached to an order head are looked up by the head id as a string under the "hode"
		// parent type; a null or empty result deletes nothing.
		final ExportJob[] exportJobs = JobUtil.getExportJobs("" + hodeId, "hode", type);
		if (exportJobs != null && exportJobs.length > 0) {
			for (final ExportJob job : exportJobs) {
				JobUtil.deleteExportJob(job);
			}
		}
	}

	/**
	 * fjerner alle hode jobber for valgt ordre
	 * 
	 * @param hodeId
	 */
	public static void removeHeadJobs(final int hodeId) {
		// Covers four document types; "ordre" jobs are not removed here even though
		// getAllPossibleJobsForCustomer collects them.
		removeHeadJobs(hodeId, "faktura");
		removeHeadJobs(hodeId, "ordrebekreftelse");
		removeHeadJobs(hodeId, "pakksedddel");
		removeHeadJobs(hodeId, "plukkliste");
	}

	/**
	 * Merges customer-level jobs with head-level jobs for one type; head jobs are fetched only
	 * when hodeId is not 0.
	 */
	private static List<ExportJob> getPossibleJob(final int customerId, final int hodeId,
			final String type) {

		try {
			// A null result here leaves the customer part of the list empty.
			ExportJob[] jobs = JobUtil.getExportJobs("" + customerId, "kunde", type);

			final List<ExportJob> jobList = jobs != null
					? new ArrayList<ExportJob>(Arrays.asList(jobs)) : new ArrayList<ExportJob>();
			// When hodeId is 0, jobs still holds the customer jobs, so the customer jobs are added
			// to the list a second time.
			if (hodeId != 0) {
				jobs = JobUtil.getExportJobs("" + hodeId, "hode", type, false);
			}

			if (jobs != null && jobs.length > 0) {
				jobList.addAll(Arrays.asList(jobs));
			}

			// Customer jobs come first, then head jobs; duplicates are not removed.
			return jobList;
		} catch (final Exception ex) {
			ex.printStackTrace();
			return new ArrayList<>();
		}

	}

	/**
	 * får en listelag over alle mulige fakturajobber for gitt kunde id.
	 * 
	 * @param customerId
	 * @param hodeId
	 * @return
	 */
	public static List<ExportJob> getPossibleInvoiceJobsForCustomer(final int customerId,
			final int hodeId) {
		return getPossibleJob(customerId, hodeId, "faktura");
	}

	/**
	 * får en listelag over alle mulige ordrebekreftelse for gitt kunde id.
	 * 
	 * @param customerId
	 * @param hodeId
	 * @return
	 */
	public static List<ExportJob> getPossibleOrderConfirmationJobsForCustomer(
			final int customerId, final int hodeId) {
		return getPossibleJob(customerId, hodeId, "ordrebekreftelse");
	}

	/**
	 * får en listelag over alle mulige pakkseddel for gitt kunde id.
	 * 
	 * @param customerId
	 * @param hodeId
	 * @return
	 */
	public static List<ExportJob> getPossiblePackageJobsForCustomer(final int customerId,
			final int hodeId) {
		return getPossibleJob(customerId, hodeId, "pakksedddel");
	}

	/**
	 * får en listelag over alle mulige plukkliste for gitt kunde id.
	 * 
	 * @param customerId
	 * @param hodeId
	 * @return
	 */
	public static List<ExportJob> getPossibleOrderPickJobsForCustomer(final int customerId,
			final int hodeId) {
		return getPossibleJob(customerId, hodeId, "plukkliste");
	}

	/**
	 * får en listelag over alle mulige ordre format for gitt kunde id.
	 * 
	 * @param customerId
	 * @param hodeId
	 * @return
	 */
	public static List<ExportJob> getPossibleOrderJobsForCustomer(final int customerId,
			final int hodeId) {
		return getPossibleJob(customerId, hodeId, "ordre");
	}

	/**
	 * får navnet på format
	 * 
	 * @param formatId
	 * @return
	 */
	public static String getFormatName(final String formatId) {
		return JobHelper.getFormatName(formatId);
	}

	/**
	 * får navnet på formatert gruppe
	 * 
	 * @param formatGroupId
	 * @return
	 */
	public static String getFormatGroupName(final String formatGroupId) {
		return JobHelper.getGroupName(formatGroupId);
	}

	/**
	 * får navnet på leveringsmetode
	 * 
	 * @param deliveryMethodId
	 * @return
	 */
	public static String getDeliveryMethodName(final String deliveryMethodId) {
		return JobHelper.getPublisherName(deliveryMethodId);
	}

	/**
	 * får converter basert på id
	 * 
	 * @param formatId
	 * @return
	 */
	public static Converter getConverter(final String formatId) {
		// Returns null when the lookup throws, so callers must handle a null converter.
		try {
			return JobHelper.getConverter(formatId);
		} catch (final Exception ex) {
			Logger.getLogger(ForsendelseHelper.class.getName()).log(Level.SEVERE, null, ex);
		}
		return null;
	}

	/**
	 * får en liste over alle mulige jobber for kunde id og hode id.
	 * 
	 * @param customerId
	 * @param hodeId
	 * @return
	 */
	public static List<ExportJob> getAllPossibleJobsForCustomer(final int customerId,
			final int hodeId, final boolean ignoreInvoice) {

		// The order is invoice, confirmation, packing slip, pick list, then order, and it shows up
		// in the validation output.
		final List<ExportJob> jobs = new ArrayList<>();
		// ignoreInvoice lets a second head, such as the ordering party's, add its jobs without a
		// second set of invoice jobs.
		if (!ignoreInvoice) {
			jobs.addAll(getPossibleInvoiceJobsForCustomer(customerId, hodeId));
		}
		jobs.addAll(getPossibleOrderConfirmationJobsForCustomer(customerId, hodeId));
		jobs.addAll(getPossiblePackageJobsForCustomer(customerId, hodeId));
		jobs.addAll(getPossibleOrderPickJobsForCustomer(customerId, hodeId));
		jobs.addAll(getPossibleOrderJobsForCustomer(customerId, hodeId));

		return jobs;
	}
}
