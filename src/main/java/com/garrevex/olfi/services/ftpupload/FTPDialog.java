/*
 * Shows a dialog that collects FTP host, port, folder, login and mode options in remembering
 * components, then uploads a list of named streams when the user presses "Last opp". The upload
 * runs inside a progress dialog and writes a text log into a StringBuilder, which is shown when
 * the run ends, whether it succeeded or not. The static upload method connects, optionally changes
 * to or creates a folder, switches to binary mode, and then sends each item through a temporary
 * local file. FTPUploadData supplies a name and a stream for each item, and FTPByteArrayUploadData
 * wraps a byte array for this.
 */
package com.garrevex.olfi.services.ftpupload;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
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
import com.garrevex.olfi.modules.varer.imports.panduro.AbstractPanduroImporter;
import com.garrevex.olfi.tool.FtpWrapper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.util.IOUtils;

public class FTPDialog extends StandardDialog {

   /**
    * Each field remembers its value under the key "ftp_" + id + a suffix, so dialogs opened with
    * different ids keep separate settings.
    */
   private final RememberingTextField address;
   private final RememberingIntegerSelector port;
   private final RememberingTextField folder;
   private final RememberingTextField user;
   private final RememberingPasswordComponent password;
   private final RememberingCheckBox passiveMode;
   private final RememberingCheckBox overWrite;
   private final FtpView view = new FtpView();

   public FTPDialog(Component parent, String id, List< FTPUploadData > dataToUpload) {
      this(parent, id, dataToUpload, false, false);
   }

