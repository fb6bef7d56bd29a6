/*
 * Turns a VSD order file into order import results, using the same remote converter and URL as the
 * EDIFACT D93A import. processSource decodes the bytes with the configured encoding, sends the
 * text for conversion and parses the returned XML into orders. Each order takes its order number
 * from a numeric PO number, and its buyer and delivery customers are found from their EDI address
 * numbers. Its lines get unit data by GTIN, and a supplier is found by its GLN; failed customer or
 * article lookups clear an ok flag. Orders that stay ok with auto-creation on are saved directly,
 * and all others are left for manual processing.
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
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.server.utils.ExistUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class vsdOrderImport implements SourceProcessor {

	private static final String ENCODINGPARAM = "encoding";
	/**
	 * Format id under which every setting of this import is read, such as encoding, orderStatus
	 * and autoCreateOrder.
	 */
	private static final String FORMATID = "vsdOrders";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

		// Konverter fra kilde
		String encoding = ImportJobUtil.getParameterValue(job.getFormat() , storage, ENCODINGPARAM, FORMATID);
		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}

		ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
		ConvertRequest request = new ConvertRequest("vsdOrders", "", description);

		request.setConvertParam(1);
		request.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));

		
		 // When the configured encoding has two or more characters, the bytes are decoded with it,
		 // and an unknown name stops the file with a ProcessingException. Otherwise the platform
		 // default charset is used. No byte-order mark is stripped here.
		 if (encoding != null && encoding.length() > 1) {
			try {
				String encodedSource = new String(source, encoding);
				//because of debugging and developing dump the contents of the bytearray to console.
				if(Workbench.isDeveloperMode()) {
					System.err.println(encodedSource);
				}
				request.setConvertSource(encodedSource);
			} catch (UnsupportedEncodingException ex) {
				throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
			}
		} else {
			request.setConvertSource(new String(source)); // When no encoding is set, just dump the contents as string.
		}

		MessageWrapper mwrap;
		try {
			// Any failure of the converter call is logged and rethrown, so no orders of this file
			// are returned.
			mwrap = Messenger.importOrders(request, ConverterUtil.getUrlEdiFactD93A());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessingException(ex.toString(), elementId);
		}

		if(Workbench.isDeveloperMode()) {
			System.err.println("XXXXXXXXPayload: "+mwrap.getPayload());
		}
		// henter inn ordre fra returnert strengobjekt
		List<EdiOrder> orders;
		try {
			// An unparsable payload is passed into the ProcessingException as its text.
			orders = ConverterUtil.getBodFromXML(mwrap.getPayload()).getOrders();
		} catch (Exception e){
			throw new ProcessingException(elementId, mwrap.getPayload());
		}
		
		List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
		
		String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat() , storage, "invoiceNumberToOurRef", FORMATID);
		final boolean useOurRefForInvoiceNumber = Boolean.parseBoolean(useRefForInvoiceId);

		String unitPriceFromFile = ImportJobUtil.getParameterValue(job.getFormat() , storage, "useUnitPriceFromFile", FORMATID);
		final boolean useUnitPriceFromFile = Boolean.parseBoolean(unitPriceFromFile);
		
		boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "autoCreateOrder", FORMATID));
		boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "updateCustomer", FORMATID));
		boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "useMerchandiseNameFromFile", FORMATID));
		boolean updateContactPersons = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat() , storage, "updateContactPersons", FORMATID));
		

		// Defaults to 200. A missing or non-numeric orderStatus setting is caught and logged,
		// which leaves 200.
		int ordre_type = 200;
		try {
			String otype = ImportJobUtil.getParameterValue(job.getFormat() , storage, "orderStatus", FORMATID).trim();
			ordre_type = Integer.parseInt(otype);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Value: " + ImportJobUtil.getParameterValue(job.getFormat() , storage, "orderStatus", FORMATID));
		}

		
		//saving to importStorage or output
		for (EdiOrder e : orders) {
			
			// The PO number becomes the order number when it parses as an int, so "4711" gives
			// 4711. A value such as "PO-12", or an empty one, throws and keeps the current order
			// number.
			try {
				e.setOrdrenr(Integer.parseInt(e.getPonumber()));
			} catch(Exception eee) {
				// ordrenummer beholdes når PO-nummeret ikke er numerisk
			}
			
			boolean ok = true;
			// sjekker for kundegjenkjenning.. 
			try {
				// The buyer is found only by its EDI address number, passing id 0 and no
				// organization number. On success the stored name and address replace the file's
				// values, and on NotFoundException the order is marked not ok.
				int kundeid = KundeUtils.getKundeid(0, null, e.getEdiBuyerAddressNumber());
				
				e.setKundeid(kundeid);
				
				kundeObject kunde = KundeUtils.getKunde(kundeid);
				e.setNavn(kunde.getNavn());
				e.setAdresse1(kunde.getAdresse1());
				e.setAdresse2(kunde.getAdresse2());
				e.setPostnrid(kunde.getPostnrid());
				e.setPoststed(kunde.getPoststed());
				
				 System.out.println("Faktura GLN : " + e.getEdiBuyerAddressNumber() +  " butikkens edinummer"  + e.getEdiDeliveredAddressNumber() + " ordretype : " + ordre_type + " kundeid :" + kundeid + "-" + kunde.getNavn());
				
			} catch (NotFoundException es) {
				System.err.println("feil på kunde");
				ok = false;
			}
			
			// Entered when a delivery customer id or a delivered address number is present, but
			// the lookup uses only the address number. The found customer's name and address then
			// overwrite the delivery fields.
			if (e.getLevertkundeid() != 0 || (e.getEdiDeliveredAddressNumber() != null && !e.getEdiDeliveredAddressNumber().isEmpty())) {
				try {
					
					int kundeid = KundeUtils.getKundeid(0, null, e.getEdiDeliveredAddressNumber());
					kundeObject kunde = KundeUtils.getKunde(kundeid);
					e.setLevertkundeid(kundeid);
					
					e.setLevertnavn(kunde.getNavn());
					e.setLevertadresse1(kunde.getAdresse1());
					e.setLevertadresse2(kunde.getAdresse2());
					e.setLevertpostnrid(kunde.getPostnrid());
					e.setLevertpoststed(kunde.getPoststed());
					
					System.out.println(kundeid + "-" + kunde.getNavn() + "   GLN:"+e.getEdiDeliveredAddressNumber());
				} catch (NotFoundException es) {
					System.err.println("feil på Leverings info");
					ok = false;
				}
			}
			
			ArrayList<EanLineObject> orderLines =  e.getOrderLines();
                for(EanLineObject line : orderLines){
					  // Each line takes its wished delivery date from its delivery date and
					  // carries the PO number as its foreign order reference.
					  line.setLevdatoonsket(line.getLeveringsdato());
					  line.setFremmedrefordrenr(e.getPonumber());
					  
					  // The GTIN lookup in v_enhet takes unit, factor and unit id from the first
					  // matching row, with single quotes doubled inside the literal. When no row
					  // matches, the line is left as it was.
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
			
			ImportResultWrapper imr = new ImportResultWrapper();
			
			if(useOurRefForInvoiceNumber){
				e.setVaaresref(e.getImportedInvoiceId());
			}
			
			e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
			e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);
			
			
			// With auto-creation on, a zero customer id, or one with no kunde record, is replaced
			// through the organization number lookup, and a failed lookup marks the order not ok.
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
			}
			
			// The supplier GLN arrives in the EDI location field. It is trimmed, written back and
			// matched against leverandor.gln_lokasjon, and the supplier id found is stored as the
			// department id text, so 12 becomes "12". Any failure here is printed and ignored, so
			// this step never changes ok.
			if(e.getEdilokasjon()!=null){
				try {
				
					String glnSupplier = e.getEdilokasjon();// Gln på leverandør i vsd er plassert på denne setningen.
						e.setEdilokasjon(glnSupplier.trim());
						System.out.println("glnSupplier : " + glnSupplier );
					jData sql = new jData();
					try{
					  sql.query("select leverandorid from leverandor where gln_lokasjon = '" + glnSupplier.trim().replace("'", "''") + "' limit 1");
					  if(sql.gotoFirst()){
						int leverandorid = sql.getPropertyint("leverandorid");
						e.setAvdelingid(leverandorid+"");
						System.out.println("Finner leverandør og setter avdeling = " + leverandorid);
					  }
					   
					} finally {
						sql.close();
					}
				
			} catch(Exception eee) {
			     eee.printStackTrace();
			}
			}
			
			
			
			
			// The customer update runs only for orders whose customer and article checks
			// succeeded.
			if (ok) {
				if (updateCustomer) {
					EDIUtil.updateCustomer(e);
				}
			}
			e.setFakturatype("F"); // settes til faktura
			e.setOrdretypeid(ordre_type); // settes til fra oppsett
			
			e.setKilde("EDI");// setter kildekoden til EDI
			
			// Only ok orders with auto-creation on are saved and marked for history; the rest go
			// unsaved to further user processing.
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
