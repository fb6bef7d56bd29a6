package com.garrevex.pos.posfilesystem;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.tool.FolderListener.FileAddedListener;
import com.garrevex.olfi.tool.FolderListener.FileEvent;
import com.garrevex.pos.imp.PosImpUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class PosUtil {
	private static final PosImportSummary pis = new PosImportSummary();
	private static final PosExportSummary pes = new PosExportSummary();

	private static String tpNetShareFolder = Workbench.userPreferences().get("PosFolder", null);
	private static PosUpdater posUpdater;

	// folders
	public static final String DOWNLOAD = "Download";
	public static final String UPLOAD = "Upload";
	public static final String DATA = "Data";
	public static final String PROCESSED = "Processed";
	public static final String INVALID = "Invalid";

	public static final String LOCK_File = "resourcelock.txt";

	public static final String POSFILEEXTENSION = "xml";

	private static final NotFoundException noTPFolderSet = new NotFoundException("tpNetShareFolder not set!");

	/**
	 * Gets the folder for files received from the pos system.
	 * 
	 * @param day
	 *            The day to insert into the folder
	 * @return Pos network folder.
	 * @throws NotFoundException
	 */
	public static String getAndCreateDataFolder(String day) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String folder;
			if (day != null) {
				// With a day the path becomes share/Upload/Data/yyyyMMdd/, created on demand; the
				// repeated separator is tolerated by File.
				folder = tpNetShareFolder + File.separator + UPLOAD + File.separator + DATA + File.separator + day
						+ File.separator;
			} else {
				// Without a day the separator is not inserted after the share folder; this relies
				// on setTpNetShareFolder having added a trailing separator.
				folder = tpNetShareFolder + UPLOAD + File.separator + DATA + File.separator;
			}
			(new File(folder)).mkdirs();
			return folder;
		} else {
			throw noTPFolderSet;
		}
	}
	
	public static ArrayList<File> getAllXMLFilesInUploadDataFolder() {
		ArrayList<File> files = new ArrayList<>();
		
		// Reads the share folder without a null check; if none is set, the path starts with
		// "null".
		File rootFolder = new File(tpNetShareFolder + File.separator + UPLOAD + File.separator + DATA);
		
		addFiles(files, rootFolder);
		
		return files;
	}
	
	public static ArrayList<File> getAllXMLFilesInUploadInvalidFolder() {
		ArrayList<File> files = new ArrayList<>();
		
		File rootFolder = new File(tpNetShareFolder + File.separator + UPLOAD + File.separator + INVALID);
		
		addFiles(files, rootFolder);
		
		return files;
	}
	
	public static ArrayList<File> getAllXMLFilesInDownloadInvalidFolder() {
		ArrayList<File> files = new ArrayList<>();
		
		File rootFolder = new File(tpNetShareFolder + File.separator + DOWNLOAD + File.separator + INVALID);
		
		addFiles(files, rootFolder);
		
		return files;
	}

	/**
	 * Recursively collects all .xml files below the given file.
	 */
	private static void addFiles(ArrayList<File> files, File fileToInvestigate) {
		if (fileToInvestigate.isDirectory()) {
			// listFiles returns null when the folder cannot be read, so a missing root folder is
			// only safe because isDirectory is checked first.
			for (File file : fileToInvestigate.listFiles()) {
				addFiles(files, file);
			}
		} else if (fileToInvestigate.isFile() && fileToInvestigate.getName().toLowerCase().endsWith("." + POSFILEEXTENSION)) {
			files.add(fileToInvestigate);
		}
	}

	/**
	 * Gets the folder where all Pos processed files are moved.
	 * 
	 * @param day
	 *            The day to insert into the folder
	 * @return Pos network folder.
	 * @throws NotFoundException
	 */
	public static String getAndCreateProccessedFolder(String day) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String folder;
			if (day != null) {
				folder = tpNetShareFolder + UPLOAD + File.separator + PROCESSED + File.separator + day
						+ File.separator;
			} else {
				folder = tpNetShareFolder + UPLOAD + File.separator + PROCESSED + File.separator;
			}
			(new File(folder)).mkdirs();
			return folder;
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * Gets the folder to place invalid files recieved from the pos system.
	 * There are multiple reasons a file can be invalid. One of these is there is
	 * an error in the actual file. Another is an importException.
	 * 
	 * @param day
	 * @throws NotFoundException
	 */
	public static String getAndCreateInvalidFolder(String day) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String folder;
			if (day != null) {
				folder = tpNetShareFolder + UPLOAD + File.separator + INVALID + File.separator + day
						+ File.separator;
			} else {
				folder = tpNetShareFolder + UPLOAD + File.separator + INVALID + File.separator;
			}
			(new File(folder)).mkdirs();
			return folder;
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * Gets the folder to transmit files to the pos system.
	 * 
	 * @param day
	 *            The day to insert into the folder
	 * @return Pos network folder.
	 * @throws NotFoundException
	 */
	public static String getAndCreateDataSynchFolder(String day) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String folder;
			if (day != null) {
				folder = tpNetShareFolder + DOWNLOAD + File.separator + DATA + File.separator + day + File.separator;
			} else {
				folder = tpNetShareFolder + DOWNLOAD + File.separator + DATA + File.separator;
			}
			(new File(folder)).mkdirs();
			return folder;
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * Gets the folder where all Pos processed files are moved.
	 * 
	 * @param day
	 *            The day to insert into the folder
	 * @return Pos network folder.
	 * @throws NotFoundException
	 */
	public static String getAndCreateProcessedSynchFolder(String day) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String folder;
			if (day != null) {
				folder = tpNetShareFolder + DOWNLOAD + File.separator + PROCESSED + File.separator + day
						+ File.separator;
			} else {
				folder = tpNetShareFolder + DOWNLOAD + File.separator + PROCESSED + File.separator;
			}
			(new File(folder)).mkdirs();
			return folder;
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * Gets the folder to place invalid files in the download part of the pos
	 * synch folder.
	 * 
	 * @param day
	 * @throws NotFoundException
	 */
	public static String getAndCreateInvalidSynchFolder(String day) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String folder;
			if (day != null) {
				folder = tpNetShareFolder + DOWNLOAD + File.separator + INVALID + File.separator + day
						+ File.separator;
			} else {
				folder = tpNetShareFolder + DOWNLOAD + File.separator + INVALID + File.separator;
			}
			(new File(folder)).mkdirs();
			return folder;
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * Gets todays date in the format yyyyMMdd
	 */
	public static String getToday() {
		// A new SimpleDateFormat is built on each call because that class is not thread safe.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * Get the folder to mount when trying to synchronize with the Pos System
	 */
	public static String getTpNetShareFolder() {
		return tpNetShareFolder;
	}

	/**
	 * Sets the network folder for the shared Pos files
	 * 
	 * @param tpNetShareFolder
	 *            SharedFolder
	 * @throws NotFoundException
	 */
	public static void setTpNetShareFolder(String tpNetShareFolder) throws NotFoundException {
		File f = new File(tpNetShareFolder);
		// The preference is stored only for an existing directory; otherwise the current value is
		// kept and an exception is thrown.
		if (f.exists() && f.isDirectory()) {
			// A trailing separator is guaranteed here, so the folder getters can append "Upload"
			// and "Download" directly.
			if (!tpNetShareFolder.endsWith(File.separator)) { // Add / to path if
																// not end with
																// /
				tpNetShareFolder += File.separator;
			}
			PosUtil.tpNetShareFolder = tpNetShareFolder;
			Workbench.userPreferences().put("PosFolder", tpNetShareFolder);
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * Get the posUpdater that monitors the POS system for new files.
	 */
	public static PosUpdater getPosUpdater() {
		return posUpdater;
	}

	/**
	 * Set the posUpdater that monitors the POS system for new files.
	 */
	public static void setPosUpdater(PosUpdater posUpdater) {
		PosUtil.posUpdater = posUpdater;
	}

	/**
	 * Gets an FileAddedListener for the import folder. This defines how each new
	 * file is handled - the required actions for each new import file.
	 */
	public static FileAddedListener getUpdateChecker() {
		return new FileAddedListener() {
			@Override
			public void fileAdded(FileEvent event) {
				// Errors are printed and swallowed so that one bad file does not stop the folder
				// listener.
				try {
					PosUtil.handleNewFile(event.getSource());
				} catch (NotFoundException ex) {
					ex.printStackTrace();
				}
			}
		};
	}

	/**
	 * Handles a newly imported file.
	 * 
	 * @param eventSource
	 *            The file to be handled
	 * @throws NotFoundException
	 */
	public static List<rep_nodeObject> handleNewFile(Object eventSource) throws NotFoundException {
		File f = (File) eventSource;
		List<rep_nodeObject> reps = Collections.emptyList();
		try {
			// A file is moved to Processed only after a successful import; any exception sends it
			// to Invalid, and the empty list is returned.
			reps = PosImpUtil.importPosFile(f);
			if (!PosUtil.moveFileToProcessed(f)) { // Could not move to processed folder
				System.err.println("Filnavn i bruk");
			}
		} catch (Exception e) {
			System.err.println("Flytter til invalid mappe");
			if (!PosUtil.moveFileToInvalid(f)) { // Could not move to invalid folder
				System.err.println("filnavn i bruk");
			}
			e.printStackTrace();
		}
		return reps;
	}

	public static PosImportSummary getImportSummary() {
		return pis;
	}

	public static PosExportSummary getExportSummary() {
		return pes;
	}

	public static boolean putFileToPos(byte[] content) throws IOException, NotFoundException {
		String today = getToday();

		String synchFolder = getAndCreateDataSynchFolder(today);

		UUID randomUUID = UUID.randomUUID();
		// A random UUID in the name keeps files written on the same day from overwriting each
		// other.
		File f = new File(synchFolder, "zi" + randomUUID + ".xml");
		return FileUtil.writeBytes(f, content);
	}

	/**
	 * Will move file to Proccessed folder in pos synch folder.
	 * 
	 * @param fileToMove
	 * @throws NotFoundException
	 */
	public static boolean moveFileToProcessed(File fileToMove) throws NotFoundException {
		if (tpNetShareFolder != null) {
			// Assumes the file lies below the share folder; the share prefix is stripped so only
			// the relative part is rewritten.
			String newPath = fileToMove.getAbsolutePath().substring(tpNetShareFolder.length());
			// replaceFirst treats DATA as a regex and replaces its first match in the relative
			// path, so Upload/Data/day/x.xml becomes Upload/Processed/day/x.xml.
			newPath = tpNetShareFolder + newPath.replaceFirst(DATA, PROCESSED);
			new File(new File(newPath).getParent()).mkdirs();
			// If the target exists or the rename fails, "COPY_" is tried next and then a
			// UUID-prefixed name, which should not collide; false means all three attempts failed.
			if (!fileToMove.renameTo(new File(newPath))) {
				newPath = fileToMove.getParent().substring(tpNetShareFolder.length());
				newPath = tpNetShareFolder + newPath.replaceFirst(DATA, PROCESSED);
				newPath += File.separator + "COPY_" + fileToMove.getName();
				if (!fileToMove.renameTo(new File(newPath))) {
					newPath = fileToMove.getParent().substring(tpNetShareFolder.length());
					newPath = tpNetShareFolder + newPath.replaceFirst(DATA, PROCESSED);
					newPath += File.separator + "COPY_" + UUID.randomUUID().toString() + "_of_" + fileToMove.getName();
					return fileToMove.renameTo(new File(newPath));
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			throw noTPFolderSet;
		}
	}

	/**
	 * will move file to Invalid folder in Pos synch folder
	 * 
	 * @param fileToMove
	 * @throws NotFoundException
	 */
	public static boolean moveFileToInvalid(File fileToMove) throws NotFoundException {
		if (tpNetShareFolder != null) {
			String newPath = fileToMove.getAbsolutePath().substring(tpNetShareFolder.length());
			// Same three-step rename as moveFileToProcessed, with Invalid in place of Processed.
			newPath = tpNetShareFolder + newPath.replaceFirst(DATA, INVALID);
			new File(new File(newPath).getParent()).mkdirs();
			if (!fileToMove.renameTo(new File(newPath))) {
				newPath = fileToMove.getParent().substring(tpNetShareFolder.length());
				newPath = tpNetShareFolder + newPath.replaceFirst(DATA, INVALID);
				newPath += File.separator + "COPY_" + fileToMove.getName();
				if (!fileToMove.renameTo(new File(newPath))) {
					newPath = fileToMove.getParent().substring(tpNetShareFolder.length());
					newPath = tpNetShareFolder + newPath.replaceFirst(DATA, INVALID);
					newPath += File.separator + "COPY_" + UUID.randomUUID().toString() + "_of_" + fileToMove.getName();
					return fileToMove.renameTo(new File(newPath));
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			throw noTPFolderSet;
		}
	}

	public static void setUpdateDelay(int delay) {
		Workbench.userPreferences().put("PosUpdateDelay", Integer.toString(delay));
	}

	public static int getUpdateDelay() {
		try {
			Object o = Workbench.userPreferences().get("PosUpdateDelay", null);
			if (o == null) {
				// Default when no delay has been stored; an unparsable stored value also falls
				// back to 2.
				return 2;
			} else {
				return Integer.parseInt((String) o);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
	}

	public static void setGarrevexSendDelay(int delay) {
		Workbench.userPreferences().put("PosGarrevexSendDelay", Integer.toString(delay));
	}

	public static int getGarrevexSendDelay() {
		try {
			Object o = Workbench.userPreferences().get("PosGarrevexSendDelay", null);
			if (o == null) {
				// Default when no send delay has been stored; an unparsable value also falls back
				// to 3.
				return 3;
			} else {
				return Integer.parseInt((String) o);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
	}

	public static String buildImportSummary() {
		String text = "";
		// Returns null when no files were read, so callers show no message; the counters are reset
		// only after a summary is built.
		if (pis.noOfFilesRead != 0) {
			text += "Leste inn " + pis.noOfFilesRead + " filer.\r\n";
			text += "Transaksjoner: " + pis.noOfTransactions + "\r\n";
			text += "Belop: " + pis.totalSalesCurrency + " NOK";
			pis.reset();
		} else {
			return null;
		}
		return text;
	}

	public static String buildExportSummary() {
		String text = "";
		// Unlike the import summary this never returns null; an empty string means nothing was
		// exported.
		if (pes.noOfFilesRead != 0) {
			text = "\r\nEksportering til kasse:\r\n";
			text += "leste ut " + pes.noOfFilesRead + " filer.\r\n";
			text += "Antall transaksjoner: " + pes.noOfTransactions + "\r\n\r\n";
			// Zero counts are left out so only the exported record kinds are listed.
			if (pes.customers != 0)
				text += "Kunder: " + pes.customers + "\r\n";
			if (pes.employees != 0)
				text += "Ansatte: " + pes.employees + "\r\n";
			if (pes.merchandise != 0)
				text += "Varer: " + pes.merchandise + "\r\n";
			if (pes.merchandiseCategories != 0)
				text += "Vare kategorier: " + pes.merchandiseCategories + "\r\n";
			if (pes.merchandiseGroups != 0)
				text += "Vare Grupper: " + pes.merchandiseGroups + "\r\n";
			if (pes.taxData != 0)
				text += "Moms regler: " + pes.taxData + "\r\n";
			pes.reset();
		} else {
			text = "";
		}

		return text;
	}
}
