/*
 * Imports files from an FTP server, reading the host, credentials, directory, file pattern and
 * post-import handling from the job's parameters on first use. getImportIds lists the matching
 * files, or, when unzipping is on, downloads each archive, unpacks its single entry into a local
 * temp folder and returns ids that point there. getImportSource returns the bytes for one id, and
 * completeImport deletes, moves or renames the processed remote file. These methods share one
 * FtpWrapper connection, which connectAndLogin reuses while it stays connected, and endImport
 * disconnects it.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.modules.importer.exceptions.NoAccessToSourceException;
import com.garrevex.olfi.modules.importer.exceptions.NoSourceFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.tool.FtpWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;

public class FTPSourceGetter implements SourceGetter {

	/**
	 * Keys for the source getter settings, each looked up together with the getter id "ftp".
	 */
	private static final String HOSTPARAMETERID = "host";
	private static final String PORTPARAMETERID = "port";
	private static final String PATHPARAMETERID = "absolutePath";
	private static final String USERPARAMETERID = "ftpuser";
	private static final String PASSPARAMETERID = "ftppass";
	private static final String DELETEPARAMETERID = "deleteWhenDone";
	private static final String RENAMEPARAMETERID = "renameWhenDone";
	private static final String MOVEPARAMETERID = "moveWhenDone";
	private static final String FILEPATTERNPARAMETERID = "filePattern";
	private static final String ZIPPARAMETERID = "unzip";
	
	private static final String GETTERID = "ftp";
	
	/**
	 * Filled in by init; the done-handling settings and the pattern stay null when they are not
	 * configured.
	 */
	private String host;
	private String port;
	private String path;
	private String user;
	private String pass;
	private String renameWhenDone;
	private String moveWhenDone;
	private String deleteWhenDone;
	private String filePattern;
	/**
	 * One connection shared by listing, download, rename, delete and directory creation; it stays
	 * open between calls until endImport.
	 */
	private final FtpWrapper fw = new FtpWrapper();
	/**
	 * Retry limit compared against the tries counter that the helpers pass along.
	 */
	private final int tries = 3;
	/**
	 * Set after the first try at creating the move folder, so later completions in the same
	 * instance skip that step.
	 */
	private boolean createMoveDir = false;
	
	/**
	 * Guards init so parameters are read only once per instance; a later call with another job
	 * keeps the first job's settings.
	 */
	private boolean init = false;
	
	/**
	 * Host and user are required and throw when they are missing; path falls back to empty, which
	 * keeps the server's login directory; password, pattern and done-handling settings may stay
	 * null.
	 */
	private void init(ImportJob importJob, ImportStorage importStorage) throws NoSourceFoundException, NoAccessToSourceException {
		if(!init) {
			init = true;
			host = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, HOSTPARAMETERID, GETTERID);
			if (host == null) {
				throw new NoSourceFoundException("Tom ftp adresse", true);
			}
			
			port = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, PORTPARAMETERID, GETTERID);
			if (host == null) {
				throw new NoSourceFoundException("Tom ftp port", true);
			}
			
			path = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, PATHPARAMETERID, GETTERID);
			if (path == null) {
				path = "";
			}
			
			user = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, USERPARAMETERID, GETTERID);
			if (user == null) {
				throw new NoAccessToSourceException(host + "grunnet tomt brukernavn");
			}
			
			pass = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, PASSPARAMETERID, GETTERID);
			
			renameWhenDone = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, RENAMEPARAMETERID, GETTERID);
			
			moveWhenDone = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, MOVEPARAMETERID, GETTERID);
			
			deleteWhenDone = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, DELETEPARAMETERID, GETTERID);
			
			filePattern = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, FILEPATTERNPARAMETERID, GETTERID);
			
		}
	}
	
	/**
	 * Connects, enters the configured directory and keeps only regular files, filtered by
	 * filePattern when it is non-empty; without unzipping, the ids are the plain remote file
	 * names.
	 */
	@Override
	public String[] getImportIds(ImportJob importJob,ImportStorage importStorage) throws NoSourceFoundException,
			NoAccessToSourceException {
		
		init(importJob, importStorage);

		List<String> listedFiles = new ArrayList<String>();

		// connect and login is handled in listFiles()
		changeWorkingDirectory(path,0);
		for (FTPFile f : listFiles(0)) {
			if (f.isFile()) {
				if(filePattern != null && filePattern.length() > 0) {
					if(FilePatternUtil.matchPattern(f.getName(), filePattern)) {
						listedFiles.add(f.getName());
					}
				}
				else {
					listedFiles.add(f.getName());
				}
			}
		}
		
		// Boolean.parseBoolean accepts "true" in any case; when it is set, each listed file is
		// treated as a zip archive and replaced by the id of its extracted entry.
		String parameterValue = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, ZIPPARAMETERID, "ftp");
		if(Boolean.parseBoolean(parameterValue)) {
			List<String> allElements = new ArrayList<>();
			for(String s : listedFiles) {
				// A fresh UUID per archive keeps repeated runs from unpacking into the same
				// folder.
				String prefix = UUID.randomUUID().toString();
				File ftpUnzipFolder = new File(FileUtil.getTempDir(),"ziriusftp");
				// Passing the retry limit as the starting count means a failed download of the
				// archive is not retried.
				File zipFile = new File(downloadFile(s,3));
				zipFile.deleteOnExit();
				List<String> elements = new ArrayList<>(); 
				
				try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
					byte[] buffer = new byte[1024];
					
					ZipEntry ze = zis.getNextEntry();
					 
					while(ze!=null){
						// The id is relative to the unzip folder, for example
						// "<uuid>/orders.zip/data.xml" on Unix; completeImport later takes the
						// middle segment to find the remote archive.
						String id = prefix + File.separator + s + File.separator + ze.getName();
				        File newFile = new File(ftpUnzipFolder, id);
				        // Rejects entry names such as "../x" that would resolve outside the unzip
				        // folder.
				        if (!isInsideFolder(ftpUnzipFolder, newFile)) {
				        	throw new IOException("Zipinnlegg " + ze.getName() + " peker utenfor utpakkingsmappen");
				        }
				        // Creates the UUID and archive-name folders, plus any folders inside the
				        // entry name, before the entry is written.
				        newFile.getParentFile().mkdirs();
				        
				        
				        try (FileOutputStream fos = new FileOutputStream(newFile)) {
				        	int len;
				            while ((len = zis.read(buffer)) > 0) {
				            	fos.write(buffer, 0, len);
				            }
				        }
				        
				        // Only single-entry archives are accepted: a second entry throws after the
				        // first has been written, and an empty archive adds no id.
				        ze = zis.getNextEntry();
				        if(ze != null) {
				        	throw new NoSourceFoundException("filen " + s + " inneholder flere zipinnlegg, dette støttes ikke av importsystemet");
				        }
						elements.add(id);
					}
					System.err.println("returnerer: " + Arrays.toString(elements.toArray()));
					allElements.addAll(elements);
				} catch (IOException e) {
					e.printStackTrace();
					// Read errors and entries pointing outside the folder both end up here as a
					// not-a-zip error naming the archive.
					throw new NoSourceFoundException("filen " + s + " kan ikke tolkes som zip fil", e);
				}
			}
			return allElements.toArray(new String[allElements.size()]);
			
		}
		else {
			return listedFiles.toArray(new String[listedFiles.size()]);
		}
	}

	/**
	 * In unzip mode the id is resolved under the local unzip folder without contacting the server,
	 * so getImportIds must already have extracted it into the same temp directory; otherwise the
	 * remote file is downloaded to a temp file and read whole.
	 */
	@Override
	public byte[] getImportSource(ImportJob importJob, ImportStorage importStorage, String fileId)
			throws NoSourceFoundException, NoAccessToSourceException {
		System.err.println("fileId: " + fileId);
		String parameterValue = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, ZIPPARAMETERID, "ftp");
		if(Boolean.parseBoolean(parameterValue)) {
			File ftpUnzipFolder = new File(FileUtil.getTempDir(),"ziriusftp");
			try {
				File file = new File(ftpUnzipFolder, fileId);
				// The id is checked as well, so an id containing ".." cannot read outside the
				// unzip folder.
				if (!isInsideFolder(ftpUnzipFolder, file)) {
					throw new IOException("Filen " + fileId + " ligger utenfor utpakkingsmappen");
				}
				System.err.println("skal hente ut: " + file.getAbsolutePath());
				return FileUtil.readBytes(file);
			} catch (IOException e) {
				throw new NoSourceFoundException("Filen " + fileId + " ble ikke pakket ut korrekt fra Zip fil",e);
			}
		}
		else {
			init(importJob, importStorage);
			
			// Starting at zero lets a failed download be retried; the temp copy is removed only
			// when the JVM exits.
			File f = new File(downloadFile(fileId,0));
			f.deleteOnExit();
			try {
				return FileUtils.readFileToByteArray(f);
			} catch (IOException e) {
				e.printStackTrace();
				throw new NoAccessToSourceException(fileId);
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and links, and the trailing separator stops a sibling such as
	 * "ziriusftp2/a" from counting as inside "ziriusftp".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * Passive mode is used unless the system property ftpActive is exactly "true"; an existing
	 * connection is reused, so only the first call after a disconnect logs in.
	 */
	@SuppressWarnings("unused")
	private boolean connectAndLogin(String hostname, String hostport, String user, String pass, int tries) throws NoAccessToSourceException
	{
		try {
			if(!"true".equals(System.getProperties().get("ftpActive"))) {
				System.err.println("fw.setPassiveMode(true);");
				fw.setPassiveMode(true);
			}
			// sjekk om er connected
			if (fw.isConnected()) {
				return true;
			}
			else  {
				return fw.connectAndLogin(hostname, Integer.parseInt(hostport), user, pass);
			}
		}
		catch (IOException ex) {
			if(tries >= this.tries) {
				return connectAndLogin(hostname, hostport, user, pass, tries+1);
			}
			ex.printStackTrace();
			throw new NoAccessToSourceException("Kunne ikke koble til " + hostname + ":" + hostport + " med bruker " + user  +": "+ ex.toString(),true);
		}
	}


	/**
	 * Connects first; a null or empty path returns true without changing directory.
	 */
	private boolean changeWorkingDirectory(String path, int tries) throws NoAccessToSourceException
	{
		if (!connectAndLogin(host , port , user , pass,0)) {
			throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user,true); 
		}
		try {
			
			if (path == null || path.isEmpty()) {
				return true;
			}
			
			boolean returnVal= fw.changeWorkingDirectory(path);
			if(returnVal) {
				return returnVal;
			}
			else {
				if(tries < this.tries) {
					throw new NoAccessToSourceException("'" + path + "' " + host + ":" + port);
				}
				else {
					return changeWorkingDirectory(path,tries+1);
				}
			}
		}
		catch (IOException ex) {
			if(tries >= this.tries) {
				return changeWorkingDirectory(path,tries+1);
			}
			else {
				throw new NoAccessToSourceException("Kunne ikke bytte til  '" + path + "' på " + host + ":" + port+ ": "+ ex.toString(),true); 
			}
		}
	}

	/**
	 * The listing that is returned is taken after changing into path, so it shows the configured
	 * directory.
	 */
	private FTPFile[] listFiles(int tries) throws NoSourceFoundException, NoAccessToSourceException
	{
		if (!connectAndLogin(host , port , user , pass,0)) {
			throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user,true);
		}
		try {
			System.err.println("Connection ok " + "FTPFile listFiles.length  : " + fw.listFiles().length);
			changeWorkingDirectory(path,0);
			return fw.listFiles();
		} catch (IOException ex) {
			if(tries >= this.tries) {
				return listFiles(tries + 1);
			}
			throw new NoAccessToSourceException("Kunne ikke liste filer på " + path + "@" + host + ":" + port+ ". Feilmelding fra ftp var: "+ex.toString(),true);
		}
	}

	/**
	 * A false result from the wrapper is retried until tries reaches the limit and then throws,
	 * and I/O errors are retried while tries is below it, so a start of 0 allows up to four
	 * attempts.
	 */
	private String downloadFile(String fileId, int tries) throws NoSourceFoundException, NoAccessToSourceException
	{
		if (!connectAndLogin(host , port , user , pass,0)) {
			throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user,true);
		}
		try {
			changeWorkingDirectory(this.path,0);	
			// Each download gets its own randomly named file in java.io.tmpdir.
			String localFileName = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString()).getPath();
			String filePath="";
			// Joins with a single "/": path "in" or "in/" with "a.xml" gives "in/a.xml", and an
			// empty path leaves "a.xml".
			filePath = path + (path.length() > 0 && !path.endsWith("/")?"/":"");
			if (fw.downloadFile(filePath + fileId, localFileName) ) {
				return localFileName;
			}
			else {
				if(tries >= this.tries) {
					throw new NoSourceFoundException("Kunne ikke hente ned filen " + fileId + " fra " + filePath  + " på " +host + ":" + port,true);
				}
				else {
					return downloadFile(fileId,tries + 1);
				}
			}
		}
		catch (FTPConnectionClosedException ex) {
			// Handled like other I/O errors; each retry runs connectAndLogin again, which logs in
			// anew if the wrapper reports no connection.
			ex.printStackTrace();
			if(tries < this.tries) {
				return downloadFile(fileId,tries + 1);
			}
			throw new NoSourceFoundException("Kunne ikke hente ned filen " + fileId + " fra " + path  + " på " +host + ":" + port+ ": "+ ex.toString(),true);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			if(tries < this.tries) {
				return downloadFile(fileId,tries + 1);
			}
			throw new NoSourceFoundException("Kunne ikke hente ned filen " + fileId + " fra " + path  + " på " +host + ":" + port+ ": "+ ex.toString(),true);
		}	
	}

	/**
	 * For a local target, true is returned once the local rename succeeds, whatever the remote
	 * delete returns; a failed local rename falls through to the exception at the end.
	 */
	private boolean renameFile(String fileId, String path, int tries) throws NoSourceFoundException, NoAccessToSourceException
	{	
		if(path.contains(":")) {	// a path containing ':' is a local directory: download, move locally and delete remotely
			File file = new File(downloadFile(fileId,0));
			File file2= new File(path);
			file2.getParentFile().mkdirs();
			if(file.renameTo(file2)) {
				deleteFile(fileId,0);
				return true;
			}
		}
		else {
			if (!connectAndLogin(host , port , user , pass,0)) {
				throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user,true); 
			}
			changeWorkingDirectory(this.path,0);
			try {
				if (fw.rename(fileId,path)) {
					return true;
				}
				else {
					if(tries >= this.tries) {
						return false;
					}
					else {
						// When the server refuses the target, it retries with a random UUID
						// appended, for example "done/a.xml" becoming "done/a.xml<uuid>", and
						// appends another on each retry; at the limit it returns false.
						return renameFile(fileId, path + UUID.randomUUID().toString(),tries + 1);
					}
				}
			}
			catch (IOException ex) {
				if(tries >= this.tries) {
					throw new NoAccessToSourceException("Kunne ikke flytte fileid til " + path  + ": "+ex.getMessage(),true);
				}
				else {
					// I/O errors retry with the same target and throw once the limit is reached.
					return renameFile(fileId, path,tries + 1);
				}
			}
		}
		throw new NoAccessToSourceException("Kunne ikke koble til " + host + ":" + port + " med bruker " + user,true);
	}
	
	/**
	 * I/O errors are retried up to the limit, while a false reply from the server is passed back
	 * for the caller to handle.
	 */
	private boolean deleteFile(String fileId, int tries) throws NoAccessToSourceException {
		changeWorkingDirectory(this.path,0);
		
		try {
			return fw.deleteFile(fileId);
		}
		catch (IOException ex) {
			if(tries >= this.tries) {
				throw new NoAccessToSourceException("Kunne ikke slette " + fileId);
			}
			else {
				return deleteFile(fileId,tries + 1);
			} 
		}
	}
	
	
	/**
	 * Only one action is taken, by priority: delete, then move, then rename; with none configured
	 * the remote file is left where it is.
	 */
	@Override
	public void completeImport(ImportJob importJob, ImportStorage importStorage, String fileId) throws NoSourceFoundException, NoAccessToSourceException {
		init(importJob, importStorage);
		
		String parameterValue = ImportJobUtil.getParameterValue(importJob.getSourceGetter(), importStorage, ZIPPARAMETERID, "ftp");
		if(Boolean.parseBoolean(parameterValue)) {
			// In unzip mode the id is "<uuid>/<archive>/<entry>", so the text between the first
			// two separators is the remote archive, for example "orders.zip" from
			// "3f.../orders.zip/data.xml".
			int start = fileId.indexOf(File.separator);
			int end = fileId.indexOf(File.separator, start + 1);
			fileId = fileId.substring(start + 1, end);
		}
		
		// The comparison is case-sensitive, so only the exact string "true" turns on deletion.
		if (deleteWhenDone != null && deleteWhenDone.length() > 0 && deleteWhenDone.equals(Boolean.TRUE.toString())) {
			if( !deleteFile(fileId,0)) {
				throw new NoAccessToSourceException("Kunne ikke slette " + fileId);
			}	
		}
		
		else if (moveWhenDone != null && moveWhenDone.length() > 0) {
			// Creation is tried once per instance and its errors are ignored, because the folder
			// may already exist; renameFile reports a real failure.
			if(!createMoveDir ) {
				try {
					fw.mkd(moveWhenDone);
				} catch (IOException ex) {
				}
				createMoveDir = true;	
			}
			
			// The file keeps its name inside the move folder, for example "done/a.xml"; a
			// moveWhenDone containing ':' is handled by renameFile as a local folder.
			if( !renameFile(fileId,moveWhenDone + "/" + fileId,0)) {
				throw new NoAccessToSourceException("Kunne ikke flytte " + fileId + " til " +moveWhenDone,true); 
			}
			
		}
		else if(renameWhenDone != null && renameWhenDone.length() > 0) {
			// The suffix goes after the full name: ".ok" turns "a.xml" into "a.xml.ok".
			if (!renameFile(fileId,fileId + renameWhenDone,0)) {
				throw new NoAccessToSourceException("Kunne ikke flytte " + fileId + " til " +moveWhenDone,true); 
			}
		}
	}

	/**
	 * Any error from disconnecting is swallowed, so this never throws.
	 */
	@Override
	public void endImport() {
		try{
			if(fw != null) {
				fw.disconnect();
			}
		}
		catch (Exception ex) {
		
		}
	}

}
