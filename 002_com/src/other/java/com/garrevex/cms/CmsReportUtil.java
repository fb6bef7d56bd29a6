/*
 * Static helpers that store generated reports and order snapshots as CMS document nodes, and read
 * them back. Most archive methods follow one sequence: export a JasperPrint to XML bytes, fill a
 * rep_nodeObject with name, description, parent path and full path, save it with
 * CmsDbTools.saveCmsNode, then attach a category and often a lookup property. The readers find
 * nodes by such a property and parse the stored XML back into a JasperPrint. Invoice history and
 * deleted orders instead store a serialized DeletedOrderObject holding an order head and its
 * lines, which restoreFromInvoiceHistory turns back into new database rows. Property keys and
 * value formats written here must match the ones the readers query.
 */
package com.garrevex.cms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.ordre.deletedorders.DeletedOrderObject;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.zip.DataFormatException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.io.FileUtils;

public class CmsReportUtil{


	/**
	 * Fetches the stored bytes for a node id and parses them as JasperPrint XML. Any failure, such
	 * as a missing node or unparsable content, is printed and yields null, so callers must check
	 * for null.
	 */
	public static JasperPrint getJasperPrintFromNode(String nodeid){

		//GET BINARY
		JasperPrint jreport = null;
		try{
			jreport = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(nodeid)));
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return jreport;
	}
	
	
	
	
	




	/**
	 * Works as a lazy archive for one invoice journal. Journal 0 returns null. If a node already
	 * carries the journal number as its property, that stored report is returned. Otherwise the
	 * report is generated, archived and returned. For journal 42 the lookup is property
	 * "INVIOCEJOURNALNMBR" with value "42", the same key and value that saveFakturaJournalToCms
	 * writes.
	 */
	public static JasperPrint getFakturajournal(int journalid) {


		if (journalid == 0){
			return null;
		}

		JasperPrint jreport = null;

		Collection<rep_nodeObject> cl = CmsDbTools.getNodesByProperty("INVIOCEJOURNALNMBR", journalid +"");

		if (cl.size() != 0){
			//Load report
			try{
				// Only the first node in the collection's order is loaded; any further nodes with
				// the same journal number are ignored. A load failure leaves jreport null.
				jreport = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(cl.toArray(new rep_nodeObject[0])[0])));
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}else{
			//Lag ny rapport
			jreport = getNewFaktjournalReport(journalid);
			//Lagre rapport til cms
			try{
				// A failed save is swallowed, so the caller still gets the fresh report, but no
				// node is stored and the next call generates the journal again.
				saveFakturaJournalToCms(jreport,journalid);	
			}catch(Exception ex){
			}				
		}

		return jreport;		

	}




	/**
	 * Always generates a new report and archives it without first looking for an existing node for
	 * this journal.
	 */
	public static rep_nodeObject saveFakturaJournalToCms(int journalid) throws JRException{
		return saveFakturaJournalToCms(getNewFaktjournalReport(journalid),journalid);		
	}

	/**
	 * Queues two reports filtered by the same journal number, the invoice journal and then the
	 * ledger journal. The queue returns them together as a single JasperPrint. The number is
	 * appended into the WHERE text, so for journal 42 the first filter reads "WHERE
	 * (faktjournal.JOURNALNR = 42)".
	 */
	private static JasperPrint getNewFaktjournalReport(int journalid){
		reportQue reportPrinter = new reportQue();
		//Add faktura journal
		reportPrinter.addReport(reportUtil.fakturajournal, "WHERE (faktjournal.JOURNALNR = " + journalid + ")", 3);
		//Add postering journal
		reportPrinter.addReport(reportUtil.hovedboksjournal, "WHERE (hovedbokjournal.JOURNALNR = " + journalid + ")", 3);
		return reportPrinter.getReport();	
	}

	/**
	 * Stores the report at
	 * /garrevexRoot/garrevexClient/invoicejornal/Fakturajournal_<journalid>.jrpxml. The category,
	 * the lookup property and the stathode relations are all added after saveCmsNode, because they
	 * refer to the node that the save has just stored.
	 */
	public static rep_nodeObject saveFakturaJournalToCms(JasperPrint jreport,int journalid) throws JRException{

		//Save report to byte array
		byte[] report = exportXML(jreport);		

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Fakturajournal" + "_" + journalid + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Fakturajournal: " + journalid));
		doc.setParentpath("/garrevexRoot/garrevexClient/invoicejornal");
		doc.setPath("/garrevexRoot/garrevexClient/invoicejornal/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"INVOICEJOURNAL");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"INVIOCEJOURNALNMBR" ,"" + journalid);	

		//Add relation to stathode
		insertFaktJournalToStatHode(journalid,doc);

		return doc;
	}

	/**
	 * Adds one relation from the journal node to each stathode row with this journal number. Each
	 * key is "journal:stathodeid", so journal 42 with row 17 gives "42:17". If no rows match,
	 * gotoFirst is false and nothing is added. The finally block closes the query even when a
	 * relation call throws.
	 */
	private static void insertFaktJournalToStatHode(int journal,rep_nodeObject doc){
		jData jdat = new jData();
		try{
			//Load stathode objects
			jdat.query("select stathodeid, journalnr from stathode where journalnr = " + journal);
			if (jdat.gotoFirst()){
				do{
					CmsDbTools.addRelation(doc.getNode_id(), journal + ":" + jdat.getPropertyint("stathodeid"),"stathode");
				}while(jdat.gotoNext());
			}

		}finally{
			jdat.close();
		}


	}

	//Takes a JasperPrint and exports to XML byte[]
	private static byte[] exportXML(JasperPrint jasperPrint) throws JRException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		JasperExportManager.exportReportToXmlStream(jasperPrint, baos);
		byte[] byteArray = baos.toByteArray();
		return byteArray;
	}

	/**
	 * Unlike the other loaders, this one lets parse and read errors reach the caller. The node
	 * name becomes the title of the screen view.
	 */
	public static void printCmsReportToScreen(rep_nodeObject r) throws JRException, DataFormatException{
		//Load print
		JasperPrint jreport = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(r)));		
		reportUtil.visRapportTilSkjerm(jreport,r.getName());
	}

	
	/**
	 * Loads every node that carries the given property value and merges them into one print, in
	 * the collection's order. jprint starts as null, so the first merge receives null as its left
	 * side. A node that fails to load is printed and skipped. If no node matches, or none loads,
	 * the result is null.
	 */
	public static JasperPrint getReportByProperty(String propertyid,String propertyvalue){
		//Get list of property
		Collection<rep_nodeObject> cl = CmsDbTools.getNodesByProperty(propertyid, propertyvalue);
		if (cl.size() != 0){
			JasperPrint jprint = null;
			//Load report
			try{				
				for( rep_nodeObject rep : cl){
					try{
						JasperPrint report = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(rep)));
						jprint = reportUtil.mergeReports(jprint,report);
					}catch(Exception ex1){
						ex1.printStackTrace();
					}
				}
				return jprint;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/*
	 * ######################### Termin ##############################
	 */


	public static void archiveResultatReport(JasperPrint jreport,int year, int termin) throws JRException {

		// Each termin archive stores under a folder for year and termin with a fixed file name.
		// For year 24 and termin 3 the path ends in /termin/24/3/Resultat.jrpxml and the property
		// value is "24-3". Archiving the same period again therefore targets the same path.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Resultat" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Resultatrapport"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"RESULTAT");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"RESULTATNMR" ,"" + year + "-" + termin);	


	}


	/**
	 * Same termin pattern as the result report, but with its own file name, category and property
	 * key, "ALDERSFORDELT_KUNDERNMR".
	 */
	public static void archiveAldersfordeltKunder(JasperPrint jreport,int year, int termin) throws JRException {

		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Aldersfordelt saldoliste kunder" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Aldersfordelt saldoliste kunder"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"ALDERSFORDELT_KUNDER");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"ALDERSFORDELT_KUNDERNMR" ,"" + year + "-" + termin);	


	}


	/**
	 * Same termin pattern. The file name is written without "ø", while the escaped description
	 * keeps it.
	 */
	public static void archiveAldersfordeltLeverandor(JasperPrint jreport,int year, int termin) throws JRException {

		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Aldersfordelt saldoliste leverandor" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Aldersfordelt saldoliste leverandør"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"ALDERSFORDELT_LEVERANDOR");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"ALDERSFORDELT_LEVERANDORNMR" ,"" + year + "-" + termin);	


	}


	/**
	 * Stores the report in the per-update dagbok folder /garrevexRoot/regnskap/log/dagbok/<id>,
	 * the same folder that archiveDagbok uses for its XML. No lookup property is added, so this
	 * node can be reached only by path or category.
	 */
	public static rep_nodeObject archiveDagbokRapport(JasperPrint jreport, int id) throws JRException {

		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Dagbok" + "_" + id + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Dagbok, oppdatering nr " + id));
		doc.setParentpath("/garrevexRoot/regnskap/log/dagbok/"+ id);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"DAGBOKRAPPORT");	

		return doc;
	}


	
	/*
	 * ######################### Trelast ##############################
	 */

	//archivePackageDeleteReport
	public static rep_nodeObject archivePackageDeleteReport(JasperPrint jreport) throws JRException {

		// The name uses the current time in milliseconds to tell runs apart, so two calls within
		// the same millisecond produce the same name and path.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();

		Calendar cal = Calendar.getInstance();
		
		//Set document props
		doc.setName ( "PakkeSletting" + "_" + cal.getTimeInMillis() + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars(""));
		doc.setParentpath("/garrevexRoot/trelast/Package/Delete");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"PAKKESLETTING");	

		return doc;
	}


	
	
	//archivePackageTransferReport
	public static rep_nodeObject archivePackageTransferReport(JasperPrint jreport) throws JRException {

		// As with the delete report, the millisecond time makes the name, but here no underscore
		// separates it from the prefix.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();

		Calendar cal = Calendar.getInstance();
		
		//Set document props
		doc.setName ( "Pakkeflytting" + cal.getTimeInMillis() + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars(""));
		doc.setParentpath("/garrevexRoot/trelast/Package/Transfer");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"PAKKEFLYTTING");	

		return doc;
	}

	
	/*
	 * ######################### PROVISJON ##############################
	 */


	public static rep_nodeObject archiveProvisjonsJournal(JasperPrint jreport, int selgerid) throws JRException {

		// No description is set. The path depends only on selgerid, so every journal archived for
		// the same seller goes to the same path.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "ProvisjonsJournal" + "_" + selgerid + ".jrpxml");
		doc.setParentpath("/garrevexRoot/provisjon/selger");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"Provisjon journal");	

		return doc;
	}


	/*
	 * ############################## Regnskap ###################################
	 */

	public static int countUniqueBilagsNummer(DagbokList dagbok){


		// Counts distinct voucher numbers by adding each one to a set. Numbers 5, 5 and 7 give 2.
		// An empty list gives 0.
		HashSet<Integer> hash = new HashSet<Integer>();

		for(dagbokObject d : dagbok.getDagbokObjectList()){
			hash.add(d.getBilagsnr());
		}

		return hash.size();
	}
	
	
	
	
	
	
	
	
	public static void archiveAvgiftsspesifikasjon(JasperPrint jreport,int year, int termin) throws JRException {

		// Same termin pattern; the property key is "AVGIFTSSPESIFIKASJONNMR", with the value
		// "year-termin".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Avgiftsspesifikasjon" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Avgiftsspesifikasjon"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"AVGIFTSSPESIFIKASJON");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"AVGIFTSSPESIFIKASJONNMR" ,"" + year + "-" + termin);	


	}

	public static void archiveAapenPostKunder(JasperPrint jreport,int year, int termin) throws JRException {

		// Here the property key is "AAPENPOSTKUNDER", without the "NMR" suffix the other termin
		// keys use, so lookups through getReportByProperty must use exactly this key.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Åpene poster kunder" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Åpene poster kunder"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"AAPENPOSTKUNDER");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"AAPENPOSTKUNDER" ,"" + year + "-" + termin);	


	}


	public static void archiveAapenPostLeverandor(JasperPrint jreport,int year, int termin) throws JRException {

		// The property key again equals the category, "AAPENPOSTLEVERANDOR". The file name and
		// description keep "Å" and "ø", and the description passes through escapeIllegalJcrChars.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Åpene poster leverandør" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Åpene poster leverandør"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"AAPENPOSTLEVERANDOR");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"AAPENPOSTLEVERANDOR" ,"" + year + "-" + termin);	


	}


	public static void archiveSaldobalanse(JasperPrint jreport,int year, int termin) throws JRException {

		// Same termin pattern, with category "SALDOBALANSE" and key "SALDOBALANSENMR".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Saldobalanse" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Saldobalanse"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"SALDOBALANSE");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"SALDOBALANSENMR" ,"" + year + "-" + termin);	


	}



	public static void archiveMvaOppgave(JasperPrint jreport,int year, int termin) throws JRException {

		// The file is named Omsetningsoppgave, while its category and property key use
		// "MVAOPPGAVE".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Omsetningsoppgave" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Omsetningsoppgave"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"MVAOPPGAVE");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"MVAOPPGAVENMR" ,"" + year + "-" + termin);	


	}


	public static void archiveBalanse(JasperPrint jreport,int year, int termin) throws JRException {

		// Same termin pattern, with category "BALANSE" and key "BALANSENMR".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Balanse" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Balanse"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"BALANSE");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"BALANSENMR" ,"" + year + "-" + termin);	


	}



	public static void archiveKontospesifikasjon(JasperPrint jreport,int year, int termin) throws JRException {

		// Same termin pattern. Separate customer and supplier versions follow, each with its own
		// category and key.
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Kontospesifikasjon" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Kontospesifikasjon"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"KONTOSPESIFIKASJON");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"KONTOSPESIFIKASJONNMR" ,"" + year + "-" + termin);	


	}

	public static void archiveLeverandorKontospesifikasjon(JasperPrint jreport,int year, int termin) throws JRException {

		// Supplier variant; the name and description keep "ø".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Leverandør kontospesifikasjon" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Leverandør kontospesifikasjon"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"LEVERANDOR_KONTOSPESIFIKASJON");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"LEVERANDOR_KONTOSPESIFIKASJONNMR" ,"" + year + "-" + termin);	


	}
	
	public static void archiveKundeKontospesifikasjon(JasperPrint jreport,int year, int termin) throws JRException {

		// Customer variant, with category "KUNDE_KONTOSPESIFIKASJON".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Kunde kontospesifikasjon" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Kunde kontospesifikasjon"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"KUNDE_KONTOSPESIFIKASJON");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"KUNDE_KONTOSPESIFIKASJONNMR" ,"" + year + "-" + termin);	


	}


	public static void archiveBilagshistorikk(JasperPrint jreport,int year, int termin) throws JRException {

		// Same termin pattern, with category "BILAGSHISTORIKK" and key "BILAGSHISTORIKKNMR".
		byte[] report = reportUtil.exportXML(jreport);

		//Create document
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Bilagshistorikk" + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Bilagshistorikk"));
		doc.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"BILAGSHISTORIKK");		
		//Add ID prop
		CmsDbTools.addProperty(doc,"BILAGSHISTORIKKNMR" ,"" + year + "-" + termin);	


	}






	/*
	 * ############################## sales orders ###################################
	 */

    public static rep_nodeObject archiveOrderRapport(JasperPrint jreport, hodeObject ordnr)throws JRException{
            // The name has the form Ordre_dd-MM-yy_<ordrenr>.jrpxml, so two archives of the same
            // order on the same day share a path. The description uses getOrder_response, not the
            // order number. insertRelation runs after the save to link the node to the order head.
            byte[] report = reportUtil.exportXML(jreport);
            rep_nodeObject doc = new rep_nodeObject();
			//Set document props
			doc.setName ( "Ordre" + "_" + new SimpleDateFormat("dd-MM-yy").format(new Date())+ "_" + ordnr.getOrdrenr() + ".jrpxml");
			doc.setDescription ( TextUtil.escapeIllegalJcrChars("Ordrenr " + ordnr.getOrder_response()));
			doc.setParentpath("/garrevexRoot/garrevexClient/ordre");
			doc.setPath(doc.getParentpath() + "/" + doc.getName());
			//Save document
			CmsDbTools.saveCmsNode(doc,report);		
			//Add category registry
			CmsDbTools.addCategory(doc,"ORDRERAPPORT");
			
			CmsDbTools.insertRelation(doc, ordnr);
            return doc;
    }
    /**
     * Same pattern as the order report but in the ordreconfirmation folder. It keeps the category
     * "ORDRERAPPORT", so category listings mix confirmations with the other order reports.
     */
    public static rep_nodeObject archiveOrderConfirmation(JasperPrint jreport,hodeObject ordnr)throws JRException{
            byte[] report = reportUtil.exportXML(jreport);
            rep_nodeObject doc = new rep_nodeObject();
			//Set document props
			doc.setName ( "Ordrebekreftelse" + "_" + new SimpleDateFormat("dd-MM-yy").format(new Date())+ "_"+ ordnr.getOrdrenr() + ".jrpxml");
			doc.setDescription ( TextUtil.escapeIllegalJcrChars("Ordrenr " + ordnr.getOrder_response()));
			doc.setParentpath("/garrevexRoot/garrevexClient/ordreconfirmation");
			doc.setPath(doc.getParentpath() + "/" + doc.getName());
			//Save document
			CmsDbTools.saveCmsNode(doc,report);		
			//Add category registry
			CmsDbTools.addCategory(doc,"ORDRERAPPORT");
			
			CmsDbTools.insertRelation(doc, ordnr);
            return doc;
    }

	
	
	

	/**
	 * No underscore separates "Følgeseddel" from the date in the name. The description, unlike the
	 * name, spells the word without "ø".
	 */
	public static rep_nodeObject archiveFolgeseddel(JasperPrint jreport,hodeObject ordnr)throws JRException{

		byte[] report = reportUtil.exportXML(jreport);
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Følgeseddel"+ new SimpleDateFormat("dd-MM-yy").format(new Date())+ "_"+ordnr.getOrdrenr() + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("folgeseddel for ordre"+ordnr.getOrdrenr()));
		doc.setParentpath("/garrevexRoot/garrevexClient/orderShipmentMessage");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"ORDRERAPPORT");

		CmsDbTools.insertRelation(doc, ordnr);
		return doc;
	}

	
	/*
	 * ############################## Reklamasjon ###################################
	 */

	public static rep_nodeObject archiveReklamasjonsRapport(JasperPrint jreport, wf_invoiceObject fakturanr)throws JRException{
		// The name has the form Reklamasjon_dd-MM-yy_<fakturanr>.jrpxml. Here the relation links
		// the node to the invoice object rather than to an order head.
		byte[] report = reportUtil.exportXML(jreport);
		rep_nodeObject doc = new rep_nodeObject();
		//Set document props
		doc.setName ( "Reklamasjon" + "_" + new SimpleDateFormat("dd-MM-yy").format(new Date())+ "_" + fakturanr.getFakturanr() + ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars("Reklamasjon_ " + fakturanr.getFakturanr()));
		doc.setParentpath("/garrevexRoot/garrevexClient/reklamasjon");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"REKLAMASJON");
		CmsDbTools.insertRelation(doc, fakturanr);

		return doc;
	}

	
	/**
	 * Snapshots an invoiced order, its head plus every line with the same hodeid, as serialized
	 * XML under invoicehistory. The property value has the form "fakturanr:hodeid", so invoice
	 * 1001 with head 55 gives "1001:55". getOrderFromHistory and restoreFromInvoiceHistory query
	 * exactly that value.
	 */
	public static rep_nodeObject archiveInvoiceHistory(hodeObject hode){
		
		DeletedOrderObject del = new DeletedOrderObject();
		del.setHead(hode);
		
		DBService<linjeObject> service = new DBService<linjeObject>(linjeObject.class);
		service.addPersistentWhere("hodeid", hode.getHodeid(), "=");
		List<linjeObject> list = service.getAll(false, 0).getLinjer();
		del.setLines(list);
		
		byte[] xml = CmsUtil.getByteFromObject(del);
		
		
		rep_nodeObject node = new rep_nodeObject();
		node.setName("Faktura_" + new SimpleDateFormat("dd-MM-yy").format(new Date())+ "_" + hode.getFakturanr()+".xml");
		node.setDescription("Faktura:" +hode.getFakturanr()+", Kunde: "+hode.getKundeid()+" "+hode.getNavn() + "  beløp: " + hode.getBelopeks());
		node.setParentpath("/garrevexRoot/garrevexClient/invoicehistory");
		node.setPath(node.getParentpath() + "/" + node.getName());
		
		CmsDbTools.saveCmsNode(node, xml);
		CmsDbTools.insertRelation(node, hode);
		CmsDbTools.addProperty(node, "fakturahodeid", hode.getFakturanr()+":"+hode.getHodeid());
		
		return node;
	}
	
	/**
	 * Throws when no node carries the "fakturanr:hodeid" value. If several match, the first one is
	 * deserialized.
	 */
	public static DeletedOrderObject getOrderFromHistory(int fakturanr,int hodeid) throws DataFormatException, Exception{
		
		List<rep_nodeObject> cl = CmsDbTools.getNodesByProperty("fakturahodeid", fakturanr+":"+hodeid);
		if(cl == null || cl.isEmpty()){
			throw new Exception("Invoice not found");
		}
		//Object
		DeletedOrderObject del = (DeletedOrderObject) CmsUtil.getObjectFromCms(cl.get(0), DeletedOrderObject.class);
		
		return del;
	}
	
	/**
	 * Rebuilds an archived order as new rows. It finds the snapshot by "fakturanr:hodeid", clears
	 * the head's dbkey and id so that lagre stores a new record, and sets the order type to the
	 * given status. Then each line is pointed at the id read back from the head after lagre and
	 * saved with a cleared key and id. The snapshot node itself is left in place.
	 */
	public static hodeObject restoreFromInvoiceHistory(int fakturanr,int hodeid,int ordrestatus ) throws DataFormatException, Exception{
		
		List<rep_nodeObject> cl = CmsDbTools.getNodesByProperty("fakturahodeid", fakturanr+":"+hodeid);
		if(cl == null || cl.isEmpty()){
			throw new Exception("Invoice not found");
		}
		//Object
		DeletedOrderObject del = (DeletedOrderObject) CmsUtil.getObjectFromCms(cl.get(0), DeletedOrderObject.class);

		//hode
		hodeObject hode = del.getHead();
		
		if(ExistUtils.doRecordExist(hode.getHodeid(), "hode")){
			hode.setHodeid(0);
		}
		
		hode.setDbkey(null);
		hode.setHodeid(0);
		hode.setOrdretypeid(ordrestatus);
		
		// The head must be saved before any line, because the lines take their hodeid from the
		// value on the head after this call.
		new DBService<hodeObject>(hodeObject.class).lagre(hode);
		int newhodeid = hode.getHodeid();
		
		DBService<linjeObject> linjeService = new DBService<linjeObject>(linjeObject.class);
		for(linjeObject linje : del.getLines()){
			//Set new hodeid
			linje.setHodeid(newhodeid);
			//dbkey
			linje.setDbkey(null);
			//linjeid
			linje.setLinjeid(0);
			linjeService.lagre(linje);
		}
			
		return hode;	
	}
	
	
	public static rep_nodeObject archiveDeletedOrder(hodeObject hode){
		
		reportQue reportPrinter = new reportQue();
		// First prints an order confirmation report for this head and archives it. A failure there
		// is only printed, so the data snapshot below is still stored.
		reportPrinter.addReport(reportUtil.ordrebekreftelse, "hode.hodeid", hode.getHodeid(), null);
		
		try{
			JasperPrint jreport = reportPrinter.getReport();
			archiveOrderRapport(jreport, hode);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		DeletedOrderObject del = new DeletedOrderObject();
		del.setHead(hode);
		//instance DbService
		DBService<linjeObject> service = new DBService<linjeObject>(linjeObject.class);
		service.addPersistentWhere("hodeid", hode.getHodeid(), "=");
		//get results
		List<linjeObject> list = service.getResult();

		del.setLines(list);
		byte[] xml = CmsUtil.getByteFromObject(del);

		rep_nodeObject node = new rep_nodeObject();
		// The name has no date, so deleting an order whose number was archived before targets the
		// same path. No "fakturahodeid" property is written, so the history lookups above do not
		// find these nodes.
		node.setName("Ordre_"+hode.getOrdrenr() + ".xml");
		node.setDescription("Ordrenr:" +hode.getOrdrenr()+", Kunde: "+hode.getKundeid()+" "+hode.getNavn() + "  beløp: " + hode.getBelopeks());
		node.setParentpath("/garrevexRoot/delete/ordre");
		node.setPath(node.getParentpath() + "/" + node.getName());
		
		CmsDbTools.saveCmsNode(node, xml);

		// Copies the head's existing relations onto the snapshot node.
		CmsDbTools.copyRelations(hode, node);

		return node;
	}
	
	
	
	/*
	 * ############################## trelast project ###################################
	 */

	
	public static rep_nodeObject archiveProjectTimeliste(JasperPrint jreport,hodeObject hode)throws JRException{

		// Stores under the same Package/Transfer folder and the same "PAKKEFLYTTING" category as
		// the package transfer reports, so it is listed among them. The name uses the current
		// milliseconds.
		byte[] report = reportUtil.exportXML(jreport);
		rep_nodeObject doc = new rep_nodeObject();
		
		Calendar cal = Calendar.getInstance();
		
		//Set document props
		doc.setName ( "Timeliste" + "_"  + cal.getTimeInMillis() +  ".jrpxml");
		doc.setDescription ( TextUtil.escapeIllegalJcrChars(""));
		doc.setParentpath("/garrevexRoot/trelast/Package/Transfer");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc,report);		
		//Add category registry
		CmsDbTools.addCategory(doc,"PAKKEFLYTTING");

		return doc;
	}
	
	/*
	 * ############################## File processing ###################################
	 */
	
	
	public static rep_nodeObject archiveFileRemit(File file,String id)throws Exception{
		
		// The whole file is read into memory when it is saved. A read error propagates before
		// anything is stored, and the id serves as both the name suffix and the description.
		rep_nodeObject doc = new rep_nodeObject();
		
		//Set document props
		doc.setName ( "FileRemit" + "_"+ id +  ".txt");
		doc.setDescription ( id);
		doc.setParentpath("/garrevexRoot/leverandor/importfiles");
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		//Save document
		CmsDbTools.saveCmsNode(doc, FileUtils.readFileToByteArray(file));		
		//Add category registry
		CmsDbTools.addCategory(doc,"REMIT");
		
		return doc;
	}
	
	
	/*
	 * ############################## Dagbok ###################################
	 */
	
	
	public static rep_nodeObject archiveDagbok(String xml, int id, int uniqueBilagsNummer,String sourceForDiary ){
	
	

		
		// Stores the diary XML using the platform default charset of String.getBytes. The
		// description holds the voucher count as text, and the mimetype field carries
		// sourceForDiary instead of a content type.
		rep_nodeObject doc = new rep_nodeObject();
		doc.setName("Dagbok_" + id + ".xml");
		doc.setDescription(Integer.toString(uniqueBilagsNummer));
		doc.setParentpath("/garrevexRoot/regnskap/log/dagbok/"+ id);
		doc.setPath(doc.getParentpath() + "/" + doc.getName());
		doc.setMimetype(sourceForDiary);
		CmsDbTools.saveCmsNode(doc, xml.getBytes());
		CmsDbTools.addCategory(doc,"DAGBOKXML");

		
		//Update the containing folder with the same description and source
		rep_nodeObject folder = CmsDbTools.getFileOrFolderByPath("/garrevexRoot/regnskap/log/dagbok/"+ id);
		folder.setDescription(Integer.toString(uniqueBilagsNummer));
		folder.setMimetype(sourceForDiary);
		CmsDbTools.saveNode(folder);
		
		
		return doc;
	}
	
	

}
