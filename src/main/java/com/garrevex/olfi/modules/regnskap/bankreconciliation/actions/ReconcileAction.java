/*
 * Exports entries for the chosen bank accounts over a period range to a file the user picks.
 * actionPerformed lets the inherited file chooser ask for a save location, stores it in
 * outputFile, stores the account selection and queues the action itself as a task in a progress
 * dialog. run then reads the ticked accounts, the from/to period and year fields and the chosen
 * encoding name, and passes them to ReconcileFormatBuilder to write the file. Finally it offers to
 * open the folder that holds the result.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.actions;

import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.PeriodeField;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.ReconcileFormatBuilder;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.YearField;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist.AccountDescriptor;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist.AccountList;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFileChooser;

public class ReconcileAction extends FileChooserAction implements Runnable {

    private final AccountList accountList;
    private final PeriodeField fromPeriode;
    private final YearField fromYear;
    private final PeriodeField toPeriode;
    private final YearField toYear;
    private final RememberingEncodingPicker encoding;
    /**
     * Written by actionPerformed before the task is queued and read by run, so run depends on an
     * approved selection having been made first.
     */
    private File outputFile;

    public ReconcileAction(AccountList accountList, PeriodeField fromPeriode, YearField fromYear, PeriodeField toPeriode, YearField toYear,
            RememberingEncodingPicker encoding) {
        super("ReconcileAction");
        putValue(Action.NAME, "Ta ut fil");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll_refresh.png"));
        // Save mode with files only, so the chooser asks for a target file name rather than a
        // directory.
        setSaveDialog(true);
        setSelectionMode(JFileChooser.FILES_ONLY);
        setTitle("Velg filplassering");
        this.accountList = accountList;
        this.fromPeriode = fromPeriode;
        this.fromYear = fromYear;
        this.toPeriode = toPeriode;
        this.toYear = toYear;
        this.encoding = encoding;
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // When the chooser is not approved nothing else happens and outputFile keeps its earlier
        // value.
        if (isResultApproved()) {
            outputFile = getSelectedFile();
            // Called before the export is queued, so it happens however the later writing turns
            // out.
            accountList.saveSelectedAccounts();
            ZProgressDialog dialog = MessageBox.createProgressBar("Generer fil");
            // The action is its own Runnable, so the dialog's task is this object's run method.
            dialog.addTask(this);
            dialog.showDialog();
        }
    }

    public void run() {
        List<AccountDescriptor> accounts = accountList.getSelectedAccountDescriptor();
        // Account numbers are copied in list order; an empty selection gives a zero-length array
        // that is still passed on.
        int accountIDs[] = new int[accounts.size()];
        for (int i = 0; i < accountIDs.length; i++) {
            accountIDs[i] = accounts.get(i).getAccountNumber();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(outputFile);
            ReconcileFormatBuilder.writeResult(accountIDs, fromPeriode.getIntValue(), fromYear.getIntValue(), toPeriode.getIntValue(),
                    toYear.getIntValue(), stream,
                    encoding.getSelectedItem().toString());
            // The key reconcileOpenFile ties this question to the helper's remember-answer
            // feature.
            if (QuestionDialogHelper.showQuestionMessageBoxAndAllowRememberingOfAnswer("Ferdig",
                    "Data eksportert til: '" + outputFile.getAbsolutePath() + "'\n\nØnsker du å åpne mappen?", "reconcileOpenFile")) {
                // On Windows, explorer is started with /select and the file's path so the file is
                // selected in its folder; elsewhere only the parent directory path is handed to
                // FileUtil.executeFile.
                if (System.getProperty("os.name").startsWith("Windows")) {
                    FileUtil.executeFile("explorer /select, " + outputFile.getAbsolutePath());
                } else {
                    FileUtil.executeFile(outputFile.getParentFile().getAbsolutePath());
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            DialogHelper.showDialog(MessageBox.createErrorMessageBox("Feil under skriving", "Kunne ikke genere fil", ex, false));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Standalone entry point that prints each system property name with its value, one per line;
     * it is separate from the action's flow.
     */
    public static void main(String[] args) {
        for (Object s : System.getProperties().keySet()) {
            System.out.println(s + " " + System.getProperty(s.toString()));
        }
    }
}
