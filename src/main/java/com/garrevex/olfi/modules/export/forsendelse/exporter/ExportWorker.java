/*
 * Runs export jobs from conversion to delivery and records the outcome on each job.
 * workJobDelivery locks each job's repository node and drops jobs already completed elsewhere. It
 * then publishes each job alone, or gathers it into a JobGrouper so several jobs are converted in
 * one call and published through the first. getSource returns a stored binary for a single job
 * when one exists and otherwise runs the converter for the recipe's type. workJobPreview builds
 * viewer output for the main and sub formats in the same way. The public methods are static
 * synchronized, so calls to them do not overlap.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.PreviewWrapper;
import com.garrevex.olfi.modules.export.forsendelse.avtalegiro.AvtalegiroOptionsPage;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.helper.JobWrapperUtil;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.transporter.TransporterInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Selve Forsendelse Monsteret
 * 
 * hekter sammen nye convertere og nye publishere
 *
 */
public class ExportWorker {

	/**
	 * When true, a failed lookup of the grouping parameter is printed to standard error.
	 */
	private static boolean verbose = false;
	public static final String LOCK_TYPE = "forsendelse";

	/**
	 * For convert type InvoiceToAvtaleGiro with the override option on and a path set, the bytes
	 * of all sources are concatenated into one file in that folder, and the job's publisher is not
	 * used. Otherwise the publisher chosen by the job's publish type gets every source, with the
	 * job's group resolved from the format group. The result is true in both cases; failures come
	 * out as exceptions.
	 */
	public static boolean publish(JobWrapper job, ConvertedData... source) throws Exception {

		if (job.getJob().getConverter().getConvertType().equals("InvoiceToAvtaleGiro")) {
			System.out.println("er avtalegiro");
			if (AvtalegiroOptionsPage.isOverrideAvtaleGiroOutput()) {
				File path = AvtalegiroOptionsPage.getAvtalegiroPath();

				if (path != null) {
				    System.out.println("Overstyrer avtalegiro utmappe: " + path.getAbsolutePath());
					
					String filename = AvtalegiroOptionsPage.getAvtaleGiroFileName();


					System.out.println("filnavn: " + filename);
					File to = null;

					if (filename != null && !filename.isEmpty()) {
						to = new File(path, filename);
					} else {
						File p = new File(path, "avtalegiro.txt");
						to = FileUtil.getNextAvailableFile(p);
						System.out.println("filnavn2: " + to);
					}
					// An existing target makes the call fail unless the overwrite option is on.
					if (!AvtalegiroOptionsPage.isOverwrite() && to.exists()) {
						throw new Exception("Filen " + to.getAbsolutePath() + " eksisterer");
					}
	
					// Sources go into the file in the order given, main format first when called
					// from workJobDelivery, and try-with-resources closes the stream even if a
					// write fails.
					try (FileOutputStream fos = new FileOutputStream(to)){
						for (ConvertedData conv: source){
							fos.write(conv.getBytes());
						}
					}
					
					return true;
				}
			}
		}

		ExportJob exportJob = job.getJob();
		TransporterInterface publisher = JobHelper.getPublisher(exportJob.getPublisher().getPublishtype());

		// The group is set right before the publisher call and set back to null after it returns.
		job.getJob().setGroup(JobUtil.getGroup(job.getJob().getConverter().getFormatGroup(), null));
		publisher.publish(job, source);
		job.getJob().setGroup(null);
		return true;
	}

