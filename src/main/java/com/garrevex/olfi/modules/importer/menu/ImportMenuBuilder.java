/*
 * Builds import menu actions for a module from the import job documents stored under the CMS jobs
 * folder. A job is offered only if its format has a showOutside parameter set to true and the
 * format's moduleids property names the module. buildMenu wraps each such job in a progress action
 * and passes it, with the job, to the callback. Running the action reloads the job from its CMS
 * node, runs it through ImportProcessor and shows the returned log as the completion message.
 */
package com.garrevex.olfi.modules.importer.menu;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.jobprocessor.ImportProcessor;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import javax.swing.AbstractAction;

public class ImportMenuBuilder {
    /**
     * Maps each visible job to the node it was read from; iteration order of the HashMap, and so
     * the menu order, is not defined.
     */
    public static Map<ImportJob, rep_nodeObject> getVisibleJobsForModule(String module) {
        Map<ImportJob, rep_nodeObject> importJobs = new HashMap<ImportJob, rep_nodeObject>();
        Collection<rep_nodeObject> jobs = CmsDbTools.getChildDocuments("/garrevexRoot/imports/jobs");
        for (rep_nodeObject r : jobs) {
            try {
                ImportJob j = CmsUtil.getObjectFromCms(r, ImportJob.class);
                boolean visible = false;
                if (j != null && j.getFormat() != null) {
                    for(ImportParameter p : j.getFormat().getImportParamters()){
                        // The parameter id is matched ignoring case and the first match decides;
                        // parseBoolean yields true only for "true" in any case, so a missing or
                        // different value hides the job.
                        if("showOutside".equalsIgnoreCase(p.getId())){
                            visible=Boolean.parseBoolean(p.getValue());
                            break;
                        }
                    }
                    if (visible) {
                        Set<String> moduleListForFormat = getModuleListForFormat(j.getFormat());
                        // Both the module name and the configured list are lowercased, so matching
                        // ignores case.
                        if (moduleListForFormat.contains(module.toLowerCase())) {
                            importJobs.put(j, r);
                        }

                    }
                }else{
                    // A job that could not be read or has no format is reported and left out.
                    System.err.println("Importjobben: "+r.getNode_id()+" er korrupt");
                }
            } catch (DataFormatException ex) {
                Logger.getLogger(ImportMenuBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        return importJobs;
    }

    public static void buildMenu(String module,final ImportMenuBuilderCallback callback) {
        Map<ImportJob, rep_nodeObject> visibleJobsForModule = getVisibleJobsForModule(module);
        for (Map.Entry<ImportJob, rep_nodeObject> entrySet : visibleJobsForModule.entrySet()) {
            final ImportJob j = entrySet.getKey();
            final rep_nodeObject r = entrySet.getValue();
            
            callback.addImportAction(new AbstractSimpleProgressAction(j.getName()) {
                {
                    // The instance initializer sets the job description as the action's tooltip.
                    putValue(AbstractAction.SHORT_DESCRIPTION, j.getDescription());
                }

                public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                    return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                        
                        @Override
                        public void run() {
                            setProgressText("Importerer...");
                            // If the dialog was already stopped, nothing is imported.
                            if (!isStop()) {
                                try {
                                    // The job is read again at run time, so the import uses the
                                    // currently stored job rather than the copy read when the menu
                                    // was built.
                                    ImportJob refreshedJob = CmsUtil.getObjectFromCms(r, ImportJob.class);
                                    String report = ImportProcessor.ImportJobDelivery(refreshedJob);
                                    addCompletionMessage(report);
                                } catch (DataFormatException ex) {
                                    Logger.getLogger(ImportMenuBuilder.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    };
                }
            }, j);
        }
    }

    /**
     * A missing moduleids value gives an empty set, so the job is shown in no module.
     */
    private static Set<String> getModuleListForFormat(ImportFormat format) {
        Set<String> modules = new HashSet<String>();
        String formatValue = ImportPropertyUtil.getFormatValue(format.getId(), "moduleids");
        if (formatValue != null) {
            // The value is split on commas without trimming, so "Faktura,Ordre" gives {"faktura",
            // "ordre"}, while "Faktura, Ordre" gives " ordre" with a leading space, which the
            // module name "Ordre" does not match.
            String[] split = formatValue.toLowerCase().split(",");
            for (String s : split) {
                modules.add(s);
            }
        }
        return modules;
    }

}
