/*
 * Builds a dialog that downloads files from an FTP server into a local folder and imports them,
 * using the settings held in the input fields below. Three buttons share two private methods: one
 * runs downloadFromFtp and then importFromLocalFolder, one only downloads, and one only imports
 * what is already in the local folder. Each button does its work inside a ProgressRunnable tied to
 * the progress dialog it is given, so status text and errors go there. Both methods read the field
 * values at the moment they run.
 */
package com.garrevex.olfi.modules.imports.byggtorget;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPClient;

public class ByggtorgetImportDialog extends StandardDialog {

    /**
     * These seven check boxes choose which record kinds the import handles. Their states go to
     * runImport in field order, and varer also decides whether a template id is read. Each has its
     * own key string as its first argument.
     */
    private final RememberingCheckBox varer = new RememberingCheckBox("ByggtorgetVarer", true, false, false, false, "Varer");
    private final RememberingCheckBox varegrupper = new RememberingCheckBox("ByggtorgetVaregrupper", true, false, false, false, "Varegrupper");
    private final RememberingCheckBox ean = new RememberingCheckBox("ByggtorgetEan", true, false, false, false, "Ean");
    private final RememberingCheckBox enheter = new RememberingCheckBox("ByggtorgetEnheter", true, false, false, false, "Enheter");
    private final RememberingCheckBox merchandiseType = new RememberingCheckBox("ByggtorgetType", true, false, false, false, "Varemerker");
    private final RememberingCheckBox leverandorer = new RememberingCheckBox("ByggtorgetLeverandorer", true, false, false, false, "Leverand\u00f8rer");
    private final RememberingCheckBox varelev = new RememberingCheckBox("ByggtorgetVarelev", true, false, false, false, "Vareleverand\u00f8rer");
    /**
     * Connection settings: address and port default to a preset host and 21, the standard FTP
     * control port. folder is the remote directory and starts empty, and localFolder is where
     * files are written and later read back by the import.
     */
    private final RememberingTextField address = new RememberingTextField("ByggtorgetAddress", "ftp.provider.example", false, false, false);
    private final RememberingIntegerSelector port = new RememberingIntegerSelector("ByggtorgetPort", 21, false, false, false);
    private final RememberingTextField folder = new RememberingTextField("ByggtorgetFolder", "", false, false, false);
    private final RememberingTextField localFolder = new RememberingTextField("ByggtorgetLocalFolder", "c:\\Byggtorget\\", false, false, false);
    private final RememberingTextField user = new RememberingTextField("ByggtorgetUser", "", false, false, false);
    /**
     * The template supplies the number handed to the util constructor, and it is read only when
     * varer is selected.
     */
    private final RememberingIdNameJDataComboTable template
            = MalStore.getRememberingMalCombo(new RememberingConfig("ByggtorgetTemplate", false, false, false), "varer");
    private final RememberingIdNameJDataComboTable supplier = new RememberingIdNameJDataComboTable(new RememberingConfig("ByggtorgetSupplier", false, false, false),
            "LEVERANDORID", "NAVN", "leverandor", "passiv=0", true, GarrevexIcons.getIcon("images/16/factory.png"), null, true);
    /**
     * The password is sent to the server as typed. Unlike the other text fields it is not trimmed,
     * so leading and trailing spaces stay part of it.
     */
    private final RememberingPasswordComponent password = new RememberingPasswordComponent("ByggtorgetPassword", "", false, false, false);

    private final ByggtorgetImportViewFtp view = new ByggtorgetImportViewFtp();

    public ByggtorgetImportDialog() {
        this(null);
    }

