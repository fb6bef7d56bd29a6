/*
 * Imports vsdOrders files through the same converter service and endpoint used for EDIFACT D93A,
 * returning one import result per parsed order. processSource decodes the bytes with the
 * configured encoding, has the converter return XML orders and completes each order in place. A
 * numeric PO number becomes the order number, invoice and delivery customers are resolved from
 * their GLNs, unit data comes from v_enhet by GTIN, and the supplier GLN selects a department. A
 * local ok flag collects failed lookups and checks. Only while ok is true does the customer update
 * run, and with autoCreateOrder the order is saved.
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

	private static final String FORMATID = "vsdOrders";
	private static final String ENCODINGPARAM = "encoding";

	/**
	 * Boolean parameters use Boolean.parseBoolean, so a missing value or any text other than
	 * "true" (ignoring case) turns the option off.
	 */
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		// Håndterer encoding
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM,
				FORMATID);
		// An empty encoding falls back to the format's default value for the same parameter.
		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}

		// Lager ConvertDescription
		ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(),
				job.getSourceGetter().getName(), -1);
		// The converter is asked for the vsdOrders conversion but is reached at the D93A URL used
		// below.
		ConvertRequest convertRequest = new ConvertRequest(FORMATID, "", description);
		convertRequest.setConvertParam(1);
		// An encoding of one character is handled like none: the request names file.encoding, and
		// the bytes are decoded with the platform default charset.
		convertRequest.setEncoding(
				(encoding != null && encoding.length() > 1) ? encoding : System.getProperty("file.encoding"));

		if (encoding != null && encoding.length() > 1) {
			try {
				convertRequest.setConvertSource(new String(source, encoding));
			} catch (UnsupportedEncodingException ex) {
				throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
			}
		} else {
			convertRequest.setConvertSource(new String(source));
		}

		MessageWrapper messageWrapper = null;
		try {
			// Any exception from the converter is printed and rethrown as a ProcessingException,
			// so nothing from this file is imported.
			messageWrapper = Messenger.importOrders(convertRequest, ConverterUtil.getUrlEdiFactD93A());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessingException(ex.toString(), elementId);
		}

		List<EdiOrder> ediOrders;

		try {
			ediOrders = ConverterUtil.getBodFromXML(messageWrapper.getPayload()).getOrders();
		} catch (Exception e) {
			// An unparseable reply aborts the file, with the converter's raw payload as the
			// exception text.
			throw new ProcessingException(elementId, messageWrapper.getPayload());
		}

		List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();

		String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat(), storage, "invoiceNumberToOurRef",
				FORMATID);
		boolean useOurRefForInvoiceNumber = Boolean.parseBoolean(useRefForInvoiceId);
		String unitPriceFromFile = ImportJobUtil.getParameterValue(job.getFormat(), storage, "useUnitPriceFromFile",
				FORMATID);
		boolean useUnitPriceFromFile = Boolean.parseBoolean(unitPriceFromFile);
		boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"autoCreateOrder", FORMATID));
		boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"updateCustomer", FORMATID));
		boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"useMerchandiseNameFromFile", FORMATID));
		Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"updateContactPersons", FORMATID));

		// The order type defaults to 200 when orderStatus is missing or not an integer. " 300 "
		// parses to 300 after trim, while null fails at trim() and keeps 200.
		int ordre_type = 200;
		try {
			String otype = ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID).trim();
			ordre_type = Integer.parseInt(otype);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Value: "
					+ ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
		}

		for (EdiOrder e : ediOrders) { 

			try { 
				// A numeric PO number such as "4711" becomes order number 4711. "PO-12" or a null
				// value throws inside the try and leaves the order number as parsed.
				e.setOrdrenr(Integer.parseInt(e.getPonumber())); // save purchase order number where it should be
			} catch (Exception eee) {
				// ikke numerisk ordrenummer, beholdes uendret
			}

			boolean ok = true;
			// Kunde = Faktura
			try {
				// The invoice customer is found from the buyer GLN alone, with 0 passed as the id,
				// so a customer id already on the order plays no part in the lookup. Name and
				// address then come from the customer record.
				int kundeid = KundeUtils.getKundeid(0, null, e.getEdiBuyerAddressNumber());
				e.setKundeid(kundeid);
				kundeObject kunde = KundeUtils.getKunde(kundeid);
				e.setNavn(kunde.getNavn());
				e.setAdresse1(kunde.getAdresse1());
				e.setAdresse2(kunde.getAdresse2());
				e.setPostnrid(kunde.getPostnrid());
				e.setPoststed(kunde.getPoststed());
				System.out.println("Faktura GLN : " + e.getEdiBuyerAddressNumber() + " butikkens edinummer"
						+ e.getEdiDeliveredAddressNumber() + " ordretype : " + ordre_type + " kundeid :" + kundeid + "-"
						+ kunde.getNavn());

			} catch (NotFoundException es) {
				System.err.println("feil på kunde");
				ok = false;
			}

			// The delivery customer is looked up only by the delivered-to GLN, again with id 0. A
			// nonzero delivered customer id alone also enters this branch.
			if (e.getLevertkundeid() != 0 || (e.getEdiDeliveredAddressNumber() != null
					&& !e.getEdiDeliveredAddressNumber().isEmpty())) {
				// Lever kunde
				try {
					int kundeid = KundeUtils.getKundeid(0, null, e.getEdiDeliveredAddressNumber());
					kundeObject kunde = KundeUtils.getKunde(kundeid);
					e.setLevertkundeid(kundeid);
					e.setLevertnavn(kunde.getNavn());
					e.setLevertadresse1(kunde.getAdresse1());
					e.setLevertadresse2(kunde.getAdresse2());
					e.setLevertpostnrid(kunde.getPostnrid());
					e.setLevertpoststed(kunde.getPoststed());
					System.out.println(kundeid + "-" + kunde.getNavn() + "   GLN:" + e.getEdiDeliveredAddressNumber());

				} catch (NotFoundException es) {
					System.err.println("feil på Leverings info");
					ok = false;
				}
			}

			// Sjekk at alle varer finnes
			ArrayList<EanLineObject> orderLines = e.getOrderLines();
			for (EanLineObject line : orderLines) {
				// find and set conv factor ENHETSFAKTOR,VENHETID,VENHETID till enhetid
				line.setLevdatoonsket(line.getLeveringsdato()); // UGLY HACK
				line.setFremmedrefordrenr(e.getPonumber());
				String eanArticleNumber = line.getEanID();
				// Lines with a GTIN take factor, unit and VENHETID from the first matching v_enhet
				// row, with backslashes and single quotes doubled in the query. Without a match,
				// the line keeps its parsed values.
				if (eanArticleNumber != null && eanArticleNumber.isEmpty() == false) {
					jData sql = new jData();
					try {
						sql.query("select enhetid,faktor,VENHETID from v_enhet where GTIN_NR = '"
								+ eanArticleNumber.replace("\\", "\\\\").replace("'", "''")
								+ "' limit 1");
						if (sql.gotoFirst()) {
							// we found something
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

			// Any result from checkVarer clears ok. This blocks saving and the customer update,
			// but the order is still returned.
			if (!EDIUtil.checkVarer(e).isEmpty()) {
				System.err.println("feil på varer");
				ok = false;
			}

			ImportResultWrapper imr = new ImportResultWrapper();
			if (useOurRefForInvoiceNumber)
				e.setVaaresref(e.getImportedInvoiceId());

			// from import file
			e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
			e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);
			
			// With autoCreateOrder, a customer id that is zero, or missing from the kunde table,
			// is replaced by a match on organization number. No match clears ok.
			if (autoCreate) {
				// check and maybe create customer
				if (e.getKundeid() != 0) {
					if (!ExistUtils.doRecordExist(e.getKundeid(), "kunde")) {
						try {
							int customerId = EDIUtil.findCustomerByOrganizationNumber(e);
							e.setKundeid(customerId);
						} catch (NotFoundException ex) {
							ok = false;
						}
					} // do exist customer
				} else {
					// no customer given
					try {
						int customerId = EDIUtil.findCustomerByOrganizationNumber(e);
						e.setKundeid(customerId);
					} catch (NotFoundException ex) {
						ok = false;
					}
				}
			} // autoCreate 

			// The supplier GLN is trimmed and matched against leverandor.gln_lokasjon. A hit
			// stores that supplier id as the department id; supplier 15, for example, gives
			// avdelingid "15". Errors in this lookup are printed and ignored, so they never clear
			// ok.
			if (e.getEdilokasjon() != null) {
				// lookup avd/sted
				try {
					String glnSupplier = e.getEdilokasjon();
					e.setEdilokasjon(glnSupplier.trim());
					System.out.println("glnSupplier : " + glnSupplier);
					jData sql = new jData();
					try {
						sql.query("select leverandorid from leverandor where gln_lokasjon = '"
								+ glnSupplier.trim().replace("\\", "\\\\").replace("'", "''") + "' limit 1");
						if (sql.gotoFirst()) {
							// we found something
							int leverandorid = sql.getPropertyint("leverandorid");
							e.setAvdelingid(leverandorid + "");
							System.out.println("Finner leverandør og setter avdeling = " + leverandorid);
						}

					} finally {
						sql.close();
					}
				} catch (Exception eee) {
					eee.printStackTrace();
				}
			}

			// here we do this check also for existing kunde records!
			if (ok && updateCustomer) {
				EDIUtil.updateCustomer(e);
			}
			e.setFakturatype("F");
			// Every order is marked with invoice type F and source EDI before it is saved or
			// returned.
			e.setKilde("EDI");
			// Save position 2 marks orders stored here by saveOrder with the configured order
			// type. All others get position 1 and are only returned.
			if (ok && autoCreate) {
				imr.setDefaultSavePosition(2);
				EDIUtil.saveOrder(e, ordre_type);
			} else {
				imr.setDefaultSavePosition(1);
			}

			imr.setClazz(EdiOrder.class.getCanonicalName());
			imr.setFormatId(job.getFormat().getId());
			e.setOrdretypeid(ordre_type);
			imr.setResultObject(e);

			importResultWrapper.add(imr);

		}

		// The returned array keeps the order of the converter's reply, with one wrapper per order.
		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}

}
