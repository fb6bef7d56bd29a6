/*
 * A progress action that loads the documents behind the selected tasks and sends them to
 * ImagePrinter as a single print job. It is enabled only while the tab has a selection. Its work
 * is one ProgressRunnable that reports to the given dialog. Each task's document is sorted by file
 * extension into an image list or a PDF list, and other types are skipped. Load errors on one
 * document are reported and do not stop the loop.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.image.util.ImagePrinter;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist.MyTasksListTab;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.Action;
import javax.swing.Icon;

public class PrintSelectedImagesAction extends AbstractProgressAction {

    private static final String TITLE = "Print";
    private static final String TOOLTIP = "Print bildefiler";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/printer.png");
    private final MyTasksListTab tab;

    public PrintSelectedImagesAction(MyTasksListTab tab) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }

        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }

        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        this.tab = tab;
    }

    @Override
    public boolean isEnabled() {
        // The enabled state is worked out from the tab's current selection each time it is asked
        // for, not stored.
        return tab.getSelectedObjects().size() > 0;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
        return new Runnable[]{
            new ProgressRunnable(new ProgressWorker[]{dialog}) {

                @Override
                public void run() {
                    setProgressText("Starter dokument lasting");
                    final ArrayList<byte[]> imageNodes = new ArrayList<byte[]>();
                    final ArrayList<byte[]> pdfNodes = new ArrayList<byte[]>();
                    
                    List<Task> tasks = tab.getSelectedObjects();
                    // From five selected tasks up, the user is asked to confirm, because every
                    // document's bytes are held in memory until printing starts. For example, 4
                    // tasks print without the prompt and 5 trigger it. If isStop() is true after
                    // the prompt, run ends before any document is loaded.
                    if(tasks.size() > 4){
                        addContinueErrorMessage("Du har valgt et stort antall dokumenter. Printing av mange dokumenter medfører høyt minnebruk.\n\nEr du sikker du ønsker å fortsette med printing av " + tasks.size() + " dokumenter?");
                        if(isStop()){
                            return;
                        }
                    }

                    for (Task task : tasks) {
                        try {
                            rep_nodeObject node = VoucherRepositoryUtil.getDocumentForTask(task);
                            // The extension is lower-cased so that "PDF" also matches "pdf". Image
                            // types are tested first through FileUtil, and a document that is
                            // neither an image nor a pdf adds nothing and gives no message.
                            final String extension = FileUtil.getFileExtension(node.getName()).toLowerCase();
                            if (FileUtil.isExtensionIndicatingImage(extension)) {
                                imageNodes.add(CmsDbTools.getBinaryFromDocument(node));
                            } else if (extension.equals("pdf")) {
                                pdfNodes.add(CmsDbTools.getBinaryFromDocument(node));
                            }


                        } catch (DataFormatException dfe) {
                            // A corrupt or unloadable document only raises an alert, and the loop
                            // goes on to the next task, so the job may print only some of the
                            // selection.
                            AlertHandler.showError("Feil i dokument", "Dokumentet '" + task.getName() + "' er korrupt", dfe);
                        } catch (MissingResourceException mre) {
                            AlertHandler.showError("Feil i dokument", "Dokumentet '" + task.getName() + "' kunne ikke lastest", mre);
                        }

                    }

                    // Both lists are empty when no selected document had a printable type or when
                    // all of them failed to load. In that case the user gets a notice instead of
                    // an empty print job.
                    if (imageNodes.isEmpty()&&pdfNodes.isEmpty()) {
                        AlertHandler.showPrint("Print", "Ingen bilder å printe", true);
                        return;
                    }
                    ImagePrinter ip = new ImagePrinter();
                    try {
                        ip.printImagesAndPDF(true, imageNodes, pdfNodes);
                    } catch (Throwable ex) {
                        AlertHandler.showError("Feil i print", "Følgende feil oppstod under printing: " + ex.getMessage(), ex);

                    }
                }
            }
        };
    }
}
