/*
 * Sends a proof-of-delivery message through the remote converter service and reconciles each
 * resulting EDI order with a prepared order in the database. For each order the header is found by
 * PO number or order number within a status range. Its lines are matched to the delivered lines by
 * foreign line number, and differing quantities are overwritten and logged as internal messages.
 * The order is then recalculated, saved and optionally stock-adjusted. It is reloaded, its matched
 * quantities summed, and it is moved to the status set for a zero quantity, an exact delivery or a
 * difference, after which shipments for it are run. Each order yields one ImportResultWrapper
 * holding the EdiOrder.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.ForsendelseUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class vsdProofOfDeliveryImport implements SourceProcessor{
	
    /** the parameter name for the encoding */	
    private static final String ENCODINGPARAM = "encoding";
     
    /** the processor id */
    private static final String FORMATID = "vsdPod";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
    String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
    if (encoding == null || encoding.length() < 1)
    encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM,FORMATID, false);
    
    // When autojustering is true, a silent stock adjustment is run on each found order after it is
    // saved.
    boolean autojustering = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autojustering", FORMATID));
 
	ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
	ConvertRequest request = new ConvertRequest("vsdProofOfDelivery", "", description);
    // The request uses the configured encoding only when it has more than one character, otherwise
    // the JVM's file.encoding property; the same test decides how the bytes become a String.
    request.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));
    MessageWrapper messageWrapper;
    if (encoding != null && encoding.length() > 1) {
        try {
                request.setConvertSource(new String(source, encoding));
        } catch (UnsupportedEncodingException ex) {
                throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
        }
    } else
            request.setConvertSource(new String(source));

    try {
    		// Any failure in the converter call becomes a ProcessingException with the exception
    		// text; a FAIL completion code means the server has no converter under this name.
    		messageWrapper = 
    (Messenger.importOrders(request, ConverterUtil.getUrlEdiFactD93A()));
	} catch (Exception ex) {
		ex.printStackTrace();
		throw new ProcessingException(elementId, ex.toString());
	}
    if (messageWrapper.getCompletionCode() == MessageWrapper.FAIL) {
		throw new ProcessingException(elementId, "Konverter støttes ikke av server : vsdProofOfDelivery");
	}
    List<EdiOrder>   orders=null; 
    try {
    // If the payload can't be parsed into orders, the payload itself becomes the error message.
    orders = ConverterUtil.getBodFromXML(messageWrapper.getPayload()).getOrders();	
    }catch(Exception ex) {
    	throw new ProcessingException(elementId, messageWrapper.getPayload());
    }

	List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
	// Defaults used when a status parameter is missing or not an integer: Integer.parseInt throws
	// on null or bad text and the catch keeps the default.
	int orderStatusOk = 800;
	int orderStatusDiff = 750;
	int orderStatusFrom = 500;
	int orderStatusNullOrdre = 190;
	try {
		orderStatusOk = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusOk", FORMATID));
    } catch (Exception ex) {
    	ex.printStackTrace();
    	
    }
	try {
		orderStatusDiff = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusDiff", FORMATID));
    } catch (Exception ex) {
    	ex.printStackTrace();
    }
	try {
		orderStatusFrom = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusFrom", FORMATID));
    } catch (Exception ex) {
    	ex.printStackTrace();
    }
	try {
		orderStatusNullOrdre = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusNullOrdre", FORMATID));
    } catch (Exception ex) {

    }
	for(EdiOrder order : orders) {
		if(Workbench.isDeveloperMode()) {
		  System.out.println("POD PoNumber: "+order.getPonumber()+" OrdreNr: "+order.getOrdrenr());
		}
	   boolean ok = false;
	   boolean diff = false;
	   OrdreDAO dao = new OrdreDAO();
	   int hodeid = 0;
	   jData sql = new jData();
	   String ponumber = order.getPonumber();
	   //Escaped for use inside an SQL string literal
	   String ponumberSql = ponumber == null ? null : ponumber.replace("\\", "\\\\").replace("'", "''");
	   try {
		   // Only headers with a status from orderStatusFrom up to but not including 900 match,
		   // e.g. 500 to 899 with the defaults.
		   sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID >="+orderStatusFrom+" AND PONUMBER = '"+ponumberSql+"' and  ORDRETYPEID < 900");
		   if(sql.gotoFirst()) {
		      hodeid = sql.getPropertyint("HODEID");
		      ok = true;
		  } else if(ponumber != null && ponumber.trim().matches("\\d+")) {
			   // The fallback treats the PO number as an order number only when it is all digits
			   // after trimming, so nothing but digits reaches the SQL text.
			   sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID >="+orderStatusFrom+" AND ORDRENR = "+ponumber.trim()+" and  ORDRETYPEID < 900");
			   if(sql.gotoFirst()) {
				   hodeid = sql.getPropertyint("HODEID");
				   ok = true;
				   } 
		  }
	   	}finally {
	   		// The query object is closed whether or not a header was found.
	   		sql.close();
	   	}
	   ImportResultWrapper importResult = new ImportResultWrapper();
	   // No header found: the result is flagged for further user processing and no order is
	   // changed.
	   if(!ok) {
		   //Ordre slettet eller ferdig fakturert
		   importResult.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
		   importResult.setDescription("Finner ikke Klargjorte ordre med PONumber/ordrenr "+ponumber+".Ordren er slettet eller fakturert.");
	   }else {
		   dao.hente(ModelObject.DATA_EQUAL, hodeid);
		   List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
		   ArrayList<EanLineObject> podLines = order.getOrderLines();
		   
		   for(EanLineObject pod : podLines) {
			   //Fjerner ledende nuller fra FremmedrefLinjenr fra EDI
			   String fremmedreflinjenr = Integer.parseInt(pod.getFremmedreflinjenr())+"";
			   String pod_fremmedreflinjenr = pod.getFremmedreflinjenr();
			   BigDecimal pod_antall = pod.getAntall();
			
				   for(linjeObject linje : linjer) {
					   // Each POD line is compared with every order line, so all order lines
					   // sharing a foreign line number are handled.
					   if(linje.getVareid()!=null&&linje.getFremmedreflinjenr()!=null&&fremmedreflinjenr!=null&&fremmedreflinjenr.equalsIgnoreCase(linje.getFremmedreflinjenr())&&
							   !linje.getVareid().equals("9999981")&&!linje.getVareid().equals("9999982")) {       
						   //Match på fremmedreflinjenr, ingen pantevarer 9999981 9999982
						   if(pod_antall.compareTo(linje.getAntall())==0) {
							   //Ingen diff

							   lager.setLinjeTilPlukket(linje, false, 1, true, pod_antall);
						   }else {
							   //Antall diff. (Overskrever linje.antall med pod_antall)
							   diff = true;
							   // The text is built before the quantity is overwritten, so "Ant"
							   // shows the ordered quantity and "Pod" the delivered one.
							   String txt = "POD avvik. linjenr  "+pod_fremmedreflinjenr+" "+linje.getVareid()+"-"+linje.getVarenavn()+
									   "\nAnt: "+linje.getAntall()+"\nPod: "+pod_antall;
							 
					           // The ordered quantity is kept in antallbestiltopr before the line
					           // takes the delivered quantity.
					           BigDecimal oprAntall = linje.getAntall();    
					           linje.setAntall(pod_antall);
					           linje.setAntallbestiltopr(oprAntall);
						   lager.setLinjeTilPlukket(linje, false, 1, true, pod_antall);
							   //melding										
							   meldingObject melding = new meldingObject();
							   // Each differing line gets its own internal message of type 1 on
							   // the order, written as the current user.
							   melding.setHodeid(hodeid);
							   int meldingsTypeid=1;
							   melding.setInternt(true);
							   melding.setMeldingstypeid(meldingsTypeid);
							   melding.setSelgerid(Workbench.getUser().getSelgerid());
							   melding.setTekst(txt);
							   
					           
					           new DBService<meldingObject>(meldingObject.class).lagre(melding);;
						   }
					   }else {
						   // Logs every non-matching or deposit order line, once per POD line.
						   System.err.println("Ikke match på fremmedreflinjenr eller er pantevare : vareid/fremmedreflinjenr"+linje.getVareid()+"/"+linje.getFremmedreflinjenr());
						   if(pod.getVareid().equals("9999981")||pod.getVareid().equals("9999982")) {
							   
						   }
					   }
				   
			   }
		   }
		   // The order is recalculated and saved before the optional stock adjustment, which works
		   // on the same dao.
		   dao.calculateOrdre();
		   dao.lagre(dao.getHodeModel());
		   if(autojustering) {
			   LagerStatusPanel.justerSilentAndSaveDao(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering)+" fra POD", vareUtil.bevegtxtid_autojustering, false, dao);
		   }
			   // Reloading makes the check below read the saved lines rather than the in-memory
			   // ones.
			   dao.hente(ModelObject.DATA_EQUAL, hodeid);
			   BigDecimal antlev = BigDecimal.ZERO;
			   System.err.println("START antlev : "+antlev);
				List<linjeObject>linjeListCheck = dao.getOrdreLinjer().linjer;
			   ArrayList<EanLineObject> podLinesCheck = order.getOrderLines();
				  for(EanLineObject pod : podLinesCheck) {
					   //Fjerner ledende nuller fra FremmedrefLinjenr fra EDI
					  String fremmedreflinjenr = Integer.parseInt(pod.getFremmedreflinjenr())+"";
					  for(linjeObject linje : linjeListCheck) { if(linje.getFremmedreflinjenr()!=null&&linje.getVareid()!=null) {
						   if(fremmedreflinjenr.equalsIgnoreCase(linje.getFremmedreflinjenr())&&
								   !linje.getVareid().equals("9999981")&&!linje.getVareid().equals("9999982")) {  			   
							   // Sums quantities of order lines matching any POD line, deposit
							   // items excluded, e.g. matched lines of 3 and 0 give 3; a line
							   // matched by two POD lines counts twice.
							   antlev = antlev.add(linje.getAntall());
							   System.err.println("antlev : "+antlev);
						   } }
					   }
					  }
					   
			   				System.err.println("SLUTT antlev : "+antlev);
				dao.getHodeModel().getFakturabelop();
				
				// A zero sum wins over the other cases, so even an order with differences goes to
				// orderStatusNullOrdre.
				if (antlev.compareTo(BigDecimal.ZERO) == 0) {
					//Sum antall er null
					dao.setOldOrdretype(orderStatusNullOrdre);
					// The null status is stored as the old order type before the order is moved.
					KlargjoringUtils.flyttOrdre(dao, orderStatusNullOrdre);
					meldingObject melding = new meldingObject();
					melding.setHodeid(hodeid);
					int meldingsTypeid=1;
					melding.setInternt(true);
					melding.setMeldingstypeid(meldingsTypeid);
					melding.setSelgerid(Workbench.getUser().getSelgerid());
					melding.setTekst("Sum antall er 0, Sjekket fra POD import : "+new Date());
		           new DBService<meldingObject>(meldingObject.class).lagre(melding);
					
				} else {
					if (ok && diff == false) {
						// When the ok status is 900, the invoice date is set to now before the
						// move.
						if(orderStatusOk==900) {
							dao.getHodeModel().setFakturadato(new Date());
						
							System.out.println("Flyttes til 9000-Utskrevne faktura setter fakturadato : "+dao.getHodeModel().getFakturadato());
						}
						KlargjoringUtils.flyttOrdre(dao, orderStatusOk);
					} else if (ok && diff == true){ 
							System.out.println("Ordre DIFF flyttes til : "+orderStatusDiff);
						   // A difference on any line sends the whole order to orderStatusDiff.
						   KlargjoringUtils.flyttOrdre(dao, orderStatusDiff);
					} else {
						System.err.println("Noe gikk galt med  POD");
					}	
					
				}
				// Shipments run for each found order, whatever status it was moved to.
				ForsendelseUtil.runForsendelser(Workbench.getUser().getSelgerid(), hodeid);
		   }
	   importResult.setClazz(EdiOrder.class.getCanonicalName());
	   importResult.setFormatId(job.getFormat().getId());
	   // The EdiOrder is the result object for every order, found or not.
	   importResult.setResultObject(order);
	   importResultWrapper.add(importResult);
	}
	// One result per converted order, in the order the converter returned them.
	return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }
}
