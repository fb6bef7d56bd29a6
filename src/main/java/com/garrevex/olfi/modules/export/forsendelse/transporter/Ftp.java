/*
 * Uploads every converted part to the FTP server named in the job's publisher settings. The steps
 * are to log in, change to the configured directory, optionally refuse an existing name, and then
 * upload each part through a temporary file. Only the first part gets the name from
 * LocalFile.getFileName; the others keep their suggested names. Each failure step throws an
 * exception with a message, and a completed run returns true.
 */
package com.garrevex.olfi.modules.export.forsendelse.transporter;

import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.tool.FtpWrapper;

import java.io.File;
import java.io.PrintWriter;
import java.util.UUID;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPFile;

public class Ftp  implements TransporterInterface {

    @Override
    public boolean publish(JobWrapper job, ConvertedData... data) throws Exception {
        // The name is resolved from the first part; an empty data array throws here before any
        // connection is made.
        String filename = LocalFile.getFileName(job, data[0]);

        FtpWrapper ff = new FtpWrapper();
        // Echoes the FTP protocol commands to standard output.
        ff.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
        if ( ff.connectAndLogin( job.getJob().getPublisher().getAddress(), job.getJob().getPublisher().getPort(), job.getJob().getPublisher().getUser(), job.getJob().getPublisher().getPassword())) {
            if ( ff.changeWorkingDirectory( job.getJob().getPublisher().getPath())) {
                // Dont overwrite. Scan directory for filename.
                if ( ! job.getJob().getPublisher().isOverwrite()) {
                    // The listing is compared only against the first part's name, ignoring case,
                    // so later parts' names are never checked.
                    FTPFile[] files = ff.listFiles();
                    for (  FTPFile f : files) {
                        if ( f.getName().equalsIgnoreCase( filename)) {
                            throw new Exception("Filen eksisterer på ftp serveren");
                        }
                    }
                }

                for ( ConvertedData cd : data ) {
                    /*
                    The file needs to be sent as a file.
                    Dont lookup localfile. Only write to tempfile.
                    */
                    File tempFile = FileUtil.getTempFile( UUID.randomUUID().toString());
                    try {
                        FileUtil.writeBytes(tempFile,  cd.getBytes());
                        // This is a reference comparison: the element identical to data[0] gets
                        // the resolved name, and the rest use getSuggestedFileName.
                        boolean uploadFile = ff.uploadFile( tempFile.getAbsolutePath(), cd == data[0] ? filename : cd.getSuggestedFileName());
                        if ( ! uploadFile) {
                            throw new Exception("Klarte ikke å laste opp fil");
                        }
                    } finally {
                        // delete removes the temp file at once, and deleteOnExit still removes it
                        // at JVM exit if that deletion fails.
                        tempFile.deleteOnExit();
                        tempFile.delete();
                    }
                }
            } else {
                throw new Exception("Kan ikke bruke mappe " + job.getJob().getPublisher().getPath());
            }
            // Reached only after every part uploaded without throwing.
            ff.disconnect();
        } else {
            throw new Exception("Feil brukernavn eller passord");
        }
        return true;
    }
}
