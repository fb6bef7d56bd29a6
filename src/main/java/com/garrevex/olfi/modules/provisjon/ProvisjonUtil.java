/*
 * Computes, books and pays commission on invoice lines for two kinds of recipient: sellers (act
 * type 0) and suppliers (act type 1). For one head and line, each per-line method runs a named
 * query and reads only its first row. A percentage stored in rep_props can replace the precomputed
 * amount. The method then builds a pair of opposite ledger lines and one commission journal row:
 * the *Object variants return both without saving, while the list variants save the journal and
 * return only the ledger lines. The payment methods pick journal rows from a query, and
 * ProcessProvisjonJournal writes a dagbok row with VAT for each one. DagbokOppdatering.runSilent
 * then processes the written rows, so dagbok writing must come before that call.
 */
package com.garrevex.olfi.modules.provisjon;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;

public class ProvisjonUtil {
	
	/**
	 * Builds the printable commission note in XML mode: getPrintXml serialises the entries, the
	 * XML is parsed to a DOM, and the DOM goes to the template together with an XPath naming the
	 * nodes to iterate.
	 */
	public static JasperPrint getProvisjonsnota(List<provisjonsjournalObject> list) throws Exception{
		

		ReportQueryObject rqo = new ReportQueryObject();
	
		
		rqo.setXml(true);
		rqo.setTemplatename("provisjon/provisjonsnota.jrxml");
		// The path must match the element names the bean mapper writes for ProvisjonPrintObject
		// and its journal list, or the report finds no records.
		rqo.setXmlPath("/ProvisjonPrintObject/ProvisjonsjournalObject");
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(ProvisjonUtil.getPrintXml(list)));
		
