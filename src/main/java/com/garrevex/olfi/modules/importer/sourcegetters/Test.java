/*
 * Connects to an FTP server in passive mode, logs in, moves to a fixed directory and prints the
 * number of entries, then each entry's name and whether it is a regular file; any exception is
 * only printed.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Klasse for test av FTP-listing
 *
 */
public class Test {

    public static void main(String[] args) {
        try {
            FTPClient f = new FTPClient();
            f.connect("ftp.supplier.example", 21);
            f.enterLocalPassiveMode();
            f.enterRemotePassiveMode();
            f.login("ftpuser", "");
            f.changeWorkingDirectory("/or/");

            // listFiles reads the working directory set just above, so moving the
            // changeWorkingDirectory call would list a different directory.
            FTPFile[] files = f.listFiles();
            System.out.println("Antall:" + files.length);
            for (FTPFile fTPFile : files) {
                System.out.println("Fil: " + fTPFile.getName() + " " + fTPFile.isFile());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
