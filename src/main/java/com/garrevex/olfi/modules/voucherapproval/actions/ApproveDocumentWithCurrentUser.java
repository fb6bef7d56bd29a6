/*
 * Records the current user's approval of the selected documents and files each one into a result
 * folder. actionPerformed may ask for a comment, unless a stored setting says to skip that step.
 * It then advances the attached tree, if there is one, and runs ApproveDocumentRunnable inside a
 * progress dialog. The runnable builds one template Task in which the current user is a completed
 * member, and clones it for each non-folder document. Each clone is saved, related to its
 * document, updated, and the document is moved according to the outcome. Storage or move errors
 * ask the user, through continueFromError, whether to continue or to stop the whole run.
 */
package com.garrevex.olfi.modules.voucherapproval.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskFactory;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.tasks.storage.exceptions.UserRelationException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.beanutils.BeanUtils;

/**
 * This action will approve a document with logged in user
 *
 *
 */
public class ApproveDocumentWithCurrentUser extends AbstractAction {

    /**
     * Read at run time by both isEnabled and the runnable, so setDocuments changes what the next
     * run approves.
     */
    private rep_nodeObject[] documents;
    /**
     * Reset at the start of each actionPerformed and set once any document finishes processing;
     * read through isLastResult.
     */
    private boolean lastResult = false;
    /**
     * Optional; when set, actionPerformed advances it to the next document before approval starts.
     */
    private JcrTree tree;

    public boolean isLastResult() {
        return lastResult;
    }

    /**
     * Approves all the given documents
     *
     * @param documents
     */
    public ApproveDocumentWithCurrentUser(rep_nodeObject... documents) {
        // The name gets the plural suffix only when more than one document is given, e.g. 3
        // documents gives "Godkjenn bilagene". A varargs call with no arguments passes an empty
        // array, so the name stays singular.
        this("Godkjenn bilag" + (documents.length > 1 ? "ene" : ""), documents);
    }

    /**
     * Same as {@link #ApproveDocumentWithCurrentUser(com.garrevex.dataObjects.rep_nodeObject[])
     * } but with custom name
     *
     * @param name
     * @param documents
     */
    public ApproveDocumentWithCurrentUser(String name, rep_nodeObject... documents) {
        this.documents = documents;
        putValue(Action.NAME, name);
        // The short description uses the same plural rule and advertises the Ctrl+G accelerator
        // set below.
        putValue(Action.SHORT_DESCRIPTION, "Godkjenn bilag" + (documents.length > 1 ? "ene" : "") + " (CTRL+G)");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_ok.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
    }