		return ReportView.CompileReport(rqo);
	}
	
	/**
	 * Precondition: the list is not empty, because its first entry alone supplies the supplier id
	 * and the values for the text placeholders; an empty list throws IndexOutOfBoundsException at
	 * list.get(0).
	 */
	public static String getPrintXml(List<provisjonsjournalObject> list) throws DataFormatException{
		ProvisjonPrintObject printObject = new ProvisjonPrintObject(list);
		// actid is held as a String, so a non-numeric id throws NumberFormatException here rather
		// than the declared DataFormatException.
		leverandorObject leverandor = leverandorUtil.getLeverandor(new Integer(list.get(0).getActid()));
		printObject.setLeverandorobject(leverandor);
		printObject.setFirmaobject(Workbench.getFirma());
		
		// Both texts come from fixed CMS paths; the bytes are decoded with the platform default
		// charset by new String(byte[]).
		rep_nodeObject txt = CmsDbTools.getNodeByPath("/garrevexRoot/provisjon/leverndor/tekst.txt");
		rep_nodeObject header = CmsDbTools.getNodeByPath("/garrevexRoot/provisjon/leverndor/header.txt");
		
		String s_txt= new String(CmsDbTools.getBinaryFromDocument(txt));
		String s_header = new String(CmsDbTools.getBinaryFromDocument(header));
		
		// Placeholders in both texts are filled from the first journal entry and the supplier, so
		// entries after the first never affect the header or body text.
		s_txt = BeanPropertyUtil.replaceText(list.get(0), s_txt, leverandor);
		s_header = BeanPropertyUtil.replaceText(list.get(0), s_header, leverandor);
		
		printObject.setTxt(s_txt);
		printObject.setHeader(s_header);
		
		// The mapper's converter is overridden so that every date property is written as
		// day.month.four-digit-year, the format the template receives as plain text.
		XML2BeanMapper mapper = new CleanXMLBeanMapper(){
			@Override
            public void initCustomConverter(BeanWriter writer) {
                writer.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy"));
			}
		};
		
		return mapper.writeXML(printObject);
	}
	
	
	
	/**
	 * Returns an empty result, with nothing posted, when the query has no row, when the amount
	 * works out to zero, or when any exception occurs; exceptions are only printed. Nothing is
	 * saved here, and ledger lines carry journal number 0.
	 */
	public static ProvisjonRegnskapObject getLeverandorProvisjonObject(hodeObject hode, linjeObject linje,Date fakturadato)
	{
		ProvisjonRegnskapObject result = new ProvisjonRegnskapObject();
	
		
		try
		{
			jData jdata =new jData();
			PreparedStatement pstmt = null;
			try
			{
				
				
				// The statement is loaded by name from a file; parameter 1 is the head id and
				// parameter 2 the line id, and only the first row of the result is read.
				pstmt = jdata.getpreparedStatementFromFile("lev_prov");
				pstmt.setInt(1,linje.getHodeid());
				pstmt.setInt(2, linje.getLinjeid());
				pstmt.execute();
				jdata.setResult(pstmt.getResultSet());
				
				if (jdata.gotoFirst()){
					
					
					
					// Type 1 marks a supplier key, so getnodeid resolves the supplier to its payee
					// before the lookup; a null result means no stored percentage or an unparsable
					// one.
					BigDecimal customProvisjon =  getCustomProvisjon(hode.getHodeid(), linje.getLinjeid(), jdata.getPropertyString("leverandorid"), 1);
					// By default the posted amount is the precomputed leverandorprovisjon column;
					// a custom percentage replaces it with db1 × pct / 100, rounded half up to 2
					// decimals. For example, db1 1234.50 at 7.5 gives 9258.750 / 100 = 92.5875,
					// which rounds to 92.59.
					BigDecimal belop = jdata.getPropertyBigDecimalNotNull("leverandorprovisjon");
					if (customProvisjon!=null){
						BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
						belop = db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
					
					}
					// Only an exact zero is skipped; a negative amount passes and yields postings
					// with reversed signs.
					if (belop.compareTo(BigDecimal.ZERO)!=0)
					{
				
						
						// The result account receives +belop and the balance account −belop, so
						// the pair always sums to zero; a null line from nyHovedboklinje is left
						// out of the result.
						hovedbokjournalObject linje1 = OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_lev_resultatkonto(), belop,0);
						
						if (linje1!=null)
							result.getHovedbok().add(linje1);
						
						hovedbokjournalObject linje2=OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_lev_balansekonto(), belop.negate(),0);
						
						if (linje2!=null)
							result.getHovedbok().add(linje2);
						
						
						
						// Year and period come from the invoice date; Calendar.MONTH is
						// zero-based, so +1 gives periods 1 to 12.
						Calendar cal = Calendar.getInstance();
						cal.setTime(fakturadato);
						
						provisjonsjournalObject journal = new provisjonsjournalObject();
						journal.setAar(cal.get(Calendar.YEAR));
						journal.setAct_type(1);
						int levid = jdata.getPropertyint("leverandorid");
						// The journal is credited to the payee that receives this supplier's
						// commission, not necessarily to the supplier on the line, and the name is
						// looked up for that payee.
						levid =getrealProvMottaker(levid);
						journal.setActid(levid+"");
						journal.setActname(RecordNameUtil.getLeverandorNavn(levid));
						journal.setBalansekonto(Workbench.getFirma().getP_lev_balansekonto());
						journal.setResultatkonto(Workbench.getFirma().getP_lev_resultatkonto());
						
						journal.setBilagsnr(9999);
						journal.setDato(fakturadato);
						
						journal.setHodeid(linje.getHodeid());
						journal.setKost(jdata.getPropertyBigDecimalNotNull("kost"));
						journal.setLinjeid(linje.getLinjeid());
						journal.setPeriode(cal.get(Calendar.MONTH)+1);
						journal.setProvisjonid(jdata.getPropertyint("PROVISJONSID"));
						journal.setProvisjonlinjeid(jdata.getPropertyint("PROVISJONSLINJEID"));
						journal.setSalg(jdata.getPropertyBigDecimalNotNull("belop"));
						journal.setFakturanr(hode.getFakturanr());
						
						// The custom amount is computed again with the same formula, so
						// provisjon_kr equals the amount posted above; without a custom value,
						// kroner and percent come straight from the query columns.
						if (customProvisjon!=null){
							
							BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
							 belop =db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
							
							journal.setProvisjon_kr(belop);
							journal.setProvisjon_prosent(customProvisjon);
						}
						else{
						
						
							journal.setProvisjon_kr(jdata.getPropertyBigDecimalNotNull("leverandorprovisjon"));
							journal.setProvisjon_prosent(jdata.getPropertyBigDecimalNotNull("provisjon"));
						}
						
						// A negative commission counts as a credit and is marked paid on the
						// invoice date at once, so it is not picked up as an open payment.
						if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==-1)
						{
							journal.setBetalt(true);
							journal.setBetaltdato(fakturadato);
						}
						
						result.getJournal().add(journal);
						
					}
					
				}
				
				
				
				
			}
			finally{
				
				// The statement is closed before the jData wrapper; an exception thrown while
				// closing goes to the outer catch, which still returns the result built so far.
				if (pstmt!=null)
					pstmt.close();
				
				jdata.close();
			}
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		
		
		return result;
	}
	

	
	/**
	 * Seller counterpart of getLeverandorProvisjonObject: it uses type 0, the seller accounts and
	 * the selg_prov query, and it takes the recipient id and name straight from the query with no
	 * payee redirection.
	 */
	public static ProvisjonRegnskapObject getSelgerProvisjonObject(hodeObject hode, linjeObject linje,Date fakturadato)
	{
		ProvisjonRegnskapObject result = new ProvisjonRegnskapObject();
	
		
		try
		{
			jData jdata =new jData();
			PreparedStatement pstmt = null;
			try
			{
				
				
				pstmt = jdata.getpreparedStatementFromFile("selg_prov");
				pstmt.setInt(1,linje.getHodeid());
				pstmt.setInt(2, linje.getLinjeid());
				pstmt.execute();
				jdata.setResult(pstmt.getResultSet());
				
				if (jdata.gotoFirst()){
					
					
					
					// With type 0, getnodeid keeps selgerid as it is, so the key uses the seller
					// id unchanged.
					BigDecimal customProvisjon =  getCustomProvisjon(hode.getHodeid(), linje.getLinjeid(), jdata.getPropertyString("selgerid"), 0);
					BigDecimal belop = jdata.getPropertyBigDecimalNotNull("selgerprovisjon");
					if (customProvisjon!=null){
						BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
						belop = db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
					
					}
					if (belop.compareTo(BigDecimal.ZERO)!=0)
					{
				
						
						hovedbokjournalObject linje1 = OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_selg_resultatkonto(), belop,0);
						
						if (linje1!=null)
							result.getHovedbok().add(linje1);
						
						hovedbokjournalObject linje2=OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_selg_balansekonto(), belop.negate(),0);
						
						if (linje2!=null)
							result.getHovedbok().add(linje2);
						
						
						
						Calendar cal = Calendar.getInstance();
						cal.setTime(fakturadato);
						provisjonsjournalObject journal = new provisjonsjournalObject();
						journal.setAar(cal.get(Calendar.YEAR));
						journal.setAct_type(0);
						journal.setActid(jdata.getPropertyString("selgerid"));
						journal.setActname(jdata.getPropertyString("selgernavn"));
						journal.setBalansekonto(Workbench.getFirma().getP_selg_balansekonto());
						journal.setResultatkonto(Workbench.getFirma().getP_selg_resultatkonto());
						
						journal.setBilagsnr(9999);
						journal.setDato(fakturadato);
						
						journal.setHodeid(linje.getHodeid());
						journal.setKost(jdata.getPropertyBigDecimalNotNull("kost"));
						journal.setLinjeid(linje.getLinjeid());
						journal.setPeriode(cal.get(Calendar.MONTH)+1);
						journal.setProvisjonid(jdata.getPropertyint("PROVISJONSID"));
						journal.setProvisjonlinjeid(jdata.getPropertyint("PROVISJONSLINJEID"));
						journal.setSalg(jdata.getPropertyBigDecimalNotNull("belop"));
						journal.setFakturanr(hode.getFakturanr());
						
						if (customProvisjon!=null){
							
							BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
							 belop =db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
							
							journal.setProvisjon_kr(belop);
							journal.setProvisjon_prosent(customProvisjon);
						}
						else{
						
						
							journal.setProvisjon_kr(jdata.getPropertyBigDecimalNotNull("selgerprovisjon"));
							journal.setProvisjon_prosent(jdata.getPropertyBigDecimalNotNull("provisjon"));
						}
						if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==-1)
						{
							journal.setBetalt(true);
							journal.setBetaltdato(fakturadato);
						}
						result.getJournal().add(journal);
						
					}
					
				}
				
				
				
				
			}
			finally{
				
				if (pstmt!=null)
					pstmt.close();
				
				jdata.close();
			}
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		
		
		return result;
	}
	
	/**
	 * Same calculation as getLeverandorProvisjonObject, but it stamps journalnr on the ledger
	 * lines and the journal, saves the journal itself and returns only the two ledger lines. A
	 * negative commission is additionally matched against the original invoice's commission.
	 */
	public static List<hovedbokjournalObject> getLeverandorProvisjon(hodeObject hode, linjeObject linje,Date fakturadato,int journalnr)
	{
		
		List<hovedbokjournalObject>hovedbokliste = new ArrayList<hovedbokjournalObject>();
		
		try
		{
			jData jdata =new jData();
			PreparedStatement pstmt = null;
			try
			{
				
				
				pstmt = jdata.getpreparedStatementFromFile("lev_prov");
				pstmt.setInt(1,linje.getHodeid());
				pstmt.setInt(2, linje.getLinjeid());
				pstmt.execute();
				jdata.setResult(pstmt.getResultSet());
				
				if (jdata.gotoFirst()){
					
					
					
					BigDecimal customProvisjon =  getCustomProvisjon(hode.getHodeid(), linje.getLinjeid(), jdata.getPropertyString("leverandorid"), 1);
					BigDecimal belop = jdata.getPropertyBigDecimalNotNull("leverandorprovisjon");
					if (customProvisjon!=null){
						BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
						belop = db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
					
					}
					if (belop.compareTo(BigDecimal.ZERO)!=0)
					{
				
						
						// The lines from nyHovedboklinje are appended as returned, result line
						// first and balance line second, so the list holds either nothing or
						// exactly these two entries.
						hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_lev_resultatkonto(), belop,journalnr));
						hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_lev_balansekonto(), belop.negate(),journalnr));
						
						Calendar cal = Calendar.getInstance();
						cal.setTime(fakturadato);
						
						provisjonsjournalObject journal = new provisjonsjournalObject();
						journal.setAar(cal.get(Calendar.YEAR));
						journal.setAct_type(1);
						int levid = jdata.getPropertyint("leverandorid");
						levid =getrealProvMottaker(levid);
						journal.setActid(levid+"");
						journal.setActname(RecordNameUtil.getLeverandorNavn(levid));
						journal.setBalansekonto(Workbench.getFirma().getP_lev_balansekonto());
						journal.setResultatkonto(Workbench.getFirma().getP_lev_resultatkonto());
						
						journal.setBilagsnr(9999);
						journal.setDato(fakturadato);
						
						journal.setHodeid(linje.getHodeid());
						journal.setJournalid(journalnr);
						journal.setKost(jdata.getPropertyBigDecimalNotNull("kost"));
						journal.setLinjeid(linje.getLinjeid());
						journal.setPeriode(cal.get(Calendar.MONTH)+1);
						journal.setProvisjonid(jdata.getPropertyint("PROVISJONSID"));
						journal.setProvisjonlinjeid(jdata.getPropertyint("PROVISJONSLINJEID"));
						journal.setSalg(jdata.getPropertyBigDecimalNotNull("belop"));
						journal.setFakturanr(hode.getFakturanr());
						
						if (customProvisjon!=null){
							
							BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
							 belop =db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
							
							journal.setProvisjon_kr(belop);
							journal.setProvisjon_prosent(customProvisjon);
						}
						else{
						
						
							journal.setProvisjon_kr(jdata.getPropertyBigDecimalNotNull("leverandorprovisjon"));
							journal.setProvisjon_prosent(jdata.getPropertyBigDecimalNotNull("provisjon"));
						}
						
						
						// Credit matching runs in order. First, an unpaid original row with the
						// opposite amount is marked paid. Failing that, an already-paid original
						// is approved and this credit is booked for payment. Failing both, the
						// credit is booked without a match. Only the first two branches leave
						// godkjent set on this journal.
						if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==-1)
						{
							journal.setBetalt(true);
							journal.setBetaltdato(fakturadato);
							if (!setKreditert(journal,hode)){
								if (!setKreditertPaaBetalt(journal,hode)){
									setKreditertPaaUkjent(journal,hode);
								}
								else{
									journal.setGodkjent(true);
								}
							}
						}
						
						
						
						
						// Saving comes after the matching so that the flags set by the helpers are
						// stored. The helpers that call ProcessProvisjonJournal have already saved
						// the journal once, and this save adds godkjent to the stored row.
						new DBService<provisjonsjournalObject>(provisjonsjournalObject.class).lagre(journal);
						

						
					}
					
				}
				
				
				
				
			}
			finally{
				
				if (pstmt!=null)
					pstmt.close();
				
				jdata.close();
			}
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return hovedbokliste;
	}
	
	/**
	 * Returns BETALESTILLEVERANDORID when the supplier has a non-zero one, and otherwise the given
	 * id. For example, supplier 120 with payee 450 returns 450, and a supplier whose field is 0
	 * returns itself. Only one level is followed: 450's own payee is not looked up.
	 */
	public static int getrealProvMottaker(int levid){

		jData jdata= new jData();
		try{
			jdata.query("select leverandor.BETALESTILLEVERANDORID as id from leverandor where leverandorid =" + levid + " and  leverandor.BETALESTILLEVERANDORID !=0");
			if (!jdata.gotoFirst())
				return levid;
			
		return jdata.getPropertyint("id");
			
		}
		finally{
			jdata.close();
		}
		
	}
	
	/**
	 * Seller counterpart of getLeverandorProvisjon; it saves the journal and returns the ledger
	 * pair, but it does no credit matching, so a negative amount is only marked paid on the
	 * invoice date.
	 */
	public static List<hovedbokjournalObject> getSelgerProvisjon(hodeObject hode, linjeObject linje,Date fakturadato,int journalnr)
	{
		
		List<hovedbokjournalObject>hovedbokliste = new ArrayList<hovedbokjournalObject>();
		
		try
		{
			jData jdata =new jData();
			PreparedStatement pstmt = null;
			try
			{
				
				
				pstmt = jdata.getpreparedStatementFromFile("selg_prov");
				pstmt.setInt(1,linje.getHodeid());
				pstmt.setInt(2, linje.getLinjeid());
				pstmt.execute();
				jdata.setResult(pstmt.getResultSet());
				
				if (jdata.gotoFirst()){
					
					
					
					BigDecimal customProvisjon =  getCustomProvisjon(hode.getHodeid(), linje.getLinjeid(), jdata.getPropertyString("selgerid"), 0);
					BigDecimal belop = jdata.getPropertyBigDecimalNotNull("selgerprovisjon");
					if (customProvisjon!=null){
						BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
						belop = db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
					
					}
					if (belop.compareTo(BigDecimal.ZERO)!=0)
					{
				
						
						hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_selg_resultatkonto(), belop,journalnr));
						hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(fakturadato, linje, Workbench.getFirma().getP_selg_balansekonto(), belop.negate(),journalnr));
						
						
					
						Calendar cal = Calendar.getInstance();
						cal.setTime(fakturadato);
						
						provisjonsjournalObject journal = new provisjonsjournalObject();
						journal.setAar(cal.get(Calendar.YEAR));
						journal.setAct_type(0);
						journal.setActid(jdata.getPropertyString("selgerid"));
						journal.setActname(jdata.getPropertyString("selgernavn"));
						journal.setBalansekonto(Workbench.getFirma().getP_selg_balansekonto());
						journal.setResultatkonto(Workbench.getFirma().getP_selg_resultatkonto());
						
						journal.setBilagsnr(9999);
						journal.setDato(fakturadato);
						
						journal.setHodeid(linje.getHodeid());
						journal.setJournalid(journalnr);
						journal.setKost(jdata.getPropertyBigDecimalNotNull("kost"));
						journal.setLinjeid(linje.getLinjeid());
						journal.setPeriode(cal.get(Calendar.MONTH)+1);
						journal.setProvisjonid(jdata.getPropertyint("PROVISJONSID"));
						journal.setProvisjonlinjeid(jdata.getPropertyint("PROVISJONSLINJEID"));
						journal.setSalg(jdata.getPropertyBigDecimalNotNull("belop"));
						journal.setFakturanr(hode.getFakturanr());
						if (customProvisjon!=null){
							
							BigDecimal db = jdata.getPropertyBigDecimalNotNull("db1");
							 belop =db.multiply(customProvisjon).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
							
							journal.setProvisjon_kr(belop);
							journal.setProvisjon_prosent(customProvisjon);
						}
						else{
						
						journal.setProvisjon_kr(jdata.getPropertyBigDecimalNotNull("selgerprovisjon"));
						journal.setProvisjon_prosent(jdata.getPropertyBigDecimalNotNull("provisjon"));
						}
						
						if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==-1)
						{
							journal.setBetalt(true);
							journal.setBetaltdato(fakturadato);
						}
						new DBService<provisjonsjournalObject>(provisjonsjournalObject.class).lagre(journal);
						
					}
					
				}
				
				
				
				
			}
			finally{
				
				if (pstmt!=null)
					pstmt.close();
				
				jdata.close();
			}
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return hovedbokliste;
	}
	
	
	public static void updatePayment(){
	}
	
	/**
	 * Runs the same payment-selection query as the supplier run, with 0 instead of 1 as the third
	 * parameter. It marks each selected journal row paid, dated by its latest paid ledger post. No
	 * dagbok rows are written here.
	 */
	public static String generateSelgerPayment(){
		
		
	    jData jdata = new jData();
        PreparedStatement pstmt = null;
        int count = 0;
        try {
        	
        	
        	
            pstmt = jdata.getpreparedStatementFromFile("prov_beregning_leverandor");
            pstmt.setInt(1, 1);
            pstmt.setInt(2,0);
            pstmt.setInt(3,0);
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());
            
            
            if (jdata.gotoFirst())
            {
            	do{
            		int id = jdata.getPropertyint("ID");
            		
            		DBService<provisjonsjournalObject>service = new  DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
            		// The journal is loaded by the ID column; the model counts as found only when
            		// its dbkey is non-null, and a missing row is skipped silently.
            		service.hente(ModelObject.DATA_EQUAL, id);
            		provisjonsjournalObject journal = service.getModel();
            		
            		if (journal.getDbkey()!=null)
            		{
            			
            			journal.setBetalt(true);
            			jData reskontroData = new jData();
            			// The lookup is prepared on the same connection while the outer result set
            			// is still being walked, and it is closed in finally for every row.
            			// Sorting by FORINGSDATO descending with limit 1 picks the most recent
            			// paid post for this motpost and kid.
            			PreparedStatement reskontroStmt = pstmt.getConnection().prepareStatement("select reskontroposter.FORINGSAAR as aar , reskontroposter.FORINGSDATO ,reskontroposter.FORINGSPERIODE as periode from reskontroposter  where motpostnr = ? and reskontronr = ? and betalt=1  order by reskontroposter.FORINGSDATO desc limit 1");
            			try {
            				reskontroStmt.setString(1, jdata.getPropertyString("motpost"));
            				reskontroStmt.setString(2, jdata.getPropertyString("kid"));
            				reskontroStmt.execute();
            				reskontroData.setResult(reskontroStmt.getResultSet());
    					if (reskontroData.gotoFirst())
    					{
    						journal.setBetaltdato(reskontroData.getPropertyDate("FORINGSDATO"));
    					}
    					else{
    						// When no paid post is found, the row is still marked paid, with
    						// today's date.
    						journal.setBetaltdato(new Date());
    					}
            			}
            			finally {
    					reskontroData.close();
            				reskontroStmt.close();
            			}
            			service.lagre(journal);
            		}
            	}
            	while (jdata.gotoNext());
            }
          
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
        	jdata.close();
        }
        
        if (count==0)
        	return "Ingen provisjon å beregne.";  
        
        return "Beregnet og generert " + count + " provisjons utbetalinger selger";
        
	}
		
	
	/**
	 * Supplier payment run. A selected journal is processed only when a paid ledger post exists
	 * for its motpost and kid. That post's date becomes the paid date, and its period and year
	 * become the dagbok period and year. Rows without such a post are left untouched.
	 */
	public static String generateLeverandorPayment(){
		
	    jData jdata = new jData();
        PreparedStatement pstmt = null;
        int count = 0;
        try {
        	
        	
        	
            pstmt = jdata.getpreparedStatementFromFile("prov_beregning_leverandor");
            pstmt.setInt(1, 1);
            pstmt.setInt(2,0);
            pstmt.setInt(3,1);
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());
            
            
            
            if (jdata.gotoFirst())
            {
            	do{
            		int id = jdata.getPropertyint("ID");
            		
            		DBService<provisjonsjournalObject>service = new  DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
            		service.hente(ModelObject.DATA_EQUAL, id);
            		provisjonsjournalObject journal = service.getModel();
            		
            		if (journal.getDbkey()!=null)
            		{
            			
            			jData reskontroData = new jData();
            			PreparedStatement reskontroStmt = pstmt.getConnection().prepareStatement("select reskontroposter.FORINGSAAR as aar , reskontroposter.FORINGSDATO ,reskontroposter.FORINGSPERIODE as periode from reskontroposter  where motpostnr = ? and reskontronr = ? and betalt=1  order by reskontroposter.FORINGSDATO desc limit 1");
            			try {
            				reskontroStmt.setString(1, jdata.getPropertyString("motpost"));
            				reskontroStmt.setString(2, jdata.getPropertyString("kid"));
            				reskontroStmt.execute();
            				reskontroData.setResult(reskontroStmt.getResultSet());
    					if (reskontroData.gotoFirst())
    					{
    						journal.setBetaltdato(reskontroData.getPropertyDate("FORINGSDATO"));
    						
    						System.err.println("Her genererer jeg geriene!! ");
    						 // ProcessProvisjonJournal saves a dagbok row and the journal but does
    						 // not process the dagbok; that happens once after the loop.
    						 ProcessProvisjonJournal(journal,reskontroData.getPropertyint("periode"),reskontroData.getPropertyint("aar") );
    						count++;
    					}
            			}
            			finally {
    					reskontroData.close();
            				reskontroStmt.close();
            			}
            		}
            	}
            	while (jdata.gotoNext());
            	
            	// Runs only when the query returned at least one row, and handles every dagbok row
            	// written in the loop in one pass. An exception skips it and leaves written rows
            	// unprocessed, and count reports only the journals handled before the failure.
            	DagbokOppdatering dagbok = new  DagbokOppdatering();
       			dagbok.runSilent(UpdateforbrukToRegnskap.userid,true,"Provisjon");
            	
            }
          
            
            
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
        	jdata.close();
        }
        
        if (count==0)
        	return "Ingen provisjon å beregne.";  
        
        return "Beregnet og generert " + count + " provisjons utbetalinger";
	}
	
	//Denne metoden genererer dagboka til bruk!
	public static void ProcessProvisjonJournal(provisjonsjournalObject journal,int periode,int aar){
		
		// A firm art of 0 falls back to 15; the voucher number is drawn for that art and the given
		// year.
		int art =Workbench.getFirma().getP_art();
		if (art==0)
			art=15;
		int bilagsnr = regnskapUtil.getBilagsNr(art, aar);
		
		Date bilagsdato = new Date();
		
		int balansekonto = journal.getBalansekonto();
        // actid must parse as an int; it selects both the payout account, through getKonto with
        // type 1, and the reskontro number on the payee side.
        int utbetalingskonto = regnskapUtil.getKonto(1, Integer.parseInt(journal.getActid()));
        
        dagbokObject dbObj = new dagbokObject();
		dbObj.setLoginid(UpdateforbrukToRegnskap.userid);
		dbObj.setPeriode(periode);
		dbObj.setAar(aar);
		dbObj.setBilagsnr(bilagsnr);
		
		dbObj.setBilagsdato(bilagsdato);
		dbObj.setForfallsdato(bilagsdato);
		
		// The default code 9 is kept for a recipient that is not VAT-liable and for any firm VAT
		// code other than 1, 2, 3, 4 or 9; in those cases the percent and the VAT amount stay
		// zero.
		int mva = 9;
		BigDecimal prosent = BigDecimal.ZERO;
		BigDecimal mvabelop = BigDecimal.ZERO;
		
		if (leverandorUtil.isMvapliktig(Integer.parseInt(journal.getActid()))){
			if (Workbench.getFirma().getP_mvakode()==1)
				mva = 11;
			else if (Workbench.getFirma().getP_mvakode()==2)
				mva = 12;
			else if (Workbench.getFirma().getP_mvakode()==3)
				mva = 13;
			else if (Workbench.getFirma().getP_mvakode()==4 || Workbench.getFirma().getP_mvakode()==9)
				mva = 15;
			
			prosent= MvaUtil.getVatPercent(Workbench.getFirma().getP_mvakode());
			// VAT = |kr| × (100 + p) / 100 − |kr|, rounded half up to 2 decimals; the division by
			// 100 always terminates, so it cannot throw. For example, kr −200.00 at p 25 gives 200
			// × 1.25 − 200 = 50.00, which the next check turns into −50.00.
			mvabelop =journal.getProvisjon_kr().abs().multiply(new BigDecimal("100").add(prosent).divide(new BigDecimal("100"))).subtract(journal.getProvisjon_kr().abs()).setScale(2,BigDecimal.ROUND_HALF_UP);
		}
		
		if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==-1)
			mvabelop = mvabelop.negate();
		
		// A positive commission debits the balance account and credits the payee's reskontro on
		// the payout account; zero and negative amounts take the else branch with the sides
		// swapped.
		if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==1)
		{
		
			
			dbObj.setDebetkontonr(balansekonto);
			dbObj.setDebetreskontronr(0);
			dbObj.setDebetmvakode(mva);
			dbObj.setKredittype(9);
			
			
			dbObj.setKreditkontonr(utbetalingskonto);
			dbObj.setKreditreskontronr(Integer.parseInt(journal.getActid()));
			dbObj.setKredittype(1);
			dbObj.setKreditmvakode(9);
		}
		else{
			
			
			dbObj.setKreditkontonr(balansekonto);
			dbObj.setKreditreskontronr(0);
			dbObj.setKreditmvakode(mva);
			dbObj.setDebettype(9);
			
			dbObj.setDebetkontonr(utbetalingskonto);
			dbObj.setDebetreskontronr(Integer.parseInt(journal.getActid()));
			dbObj.setDebettype(1);
			dbObj.setDebetmvakode(9);
		}
		
	
		dbObj.setReferansenr(journal.getFakturanr() + "");
		dbObj.setArt(art);
		dbObj.setTekst("Utbetaling provisjon");
		
		// The dagbok amount is always positive: the gross |kr| + |VAT|, for example 200.00 + 50.00
		// = 250.00. The direction is carried only by which side holds the balance account.
		dbObj.setBelop(journal.getProvisjon_kr().abs().add(mvabelop.abs()));
		
		new DBService<dagbokObject>(dagbokObject.class).lagre(dbObj);
		
		 // Lagre i regnskapen..
		journal.setMvaprosent(prosent);
	  	 boolean neg=false;
	  	 if (journal.getProvisjon_kr().compareTo(BigDecimal.ZERO)==-1)
	  		 neg = true;
	  	
	  	
	  	 // The journal keeps signed figures: for kr −200.00 at 25 %, mvabelop is −50.00 and
	  	 // provisjon_kr_inklmva is −250.00.
	  	 journal.setMvabelop(mvabelop);
	  	 journal.setProvisjon_kr_inklmva(journal.getProvisjon_kr().abs().add(mvabelop.abs()));
	  	
	  	 if (neg)
	  		 journal.setProvisjon_kr_inklmva(journal.getProvisjon_kr_inklmva().negate());
	  	 
	  	  journal.setBetalt(true);
		  new DBService<provisjonsjournalObject>(provisjonsjournalObject.class).lagre(journal);
		  
	}
	
	/**
	 * Allocates a fresh commission journal number and stamps it on every entry in memory only; the
	 * entries are not saved here. It compiles the seller and seller-journal templates, merges
	 * them, archives the result under that number and links each entry to the archived node.
	 */
	public static JasperPrint getReport(List<provisjonsjournalObject> list) throws Exception{
		
		int journalnr;
		journalnr = IDBroker.getInstance().getNextProvisjonsJournalID();
		
		
        
		 for (provisjonsjournalObject journal:list)
	        	journal.setProvisjonsjournalid(journalnr);
	        
		
		ReportQueryObject rqo = new ReportQueryObject();
		
		rqo.setTemplatename("provisjon/provisjon_selger.jrxml");
		
		JasperPrint selgerReport =  ReportView.CompileReport(rqo);
		
		
		rqo = new ReportQueryObject();
		
		rqo.setTemplatename("provisjon/provisjon_selgerjournal.jrxml");
		
		
		JasperPrint journalReport =  ReportView.CompileReport(rqo);
		
		
		JasperPrint mergedReport = reportUtil.mergeReports(selgerReport, journalReport);
		rep_nodeObject archived =CmsReportUtil.archiveProvisjonsJournal(mergedReport,journalnr);
		
		for (provisjonsjournalObject obj:list){
			CmsDbTools.insertRelation(archived, obj);
		}
	
		return mergedReport;
	}
	
	
	/**
	 * When doLonnsTransfer fails, the dagbok rows written under the same identifier it uses are
	 * deleted and the exception is rethrown, so a partial transfer is not left behind.
	 */
	public static JasperPrint getLonnsTransfer(List<provisjonsjournalObject> list,Date bilagsdato) throws Exception{
		
		JasperPrint p = null;
		try{
			p =  doLonnsTransfer(list,bilagsdato);
			return p;
		}
		catch(Exception e){
			OppdateringUtil.deleteDagbok("  STE");
			throw e;
		}
		
	}
	/**
	 * Moves the summed seller commission from the seller balance account to the salary account
	 * through the dagbok. Journals are approved only after the dagbok run has completed. An
	 * exception thrown earlier leaves them unapproved, and getLonnsTransfer removes the dagbok
	 * rows.
	 */
	private static JasperPrint doLonnsTransfer(List<provisjonsjournalObject> list,Date bilagsdato) throws Exception {
		
		List<hovedbokjournalObject>hovedbokliste = new ArrayList<hovedbokjournalObject>();
		
		int balanse = Workbench.getFirma().getP_selg_balansekonto();
		int lonnskonto = Workbench.getFirma().getP_selg_lonnskonto();
		
		// Both firm accounts must be set; 0 in either throws before anything is written.
		if (lonnskonto==0 || balanse==0)
			throw new Exception("Mangler kontoer.");
		
		BigDecimal total = BigDecimal.ZERO;
		
		for(provisjonsjournalObject journal:list)
			total =  total.add(journal.getProvisjon_kr());
		
		// The check is on the net sum, so entries of 500.00 and −500.00 together throw even though
		// the list is not empty.
		if (total.compareTo(BigDecimal.ZERO)==0)
			throw new Exception("Ingen provisjon å overføre.");
		
		// No invoice line backs these postings, so null is passed for the line; balance gets
		// +total and salary −total, which sum to zero.
		hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(bilagsdato, null,balanse, total,0));
		hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(bilagsdato, null,lonnskonto, total.negate(),0));
		
		
		
		
		int art =Workbench.getFirma().getP_art();
		if (art==0)
			art=15;
		
		
		
		  // The ledger pair becomes dagbok rows under the same identifier that getLonnsTransfer
		  // deletes on failure and that runSilent processes below.
		  List<dagbokObject> dagbokRows = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hovedbokliste,0,"  STE","Provisjon til lønn",art);
	        
		 DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		 for (dagbokObject dagbokRow:dagbokRows)
			 dagbokService.lagre(dagbokRow);
		 
		 DagbokOppdatering dagbok = new  DagbokOppdatering();
			dagbok.runSilent("  STE",false,"Provisjon til lønn");
		 
			
			DBService<provisjonsjournalObject> service = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
			
			for(provisjonsjournalObject journal:list)
			{
				journal.setGodkjent(true);
				service.lagre(journal);
			}
			
			return dagbok.getDagboksrapport();
	}
	
	
	/**
	 * Looks for one unpaid supplier journal row from the original invoice (the head's
	 * motpostregnskap) with the same recipient and the opposite amount, and marks it paid and
	 * approved. For example, a −150.00 credit matches PROVISJON_KR = 150.00. Returns false when no
	 * row changes; otherwise it also flags this credit in memory.
	 */
	private static boolean setKreditert(provisjonsjournalObject journal,hodeObject hode){
		
		jData data = new jData();
		try{
		int updated =data.queryUpdateIntNoWarning("UPDATE provisjonsjournal set BETALT=1 , GODKJENT=1  where FAKTURANR=" + hode.getMotpostregnskap() + " and ACT_TYPE=1 and ACTID=" + journal.getActid() + " and PROVISJON_KR = " + journal.getProvisjon_kr().negate() + " and BETALT=0 limit 1");
		
		if (updated<=0)
			return false;
		
		journal.setBetalt(true);
		journal.setGodkjent(true);
		
		return true;
		}
		finally{
			data.close();
		}
		
	}
	
	
	/**
	 * Matches an original that is already paid and only approves it. Because the original is
	 * already paid out, this credit is booked for payment at once for the current month and year,
	 * and the dagbok is processed here. A failure in that run is only printed, and true is still
	 * returned.
	 */
	private static boolean setKreditertPaaBetalt(provisjonsjournalObject journal,hodeObject hode){
		
		jData data = new jData();
		try{
		int updated =data.queryUpdateIntNoWarning("UPDATE provisjonsjournal set  GODKJENT=1  where FAKTURANR=" + hode.getMotpostregnskap() + " and ACT_TYPE=1 and ACTID=" + journal.getActid() + " and PROVISJON_KR = " + journal.getProvisjon_kr().negate() + " and BETALT=1 limit 1");
		
		if (updated<=0)
			return false;
		
		journal.setBetaltdato(new Date());
		

		journal.setBetaltdato(new Date());
		
		
    	Calendar cal = Calendar.getInstance();
    	ProvisjonUtil.ProcessProvisjonJournal(journal,cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR));
   		
		
		
		journal.setGodkjent(true);
		journal.setBetalt(true);
		try
		{
		DagbokOppdatering dagbok = new  DagbokOppdatering();
		dagbok.runSilent(UpdateforbrukToRegnskap.userid,true,"Provisjon");
		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			
		}
		
		return true;
		}
		finally{
			data.close();
		}
		
	}
	
	/**
	 * Used when no original matches. The credit is still booked for payment in the current period
	 * and processed at once, but it is not approved. It always returns true.
	 */
	private static boolean setKreditertPaaUkjent(provisjonsjournalObject journal,hodeObject hode){
	
		journal.setBetaltdato(new Date());
		

		journal.setBetaltdato(new Date());
		
		
    	Calendar cal = Calendar.getInstance();
    	ProvisjonUtil.ProcessProvisjonJournal(journal,cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR));
   		
		
		
		
		journal.setBetalt(true);
		try
		{
		DagbokOppdatering dagbok = new  DagbokOppdatering();
		dagbok.runSilent(UpdateforbrukToRegnskap.userid,true,"Provisjon");
		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			
		}
		
		return true;
		
		
	}
	
	/**
	 * The prop_type_id under which custom percentages are stored in rep_props; saving and reading
	 * filter on the same value.
	 */
	public static String prop_type = "PROVISJON";
	/**
	 * Inserts or updates the custom percentage for one head, line, recipient and type. The first
	 * matching property row is updated; if none exists, a new one is created. The value is stored
	 * as BigDecimal.toString, which getCustomProvisjon parses back. It always returns true, and a
	 * null percentage throws.
	 */
	public static boolean saveCustomProvisjon(int hodeid,int linjeid,String actid,int type,BigDecimal provisjonprosent){
		
		String id = getnodeid(hodeid, linjeid, actid, type);
		DBService<rep_propsObject>service = new DBService<rep_propsObject>(rep_propsObject.class);
		service.addPersistentWhere("prop_type_id", prop_type, "=");
		service.addPersistentWhere("node_id", id, "=");
		
		Model[] models =service.getListFromModel();
		if (models==null || models.length==0){
			
			rep_propsObject newProps = new rep_propsObject();
			newProps.setProp_type_id(prop_type);
			newProps.setNode_id(id);
			newProps.setProp_desc(provisjonprosent.toString());
			service.lagre(newProps);
			
		}
		else{
			rep_propsObject existing =(rep_propsObject) models[0];
			existing.setProp_desc(provisjonprosent.toString());
			service.lagre(existing);
		}
		
		return true;
	}
	
	/**
	 * Returns null when no property exists or its text does not parse as a BigDecimal; if several
	 * rows match, only the first counts.
	 */
	public static BigDecimal getCustomProvisjon(int hodeid,int linjeid,String actid,int type){
		
		String id = getnodeid(hodeid, linjeid, actid, type);
		DBService<rep_propsObject>service = new DBService<rep_propsObject>(rep_propsObject.class);
		service.addPersistentWhere("prop_type_id", prop_type, "=");
		service.addPersistentWhere("node_id", id, "=");
		
		Model[] models =service.getListFromModel();
		if (models==null || models.length==0)
			return null;
	
		
		else{
			rep_propsObject existing =(rep_propsObject) models[0];
			try{
				return new BigDecimal(existing.getProp_desc());
				
			}
			catch(Exception e)
			{
				return null;
			}
		}
	}
	
	private static String getnodeid(int hodeid,int linjeid,String actid,int type){
		
		if (type==1){
			//Dette tar hensyn til at noen har egen mottaker på provisjon.
			
			actid = getrealProvMottaker(Integer.parseInt(actid))+"";
		
			
		}
		
		
		// For type 1, actid must be numeric or Integer.parseInt throws; for type 0 it is used
		// unchanged.
		String id = hodeid + "_" + linjeid + "_" + actid +"_"+ type;
		System.out.println("uuid" + id);
		return id;
	}
	
}
