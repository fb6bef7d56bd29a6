/*
 * A Swing action that runs export jobs stored as repository nodes, under a progress dialog.
 * actionPerformed creates the dialog and a DoJob task. DoJob turns the nodes into JobWrappers
 * through JobDispatcher and then follows one of two paths. In preview mode only the first job is
 * worked: its output files are saved as temporary nodes under /preview, shown in a modal tabbed
 * dialog, and deleted after the dialog closes. Otherwise every job is delivered, completed and
 * failed jobs are counted into a summary message, and the first job node is reopened in the viewer
 * if there is one.
 */
package com.garrevex.olfi.tool.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.PreviewWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;

public class RunExportJob extends AbstractAction {

    /**
     * Holds the nodes from whichever constructor was used. It can be empty when the varargs
     * constructor gets no arguments.
     */
    private rep_nodeObject[] exportJob = null;
    private final DocumentViewer viewer;
    private boolean preview = false;

    public RunExportJob(rep_nodeObject... document) {
        this.exportJob = document;
        this.viewer = null;
        init();
    }

    public RunExportJob(DocumentViewer viewer, rep_nodeObject... exportJob) {
        this.exportJob = exportJob;
        this.viewer = viewer;
        init();
    }

    /**
     * This is the only constructor that sets preview, and it always wraps exactly one node.
     */
    public RunExportJob(DocumentViewer viewer, rep_nodeObject exportJob, boolean preview) {
        this.exportJob = new rep_nodeObject[] {exportJob};
        this.viewer = viewer;
        this.preview = preview;
        init();
    }

    /**
     * Example: three nodes give "Utfør jobb (3)". One node gives "Forhåndsvisning" in preview mode
     * and "Utfør jobb" otherwise.
     */
    private void init() {
        if(exportJob.length > 1) {
            putValue(Action.NAME, "Utfør jobb (" + exportJob.length + ")");
        } else {
            if(preview) {
                putValue(Action.NAME, "Forhåndsvisning");
            } else {
                putValue(Action.NAME, "Utfør jobb");
            }
        }
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/nav_right_green.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(), "Kommuniserer");
            DoJob v = new DoJob(pd);
            // The task is added before the dialog is shown, so the dialog runs DoJob.
            pd.addTask(v);
            pd.showDialog();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads exportJob, preview and viewer from the enclosing action.
     */
    public class DoJob extends ProgressRunnable {

        public DoJob(ZProgressDialog... dialog) {
            super("Kommuniserer", dialog);
        }

