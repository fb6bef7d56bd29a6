package com.garrevex.olfi.modules.ordre.shipment;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderShipmentUtil {

	/**
	 * The converters will run on the given ordreDAO.
	 * 
	 * @param dao
	 * @param jobs
	 * @return
	 */
	public static List<FormatValidation> validateOrder(final OrdreDAO dao, final List<ExportJob> jobs) {
		final List<FormatValidation> validationList = new ArrayList<>();

		if (jobs == null || jobs.isEmpty()) {
			return validationList;
		}

		for (final ExportJob job : jobs) {
			// Jobs whose converter cannot be found are skipped.
			final Converter converter = ForsendelseHelper.getConverter(job.getConverter().getConvertType());
			if (converter == null) {
				continue;
			}
			final List<ValidationError> errors = converter.validateData(job.getConverter(), new JobWrapper(job, dao));

			// Only jobs that report errors produce an entry, so an empty result means every job
			// passed.
			if (errors != null && !errors.isEmpty()) {
				final FormatValidation formatValidation = new FormatValidation(false);
				formatValidation.setErrors(errors);
				formatValidation.setJobName(job.getName());
				formatValidation.setFormatName(ForsendelseHelper.getFormatName(job.getConverter().getConvertType()));
				formatValidation.setFormatGroup(ForsendelseHelper.getFormatGroupName(job.getConverter().getFormatGroup()));

				validationList.add(formatValidation);
			}
		}

		return validationList;

	}

	/**
	 * Makes sure that we got jobs to validate here.
	 * 
	 * @param head
	 * @return
	 */
	public static List<FormatValidation> validateOrder(final hodeObject head) {
		final int kundeid = head.getKundeid();
		final int hodeid = head.getHodeid();

		// Gives no validation without a customer that exists in the "kunde" table and a saved
		// head.
		if (kundeid == 0 || !ExistUtils.doRecordExist(kundeid, "kunde") || hodeid == 0) {
			return new ArrayList<>();
		}

		final List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(kundeid,
				hodeid, false);

		// Jobs of the ordering party's head are added without invoice jobs, so only one set of
		// invoices is validated.
		if (head.getBestiltavid() != 0) {
			final List<ExportJob> bestiltavJobs = ForsendelseHelper
					.getAllPossibleJobsForCustomer(kundeid, head.getBestiltavid(), true);

			allPossibleJobsForCustomer.addAll(bestiltavJobs);
		}

		if (allPossibleJobsForCustomer.isEmpty()) {
			return new ArrayList<>();
		}

		// check if we have any disabled jobs for this head
		final List<String> disabledJobsForHead = getDisabledJobsForHead(hodeid);
		final List<ExportJob> jobsToValidate = new ArrayList<>();

		for (final ExportJob job : allPossibleJobsForCustomer) {

			// Disabled-job keys are stored without the ".job" suffix, so the suffix is stripped
			// before comparison.
			String jobid = job.getId();

			if (jobid.endsWith(".job")) {
				jobid = jobid.substring(0, jobid.length() - 4);
			}

			if (!disabledJobsForHead.contains(jobid)) {
				jobsToValidate.add(job);
			}
		}

		// Reloads the order rows for this head so the converters validate the persisted data.
		final OrdreDAO ordreDao = new OrdreDAO();
		ordreDao.addPersistentWhere("hodeid", head.getHodeid(), "=");
		ordreDao.hente(0, null);

		return validateOrder(ordreDao, jobsToValidate);
	}

	/**
	 * Same as the head variant, but it validates the given DAO's in-memory data and does not
	 * reload it.
	 */
	public static List<FormatValidation> validateOrder(final OrdreDAO dao) {
		final int kundeid = dao.getHodeModel().getKundeid();
		final hodeObject head = dao.getHodeModel();
		final int hodeid = dao.getHodeModel().getHodeid();

		if (kundeid == 0 || !ExistUtils.doRecordExist(kundeid, "kunde") || hodeid == 0) {
			return new ArrayList<>();
		}

		final List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(kundeid,
				hodeid, false);

		if (head.getBestiltavid() != 0) {
			final List<ExportJob> bestiltavJobs = ForsendelseHelper
					.getAllPossibleJobsForCustomer(kundeid, head.getBestiltavid(), true);

			allPossibleJobsForCustomer.addAll(bestiltavJobs);
		}

		if (allPossibleJobsForCustomer.isEmpty()) {
			return new ArrayList<>();
		}

		// check if we have any disabled jobs for this head
		final List<String> disabledJobsForHead = getDisabledJobsForHead(hodeid);
		final List<ExportJob> jobsToValidate = new ArrayList<>();

		for (final ExportJob job : allPossibleJobsForCustomer) {
			// Keeps the text before the first dot, which differs from the suffix strip above when
			// an id contains more dots.
			final String jobid = job.getId().split("\\.")[0];

			if (!disabledJobsForHead.contains(jobid)) {
				jobsToValidate.add(job);
			}
		}

		return validateOrder(dao, jobsToValidate);
	}

	/**
	 * henter alle jobbene som er manuelt deaktivert for ett spesifikt hode.
	 * 
	 * @param headId
	 * @return
	 */
	public static List<String> getDisabledJobsForHead(final int headId) {
		final ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore()
				.getAllPropertiesFromCategory(false, false, getCategory(headId));
		final ArrayList<String> jobs = new ArrayList<>(allPropertiesFromCategory.size());

		for (final Property p : allPropertiesFromCategory) {
			// Only values that parse as false are disabled; any other value, including null,
			// counts as enabled.
			if (!Boolean.parseBoolean(p.getValue())) {
				jobs.add(p.getKey());
			}
		}

		return jobs;
	}

	/**
	 * setter til run eller ikke kjør jobb, hvis runJob er false blir hode ekskludert fra jobben,
	 * hvis sant så fjernes den informasjonen.
	 * 
	 * @param headId
	 * @param runJob
	 * @param jobId
	 */
	public static void setRunJobOnHead(final int headId, final boolean runJob, final String jobId) {
		// Enabled is the default, so only disabled jobs are stored and enabling deletes the key.
		if (runJob) {
			// no reason to keep this data
			ConfigManager.getPropertyStore().removeValue(false, false, jobId, getCategory(headId));
		} else {
			ConfigManager.getPropertyStore().putValue(false, false,
					jobId, Boolean.toString(runJob), getCategory(headId));
		}
	}

	/**
	 * fjerner alle jobber registert på hodet som ikke er relevante.
	 * 
	 * @param headId
	 * @param customerId
	 */
	public static void clearAllInvalidJobsFromHead(final int headId, final int customerId) {
		final ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore()
				.getAllPropertiesFromCategory(false, false, getCategory(headId));

		if (allPropertiesFromCategory.isEmpty()) {
			// no need to continue if we got no values, we got nothing to remove
			return;
		}

		final List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(customerId,
				headId, false);

		for (final Property p : allPropertiesFromCategory) {

			boolean found = false;
			for (final ExportJob j : allPossibleJobsForCustomer) {

				final String id = j.getId();

				// Ids of five characters or fewer, or null ids, map to "", which matches no stored
				// key, so those settings get removed.
				final String actualId = ((id != null && id.length() > 5) ? id.substring(0, id.length() - 4) : "");

				// The comparison ignores case, unlike the contains check in validateOrder.
				if (p.getKey().equalsIgnoreCase(actualId)) {
					found = true;
					break;
				}
			}

			if (!found) {
				// remove, it is invalid
				ConfigManager.getPropertyStore().removeValue(false, false, p.getKey(), getCategory(headId));
			}
		}
	}

	/**
	 * fjerner ALLE eksisterende filtrering og alle hode jobber.
	 * 
	 * @param headId
	 */
	public static void clearAllJobsFromHead(final int headId) {
		// Removes both the per-head disable flags and the jobs attached to the head itself.
		ConfigManager.getPropertyStore().removeAllValuesFromCategory(false, false, getCategory(headId));
		ForsendelseHelper.removeHeadJobs(headId);
	}

	/**
	 * får kategorien for et hodes config filter.
	 * 
	 * @param headId
	 * @return
	 */
	private static String getCategory(final int headId) {
		// For example, head 42 gives the category "headShipment_42".
		return "headShipment_" + headId;
	}
}