   public FTPDialog(Component parent, String id, final List< FTPUploadData > dataToUpload, boolean userSetting, boolean machineSetting) {
      super(parent, "Last opp til ftp", "Fyll inn adresse og trykk på last opp", GarrevexIcons.getIcon("images/32/export.png"), true);

      // Defaults are host "ftp.fileserver.example", port 21, an empty folder and login, and
      // passive mode and overwrite both on.
      address = new RememberingTextField("ftp_" + id + "Address", "ftp.fileserver.example", userSetting, false, machineSetting);
      port = new RememberingIntegerSelector("ftp_" + id + "Port", 21, userSetting, false, machineSetting);
      folder = new RememberingTextField("ftp_" + id + "Folder", "", userSetting, false, machineSetting);
      user = new RememberingTextField("ftp_" + id + "User", "", userSetting, false, machineSetting);
      password = new RememberingPasswordComponent("ftp_" + id + "Password", "", userSetting, false, machineSetting);
      passiveMode = new RememberingCheckBox("ftp_" + id + "Passive", true, userSetting, false, machineSetting, "FTP passiv modus (Kan unngå brannmur problematikk)");
      overWrite = new RememberingCheckBox("ftp_" + id + "Overwrite", true, userSetting, false, machineSetting, "Overskriv filer");

      // Runs only after every remembering component exists, because it is given this dialog
      // together with the view.
      GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

      setView(view);

      // The wrapped OK action does nothing on its own; the upload happens in the ProgressRunnable
      // returned below.
      addAffirmativeButton(new AbstractSimpleProgressAction(new AbstractOkAction("Last opp") {

         @Override
         public void actionPerformed(ActionEvent e) {
         }
      }) {

         @Override
         public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {


               @Override
               public void run() {
                  StringBuilder stringBuilder = new StringBuilder();

                  try {
                     String ftpHost = address.getText().trim();
                     Integer ftpPort = port.getSelectedAmount();
                     String ftpFolder = folder.getText().trim();
                     String ftpUser = user.getText().trim();
                     // The password is the only field read without trimming, so its leading and
                     // trailing spaces are kept.
                     String ftpPass = password.getText();

                     upload(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, passiveMode.isSelected(), stringBuilder, this, dataToUpload, overWrite.isSelected());

                     // The dialog closes only when upload returns normally, so an IOException
                     // leaves it open for the user to correct the settings.
                     dispose();
                  } catch (IOException ex) {
                     MessageBox.createErrorMessageBox(port, "FEil!", "Kunne ikke laste opp fil til ftp grunnet nettverksfeil: " + ex.getMessage(), ex, false).showDialog();

                  } finally {
                     // Shown from finally, so the log up to the point of failure is also displayed
                     // after an error.
                     ZDialog createPrintBox = MessageBox.createPrintBox(view, "Ftplogg", "Ftp opplastningsrapport", stringBuilder.toString());
                     createPrintBox.showDialog();
                  }
               }
            };
         }
      });
   }

   /**
    * A failed connect or login is only written to the report and does not throw, so the caller
    * treats it as success. A folder that cannot be created, or a file that fails to upload, throws
    * IOException and stops the loop, and files already sent stay on the server.
    */
   public static void upload(String ftpAddress, int ftpPort, String ftpFolder, String ftpUser, String ftpPassword, boolean passiveMode, StringBuilder reportBuilder, ProgressRunnable progress,
         List< FTPDialog.FTPUploadData > data, boolean overwrite) throws IOException {

      FtpWrapper ftp = new FtpWrapper();
      ftp.setPassiveMode(passiveMode);

      try {
         progress.setProgressText("Eksporterer Data til ftp");

         reportBuilder.append("Starter eksport").append("\r\n");
         reportBuilder.append("\tKobler til ftp: ").append(ftpUser).append("@").append(ftpAddress).append(":").append(ftpPort).append("\r\n");
         if (ftp.connectAndLogin(ftpAddress, ftpPort, ftpUser, ftpPassword)) {
            reportBuilder.append("\t\tTilkoblet").append("\r\n");
            // A null or blank folder leaves the working directory as it was after login.
            if (ftpFolder != null && !ftpFolder.trim().isEmpty()) {
               reportBuilder.append("\tBytter mappe til ").append(ftpFolder).append("\r\n");
               if (!ftp.changeWorkingDirectory(ftpFolder)) {
                  reportBuilder.append("\t\tMappen eksisterer ikke, prøver å opprette");
                  // Because of short-circuiting, the second change of directory is tried only if
                  // creating the folder succeeded.
                  if (!ftp.makeDirectory(ftpFolder) || !ftp.changeWorkingDirectory(ftpFolder)) {
                     reportBuilder.append("\t\tKunne ikke opprette og bytte til mappen: " + ftpFolder);

                     throw new IOException("Kunne ikke opprette mappen " + ftpFolder);
                  }
               }
               reportBuilder.append("\t\tMappe ok").append("\r\n");
            }

            // Binary mode sends the file bytes unchanged, without ASCII line-ending conversion.
            ftp.binary();
            reportBuilder.append("\t\tStarter opplastning og setter modus til binary");

            for (FTPDialog.FTPUploadData s : data) {
               reportBuilder.append("\tLaster opp fil: ").append(s.getName()).append("\r\n");
               // The local temporary file gets a random UUID name, while the remote name comes
               // from getName.
               File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString());

               try (FileOutputStream o = new FileOutputStream(tempFile)) {
                  // The temporary file is not deleted after upload; deleteOnExit removes it only
                  // when the JVM exits.
                  tempFile.deleteOnExit();
                  IOUtils.copy(s.getStream(), o);
               }
               // The remote file is deleted first when overwrite is set; a false result means no
               // file existed, and the upload goes ahead either way.
               if (overwrite) {
                  if (ftp.deleteFile(s.getName())) {
                     reportBuilder.append("\t\tFilen fantes fra før, skriver over!");
                  }
               }
               if (ftp.uploadFile(tempFile.getAbsolutePath(), s.getName())) {
                  reportBuilder.append("\t\tFil lastet opp: ").append(FileUtil.getSizeRendered(tempFile)).append("\r\n");
               } else {
                  throw new IOException("\t\tFilen '" + s.getName() + "' kunne ikke lastes opp grunnet ukjent feil!");
               }
            }
         } else {
            reportBuilder.append("\t\tKunne ikke koble til").append("\r\n");
         }
      } finally {
         try {
            // Disconnect always runs, and its IOException is only logged, so it cannot hide an
            // exception thrown by the upload.
            ftp.disconnect();
         } catch (IOException ex) {
            Logger.getLogger(AbstractPanduroImporter.class.getName()).log(Level.SEVERE, null, ex);
         }
      }
   }

   public static interface FTPUploadData {

      /**
       * Received file name
       *
       * @return name
       */
      String getName();

      /**
       * Stream to receive data from. Pleae close the stream on completion
       *
       * @return stream
       */
      InputStream getStream();
   }

   /**
    * Each getStream call returns a new stream over the same array, so the data can be read more
    * than once.
    */
   public static class FTPByteArrayUploadData implements FTPUploadData {

      private final String name;
      private final byte[] bytes;

      public FTPByteArrayUploadData(String name, byte[] bytes) {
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
}
