/*
 * Stores an FTP configuration (FtpObject) as XML in the CMS node at FTP_FULLPATH, and uses it to
 * list and download matching files. getFtpObject and saveFtpObject convert the object to and from
 * XML with CleanXMLBeanMapper. getFtpFileList connects, lists the configured directory and keeps
 * names that match the file pattern. downloadFromFtpToTempdirectory reconnects and fetches a given
 * list into a fresh temporary folder. Both FTP methods report to a ProgressRunnable, including
 * every protocol command through CommandListener, and return lists of what they got instead of
 * throwing.
 */
package com.garrevex.olfi.modules.imports.ftp;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.FtpWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPFile;

public class FtpUtil {
	
	public static final String FTP_FULLPATH = "/garrevexRoot/system/ftp/avtalegiroFtp";
	
	public static FtpObject getFtpObject() {
		rep_nodeObject r = CmsDbTools.getNodeByPath(FTP_FULLPATH);
		// A missing node gives a blank configuration instead of an error.
		if (r == null)
			return new FtpObject();
		
		byte[] b = null;
		try {
			b = CmsDbTools.getBinaryFromDocument(r);
		} catch (DataFormatException ex) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
		}		
		XML2BeanMapper map = new CleanXMLBeanMapper();

		// The bytes are decoded with the platform default charset, matching the getBytes call that
		// saveFtpObject uses.
		return (FtpObject) map.createObject(new String(b), FtpObject.class);
	}
	
	public static void saveFtpObject(FtpObject ftp) {
		try {
			XML2BeanMapper map = new CleanXMLBeanMapper();
			String xml = map.writeXML(ftp);
			rep_nodeObject rep = CmsDbTools.getNodeByPath(FTP_FULLPATH);
			// The first save creates the node under its fixed path and parent; later saves
			// overwrite the existing node.
			if (rep == null) {
				rep = new rep_nodeObject();
				rep.setName("avtalegiroFtp");
				rep.setPath(FTP_FULLPATH);
				rep.setParentpath("/garrevexRoot/system/ftp/");
			}
			CmsDbTools.saveCmsNode(rep, xml.getBytes());
		} catch (Exception e) {
			// Failures are only printed, so the caller is not told that the save did not happen.
			e.printStackTrace();
		}
	}
	
	public static List<FTPFile> getFtpFileList(FtpObject f, ProgressRunnable progress) {
		progress.resetProgress();
		// The progress bar stays indeterminate while the listing is fetched, because the file
		// count is unknown until listFiles returns.
		progress.setIndeterminate(true);
		progress.setProgressText("Henter ned liste over filer fra FTP...");
		List<FTPFile> fileList = new ArrayList<FTPFile>();
		FtpWrapper ff = null;
		try {
			
			ff = new FtpWrapper();
			ff.addProtocolCommandListener(new CommandListener(progress));
					
			ff.connectAndLogin(f.getAddress(), f.getUsername(), f.getPassword());	
			ff.changeWorkingDirectory(f.getPath());
			
			
			FTPFile[] files = ff.listFiles();
			progress.setMaximumProgress(files.length);
			for (int i = 0; i < files.length; i++) {
				FTPFile fi = files[i];
				try {
					if (fi != null && fi.getName() != null) {
						// Both name and pattern are upper-cased, so matching ignores case; for
						// example the pattern "*.csv" matches "report.CSV".
						if (FilenameUtils.wildcardMatch(fi.getName().toUpperCase(), f.getFilepattern().toUpperCase())) {
							fileList.add(fi);
						}
					}
				} catch (Exception e) {
					// One bad entry is recorded and skipped; the rest of the listing is still
					// checked.
					progress.addErrorMessage("Filnavnet: " + fi.getName(), e);
				}
			}
		} catch (Exception e) {
			// Connection or listing failures are only printed; the method then returns the files
			// matched so far, possibly none.
			e.printStackTrace();
		} finally {
			if (ff != null) {
				try {
					ff.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return fileList;
	}
	
	public static List<File> downloadFromFtpToTempdirectory(FtpObject ftp, List<FTPFile> f, ProgressRunnable progress) {
		progress.resetProgress();
		progress.setProgressText("Laster ned filer fra FTP...");
		progress.setMaximumProgress(f.size());
		progress.setIndeterminate(false);
		List<File> filelist = new ArrayList<File>();
		try {
			FtpWrapper ff = new FtpWrapper();
			ff.addProtocolCommandListener(new CommandListener(progress));
			ff.connectAndLogin(ftp.getAddress(), ftp.getUsername(), ftp.getPassword());	
			ff.changeWorkingDirectory(ftp.getPath());
			
			// A random UUID gives each call its own folder, so repeated downloads never overwrite
			// each other. The folder is scheduled for deletion at JVM exit, so callers must use
			// the files before then.
			File tf = new File(FileUtil.getTempDir() + "/" + UUID.randomUUID());
			tf.mkdir();
			FileUtils.forceDeleteOnExit(tf);
			tf.deleteOnExit();
			for (int i = 0; i < f.size(); i++) {
				FTPFile fi = f.get(i);
				try {
					if (fi != null && fi.getName() != null) {
						progress.setProgressText("Laster ned fra FTP: " + fi.getName() + "...");
						File newfile = new File(tf.getAbsolutePath() + "/" + fi.getName());
						// A name that resolves outside the temporary folder, such as one
						// containing "../", is rejected; it is recorded as an error and the file
						// is skipped.
						if (!newfile.getCanonicalPath().startsWith(tf.getCanonicalPath() + File.separator)) {
							throw new IOException("Ugyldig filnavn: " + fi.getName());
						}
						// The file is fetched by its remote name, relative to the directory
						// selected above.
						ff.downloadFile(fi.getName(), newfile.getPath());
						filelist.add(newfile);
						progress.addProgress();
					}
				} catch (Exception e) {
					progress.addErrorMessage("Det oppstod en feil ved nedlasting fra FTP med filen: " + fi.getName(), e);
				}
			}

			ff.disconnect();
		} catch (Exception e) {			
			// A failure outside the per-file loop is recorded, and the list still holds every file
			// downloaded before it.
			progress.addErrorMessage("Det oppstod en feil under nedlasting av filer!" + e.getMessage(), e);
		}
		
		return filelist;
	}
}
