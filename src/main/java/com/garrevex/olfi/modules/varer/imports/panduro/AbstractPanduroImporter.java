/*
 * Fetches import files over FTP and passes each one to a subclass, writing a step-by-step report
 * into the caller's StringBuilder. importData connects, logs in, optionally changes folder, then
 * for each name from getFileNames downloads to a temp file and calls importFile. Subclasses supply
 * getName, getFileNames and importFile. The result is false on a failed login, a missing folder, a
 * format error or any IOException, and the connection is closed in every case.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.tool.FtpWrapper;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractPanduroImporter {

    public boolean importData(String ftpAddress, int ftpPort, String ftpFolder, String ftpUser, String ftpPassword, StringBuilder reportBuilder, ProgressRunnable progress) {
        FtpWrapper ftp = new FtpWrapper();
        try {
            progress.setProgressText("Importerer " + getName());
            reportBuilder.append("Starter import av ").append(getName()).append("\r\n");
            reportBuilder.append("\tKobler til ftp: ").append(ftpAddress).append(":").append(ftpPort).append("\r\n");
            if (ftp.connectAndLogin(ftpAddress, ftpPort, ftpUser, ftpPassword)) {
                // Passive mode is switched on only after a successful login, before any transfer.
                ftp.setPassiveMode(true);
                reportBuilder.append("\t\tTilkoblet").append("\r\n");
                // A null or blank folder keeps the login directory. A folder that cannot be
                // entered aborts the whole import.
                if (ftpFolder != null && ftpFolder.trim().isEmpty() == false) {
                    reportBuilder.append("\tBytter mappe til ").append(ftpFolder).append("\r\n");
                    if (ftp.changeWorkingDirectory(ftpFolder)) {
                        reportBuilder.append("\t\tMappe ok").append("\r\n");
                    } else {
                        reportBuilder.append("\t\tMappen eksisterer ikke");
                        return false;
                    }
                }
                // Binary mode keeps downloaded bytes unchanged, which spreadsheet files need.
                ftp.binary();
                for (String fileName : getFileNames()) {
                    reportBuilder.append("\tLaster ned fil: ").append(fileName).append("\r\n");

                    // A random UUID name keeps files downloaded in the same run from overwriting
                    // each other.
                    File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString());
                    if (ftp.downloadFile(fileName, tempFile.getAbsolutePath())) {
                        // Only downloaded files are scheduled for deletion at JVM exit.
                        tempFile.deleteOnExit();
                        reportBuilder.append("\t\tFil lastet ned: ").append(FileUtil.getSizeRendered(tempFile)).append("\r\n");
                        reportBuilder.append("\tStarter behandling av ").append(fileName).append("\r\n");
                        try {
                            importFile(fileName, tempFile, "\t\t", reportBuilder, progress);
                        } catch (InvalidFormatException ex) {
                            Logger.getLogger(AbstractPanduroImporter.class.getName()).log(Level.SEVERE, null, ex);
                            reportBuilder.append("Kritisk feil, importrutinen rapporterte: ").append(ex.toString()).append(" Se console logg for mere detaljer");
                            return false;
                        }
                    } else {
                        // A file that fails to download is reported and skipped, and the import
                        // continues with the next name.
                        reportBuilder.append("\t\tFilen '").append(fileName).append("' finnes ikke i mappe '").append(ftpFolder).append("' hopper over filen").append("\r\n");
                    }
                }
                reportBuilder.append("Import av ").append(getName()).append(" ferdig").append("\r\n");
            } else {
                reportBuilder.append("\t\tKunne ikke koble til").append("\r\n");
                return false;
            }

            return true;
        } catch (IOException ex) {
            Logger.getLogger(AbstractPanduroImporter.class.getName()).log(Level.SEVERE, null, ex);
            reportBuilder.append("Kritisk feil, det oppstod en nettverks(IO) feil: ").append(ex.toString()).append(" Se console logg for mere detaljer");
            return false;
        } finally {
            // Runs on every return path, including the early false returns. A failing disconnect
            // is only logged and does not change the result.
            try {
                ftp.disconnect();
            } catch (IOException ex) {
                Logger.getLogger(AbstractPanduroImporter.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

    public abstract String getName();

    public abstract Collection<String> getFileNames();

    public abstract void importFile(String fileName, File file, String indent, StringBuilder reportBuilder, ProgressRunnable progress) throws IOException, InvalidFormatException;
}