    /**
     * Always uses the singular name, whatever the count, and keeps the tree so a run can advance
     * it.
     */
    public ApproveDocumentWithCurrentUser(JcrTree docExplorer, rep_nodeObject... document) {
        this("Godkjenn bilag", document);
        this.tree = docExplorer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //Reset the result of the last run
        lastResult = false;

        // Default comment, used as is when the prompt is skipped.
        String comment = "Manuelt godkjent fra Arkiv";
        // Boolean.parseBoolean is false for null or any text other than "true", so the prompt
        // appears unless the stored value is exactly "true" (any case).
        if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "skipVoucherArchiveComment", "Archive"))) {
            //Open dialog with some options
            InputDialog dialog = InputBox.createInputBox(Workbench.getMainFrame(), "Godkjenn bilag");
            dialog.setTopText("Ønsker du å godkjenne " + (getDocuments().length > 1 ? "disse bilagene" : "dette bilaget") + " med din bruker?\r\n\r\nKommentar:");
            JTextField field = new JTextField();
            UiUtils.applyHelpFieldText(field, comment);
            dialog.addInputField("", field);
            JCheckBox jCheckBox = new JCheckBox("Aldri spør igjen");
            jCheckBox.setFocusable(false);
            dialog.getButtonPanel().addButton(jCheckBox, "HELP");
            // Any result other than OK cancels the whole action, and the skip setting is not
            // saved.
            if (dialog.showDialog() != ZDialog.OK) {
                return;
            }
            comment = field.getText();
            //Save the skip parameter for next time
            ConfigManager.getPropertyStore().putValue(true, false, "skipVoucherArchiveComment", Boolean.toString(jCheckBox.isSelected()), "Archive");
            //Done getting the options
        }
        
        //Move on, aka, show next
        if (tree != null) {
            // Runs before approval, so the tree moves on even if approval later stops on an error.
            tree.showNextDocument();
        }

        //Appove all docs
        if (comment != null) {
            ZProgressDialog progress = MessageBox.createProgressBar("Godkjenner");
            // The runnable is registered with the progress dialog before it is shown.
            progress.addTask(new ApproveDocumentRunnable(comment, progress));
            progress.showDialog();
        }
    }

    @Override
    public boolean isEnabled() {
        //Check that all the attached documents are in the inbox
        rep_nodeObject[] src = getDocuments();
        // A null or empty array disables the action.
        if (src != null && src.length > 0) {
            for (rep_nodeObject src1 : src) {
                if (src1 == null) {
                    return false;
                }
                //Condition
                //Path starts with inbox
                if (!src1.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private class ApproveDocumentRunnable extends ProgressRunnable {

        private String comment;

        public ApproveDocumentRunnable(String comment, ZProgressDialog... dialog) {
            super("Godkjenn dokument med din bruker", dialog);
            this.comment = comment;
        }

        @Override
        public void run() {
            // Takes the array at run time rather than at construction.
            rep_nodeObject[] documents = getDocuments();
            setProgressText("Godkjenner dokumenter...");
            // Checked once before the loop; a stop request does not interrupt documents already
            // being processed.
            if (!isStop()) {
                //Create task model
                Task model = TaskFactory.createNewTask(null, "Bilagsgodkjenningsoppgave opprettet av " + Workbench.getUser().getNavn(), Workbench.getUser().getSelgerid(), "b5b0b58e-8886-480b-9f11-84d6e101fcda", "com.garrevex.olfi.modules.voucherapproval.task.TaskUserReplyImplementation.class", new Date());
                TaskUserGroup userGroup = new TaskUserGroup();
                //Create user to register
                TaskUser thisUser = TaskFactory.createUser(Workbench.getUser().getNavn(), "Garrevex bruker", "GARREVEX", null, Workbench.getUser().getSelgerid());
                thisUser.setResult(true);
                thisUser.setCompleted(true);
                // An empty comment falls back to the default text.
                thisUser.setCompletionComment(comment != null && comment.length() > 0 ? comment : "Manuelt godkjent fra Arkiv");
                thisUser.setCompletedDate(new Date());
                //Add the user to group and group to task
                userGroup.addUser(thisUser);
                model.addUserGroup(userGroup);
                //Setup progressbar
                if (documents.length > 3) {
                    resetProgress();
                    setMaximumProgress(documents.length);
                }
                for (rep_nodeObject sourceDocument : documents) {
                    //Check for being folder
                    if (!CmsUtil.isFolder(sourceDocument)) {
                        //go on
                        Task tempTask = new Task();
                        //Create copy, and properly name it
                        try {
                            try {
                                // BeanUtils.cloneBean creates a new instance and copies the
                                // template's bean properties into it. Its IllegalAccessException
                                // and InvocationTargetException are caught by the outer try, which
                                // skips the rest of this document.
                                tempTask = (Task) BeanUtils.cloneBean(model);
                                tempTask.setName("Bilagsgodkjenning av " + sourceDocument.getName());
                            } catch (InstantiationException ex) {
                                ex.printStackTrace();
                            } catch (NoSuchMethodException ex) {
                                ex.printStackTrace();
                            }
                            //Store task
                            try {
                                try {
                                    //Store task
                                    TaskRepositoryUtil.saveTask(tempTask);
                                } catch (UserRelationException ex) {
                                    //Ignored
                                }
                                //Register document
                                VoucherRepositoryUtil.relateDocumentToTask(tempTask, sourceDocument);
                            } catch (RepositoryNodeNotFoundException ex) {
                                // "No" ends the entire run, leaving later documents untouched;
                                // "yes" continues with the update step for this same document.
                                if (!continueFromError("Det oppstod en feil under lagring")) {
                                    return;
                                }
                            }

                            //Updates task in CMS, go on
                            //Store completion, and stuff
                            if (TaskUtil.updateTask(tempTask)) {
                                //Move document according to result
                                if (tempTask.isResult()) {
                                    try {
                                        VoucherRepositoryUtil.moveRelatedDocumentToApproved(tempTask);
                                    } catch (MissingResourceException ex) {
                                        if (!continueFromError("Det oppstod en feil under flytting av dokument '" + sourceDocument.getName() + "' til 'Godkjente'")) {
                                            return;
                                        }
                                    }
                                } else {
                                    try {
                                        VoucherRepositoryUtil.moveRelatedDocumentToNotApproved(tempTask);
                                    } catch (MissingResourceException ex) {
                                        if (!continueFromError("Det oppstod en feil under flytting av dokument '" + sourceDocument.getName() + "' til 'Ikke Godkjente'")) {
                                            return;
                                        }
                                    }
                                }
                            } else {
                                try {
                                    VoucherRepositoryUtil.moveRelatedDocumentToPendingApproval(tempTask);
                                } catch (MissingResourceException ex) {
                                    if (!continueFromError("Det oppstod en feil under flytting av dokument '" + sourceDocument.getName() + "' til 'Under arbeid'")) {
                                        return;
                                    }
                                }
                            }
                            //Work done, mark as successful
                            lastResult = true;
                        } catch (IllegalAccessException ex) {
                            ex.printStackTrace();
                        } catch (InvocationTargetException ex) {
                            ex.printStackTrace();
                        }
                        // Also reached after access or invocation errors, so the bar counts those
                        // documents too.
                        addProgress();
                    }
                }
            }
        }
    }

    private boolean continueFromError(String text) {
        // Only a YES answer continues; any other result, including closing the dialog, makes the
        // caller return.
        ZDialog fortsett = MessageBox.createQuestionMessageBox("Flytting av dokument", text + "\r\nØnsker du å fortsette?");
        fortsett.showDialog();
        return fortsett.getResult() == ZDialog.YES;
    }

    /**
     * @return the documents
     */
    public rep_nodeObject[] getDocuments() {
        return documents;
    }

    /**
     * @param documents the documents to set
     */
    public void setDocuments(rep_nodeObject... documents) {
        // Replaces the array, affecting isEnabled and the next run.
        this.documents = documents;
    }
}
