/*
 * Writes repository nodes from the database to the local file system. exportFolder validates its
 * input, exports a lone document directly, or creates a directory named after the folder and
 * recurses through addChildNodes. addChildNodes writes each level's documents through
 * addChildDocuments before it descends into subfolders. Documents with a jrpxml extension are
 * rendered to PDF before writing. The static useBilagsnr flag is shared by every folder export.
 */
package com.garrevex.cms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.report.reportUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Class for exporting and handling documents within the rep_dokument/rep_mappe tables
 *
 */
public class CmsExporter {
	
	/**
	 * Read only by addChildDocuments: when true, folder exports prefix each file with the number
	 * from getBilagsnrFromDocument, e.g. 42 and "faktura.pdf" give "42_faktura.pdf";
	 * exportDocument ignores it.
	 */
	public static boolean useBilagsnr = false;
	
	/**
	 * Not instantiable; every member is static.
	 */
	private CmsExporter() {
	}

	public static boolean exportFolder(
		rep_nodeObject folder,
		String destinationPath)
		throws Exception {
		// A null node or path throws NullPointerException and an empty path throws
		// IllegalArgumentException, before anything is written to disk.
		validate(folder, destinationPath);

		//hvis folderen egentlig er en fil, bare eksporter den
		if (!CmsUtil.isFolder(folder)) {
			exportDocument(folder, destinationPath);
			return true;
		}

		//først ordne opp i destinasjonsmappa

		File rootDir = new File(destinationPath + "/" + folder.getName());
		// The mkdir result is not checked, so an existing directory of the same name is reused and
		// same-named files in it are overwritten.
		rootDir.mkdir();
		//så legg til alle treets mapper og dokumenter

		try {
			addChildNodes(folder, rootDir);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		// Reports only whether the root directory exists: failures on single documents are printed
		// and skipped in addChildDocuments and do not change this result.
		return rootDir.exists();
	}

	public static boolean exportDocument(
		rep_nodeObject document,
		String destinationPath)
		throws Exception {
		validate(document, destinationPath);

		// Illegal characters are stripped from the name here, whereas folder exports use document
		// and folder names unchanged.
		File exportFile = new File(destinationPath + "/" + FileUtil.removeIllegalChars(document.getName()));

		try {
			if (exportFile.exists()){
				// An existing file is never overwritten; FileUtil.getNextAvailableFile supplies a
				// free name instead.
				exportFile = FileUtil.getNextAvailableFile(exportFile);
			}
			// The match ignores case, so "Rapport.JRPXML" also takes the PDF route.
			if (FileUtil.getFileExtension(document.getName()).toLowerCase().equals("jrpxml")){
				//filen må omdannes til pdf før eksportering
				try {
					byte[] jrxmlBytes = CmsDbTools.getBinaryFromDocument(document);
					JasperPrint print = JRPrintXmlLoader.load(new ByteArrayInputStream(jrxmlBytes));
					byte[] pdfFromReport = reportUtil.getPdfFromReport(print);
					
					// The extension becomes pdf only after rendering succeeds, so the raw fallback
					// below keeps the original name.
					exportFile = FileUtil.ensureExtension(exportFile, "pdf");
					FileUtils.writeByteArrayToFile(exportFile, pdfFromReport);
					
				} catch (JRException ex){
					// If the print XML cannot be loaded or rendered, the stored bytes are written
					// unchanged instead.
					ex.printStackTrace();
					/*
					 * If we got an exception at this point we just pull out the raw XML
					 * 
					 */
					FileUtils.writeByteArrayToFile(exportFile, CmsDbTools.getBinaryFromDocument(document));
				}
			}
			else {
				FileUtils.writeByteArrayToFile(exportFile, CmsDbTools.getBinaryFromDocument(document));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// IOException gives false, while other exceptions propagate to the caller.
			return false;
		}
		return exportFile.exists();
	}

	/**
	 * Depth-first: any exception from a subfolder is rethrown up the recursion and aborts the
	 * whole export.
	 */
	private static void addChildNodes(rep_nodeObject folder, File file) throws Exception {
		//legg til treets dokumenter på dette nivået
		addChildDocuments(folder, file);
		//hent mapper under denne og rekursér ned til de har bunn-noder
		Collection<rep_nodeObject> childFolderList = CmsDbTools.getChildFolders(folder);
		for (rep_nodeObject childFolder: childFolderList){
			try {
				File childFile = new File(file.getAbsolutePath() + "/" + childFolder.getName());
				childFile.mkdir();
				addChildNodes(childFolder, childFile);
			} catch (SecurityException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Only a failure to fetch the document list aborts the export; a failure on one document is
	 * printed and its siblings are still written.
	 */
	private static void addChildDocuments(rep_nodeObject folder, File file) throws Exception {
		try {
			Collection<rep_nodeObject> documents = CmsDbTools.getChildDocuments(folder);
			//hvis folderen er tom, bare avslutt
				if(documents==null || documents.isEmpty()){
					return;
				}
				//ellers, skriv hvert dokument i folderen til disk

				for (rep_nodeObject document : documents){
					String filename = file.getAbsolutePath() + "/" + document.getName();
					if (useBilagsnr) {
						int nr = CmsDbTools.getBilagsnrFromDocument(document);
						// A number of 0 counts as no number and keeps the plain name.
						if (nr != 0) filename = file.getAbsolutePath() + "/" + nr + "_" + document.getName();
					}
					try {
						String fileExtension = FilenameUtils.getExtension(document.getName());
						// FilenameUtils.getExtension returns "" for a name without a dot, so such
						// documents take the plain-write branch.
						if (fileExtension.equalsIgnoreCase("jrpxml")) {
							JasperPrint print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document)));
							byte[] x = reportUtil.getPdfFromReport(print);
							filename = filename.replaceAll(fileExtension, "pdf");
							FileUtils.writeByteArrayToFile(new File(filename), x);
						} else {
							FileUtils.writeByteArrayToFile(new File(filename), CmsDbTools.getBinaryFromDocument(document));
						}
					} catch (Exception e){
						e.printStackTrace();
					}

				}
		}
		
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Shared precondition check for both public entry points.
	 */
	private static void validate(
		rep_nodeObject folder,
		String destinationPath)
		throws NullPointerException, IllegalArgumentException {
		if (folder == null) {
			throw new NullPointerException("folder is null");
		}
		
		validatePath(destinationPath);
	}

	private static void validatePath(String destinationPath)
		throws NullPointerException, IllegalArgumentException {
		if (destinationPath == null) {
			throw new NullPointerException("destinationPath is null");
		}

		if (destinationPath.equals("")) {
			throw new IllegalArgumentException("destinationPath is empty");
		}
	}

}