        @Override
        public void run() {
            setProgressText("Konverterer til riktig format...");
            try {

                JobWrapper[] wrapper = JobDispatcher.getJobWrapper(exportJob);

                // The maximum is set only when there are more than three jobs, but addProgress is
                // still called once for each job counted below.
                if(wrapper.length > 3) {
                    setMaximumProgress(wrapper.length);
                }

                if(preview) {
                    // Only the first wrapper is previewed. If there are no wrappers, this throws,
                    // and the catch-all below reports the error.
                    List<PreviewWrapper> workJobPreview = ExportWorker.workJobPreview(wrapper[0]);

                    // Maps each preview file to its saved node, so the viewers open the stored
                    // node and the same nodes can be deleted afterwards.
                    Map<PreviewWrapper, rep_nodeObject> previewNode = new HashMap<PreviewWrapper, rep_nodeObject>();
                    for(PreviewWrapper pw : workJobPreview) {
                        rep_nodeObject node = new rep_nodeObject();
                        node.setName(pw.getFileName());
                        node.setParentpath("/preview");
                        node.setPath(node.getParentpath()+"/"+node.getName());
                        // Each preview file is stored at /preview/ followed by its file name, so
                        // the viewers can open it as an ordinary node.
                        CmsDbTools.saveCmsNode(node, pw.getData());
                        previewNode.put(pw, node);
                    }

                    JDialog previewDialog = new JDialog();
                    previewDialog.setModal(true);
                    previewDialog.setResizable(true);
                    previewDialog.setTitle("Forhåndsvisning av forsendelsesjobb " + wrapper[0].getJob().getName());
                    previewDialog.setIconImage(GarrevexIcons.getIcon("images/logos/logo_16x16.png").getImage());

                    TabbedPane tabbedPane = new TabbedPane(null);

                    final List<ViewerController> viewers = new ArrayList<ViewerController>();

                    for(PreviewWrapper pw : workJobPreview) {
                        ViewerController createViewer = ViewerFactory.createViewer("preview");
                        createViewer.addDefaultViewerCustomizers();
                        createViewer.viewNodeWithProgress(pw.getFileName(), previewNode.get(pw));
                        viewers.add(createViewer);
                        tabbedPane.addTab(pw.getFileName(), createViewer.getViewerComponent());
                    }

                    previewDialog.setContentPane(tabbedPane);
                    previewDialog.setPreferredSize(new Dimension(800, 600));
                    previewDialog.pack();
                    previewDialog.setLocationRelativeTo(Workbench.getMainFrame());
                    previewDialog.addWindowListener(new WindowListener() {
                        public void windowOpened(WindowEvent e) {}
                        public void windowIconified(WindowEvent e) {}
                        public void windowDeiconified(WindowEvent e) {}
                        public void windowDeactivated(WindowEvent e) {}
                        // Closing the window closes every viewer, before the preview nodes are
                        // deleted.
                        public void windowClosing(WindowEvent e) {
                            for(ViewerController c : viewers) {
                                c.closeViewer();
                            }
                        }
                        public void windowClosed(WindowEvent e) {}
                        public void windowActivated(WindowEvent e) {}
                    });
                    // Because the dialog is modal, setVisible blocks until the user closes it, so
                    // the deletes below run only after that.
                    previewDialog.setVisible(true);

                    for(rep_nodeObject node : previewNode.values()) {
                        CmsDbTools.deleteDocument(node);
                    }
                } else {

                    // All jobs are delivered first. The loop below only reads the completion state
                    // of each job.
                    ExportWorker.workJobDelivery(wrapper);

                    int totalt = 0;
                    int feil = 0;
                    int ok = 0;
                    String feilen = "";
                    for(JobWrapper job : wrapper) {
                        // Once the user stops the task, the remaining jobs are no longer counted.
                        // Example: five jobs with a stop after the second give Totalt jobber 2.
                        if(!isStop()) {
                            totalt++;
                            if(job.getJob().isCompleted()) {
                                ok++;
                            } else {
                                feil++;
                                // Each failure adds one line of the form name:errorHeader.
                                // Example: 4 of 5 jobs completed gives ok 4, feil 1 and one error
                                // line.
                                feilen += job.getJob().getName() + ":" + job.getJob().getErrorHeader()+"\n";
                            }

                            addProgress();
                        }
                    }

                    addCompletionMessage("Jobben ble fullført med følgende resultat:\n\nTotalt jobber: " + totalt
                        + "\nAntall ok: " + ok + "\nAntall feil: " + feil + "\n\n" + "feilmeldinger: \n" + feilen);

                    // Åpne eksportjobben i visningen igjen.
                    if(viewer != null && exportJob.length > 0) {
                        // Reopens the first job node so the viewer shows it again after the
                        // export.
                        viewer.openDocument(exportJob[0]);
                    }
                }
            } catch (ClassNotFoundException ex) {
                // All three catch blocks report the same message along with the exception.
                addErrorMessage("Det oppstod en kritisk feil.\r\nDet er anbefalt å avslutte prosessen.", ex);
            } catch (NoSuchMethodException ex) {
                addErrorMessage("Det oppstod en kritisk feil.\r\nDet er anbefalt å avslutte prosessen.", ex);
            } catch (Exception ex) {
                addErrorMessage("Det oppstod en kritisk feil.\r\nDet er anbefalt å avslutte prosessen.", ex);
            }
        }
    }
}
