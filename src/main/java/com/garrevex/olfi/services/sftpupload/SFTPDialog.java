/*
 * Builds a modal dialog that collects SFTP connection settings and uploads a list of named data
 * items. The settings are remembered per dialog id. Pressing "Last opp" runs a progress task that
 * reads the fields and calls the static upload method. On success the task closes the dialog; on
 * failure it shows an error box; in both cases it shows the step log. upload opens a session and
 * channel through SFTPClient, optionally changes directory, sends each item under its own name,
 * and disconnects in a finally block while appending log lines to the shared report builder.
 */
package com.garrevex.olfi.services.sftpupload;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.Session;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.lindorff.protocol.sftp.SFTPClient;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class SFTPDialog extends StandardDialog {

    /**
     * Each setting below is stored under a key built from "sftp_", the dialog id and a suffix, so
     * id "invoice" gives "sftp_invoiceAddress" and dialogs with different ids keep separate
     * remembered values.
     */
    private final RememberingTextField address;
    private final RememberingIntegerSelector port;
    private final RememberingTextField folder;
    private final RememberingTextField user;
    private final RememberingPasswordComponent password;
    private final RememberingCheckBox passiveMode;
    private final RememberingCheckBox overWrite;
    private final SftpView view = new SftpView();

    /**
     * One file to upload: getName is passed to SFTPClient.uploadFile as the remote file name, and
     * getStream is called once per upload of the item.
     */
    public interface SFTPUploadData {

        public String getName();

        public InputStream getStream();

    }

    /**
     * Keeps the whole file in memory; every getStream call returns a new stream positioned at byte
     * 0, so the same item can be uploaded again.
     */
    public static class SFTPByteArrayUploadData implements SFTPUploadData {

        private final String name;
        private final byte[] bytes;

        public SFTPByteArrayUploadData(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }

        @Override
        public String getName() {
            return name;
        }

        public byte[] getBytes() {
            return bytes;
        }

        @Override
        public InputStream getStream() {
            return new ByteArrayInputStream(bytes);
        }

    }

    /**
     * Delegates with both remembering flags false.
     */
    public SFTPDialog(Component parent, String id, List<SFTPUploadData> dataToUpload) {
        this(parent, id, dataToUpload, false, false);
    }

    /**
     * userSetting and machineSetting are passed unchanged to every remembering component created
     * below.
     */
    public SFTPDialog(Component parent, String id, List<SFTPUploadData> dataToUpload, boolean userSetting, boolean machineSetting) {
        super(parent, "Last opp til ftp", "Fyll inn adresse og trykk på last opp", GarrevexIcons.getIcon("images/32/export.png"), true);

        address = new RememberingTextField("sftp_" + id + "Address", "ftp.company.example", userSetting, false, machineSetting);
        port = new RememberingIntegerSelector("sftp_" + id + "Port", 22, userSetting, false, machineSetting);
        folder = new RememberingTextField("sftp_" + id + "Folder", "", userSetting, false, machineSetting);
        user = new RememberingTextField("sftp_" + id + "User", "", userSetting, false, machineSetting);
        password = new RememberingPasswordComponent("sftp_" + id + "Password", "", userSetting, false, machineSetting);
        passiveMode = new RememberingCheckBox("sftp_" + id + "Passive", true, userSetting, false, machineSetting, "FTP passiv modus (Kan unngå brannmur problematikk)");
        overWrite = new RememberingCheckBox("sftp_" + id + "Overwrite", true, userSetting, false, machineSetting, "Overskriv filer");

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        setView(view);
        // The wrapped OK action only supplies the button label; the upload itself runs in the
        // ProgressRunnable returned by getProgressRunnable.
        addAffirmativeButton(new AbstractSimpleProgressAction(new AbstractOkAction("Last opp") {
            @Override
            public void actionPerformed(ActionEvent e) {
            }

        }) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        StringBuilder stringBuilder = new StringBuilder();
                        try {

                            // Host, folder and user are trimmed, but the password is used exactly
                            // as typed so leading or trailing spaces in it are kept.
                            String ftpHost = address.getText().trim();
                            Integer ftpPort = port.getSelectedAmount();
                            String ftpFolder = folder.getText().trim();
                            String ftpUser = user.getText().trim();
                            String ftpPass = password.getText();

                            upload(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, passiveMode.isSelected(), stringBuilder, this, dataToUpload, overWrite.isSelected());

                            // Reached only when upload returns without throwing, so a failed
                            // upload leaves the dialog open with its values.
                            SFTPDialog.this.dispose();

                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox(port, "FEil!", "Kunne ikke laste opp fil til ftp grunnet nettverksfeil: " + ex.getMessage(), ex, false).showDialog();
                        } finally {
                            // Runs after success and after failure, so the log shows every line
                            // appended up to the point where an exception stopped the upload.
                            ZDialog createPrintBox = MessageBox.createPrintBox(view, "Ftplogg", "Ftp opplastningsrapport", stringBuilder.toString());
                            createPrintBox.showDialog();
                        }
                    }

                };
            }
        });

    }

    /**
     * The session and channel are opened before the try, so if either call throws, nothing is
     * appended to the report and the finally block with disconnect does not run. Every exception,
     * including one from a single file, propagates to the caller.
     */
    public static void upload(String host, int ftpPort, String ftpFolder, String user, String password, boolean passiveMode, StringBuilder reportBuilder, ProgressRunnable progress, List<SFTPUploadData> data, boolean overwrite) throws Exception {

        Session createSession = SFTPClient.createSession(user, password, host, ftpPort);
        ChannelSftp openChannel = SFTPClient.connect(createSession);
        try {
            progress.setProgressText("Eksporterer Data til ftp");
            reportBuilder.append("Starter eksport").append("\r\n");

            // The logged port is read back from the session rather than taken from the ftpPort
            // argument.
            reportBuilder.append("\tKobler til ftp: ").append(user).append("@").append(host).append(":").append(createSession.getPort()).append("\r\n");
            if (openChannel.isConnected()) {
                reportBuilder.append("\t\tTilkoblet").append("\r\n");

                // A null or blank folder skips the directory change, and files go to whatever
                // directory the channel starts in.
                if (ftpFolder != null && !ftpFolder.trim().isEmpty()) {
                    if (ftpFolder != null && ftpFolder.length() > 0) {
                        reportBuilder.append("\tBytter mappe til ").append(ftpFolder).append("\r\n");
                        try {
                            SFTPClient.setCurrentDir(openChannel, ftpFolder);
                        } catch (Exception e) {
                            // The original exception is replaced, so the caller's error message
                            // names the folder rather than the underlying cause.
                            throw new Exception("Kan ikke bruke mappe " + ftpFolder);
                        }
                    }
                    reportBuilder.append("\t\tMappe ok").append("\r\n");
                }

                reportBuilder.append("\t\tStarter opplastning og setter modus til binary");
                // Items are sent in list order; an exception on one item stops the loop, so later
                // items are not sent, though the finally block still disconnects.
                for (SFTPUploadData s : data) {
                    reportBuilder.append("\tLaster opp fil: ").append(s.getName()).append("\r\n");
                    SFTPClient.uploadFile(openChannel, s.getStream(), s.getName());
                }
            } else {
                reportBuilder.append("\t\tKunne ikke koble til").append("\r\n");
            }
        } finally {
            // Close connection
            SFTPClient.disconnect(createSession, openChannel);

            reportBuilder.append("\t\tKobler av sftp").append("\r\n");

        }
    }
}