    public ByggtorgetImportDialog(Component parent) {
        super(parent, "Byggtorget import", "Fyll inn og velg hva som skal importeres",
                GarrevexIcons.getIcon("images/32/import.png"), true);
        // This runs before setView, so whatever the helper changes in the view is in place when
        // the view is installed.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        setView(view);
        // The first button downloads and then imports in one job. The wrapped action's
        // actionPerformed is empty; the work comes from getProgressRunnable.
        addAffirmativeButton(new AbstractSimpleProgressAction(new AbstractOkAction("Last ned og importer", GarrevexIcons.getIcon("images/16/gears.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        try {
                            setProgressText("DOWNLOAD start!");
                            // downloadFromFtp catches its own IOException and returns normally, so
                            // a failed download still goes on to the import, which reads whatever
                            // is already in the local folder.
                            downloadFromFtp(this);
                            setProgressText("DOWNLOAD Ferdig!");
                            setProgressText("IMPORT start!");
                            importFromLocalFolder(sb, this);
                            setProgressText("IMPORT Ferdig!");
                        } catch (IOException ex) {
                            // Only importFromLocalFolder can throw here. The exception is logged
                            // and the report is still shown.
                            Logger.getLogger(ByggtorgetImportDialog.class.getName()).log(Level.SEVERE, null, ex);
                        } finally {
                            System.out.println(sb);
                            // Because this is in finally, the report box opens after success and
                            // after an IOException alike. On failure it holds whatever the import
                            // appended, which may be nothing.
                            MessageBox.createPrintBox(view, "Nedlasting FTP og Import Byggtorget rapport", "Resultat av jobb", sb.toString()).showDialog();
                        }
                    }
                };
            }
        });
        // The second button only downloads and shows no report box, so results and errors appear
        // only as progress text and error messages.
        addAffirmativeButton(new AbstractSimpleProgressAction(new AbstractOkAction("Last ned fra FTP", GarrevexIcons.getIcon("images/16/down.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        downloadFromFtp(this);
                    }
                };
            }
        });
        // The third button imports what is already in localFolder and never contacts the server.
        addAffirmativeButton(new AbstractSimpleProgressAction(new AbstractOkAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        StringBuilder _stringBuilder = new StringBuilder();
                        try {
                            importFromLocalFolder(_stringBuilder, this);
                        } catch (IOException ex) {
                            Logger.getLogger(ByggtorgetImportDialog.class.getName()).log(Level.SEVERE, null, ex);
                        } finally {
                            System.out.println(_stringBuilder);
                            MessageBox.createPrintBox(view, "Import Byggtorget rapport", "Resultat av import", _stringBuilder.toString()).showDialog();
                        }
                    }
                };
            }
        });
    }

    /**
     * Builds the import from the chosen template number and the seven selections, then appends the
     * text runImport returns to sb, which the caller shows as the report. An IOException from
     * runImport propagates.
     */
    private void importFromLocalFolder(StringBuilder sb, ProgressRunnable progress) throws IOException {
        // varemal stays 0 when varer is unchecked or the selected id cannot be parsed. For
        // example, a selected id of "12" gives 12, while a missing or non-numeric id is logged and
        // leaves 0.
        int varemal = 0;
        if (varer.isSelected()) {
            try {
                varemal = Integer.parseInt(template.getSelectedId());
            } catch (Exception ex) {
                Logger.getLogger(ByggtorgetImportDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ByggtorgetUtil byggtorgetUtil = new ByggtorgetUtil(varemal);
        // The arguments follow runImport's parameter order: the trimmed local folder, then varer,
        // varegrupper, ean, enheter, merchandiseType, leverandorer and varelev. Swapping two of
        // them would quietly switch on the wrong record kind.
        String runImport = byggtorgetUtil.runImport(progress,
                localFolder.getText().trim(),
                varer.isSelected(),
                varegrupper.isSelected(),
                ean.isSelected(),
                enheter.isSelected(),
                merchandiseType.isSelected(),
                leverandorer.isSelected(),
                varelev.isSelected());
        sb.append(runImport);
    }

    /**
     * Copies the remote folder into localFolder over one FTP session and reports through progress
     * instead of throwing.
     */
    private void downloadFromFtp(ProgressRunnable progress) {
        String ftpHost = address.getText().trim();
        Integer ftpPort = port.getSelectedAmount();
        String ftpFolder = folder.getText().trim();
        String localPath = localFolder.getText().trim();
        String ftpUser = user.getText().trim();
        String ftpPass = password.getText();
        FTPClient ftpClient = new FTPClient();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // connect must come first, because login, file type and passive mode all act on the
            // open connection.
            ftpClient.connect(ftpHost, ftpPort);
            ftpClient.login(ftpUser, ftpPass);
            // Binary type keeps the files byte for byte, with no line-ending conversion as ASCII
            // mode would apply.
            ftpClient.setFileType(ftpClient.BINARY_FILE_TYPE);
            progress.setProgressText("Logging on with user: " + ftpUser);
            // In passive mode the client opens the data connections that the transfers in
            // downloadDirectory use.
            ftpClient.enterLocalPassiveMode();
            progress.setProgressText("Connected to -->" + ftpHost);
            // The remote folder is the first argument and an empty string the second.
            // stringBuilder collects the log that is attached to the error messages below.
            ByggtorgetUtil.downloadDirectory(ftpClient, ftpFolder, "", localPath, stringBuilder, progress);
            progress.setProgressText("Downloaded ftpFolder...." + ftpFolder);
            ftpClient.logout();
            ftpClient.disconnect();
            stringBuilder.append(stringBuilder);
        } catch (IOException ex) {
            // An IOException anywhere in the session is not rethrown. Its message and the
            // collected log become error messages on the progress dialog, and the caller carries
            // on.
            progress.addErrorMessage(ex.getMessage());
            progress.addErrorMessage(stringBuilder.toString());
            Logger.getLogger(ByggtorgetImportDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
