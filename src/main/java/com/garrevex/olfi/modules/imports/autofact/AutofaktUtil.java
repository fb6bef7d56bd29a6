/*
 * Moves Autofakt invoice files from an FTP server or a local folder into the CMS. Each file is
 * checked against a node named after it under the importfiles path, and files already there are
 * skipped. New files are parsed by AutofaktImporter: the raw file is stored under importfiles, and
 * each resulting order is saved as XML under the new path and related to that file node. Local
 * files are then moved into Processed or Exception subfolders, or deleted when they came from FTP,
 * and getNewAutofact reads the stored orders back. The Onninen path converts files through the
 * converter messenger but archives them the same way.
 */
package com.garrevex.olfi.modules.imports.autofact;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.imports.ftp.FtpObject;
import com.garrevex.olfi.modules.imports.ftp.FtpUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.DataFormatException;

import org.apache.commons.net.ftp.FTPFile;

public class AutofaktUtil {
	/**
	 * Errors are only printed. A failed lookup for one file leaves that file out of the download,
	 * and ftp=true makes importAutofakt delete the temporary copies afterwards.
	 */
	public static void downloadFromFtp(FtpObject f,ProgressRunnable progress){
		try{
			List<FTPFile> files  = FtpUtil.getFtpFileList(f,progress);
			// only files not already archived are downloaded
			List<FTPFile> download = new ArrayList<FTPFile>();
			for (int i=0;i<files.size();i++){
				try{
					FTPFile fi = files.get(i);
					if (fi!=null){
						rep_nodeObject g = CmsDbTools.getNodeByPath("/garrevexRoot/garrevexClient/imports/autofakt/importfiles/"+fi.getName());
						if (g==null){
							download.add(fi);
						}                            
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			List<File> files2 = FtpUtil.downloadFromFtpToTempdirectory(f,download,progress);
			importAutofakt(files2.toArray(new File[files2.size()]),progress,true,f.getLeverandorid());	
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each slot gets a new, empty EdiOrder, and a null or empty collection gives a zero-length
	 * array.
	 */
	public static EdiOrder[] convertNodes(Collection<rep_nodeObject> documents) {
		EdiOrder[] v= new EdiOrder[documents == null ? 0 : documents.size()];

		int i=0;

		if (documents!=null && documents.size()>0){
			for (rep_nodeObject document : documents) {
				try {
					v[i]=new EdiOrder();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				i++;
			}
		}
		return v;
	}
	
	public static void importAutofakt(String path,final ProgressRunnable progress,boolean ftp, int leverandorid) {
		try{
			File folder= new File(path);

			// Only non-directory entries are passed on. listFiles returns null when path is not a
			// directory, and any exception in this method is swallowed.
			File[] listOfFiles = folder.listFiles(new FileFilter() {
				public boolean accept(File pathname) {
					if (!pathname.isDirectory()){
						return true;
					}
					return false;
				}
			});

			importAutofakt(listOfFiles, progress, ftp, leverandorid);
		}catch (Exception e){
			// TODO: komplettere exception her
		}
	}

	/**
	 * The progress maximum is the number of entries, and each entry, whether a file or not,
	 * advances progress by one.
	 */
	public static void importAutofakt(File[] listOfFiles,final ProgressRunnable progress,boolean ftp,int leverandorid){
			progress.resetProgress();
		  progress.setProgressText("Importerer filer...");
			progress.setIndeterminate(false);

			String retur="";
			File l;

			try {
				int ant=0;

				progress.setMaximumProgress(listOfFiles.length);
				if (listOfFiles.length==0){
					retur = "Ingen filer å lese inn.";
				}

				for (int i=0;i<listOfFiles.length;i++){
					if (listOfFiles[i].isFile()){
						l=listOfFiles[i];

						progress.setProgressText("Leser inn "+l.getName()+"...");

						// A CMS node with the file's name marks the file as already imported.
						// Matching is by name only, so a new file that reuses an old name is
						// reported and set aside.
						rep_nodeObject g = CmsDbTools.getNodeByPath("/garrevexRoot/garrevexClient/imports/autofakt/importfiles/"+l.getName());
						if (g==null){
							try{
								boolean status=importAutofaktFile(l,leverandorid);
								// A file that yields no orders counts as failed and goes to
								// Exception; ant counts only files that produced orders.
								if (status){
									if (ftp){
										deleteLocal(l);
									}else{
										moveToProcessed(l);
									}
									ant++;
								}else{
									if (ftp){
										deleteLocal(l);
									}else{
										moveToException(l);
									}
								}
							}catch (Exception es){
								es.printStackTrace();
								retur = retur + "Feil i fil: " + l.getName() + "\n" ;
								if (ftp){
									deleteLocal(l);
								}else{
									moveToException(l);
								}
							}
						}else{
							if (ftp){
								deleteLocal(l);
							}else{
								moveToException(l);
							}

							retur = retur + "Lest inn tidligere: " + l.getName() + "\n";
						}
					}

					progress.addProgress();
				}

				// Suppose three files are read: one imports, one was already known and one throws.
				// The message is "Det ble lest inn 1 Filer." followed by one "Lest inn tidligere"
				// line and one "Feil i fil" line, in file order.
				retur = "Det ble lest inn " + ant + " Filer.\n" + retur;

				progress.addCompletionMessage(retur);

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * A failure in one file adds an error message and the loop continues; progress moves once per
	 * file.
	 */
	public static void importOnninen(File[] listOfFiles,final ProgressRunnable dialog) {
			dialog.setIndeterminate(false);
			dialog.setProgressText("Importerer filer...");

			dialog.setMaximumProgress(listOfFiles.length);

			for (File f : listOfFiles) {

				try {
					importOnninenFile(f);
				} catch (Exception ex) {
					dialog.addErrorMessage("Det oppstod en feil under import av fil: "+f.getName());
				}

				dialog.addProgress();
			}
	}

	private static void moveToProcessed(File f){
			String path=f.getParentFile().getAbsolutePath();
			// The subfolder sits beside the file and is created if missing; mkdirs does nothing
			// when it already exists.
			File x = new File(path+"/Processed/");
			File p = new File(path+"/Processed/"+f.getName());
			x.mkdirs();
			f.renameTo(p);
	}

	private static void moveToException(File f){
			String path=f.getParentFile().getAbsolutePath();
			File x = new File(path+"/Exception/");
			File p = new File(path+"/Exception/"+f.getName());
			x.mkdirs();
			f.renameTo(p);
	}

	private static void deleteLocal(File f){
		f.delete();
	}
	
	//TODO legg til sjekk av kundeid ved innlastning ?
	public static void putLeverandorInHode(List<EdiOrder> ordre){
		System.out.println("Er denne riktig å kjøre her???");
		for (int i=0;i<ordre.size();i++){
			EdiOrder o = ordre.get(i);
			OrdreUtils.putLeverandorInHode(o);
		}
	}
	
	/**
	 * The file node is saved only when at least one order was parsed. A file with no orders
	 * therefore leaves no importfiles node and will not be treated as already imported later. Each
	 * order's index within the file becomes part of its archived name.
	 */
	private static boolean importAutofaktFile(File f,int levid) throws Exception{
			rep_nodeObject r=archiveAutofaktImportFile(f);
			byte[] x = FileUtil.getBytesFromFile(f);
			List<EdiOrder> hj = AutofaktImporter.Import(x,levid);
			
			putLeverandorInHode(hj);
			
			String name = f.getName();
			if (hj.size()!=0){
				CmsDbTools.saveCmsNode(r, FileUtil.getBytesFromFile(f));
			}
			for (int i=0;i<hj.size();i++){
				archiveAutofakt(hj.get(i),name,i,r);
			}
			
			if (hj != null && hj.size()!=0){
				return true;
			}else{
				return false;
			}
	}
	
	/**
	 * Reads the file as UTF-8 and joins lines without separators, so line breaks are lost before
	 * conversion. If archiving fails, r stays null; if reading fails, an empty source is sent.
	 */
	private static boolean importOnninenFile(File f) throws Exception{
			rep_nodeObject r=null;

			try {
				r=archiveAutofaktImportFile(f);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The file is read into source, which the request sent to importOrders carries.
			ConvertDescription c = new ConvertDescription(Workbench.getFirma().getOrgnr(), "nelfo5 import", "testing",-1);
			String source = "";

			InputStreamReader inputStream = null;
			BufferedReader bufferReader = null;
			StringBuffer strb = null;
			String thisLine = null;

			FileInputStream   inputFile = null;
			
			try {
				String charset = "utf8";
				System.out.println("leser fil "+f.getAbsolutePath() + "med "+charset);
				inputFile = new FileInputStream(f);

				inputStream = new InputStreamReader(inputFile, charset);
				bufferReader = new BufferedReader(inputStream);

				strb = new StringBuffer("");

				while ((thisLine = bufferReader.readLine()) != null){
					strb.append(thisLine);
				}

				source = strb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					inputFile.close();
				} catch (IOException e) {
				}
			}

			ConvertRequest cr = new ConvertRequest("OnninenNelfo5Import", source, c);
			MessageWrapper wrapper = Messenger.importOrders(cr);

			// As in the Autofakt path, the raw file is stored only when the conversion returned
			// orders.
			List<EdiOrder> hj = ConverterUtil.getBodFromXML(wrapper.getPayload()).getOrders();

			String name = f.getName();
			if (hj.size()!=0){
				CmsDbTools.saveCmsNode(r, FileUtil.getBytesFromFile(f));
			}
			for (int i=0;i<hj.size();i++){
				archiveAutofakt(hj.get(i),name,i,r);
			}

			if (hj != null && hj.size()!=0){
				return true;
			}else{
				return false;
			}
	}
	
	/**
	 * For example, order 0 from "inv.txt" is stored as Autofact_inv.txt_0.autofakt under the new
	 * path, and the index keeps names from one file distinct. The XML body is saved first and then
	 * linked to the file node r.
	 */
	public static rep_nodeObject archiveAutofakt(EdiOrder obj,String name,int teller,rep_nodeObject r) throws Exception{
		XML2BeanMapper map = new CleanXMLBeanMapper();
		String xml = map.writeXML(obj);

		rep_nodeObject document = new rep_nodeObject();
		document.setName("Autofact_"+ name + "_" + teller + ".autofakt");
		document.setDescription(name);
		document.setParentpath("/garrevexRoot/garrevexClient/imports/autofakt/new");
		document.setPath("/garrevexRoot/garrevexClient/imports/autofakt/new/"+document.getName());

		CmsDbTools.saveCmsNode(document, xml.getBytes());

		CmsDbTools.addRelation(r, document);

		return document;
	}

	/**
	 * Only builds the node descriptor; nothing is stored until it is passed to saveCmsNode.
	 */
	public static rep_nodeObject archiveAutofaktImportFile(File f) throws Exception{
		rep_nodeObject document = new rep_nodeObject();
		document.setName(f.getName());
		document.setDescription(f.getName());
		document.setParentpath("/garrevexRoot/garrevexClient/imports/autofakt/importfiles");
		document.setPath("/garrevexRoot/garrevexClient/imports/autofakt/importfiles/"+document.getName());

		return document;
	}

	/**
	 * Each child document's bytes are decoded with the platform charset and mapped back to an
	 * EdiOrder. The order gets the document's node id so callers can refer to the stored copy, and
	 * a null mapping result stays null in the array.
	 */
	public static EdiOrder[] getNewAutofact() throws DataFormatException {
		XML2BeanMapper map = new CleanXMLBeanMapper();
		
		Collection<rep_nodeObject> docs = CmsDbTools.getChildDocuments("/garrevexRoot/garrevexClient/imports/autofakt/new");

		EdiOrder[] result = new EdiOrder[docs.size()];
		
		for (int i=0; i < docs.size(); i++){
			rep_nodeObject doc = (rep_nodeObject)docs.toArray()[i];
			byte[] bytes = CmsDbTools.getBinaryFromDocument(doc);
			EdiOrder auto=(EdiOrder)map.createObject(new String(bytes),EdiOrder.class);
			if (auto!=null){
				auto.setNodeid(doc.getNode_id());
			}
			result[i]=auto;
		}

		return result;
	}
}
