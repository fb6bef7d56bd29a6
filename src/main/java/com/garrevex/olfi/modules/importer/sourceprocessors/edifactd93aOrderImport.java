/*
 * Turns an EDIFACT D93A order file into order import results. processSource decodes the bytes with
 * the configured encoding and strips a leading byte-order mark through removeUTF8BOM. It then
 * sends the text to the remote converter and parses the returned XML into orders. Each order is
 * matched to customer, delivery and pickup records, its lines get unit data by GTIN, and its
 * articles are checked, with any failed lookup clearing an ok flag. Job parameters decide project
 * creation and customer updates, and an order is saved directly only when it is ok and
 * auto-creation is on; otherwise it is left for manual processing.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class edifactd93aOrderImport implements SourceProcessor {

	/**
	 * Parameter name and format id used with ImportJobUtil to read every setting of this format,
	 * such as encoding, orderStatus and autoCreateOrder.
	 */
	private static final String ENCODINGPARAM = "encoding";
	private static final String FORMATID = "edifactd93a_orders";
	
	/**
	 * Fjerner UTF8-BOM fra streng/starten av strengen
	 */
	public static final String BOM = "\uFEFF";
    public static String removeUTF8BOM(String s) {
        if (s.startsWith(BOM)) {
        	System.err.println("Har BOM tegn i starten stripper disse tegnene");
            s = s.substring(1);
        }
        return s;
    }	
	
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

		// Konverter fra kilde
		String encoding = ImportJobUtil.getParameterValue(job.getFormat() , storage, ENCODINGPARAM, FORMATID);
		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}

		ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
		ConvertRequest request = new ConvertRequest("edifactd93aOrder", "", description);

		request.setConvertParam(1);
		// The converter is told the configured encoding, or the JVM default when the value is null
		// or shorter than two characters.
		request.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));

		// Starts from a decode with the platform default charset, which is replaced by a decode
		// with the configured charset when one is set; an unknown charset name stops the whole
		// file with a ProcessingException.
		String cleanedSource = new String(source);
		if (encoding != null && encoding.length() > 1) {
			try {
				cleanedSource = new String(source, encoding);// bygger om strengen til å bruke angitt enkoding.
			} catch (UnsupportedEncodingException ex) {
				throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
			}
		} 
		
		
		// Stripping runs on the decoded text, where a UTF-8 mark shows up as a single U+FEFF
		// character; without this step that character would reach the converter ahead of the
		// message.
		cleanedSource = removeUTF8BOM(cleanedSource); // fjerner unicode byte-order-mark fra streng
		request.setConvertSource(cleanedSource);

		MessageWrapper mwrap;
		try {
			// Any failure of the remote call, whatever its type, becomes a ProcessingException, so
			// no orders of this file are returned.
			mwrap = Messenger.importOrders(request, ConverterUtil.getUrlEdiFactD93A());
		} catch (Exception ex) {
			throw new ProcessingException(ex.toString(), elementId);
		}


		// henter inn ordre fra returnert strengobjekt
		List<EdiOrder> orders;
		try {
			// If the payload cannot be parsed into orders, the payload text itself goes into the
			// ProcessingException.
			orders = ConverterUtil.getBodFromXML(mwrap.getPayload()).getOrders();
		} catch (Exception e){
			throw new ProcessingException(elementId, mwrap.getPayload());
		}
		
		List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
		
		String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat() , storage, "invoiceNumberToOurRef", FORMATID);
		// Boolean.parseBoolean gives true only for the text "true" in any letter case, so a
		// missing parameter turns each of these options off.
		final boolean useOurRefForInvoiceNumber = Boolean.parseBoolean(useRefForInvoiceId);

		String unitPriceFromFile = ImportJobUtil.getParameterValue(job.getFormat() , storage, "useUnitPriceFromFile", FORMATID);
		final boolean useUnitPriceFromFile = Boolean.parseBoolean(unitPriceFromFile);
		
		boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "autoCreateOrder", FORMATID));
		boolean createProjects = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "createProject", FORMATID));
		boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "updateCustomer", FORMATID));
		boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "useMerchandiseNameFromFile", FORMATID));
		boolean updateContactPersons = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "updateContactPersons", FORMATID));
		
		// Order type defaults to 200. A setting of " 300 " is trimmed and gives 300, while a
		// missing or non-numeric value is caught and logged and leaves 200.
		int ordre_type = 200;
		try {
			String otype = ImportJobUtil.getParameterValue(job.getFormat() , storage, "orderStatus", FORMATID).trim();
			System.out.println("ordretype fra oppsett : " + otype);
			ordre_type = Integer.parseInt(otype);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Value: " + ImportJobUtil.getParameterValue(job.getFormat() , storage, "orderStatus", FORMATID));
		}

		
		//saving to importStorage or output
		for (EdiOrder e : orders) {
			
			e.setKilde("EDI");// setter kildekoden til EDI
			for(EanLineObject l : e.getOrderLines()) {
				  l.setLevdatoonsket(l.getLeveringsdato());// settes fra leveringsdato
			}
			// sjekker for kundegjenkjenning.. 
			boolean ok = true;
			// The buyer is looked up from the order's customer id, buyer organization number and
			// buyer address number. On success the customer's stored name, address and EDI
			// location replace the file's values. A NotFoundException only marks the order as not
			// ok, and processing goes on.
			try {
				System.out.println("Order Edilokasjon: " + e.getEdilokasjon() + "   BuyerOrganizationNumber: " + e.getBuyerOrganizationNumber() + "   getEdiBuyerAddressNumber: " + e.getEdiBuyerAddressNumber());
				int kundeid = KundeUtils.getKundeid(e.getKundeid(), e.getBuyerOrganizationNumber(), e.getEdiBuyerAddressNumber());


				e.setKundeid(kundeid);
				kundeObject kunde = KundeUtils.getKunde(kundeid);
				e.setNavn(kunde.getNavn());
				e.setAdresse1(kunde.getAdresse1());
				e.setAdresse2(kunde.getAdresse2());
				e.setPostnrid(kunde.getPostnrid());
				e.setPoststed(kunde.getPoststed());
				e.setEdilokasjon(kunde.getEdilokasjon());
				// The buyer address number is overwritten with the customer's stored EDI location,
				// so later steps see the registered value instead of the one from the file.
				e.setEdiBuyerAddressNumber(kunde.getEdilokasjon());
				
			} catch (NotFoundException es) {
				System.err.println("feil på kunde");
				ok = false;
			}
			
			// Runs only when the file gives a delivery customer id or a non-empty delivery
			// location. The delivery location is first copied to the pickup location, so a
			// non-empty delivery location also makes the pickup block below run with that same
			// value.
			if (e.getLevertkundeid() != 0 || (e.getLevertedilokasjon() != null && !e.getLevertedilokasjon().isEmpty())) {
				e.setHentetedilokasjon(e.getLevertedilokasjon());
				try {
					
					int kundeid = KundeUtils.getKundeid(e.getLevertkundeid(), null, e.getLevertedilokasjon());
					kundeObject kunde = KundeUtils.getKunde(kundeid);
					e.setLevertkundeid(kundeid);
					
					e.setLevertnavn(kunde.getNavn());
					e.setLevertadresse1(kunde.getAdresse1());
					e.setLevertadresse2(kunde.getAdresse2());
					e.setLevertpostnrid(kunde.getPostnrid());
					e.setLevertpoststed(kunde.getPoststed());
					e.setEdiDeliveredAddressNumber(kunde.getEdilokasjon());
				} catch (NotFoundException es) {
					System.err.println("feil på Leverings info");
					ok = false;
				}
			}
			if (e.getHentekundeid() != 0 || (e.getHentetedilokasjon() != null && !e.getHentetedilokasjon().isEmpty())) {
				try {
					
					int kundeid = KundeUtils.getKundeid(e.getHentekundeid(), null, e.getHentetedilokasjon());
					e.setHentekundeid(kundeid);
					e.setHentenavn(RecordNameUtil.getKundenavn(kundeid));
				} catch (NotFoundException es) {
					System.err.println("feil på henetested av");
					ok = false;
				}
			}
			
			
			   ArrayList<EanLineObject> orderLines =  e.getOrderLines();
                for(EanLineObject line : orderLines){
                        
					  // For lines with a GTIN, the unit, unit factor and unit id are taken from
					  // the first matching v_enhet row. Single quotes are doubled so the value
					  // stays inside the SQL literal. When no row matches, the line is left
					  // unchanged, and the finally block closes the query in both cases.
					  String eanArticleNumber = line.getEanID();
					  if(eanArticleNumber!=null && !eanArticleNumber.isEmpty()){
					  	jData sql = new jData();
					  	try{
						sql.query("select enhetid,faktor,VENHETID from v_enhet where GTIN_NR = '" + eanArticleNumber.replace("'", "''") + "' limit 1");
						if(sql.gotoFirst()){
							line.setEnhetsfaktor(sql.getPropertyBigDecimalNotNull("faktor"));
							line.setVenhetid(sql.getPropertyint("VENHETID"));
							line.setEnhet(sql.getPropertyString("enhetid"));
							System.out.println("Setter v_enhet infor på linje aftercheck");
						}
					  } finally {
					  		sql.close();
					  }
					  }
			}
			
			// Sjekker om varer ekksisterer.
			if (!EDIUtil.checkVarer(e).isEmpty()) {
				System.err.println("feil på varer");
				ok = false;
			}
			
			//if developmentMode, print stuff.
			if (SystemProperties.isDeveloperMode()) {
				String xml = new String(XMLSerialization.getXMLFromBean(e));
				System.out.println("\n\n\tmottok dette fra server (developer only):\n");
				System.out.println("------------------");
				System.out.println(xml);
				System.out.println("------------------");
			}
			
			ImportResultWrapper imr = new ImportResultWrapper();
			
			if(useOurRefForInvoiceNumber){
				e.setVaaresref(e.getImportedInvoiceId());
			}
			
			// tester om epost er satt.
			System.out.println("Epost:"+e.getEpost());
			System.out.println("Mobil:"+e.getMobil());
			
			// These flags travel with the order so that saving knows whether to keep the file's
			// unit prices and article names.
			e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
			e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);
			
			for(EanLineObject l : e.getOrderLines()) {
				System.out.println("EanLineObject : " + l.getVareid() + "   " + l.getGTIN());
				  l.setLevdatoonsket(l.getLeveringsdato());  // settes fra leveringsdato
			}
			
			
			// With auto-creation on, a customer id of 0, or one with no kunde record, is replaced
			// through the organization number lookup. If that lookup fails, the order is not
			// saved. Articles are checked again only while the order is still ok.
			if (autoCreate) {
				if (e.getKundeid() != 0) {
					if (!ExistUtils.doRecordExist(e.getKundeid(), "kunde")) {
						try {
							int customerId = EDIUtil.findCustomerByOrganizationNumber(e);
							e.setKundeid(customerId);
						} catch (NotFoundException ex) {
							ok = false;
						}
					}
				} else {
					try {
						int customerId = EDIUtil.findCustomerByOrganizationNumber(e);
						e.setKundeid(customerId);
					} catch (NotFoundException ex) {
						ok = false;
					}
				}
				
				if (ok) {
					if (!EDIUtil.checkVarer(e).isEmpty()) {
						ok = false;
					}
				}
				
			}
			
			if (createProjects) {
				// A set gathers project ids from the header, the order lines and the freight
				// lines, so an id that appears several times creates at most one project. Each id
				// with no prosjekt record is stored with the id as its name. This step runs even
				// for orders that are not ok.
				Set<String> projectIdsInImport = new HashSet<String>();
				
				String prosjektid = e.getProsjektid();
				if (prosjektid != null && !prosjektid.isEmpty()) {
					projectIdsInImport.add(prosjektid);
				}
				
				for (EanLineObject l : e.getOrderLines()) {
					prosjektid = l.getProsjektid();
					if (prosjektid != null && !prosjektid.isEmpty()) {
						projectIdsInImport.add(prosjektid);
					}
				}
				
				for (EanLineObject l : e.getFreightLines()) {
					prosjektid = l.getProsjektid();
					if (prosjektid != null && !prosjektid.isEmpty()) {
						projectIdsInImport.add(prosjektid);
					}
				}
				
				DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
				for (String s : projectIdsInImport) {
					if (!ExistUtils.doRecordExist(s, "prosjekt")) {
						prosjektObject p = new prosjektObject();
						p.setProsjektid(s);
						p.setNavn(s);
						dbService.lagre(p);
					}
				}
			}
			
			// Customer and contact person updates run only for orders whose lookups and checks all
			// succeeded.
			if (ok) {
				if (updateCustomer) {
					EDIUtil.updateCustomer(e);
				}
				if (updateContactPersons) {
					EDIUtil.updateContactPerson(e);
				}
			}
			e.setFakturatype("F"); // settes til faktura
			e.setOrdretypeid(ordre_type); // settes til fra oppsett
			e.setKundensref(e.getPonumber()); // setter kundens referanse til PO-nummer.
			e.setKilde("EDI");// setter kildekoden til EDI
			
			// Only orders that passed every check with auto-creation on are saved here and marked
			// for history. All other orders are returned unsaved for further user processing.
			if (ok && autoCreate) {
				imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
				EDIUtil.saveOrder(e);
			} else {
				imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
			}
			
			imr.setClazz(EdiOrder.class.getCanonicalName());
			imr.setFormatId(job.getFormat().getId());
			imr.setResultObject(e);
			importResultWrapper.add(imr);
		}
		
		
		// Returns one wrapper per order, in the order the converter returned them.
		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}
	
}
