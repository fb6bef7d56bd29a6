/*
 * Builds the application's confirmation, question and error dialogs, taking their wording from a
 * message bundle that is loaded once and kept in a static field. Each factory that reads wording
 * first calls initMessageBundle, then passes the looked-up strings to MessageBox. It returns the
 * dialog without showing it, so the caller decides when to show it and reads its result. The
 * delete dialog also carries a background task that removes the given records through DBService
 * and reports progress to that same dialog.
 */
package com.garrevex.olfi.tool;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class Messages {

    /**
     * Shared by every factory below; it stays null until the first call to initMessageBundle.
     */
    private static LanguageUtil languageUtil = null;

    /**
     * Loads the bundle with the Norwegian locale "no" on the first call only; later calls find the
     * field set and return at once, so every factory can call it freely.
     */
    private static void initMessageBundle() {
        if (languageUtil == null) {
            languageUtil = new LanguageUtil(new Locale("no"));
            languageUtil.setResource("resources/language/Messages");
        }
    }

    /**
     * Asks a yes/no question over the parent; true when the user answers yes. The banner icon and
     * the subtitle are shown when given (not null, not empty).
     */
    public static boolean showQuestionMessageBox(Component parent, ImageIcon icon, String title, String subtitle, String text) {
        QuestionBox question = MessageBox.createQuestionMessageBox(parent, title, text);
        if (icon != null) {
            question.setBannerIcon(icon);
        }
        if (subtitle != null && !subtitle.isEmpty()) {
            question.setSubTitle(subtitle);
        }
        // Any result other than ZDialog.YES gives false.
        return ZDialog.YES == question.showDialog();
    }

    public static ZDialog getSaveChangeBox() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("save.title"), languageUtil.getMessage("save.confirm"));
    }

    public static ZDialog getSlettePurreBox() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("claim.title"), languageUtil.getMessage("delete.confirm") + "?");
    }

    /**
     * Background task that deletes each given model by its database key, adding one step of
     * progress per record. The constructor reads element 0 for the table name, so the array must
     * hold at least one model, and every element is cast to ObjectDataKey.
     */
    private static class DeleteModel extends ProgressRunnable {

        Model[] toBeDeleted;

        public DeleteModel(ZProgressDialog dialog, Model[] toBeDeleted) {
            super("Slett model " + ((ObjectDataKey) toBeDeleted[0]).getTable(), toBeDeleted.length, new ProgressWorker[]{dialog});
            this.toBeDeleted = toBeDeleted;
        }

        @Override
        public void run() {
            // One DBService, typed from the first element's class, serves the whole loop, so the
            // array is expected to hold models of a single class.
            DBService dbService = new DBService(toBeDeleted[0].getClass());
            for (int i = 0; i < toBeDeleted.length; i++) {
                setMaximumProgress(toBeDeleted.length);
                setProgressText("sletter " + ((ObjectDataKey) toBeDeleted[i]).getDbkey());
                dbService.slett(((ObjectDataKey) toBeDeleted[i]).getDbkey());
                this.addProgress();
            }
        }
    }

    /**
     * Picks singular or plural wording by count. For example, three models give a header built
     * from the delete.confirm text, the number 3 and the lowercased posts text, while a single
     * model uses the post and post.this texts instead. The delete task gets the dialog as its
     * progress worker and is added to it.
     */
    public static ZProgressDialog getSletteBox(Model[] o) {
        initMessageBundle();
        String type = languageUtil.getMessage("post.these").toLowerCase();
        String type2 = languageUtil.getMessage("posts").toLowerCase();
        if (o.length == 1) {
            type = languageUtil.getMessage("post.this").toLowerCase();
            type2 = languageUtil.getMessage("post").toLowerCase();
        }
        ZProgressDialog dialog = MessageBox.createProgressMessageBox(languageUtil.getMessage("delete.confirm") + " " + o.length + " " + type2 + "?", languageUtil.getMessage("delete.confirm") + " " + type + "?");
        dialog.addTask(new DeleteModel(dialog, o));
        return dialog;
    }

    public static ZDialog getNyRapport() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("report.new"), languageUtil.getMessage("create.confirm") + "?");
    }

    public static ZDialog getEksisterendeRapport(String file) {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("report.exists"), languageUtil.getMessage("update.confirm2") + " " + file + "?");
    }

    public static ZDialog getSletteFaktJournal() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("delete") + ".", languageUtil.getMessage("invoicejournal.delete") + "?");
    }

    public static ZDialog getGodkjenneUtskrift() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("printout.confirm"), languageUtil.getMessage("printout.confirm") + "?");
    }

    public static ZDialog getFilEndretMessageBox(String filnavn) {
        initMessageBundle();
        String title = languageUtil.getMessage("file") + "\"" + filnavn + "\" " + languageUtil.getMessage("ischanged") + "." + languageUtil.getMessage("update.confirm2") + "?";
        String message = languageUtil.getMessage("file") + "\"" + filnavn + "\" " + languageUtil.getMessage("ischanged") + "." + languageUtil.getMessage("update.confirm2") + "?";
        return MessageBox.createQuestionMessageBox(title, message);
    }

    public static ZDialog getLagerIDMessageBox() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("storage.change") + "?", languageUtil.getMessage("storage.confirm") + "?");
    }
    public static ZDialog getAvtaleIDMessageBox() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("priceagreement.title") + "?", languageUtil.getMessage("priceagreement.confirm") + "?");
    }
    public static ZDialog getLagerJustering() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("storage.warning") + ".", languageUtil.getMessage("storage.confirm2") + "?");
    }

    public static ZDialog getLagerTilhorighet() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("storage.corresponding") + ".", languageUtil.getMessage("storage.confirm3") + "?");
    }

    public static ZDialog getLokasjonTilhorighet() {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(languageUtil.getMessage("storage.corresponding") + ".", languageUtil.getMessage("location.confirm") + "?");
    }

    public static ZDialog getBilagFeilDatoMessageBox() {
        initMessageBundle();
        QuestionBox dialog = MessageBox.createQuestionMessageBox(languageUtil.getMessage("date.error") + ".", languageUtil.getMessage("date.error.confirm") + "?", true);
        // The check box stores the inverse of its state under the ddadv preference: ticking it
        // saves false and clearing it saves true.
        dialog.addButton(new JCheckBox(new AbstractAction("ikke vis igjen") {

            @Override
            public void actionPerformed(ActionEvent e) {
                Workbench.userPreferences().putBoolean("ddadv", !((JCheckBox) e.getSource()).isSelected());
            }
        }), "HELP");
        // Adds a cancel-style button labelled with the lowercased change text that returns
        // ZDialog.ALTER, so callers can test for that value as the result.
        dialog.addCancelButton(languageUtil.getMessage("change").toLowerCase(), ZDialog.ALTER, GarrevexIcons.getIcon("images/16/edit.png"), 0);
        return dialog;
    }

    public static ZDialog getNetworkErrorCode() {
        initMessageBundle();
        // This factory and getYesNoMessageBox anchor the dialog to the workbench main frame.
        return MessageBox.createErrorMessageBox(Workbench.getMainFrame(), languageUtil.getMessage("error.network"), languageUtil.getMessage("error.network.message") + ".");
    }

    /**
     * Both arguments are bundle keys, not display text; each one is looked up through the shared
     * bundle.
     */
    public static ZDialog getYesNoMessageBox(String headerKey, String messageKey) {
        initMessageBundle();
        return MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), languageUtil.getMessage(headerKey), languageUtil.getMessage(messageKey));
    }

}
