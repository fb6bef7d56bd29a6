/*
 * Delivers export jobs by converting their data and handing it to a publisher. workJobDelivery
 * locks each job's repository node and drops jobs already completed elsewhere. It then publishes
 * each job on its own, or collects jobs into groups that are converted together and published
 * through the first job of each group. getSource produces one converted item, reusing a stored
 * binary when it is called for a single job, and otherwise running the converter. publish writes
 * the data to an override folder for one convert type, or passes it to the transporter for the
 * job's publish type. workJobDelivery, getSource and workJobPreview are static synchronized, so
 * they never run at the same time as each other; publish is not synchronized.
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

public class ExportWorker {

    /**
     * When true, a failed lookup of the grouping parameter is printed to stderr; otherwise the
     * failure is dropped silently and the job is treated as ungrouped.
     */
    private static boolean verbose = false;

    /**
     * Returns true on every path that completes normally; any failure comes out as an exception
     * instead of false. The data items are written or sent in the order given, with the main
     * format first as the callers build it.
     */
    public static boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        // Only this one convert type can bypass the transporter, and only when the override is on
        // and a folder is set. If the override is on but the folder is null, control falls through
        // to the normal transporter path below.
        if(job.getJob().getConverter().getConvertType().equals("InvoiceToAvtaleGiro")) {
        	System.out.println("er avtalegiro");
            if (AvtalegiroOptionsPage.isOverrideAvtaleGiroOutput()) {
                File avtalegiroPath = AvtalegiroOptionsPage.getAvtalegiroPath();
                if (avtalegiroPath != null) {
                    System.out.println("Overstyrer avtalegiro utmappe: " + avtalegiroPath.getAbsolutePath());
                    String avtaleGiroFileName = AvtalegiroOptionsPage.getAvtaleGiroFileName();
                    System.out.println("filnavn: " + avtaleGiroFileName);
                    File outputFile;
                    // An explicit file name from the options is used as given. Without one, the
                    // utility picks the file name, starting from the default name in the override
                    // folder.
                    if (avtaleGiroFileName != null && !avtaleGiroFileName.isEmpty()) {
                        outputFile = new File(avtalegiroPath, avtaleGiroFileName);
                    } else {
                        outputFile = FileUtil.getNextAvailableFile(new File(avtalegiroPath, "avtalegiro.txt"));
                        System.out.println("filnavn2: " + outputFile);
                    }
                    // Refusing an existing file only applies when overwriting is switched off;
                    // with overwriting on, the file is replaced.
                    if(!AvtalegiroOptionsPage.isOverwrite() && outputFile.exists()) {
                    	throw new Exception("Filen " + outputFile.getAbsolutePath() + " eksisterer");
                    }
                    // Every data item is appended to the same file, so several converted parts end
                    // up concatenated. try-with-resources closes the stream even if a write fails.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    	for (ConvertedData d : data) {
                        	fileOutputStream.write(d.getBytes());
                    	}
                	}
                	return true;
                }
            }
        }
        
        ExportJob publisher = job.getJob();
        TransporterInterface c = JobHelper.getPublisher(publisher.getPublisher().getPublishtype());
        FormatGroup originalGroup = job.getJob().getGroup();
        // A job without a format group gets one derived from its converter's format group for the
        // duration of the transporter call. The original value, possibly null, is put back
        // afterwards so the group is not kept on the job.
        if (originalGroup == null) {
            job.getJob().setGroup(JobUtil.getGroup(job.getJob().getConverter().getFormatGroup(), null));
        }
        
        c.publish(job, data);
        job.getJob().setGroup(originalGroup);
        return true;
    }

    public static final String LOCK_TYPE = "forsendelse";

    /**
     * Returns at once for null or empty input. Otherwise it runs four steps in order: lock all
     * nodes, filter out jobs finished elsewhere, publish ungrouped jobs directly while collecting
     * grouped ones, and then publish each group. One lock id is shared by every claim in the call,
     * so the finally block can free all of them.
     */
    public static synchronized void workJobDelivery(JobWrapper... j) throws Exception {
        if (j == null || j.length <= 0) {
            return;
        }
        List<String> locked = new ArrayList<>();
        String lockId = UUID.randomUUID().toString();
        try {
            //lock jobs
            for (JobWrapper w : j) {
                String resId = w.getJob().getRep_node_id();
                if (resId != null) {
                    // Jobs without a node id are not locked. If any node is already held, the
                    // whole call stops with an exception that names the current owner; nodes
                    // claimed before that point are released in the finally block.
                    if (ResourceLockerUtil.claimResource(resId, lockId, 10)) {
                        locked.add(resId);
                    } else {
                        String resourceOwner = ResourceLockerUtil.getResourceOwner(resId, true);
                        throw new RuntimeException("Job: " + resId + " sendes av bruker " + "(" + resourceOwner + ")");
                    }
                }
            }
            // The varargs array is copied into an ArrayList because the Arrays.asList view does
            // not support iterator removal.
            List<JobWrapper> jobs = new ArrayList<>(Arrays.asList(j));
            Iterator<JobWrapper> it = jobs.iterator();
            while (it.hasNext()) {
                JobWrapper jobWrapper = it.next();
                try {
                    // The stored copy of the job is reloaded by node id. If the stored copy is
                    // completed but this copy is not, another run has already sent it, so the job
                    // is dropped. Any error during this check also drops the job, after logging
                    // it.
                    if (jobWrapper.getNodeid() != null) {
                        JobWrapper jobWrapper1 = JobDispatcher.getJobWrapper(CmsDbTools.getNodeFromId(jobWrapper.getNodeid()));
                        if (jobWrapper1 != null && jobWrapper1.getJob().isCompleted() && !jobWrapper.getJob().isCompleted()) {
                            System.out.println("Jobben: " + jobWrapper.getJob().getName() + " er kjørt av noen andre allerede!");
                            it.remove();
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(ExportWorker.class.getName()).log(Level.SEVERE, null, ex);
                    it.remove();
                }
            }

            // Holds the groups built below. Each group collects the jobs whose grouping key
            // matches and is published once after the per-job loop.
            ArrayList<JobGrouper> formats = new ArrayList<JobGrouper>();
            for (JobWrapper jobWrapper : jobs) {
                try {
                    // Usage logging for the main format and each subformat; any failure here is
                    // ignored so it cannot stop the delivery.
                    GoogleLogger.logExport(jobWrapper.getJob().getConverter().getConvertType(), jobWrapper.getJob().getConverter().getFormatGroup(), jobWrapper.getJob().getPublisher().getPublishtype());
                    ArrayList<ConvertRecipe> subFormats = jobWrapper.getJob().getSubFormats();
                    if (subFormats != null) {
                        for (ConvertRecipe cr : subFormats) {
                            GoogleLogger.logExport(cr.getConvertType(), cr.getFormatGroup(), jobWrapper.getJob().getPublisher().getPublishtype());
                        }
                    }
                } catch (Exception ex) {
                }

                // Clears the completed flag and the previous errors before the attempt, so the
                // saved state reflects only this run.
                jobWrapper.getJob().setCompleted(false);
                jobWrapper.getJob().setErrorBody(null);
                jobWrapper.getJob().setErrorHeader(null);

                boolean group = false;
                try {

                    // The global parameter for the convert type is used, unless the job's own
                    // format parameter exists and is marked to override it. Boolean.parseBoolean
                    // treats anything other than "true" (in any case) as false. A missing
                    // parameter or a failed lookup leaves grouping off.
                    Parameter p = ParamUtil.getGlobalParameter(jobWrapper.getJob().getConverter().getConvertType(), "grouping");
                    Parameter p2 = jobWrapper.getJob().getConverter().getFormatParameters().findParam("grouping");
                    if (p2 != null && p2.isOverrideGlobal()) {
                        p = p2;
                    }
                    if (p != null) {
                        group = Boolean.parseBoolean(p.getValue());
                    }
                } catch (Exception ex) {
                    if (verbose) {
                        System.err.println("FANT IKKE PARAMETER FORSTETT UTEN: " + ex.toString());
                    }
                }
                boolean globalGroup = JobHelper.getGlobalGrouping(jobWrapper);
                // Global grouping wins over the per-job flag. Per-job grouping keys on convert
                // type plus job id; for example type "X" and id 7 give "X7", so only jobs with the
                // same type and the same id share a group. Global grouping keys on the convert
                // type twice, so "X" gives "XX" and every job of that type shares one group.
                if (group && !globalGroup) {
                    boolean added = false;
                    for (JobGrouper g : formats) {
                        if (g.equals(jobWrapper.getJob().getConverter().getConvertType() + "" + jobWrapper.getJob().getId())) {
                            g.add(jobWrapper);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        JobGrouper g = new JobGrouper();
                        g.add(jobWrapper);
                        g.formatType = jobWrapper.getJob().getConverter().getConvertType() + "" + jobWrapper.getJob().getId();
                        formats.add(g);
                    }
                } else if (globalGroup) {
                    boolean added = false;
                    for (JobGrouper g : formats) {
                        if (g.equals(jobWrapper.getJob().getConverter().getConvertType() + "" + jobWrapper.getJob().getConverter().getConvertType())) {
                            g.add(jobWrapper);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        JobGrouper g = new JobGrouper();
                        g.add(jobWrapper);
                        g.formatType = jobWrapper.getJob().getConverter().getConvertType() + "" + jobWrapper.getJob().getConverter().getConvertType();
                        formats.add(g);
                    }
                } else {
                    //no grouping
                    try {
                        // Ungrouped path: the main converter's output comes first, then one item
                        // per subformat, all published in a single call.
                        List<ConvertedData> data = new ArrayList<ConvertedData>();
                        data.add(getSource(jobWrapper.getJob().getConverter(), jobWrapper));
                        for (ConvertRecipe job : jobWrapper.getJob().getSubFormats()) {
                            data.add(getSource(job, jobWrapper));
                        }
                        if (publish(jobWrapper, data.toArray(new ConvertedData[data.size()]))) {
                            jobWrapper.getJob().setCompleted(true);
                            JobDispatcher.saveProcessedJobWrapper(jobWrapper);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        jobWrapper.getJob().setErrorHeader(ex.getMessage());
                        if (jobWrapper.getJob().getErrorHeader() == null || jobWrapper.getJob().getErrorHeader().length() <= 0) {
                            jobWrapper.getJob().setErrorHeader(ex.toString());
                        }
                        jobWrapper.getJob().setErrorBody(DialogUtil.exceptionToString(ex));
                        try {
                            JobDispatcher.saveJobWrapper(jobWrapper);
                        } catch (Exception exx) {
                            exx.printStackTrace();
                        }
                        if (!Workbench.isServer()) {
                            AlertHandler.showError("Forsendelse feilet", "Forsendelsesjobb " + jobWrapper.getJob().getName() + " feilet!", ex);
                        }
                    }
                }
            }

            // Each group is published as one unit. The main format is converted once for all jobs
            // in the group, while subformats are still converted per job and appended after it.
            if (!formats.isEmpty()) {
                for (JobGrouper js : formats) {
                    String fileName = null;
                    try {
                        List<ConvertedData> data = new ArrayList<ConvertedData>();
                        data.add(getSource(js.jobs.get(0).getJob().getConverter(), js.jobs.toArray(new JobWrapper[js.jobs.size()])));
                        for (JobWrapper jw : js.jobs) {
                            for (ConvertRecipe recipe : jw.getJob().getSubFormats()) {
                                data.add(getSource(recipe, jw));
                            }
                        }
                        // The first job's publisher and settings are used for the whole group. Its
                        // converter's file name is then copied to group members that have none, so
                        // every job records the same output file.
                        if (publish(js.jobs.get(0), data.toArray(new ConvertedData[data.size()]))) {
                            fileName = js.jobs.get(0).getJob().getConverter().getFileName();
                            for (JobWrapper sss : js.jobs) {
                                sss.getJob().setCompleted(true);
                                if (sss.getJob().getConverter().getFileName() == null) {
                                    sss.getJob().getConverter().setFileName(fileName);
                                }
                                JobDispatcher.saveProcessedJobWrapper(sss);
                            }
                        }
                    } catch (ServerCommunicationException p) {
                        for (JobWrapper sss : js.jobs) {
                            sss.getJob().setErrorHeader("Server Feil: Serveren returnerte en feilmelding under konvertering");
                            StringBuffer b = new StringBuffer();
                            // Keeps the first line of the server message plus only the stack lines
                            // that mention com.garrevex., making the error body shorter.
                            BufferedReader bf = new BufferedReader(new StringReader(p.getMessage()));
                            try {
                                String line = bf.readLine();
                                // The first line of the message is always kept and followed by a
                                // blank line. Later lines are added only if they contain the
                                // package prefix.
                                b.append(line).append("\r\n\r\n");
                                while ((line = bf.readLine()) != null) {
                                    if (line.contains("com.garrevex.")) {
                                        b.append(line).append("\r\n");
                                    }
                                }
                            } catch (Exception ex) {
                                System.err.println("Kunne ikke lese stacktrace fra server!: " + ex);
                            }
                            sss.getJob().setErrorBody(b.toString());
                            JobDispatcher.saveJobWrapper(sss);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        for (JobWrapper sss : js.jobs) {
                            sss.getJob().setErrorHeader(ex.getMessage());
                            if (sss.getJob().getErrorHeader() == null || sss.getJob().getErrorHeader().length() <= 0) {
                                sss.getJob().setErrorHeader(ex.toString());
                            }
                            sss.getJob().setErrorBody(DialogUtil.exceptionToString(ex));
                            JobDispatcher.saveJobWrapper(sss);
                            if (!Workbench.isServer()) {
                                AlertHandler.showError("Forsendelse feilet", "Forsendelsesjobb " + sss.getJob().getName() + " feilet!", ex);
                            }
                        }
                    }

                }
            }

        } finally {
            // Runs on success and on any exception, and frees each claimed node with the same lock
            // id that claimed it.
            for (String s : locked) {
                ResourceLockerUtil.freeResource(s, lockId);
            }
        }

    }

    /**
     * Needs at least one wrapper, because the license check always runs against the first one
     * before anything else. A stored binary for the recipe's convert type is reused only when
     * exactly one job is passed. Groups are always converted fresh, with all wrappers passed to
     * the converter.
     */
    public static synchronized ConvertedData getSource(ConvertRecipe recipe, JobWrapper... j) throws Exception {
        LicenseUtil.checkLicense(j[0]);
        if (j.length == 1) {
            Pair<String, byte[]> binaryForJobWrapper = JobWrapperUtil.getBinaryForJobWrapper(j[0], recipe.getConvertType());
            if (binaryForJobWrapper != null) {
                return new ConvertedData(binaryForJobWrapper.getSecond(), null, binaryForJobWrapper.getFirst());
            }

        }
        Converter k = JobHelper.getConverter(recipe.getConvertType());
        return k.convert(recipe, j);
    }

    /**
     * Builds the list in order: the main format first, then one entry per subformat. Each entry
     * comes from a stored binary when one exists, and from the converter's viewer output
     * otherwise. Any exception is printed and makes the method return null instead of a partial
     * list.
     */
    public static synchronized List<PreviewWrapper> workJobPreview(JobWrapper job) {
        try {
            Converter k = JobHelper.getConverter(job.getJob().getConverter().getConvertType());
            List<PreviewWrapper> arrayList = new ArrayList<PreviewWrapper>();
            //original fil
            Pair<String, byte[]> binaryForJobWrapper = JobWrapperUtil.getBinaryForJobWrapper(job);
            if (binaryForJobWrapper != null) {
                arrayList.add(new PreviewWrapper(binaryForJobWrapper.getSecond(), binaryForJobWrapper.getFirst()));
            } else {
                ConvertedData cd = k.convertToViewer(job);
                arrayList.add(new PreviewWrapper(cd.getBytes(), cd.getSuggestedFileName()));
            }
            if (job.getJob().getSubFormats() != null && !job.getJob().getSubFormats().isEmpty()) {
                for (ConvertRecipe r : job.getJob().getSubFormats()) {
                    k = JobHelper.getConverter(r.getConvertType());
                    binaryForJobWrapper = JobWrapperUtil.getBinaryForJobWrapper(job, r.getConvertType());
                    if (binaryForJobWrapper != null) {
                        arrayList.add(new PreviewWrapper(binaryForJobWrapper.getSecond(), binaryForJobWrapper.getFirst()));
                    } else {
                        ConvertedData cd = k.convertToViewer(job);
                        arrayList.add(new PreviewWrapper(cd.getBytes(), cd.getSuggestedFileName()));
                    }
                }
            }
            return arrayList;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