	/**
	 * 
	 * jobWrapper[] brukes til gruppering!!!!!!!!!!!!!
	 * 
	 * @param jobWrappers
	 */
	public static synchronized void workJobDelivery(JobWrapper... jobWrappers) throws Exception {
		// Passing several wrappers together allows grouping. A job whose grouping parameter is
		// true joins a group keyed by convert type and job id; when global grouping holds for it,
		// the key uses only the convert type. Any other job is converted and published at once,
		// and groups are handled only after all single jobs. Nothing happens for null or empty
		// input.
		if (jobWrappers == null || jobWrappers.length <= 0) {
			return;
		}
		List<String> lockedResources = new ArrayList<String>();
		// A fresh handle per call ties the claims to this run, so the finally block frees exactly
		// the nodes claimed here.
		String lockHandle = UUID.randomUUID().toString();

		try {
			for (JobWrapper w : jobWrappers) {
				String repNodeId = w.getJob().getRep_node_id();
				if (repNodeId != null) {
					// If any node is held by someone else, the whole call fails before any job
					// runs and names the owner; nodes claimed so far are freed in the finally
					// block.
					if (!ResourceLockerUtil.claimResource(repNodeId, lockHandle, 10L)) {
						String user = ResourceLockerUtil.getResourceOwner(repNodeId, true);
						throw new RuntimeException("Job: " + repNodeId + " sendes av bruker " + "(" + user + ")");
					} else {
						lockedResources.add(repNodeId);
					}
				}
			}

			// Copied into an ArrayList because the list from Arrays.asList does not support the
			// removal the iterator below needs.
			List<JobWrapper> jobs = new ArrayList<JobWrapper>(Arrays.asList(jobWrappers));
			{
				Iterator<JobWrapper> iterator = jobs.iterator();
				while (iterator.hasNext()) {
					JobWrapper jobWrapper = iterator.next();

					try {
						// Sjekker om en bruker har kjørt ferdig en jobb mens en annen har den åpen. Da må vi ikke kjøre den jobben likevel
						if (jobWrapper.getNodeid() != null) {
							JobWrapper completedWrapper = JobDispatcher.getJobWrapper(CmsDbTools.getNodeFromId(jobWrapper.getNodeid()));
							if (completedWrapper != null && completedWrapper.getJob().isCompleted() && !jobWrapper.getJob().isCompleted()) {
								System.out.println("Jobben: " + jobWrapper.getJob().getName() + " er kjørt av noen andre allerede!");
								iterator.remove();
							}
						}
					} catch (Exception ex) {
						// A failed check also removes the job, so only jobs that passed the check
						// go on.
						Logger.getLogger(ExportWorker.class.getName()).log(Level.SEVERE, null, ex);
						iterator.remove();
					}
				}
			}
			ArrayList<JobGrouper> formats = new ArrayList<JobGrouper>();

			/**
			 * Usage of analytics
			 */
			for (JobWrapper wrapper : jobs) {
				try {
					GoogleLogger.logExport(wrapper.getJob().getConverter().getConvertType(), wrapper.getJob().getConverter().getFormatGroup(), wrapper.getJob().getPublisher().getPublishtype());
					ArrayList<ConvertRecipe> sub = wrapper.getJob().getSubFormats();

					if (sub != null) {
						for (ConvertRecipe convertRecipe : sub) {
							GoogleLogger.logExport(convertRecipe.getConvertType(), convertRecipe.getFormatGroup(), wrapper.getJob().getPublisher().getPublishtype());
						}
					}
				} catch (Exception ex) {
					//Usage of analytics is not critical
				}
				// Reset before conversion so no completion or error from an earlier run stays on
				// the job; the new outcome is set below.
				wrapper.getJob().setCompleted(false);
				wrapper.getJob().setErrorBody(null);
				wrapper.getJob().setErrorHeader(null);

				boolean group = false;
				try {
					String nGroup = "grouping";
					// The global value for this convert type is used unless the job has its own
					// parameter marked to override it. Any exception here, such as missing format
					// parameters, leaves group false.
					Parameter param = ParamUtil.getGlobalParameter(wrapper.getJob().getConverter().getConvertType(), nGroup);
					Parameter tempP = wrapper.getJob().getConverter().getFormatParameters().findParam(nGroup);

					if (tempP != null && tempP.isOverrideGlobal()) {
						param = tempP;
					}
					if (param != null) {
						// parseBoolean gives true only for "true" in any letter case; any other
						// value, including null, gives false.
						group = Boolean.parseBoolean(param.getValue());
					}
				} catch (Exception ex) {
					if (verbose) {
						System.err.println("FANT IKKE PARAMETER FORSTETT UTEN: " + ex.toString());
					}
				}
				// Global grouping takes precedence over the per-job parameter in the branches
				// below.
				boolean globalGrouping = JobHelper.getGlobalGrouping(wrapper);

				if (group && !globalGrouping) {

					boolean stop = false;
					for (JobGrouper grp : formats) {
						// The key joins convert type and job id, e.g. type X with id 7 gives X7,
						// so only wrappers of that job and type share a group.
						if (grp.equals(wrapper.getJob().getConverter().getConvertType() + "" + wrapper.getJob().getId())) {
							stop = true;
							grp.add(wrapper);
							break;
						}
					}
					if (!stop) {
						JobGrouper jg2 = new JobGrouper();
						jg2.add(wrapper);
						jg2.formatType = wrapper.getJob().getConverter().getConvertType() + "" + wrapper.getJob().getId();
						formats.add(jg2);
					}
				} else if (globalGrouping) {
					boolean stop = false;
					for (JobGrouper grp : formats) {
						// The key is the convert type written twice, e.g. X gives XX, so the job
						// id plays no part in the grouping.
						if (grp.equals(wrapper.getJob().getConverter().getConvertType() + "" + wrapper.getJob().getConverter().getConvertType())) {
							stop = true;
							grp.add(wrapper);
							break;
						}
					}
					if (!stop) {
						JobGrouper jg = new JobGrouper();
						jg.add(wrapper);
						jg.formatType = wrapper.getJob().getConverter().getConvertType() + "" + wrapper.getJob().getConverter().getConvertType();
						formats.add(jg);
					}
				} else {

					try {
						List<ConvertedData> sources = new ArrayList<ConvertedData>();
						// Main recipe first, then each sub format, all converted for this one
						// wrapper.
						sources.add(getSource(wrapper.getJob().getConverter(), wrapper));
						for (ConvertRecipe subFormat : wrapper.getJob().getSubFormats()) {
							sources.add(getSource(subFormat, wrapper));
						}

						if (publish(wrapper, sources.toArray(new ConvertedData[sources.size()]))) {
							wrapper.getJob().setCompleted(true);
							// Saved as processed only after the publisher reports success.
							JobDispatcher.saveProcessedJobWrapper(wrapper);
						}

					} catch (Exception ex) {

						ex.printStackTrace();
						// The header falls back to toString when the message is null or empty,
						// e.g. an exception thrown without a message.
						wrapper.getJob().setErrorHeader(ex.getMessage());

						if (wrapper.getJob().getErrorHeader() == null || wrapper.getJob().getErrorHeader().length() <= 0) {
							wrapper.getJob().setErrorHeader(ex.toString());
						}
						wrapper.getJob().setErrorBody(DialogUtil.exceptionToString(ex));

						try {
							// A failed save is printed and ignored, so the alert still shows and
							// the remaining jobs still run.
							JobDispatcher.saveJobWrapper(wrapper);
						} catch (Exception ex1) {
							ex1.printStackTrace();
						}

						// The error dialog is shown only when not running as a server.
						if (!Workbench.isServer()) {
							AlertHandler.showError("Forsendelse feilet", "Forsendelsesjobb " + wrapper.getJob().getName() + " feilet!", ex);
						}

					}
				}
			}

			if (!formats.isEmpty()) {
				for (JobGrouper list : formats) {
					String filename = null;
					try {
						List<ConvertedData> sources = new ArrayList<ConvertedData>();
						// One converter call covers every wrapper in the group, while sub formats
						// are converted per wrapper; the result goes out through the first
						// wrapper's job and publisher.
						sources.add(getSource(list.jobs.get(0).getJob().getConverter(), list.jobs.toArray(new JobWrapper[list.jobs.size()])));
						for (JobWrapper jw : list.jobs) {
							for (ConvertRecipe subFormat : jw.getJob().getSubFormats()) {
								sources.add(getSource(subFormat, jw));
							}
						}
						if (publish(list.jobs.get(0), sources.toArray(new ConvertedData[sources.size()]))) {
							// The first job's file name is copied to group members that have none,
							// so each saved job records the shared output.
							filename = list.jobs.get(0).getJob().getConverter().getFileName();
							for (JobWrapper wrapper : list.jobs) {
								wrapper.getJob().setCompleted(true);

								if (wrapper.getJob().getConverter().getFileName() == null) {
									wrapper.getJob().getConverter().setFileName(filename);
								}
								JobDispatcher.saveProcessedJobWrapper(wrapper);
							}
						}
					} catch (ServerCommunicationException ex) {
						// Every job in the group gets the same header and the same trimmed server
						// message as its body.
						for (JobWrapper wrapper : list.jobs) {
							wrapper.getJob().setErrorHeader("Server Feil: Serveren returnerte en feilmelding under konvertering");
							StringBuffer sb = new StringBuffer();
							BufferedReader bufReader = new BufferedReader(new StringReader(ex.getMessage()));
							try {
								String line = null;
								// Keeps the first line of the server trace and, after it, only
								// lines naming com.garrevex classes.
								line = bufReader.readLine();
								// If the message has no lines, readLine gives null and the text
								// null is appended.
								sb.append(line).append("\r\n\r\n");

								while ((line = bufReader.readLine()) != null) {
									if (line.contains("com.garrevex.")) {
										sb.append(line).append("\r\n");
									}
								}
							} catch (Exception e) {
								System.err.println("Kunne ikke lese stacktrace fra server!: " + e);
							}

							wrapper.getJob().setErrorBody(sb.toString());
							try {
								JobDispatcher.saveJobWrapper(wrapper);
							} catch (Exception ex1) {
								ex1.printStackTrace();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						for (JobWrapper wrapper : list.jobs) {
							wrapper.getJob().setErrorHeader(ex.getMessage());
							if (wrapper.getJob().getErrorHeader() == null || wrapper.getJob().getErrorHeader().length() <= 0) {
								wrapper.getJob().setErrorHeader(ex.toString());
							}
							wrapper.getJob().setErrorBody(DialogUtil.exceptionToString(ex));
							// A failed save here is not caught: it leaves the loop, skips any
							// remaining groups, and the finally block still frees the locks.
							JobDispatcher.saveJobWrapper(wrapper);
							if (!Workbench.isServer()) {
								AlertHandler.showError("Forsendelse feilet", "Forsendelsesjobb " + wrapper.getJob().getName() + " feilet!", ex);
							}
						}

					}
				}
			}
		} finally {
			// Runs on success and failure, releasing each claimed node with the handle that
			// claimed it.
			for (String nodeId : lockedResources) {
				ResourceLockerUtil.freeResource(nodeId, lockHandle);
			}
		}
	}

	/**
	 * The license is checked against the first wrapper, so at least one wrapper is required. With
	 * exactly one wrapper, a binary already stored for the recipe's convert type is returned as
	 * is. Otherwise, or when nothing is stored, the converter for that type converts the recipe
	 * for all wrappers together.
	 */
	public static synchronized ConvertedData getSource(ConvertRecipe recipe, JobWrapper... wrappers) throws Exception {
		LicenseUtil.checkLicense(wrappers[0]);

		// Grouped calls never look up a stored binary and always convert.
		if (wrappers.length == 1) {
			Pair<String, byte[]> pair = JobWrapperUtil.getBinaryForJobWrapper(wrappers[0], recipe.getConvertType());

			if (pair != null) {
				return new ConvertedData(pair.getSecond(), null, pair.getFirst());
			}
		}

		Converter con;
		ConvertedData converted;
		con = JobHelper.getConverter(recipe.getConvertType());
		converted = con.convert(recipe, wrappers);
		return converted;
	}

	/**
	 * Builds one preview per output, main format first and then each sub format, using a stored
	 * binary when present and otherwise converting for the viewer. Any exception is printed and
	 * null is returned, so callers get no partial list.
	 */
	public static synchronized List<PreviewWrapper> workJobPreview(JobWrapper job) {
		try {
			Converter con = JobHelper.getConverter(job.getJob().getConverter().getConvertType());
			List<PreviewWrapper> preview = new ArrayList<>();

			{
				// Looked up without a convert type, unlike the sub-format lookup below.
				Pair<String, byte[]> pair = JobWrapperUtil.getBinaryForJobWrapper(job);

				if (pair != null) {
					preview.add(new PreviewWrapper(pair.getSecond(), pair.getFirst()));
				} else {
					ConvertedData converted = con.convertToViewer(job);
					preview.add(new PreviewWrapper(converted.getBytes(), converted.getSuggestedFileName()));
				}
			}
			if (job.getJob().getSubFormats() != null && !job.getJob().getSubFormats().isEmpty()) {
				for (ConvertRecipe sub : job.getJob().getSubFormats()) {
					con = JobHelper.getConverter(sub.getConvertType());
					Pair<String, byte[]> pair = JobWrapperUtil.getBinaryForJobWrapper(job, sub.getConvertType());

					if (pair != null) {
						preview.add(new PreviewWrapper(pair.getSecond(), pair.getFirst()));
					} else {
						ConvertedData converted = con.convertToViewer(job);
						preview.add(new PreviewWrapper(converted.getBytes(), converted.getSuggestedFileName()));
					}
				}
			}
			return preview;
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after one of the exceptions above was printed.
		return null;
	}
}
