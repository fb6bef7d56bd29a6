/*
 * Uploads a set of local files to the directory named in an FtpObject, reporting to an optional
 * ProgressRunnable. One connection is opened, logged in and moved to the target directory before
 * any upload, then each file is sent under its own name and the connection is closed.
 */
package com.garrevex.olfi.modules.export.ftp;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.imports.ftp.CommandListener;
import com.garrevex.olfi.modules.imports.ftp.FtpObject;
import com.garrevex.olfi.tool.FtpWrapper;

import java.io.File;

public class FtpUploader {

	public static void uploadFile(FtpObject config, ProgressRunnable pr, File ... files){
		
		// Using a progressbar?
		boolean useProgressBar = (pr != null);
		
		try {
			FtpWrapper ftp = new FtpWrapper();
            
            if(useProgressBar) pr.setProgressText("Henter ned filer fra FTP");
            if(useProgressBar) pr.resetProgress();
            // The maximum counts every argument, including null or missing files that the loop
            // later skips without adding progress.
            if(useProgressBar) pr.setMaximumProgress(files.length);
            if(useProgressBar) pr.setIndeterminate(false);

            if(useProgressBar) ftp.addProtocolCommandListener(new CommandListener(pr));
            ftp.connectAndLogin(config.getAddress(), config.getUsername(), config.getPassword());
        	ftp.changeWorkingDirectory(config.getPath());
            
            // Upload each file
        	for(File f : files){
        		// Each file has its own try, so one failed upload is reported and the remaining
        		// files are still sent.
        		try {
        			// Only upload files that exist
        			if(f == null || !f.exists()) continue;

        			if(useProgressBar) pr.setProgressText("Laster opp til FTP: " + f.getName()+ "...");
        			
                    ftp.uploadFile(f.getAbsolutePath(), f.getName());

                    if(useProgressBar) pr.addProgress();
        		} catch (Exception e) {
					if(useProgressBar) pr.addErrorMessage("Det oppstod en feil under opplasting til FTP: " + f.getName(), e);
					else e.printStackTrace();
				}
				
			}
            
            
            // Uploads complete -> disconnect
            ftp.disconnect();
					
		} catch (Exception e){
			if(useProgressBar) pr.addErrorMessage("Det oppstod en feil under opplasting til FTP.", e);
			else e.printStackTrace();	
		}
	}
}
