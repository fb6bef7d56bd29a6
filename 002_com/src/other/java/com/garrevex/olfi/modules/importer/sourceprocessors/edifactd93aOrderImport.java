/*
 * Turns one EDIFACT D93A order file into import results, one for each order the converter returns.
 * processSource decodes the bytes with the configured encoding, sends them to the converter
 * service and parses the XML reply into EdiOrder objects. It then completes each order in place:
 * invoice, delivery and pickup customers are resolved from ids or GLN locations, unit data is
 * filled from v_enhet by GTIN, and the merchandise is checked. A local ok flag collects every
 * failed lookup or check. Customer and contact updates run only while ok stays true, and the order
 * is saved only if autoCreateOrder is also on.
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

	private static final String FORMATID = "edifactd93a_orders";
	private static final String ENCODINGPARAM = "encoding";

	/**
	 * Job parameters are read from the format's settings under FORMATID. Boolean flags go through
	 * Boolean.parseBoolean, so a missing value or any text other than "true" (in any case) counts
	 * as false.
	 */
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		// Håndterer encoding
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM,
				FORMATID);
		// An empty configured encoding falls back to the format's default value for the same
		// parameter.
		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}

		// Lager ConvertDescription
		ConvertDescription description = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(),
				job.getSourceGetter().getName(), -1);
		ConvertRequest convertRequest = new ConvertRequest("edifactd93aOrder", "", description);
		convertRequest.setConvertParam(1);
		// A one-character encoding is treated like none: the request then names file.encoding, and
		// the bytes are decoded with the platform default charset.
		convertRequest.setEncoding(
				(encoding != null && encoding.length() > 1) ? encoding : System.getProperty("file.encoding"));

		if (encoding != null && encoding.length() > 1) {
			try {
				// An unknown charset name stops the whole file with a ProcessingException instead
				// of decoding with some other charset.
				convertRequest.setConvertSource(new String(source, encoding));
			} catch (UnsupportedEncodingException ex) {
				throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
			}
		} else {
			convertRequest.setConvertSource(new String(source));
		}

		MessageWrapper messageWrapper = null;
		try {
			// Any exception from the converter call is rethrown as a ProcessingException, so
			// nothing from this file is imported.
			messageWrapper = Messenger.importOrders(convertRequest, ConverterUtil.getUrlEdiFactD93A());
		} catch (Exception ex) {
			throw new ProcessingException(ex.toString(), elementId);
		}

		List<EdiOrder> ediOrders;

		try {
			ediOrders = ConverterUtil.getBodFromXML(messageWrapper.getPayload()).getOrders();
		} catch (Exception e) {
			// When the reply cannot be parsed, the raw payload becomes the exception text.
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
		boolean createProjects = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"createProject", FORMATID));
		boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"updateCustomer", FORMATID));
		boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"useMerchandiseNameFromFile", FORMATID));
		boolean updateContactPersons = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage,
				"updateContactPersons", FORMATID));

		// 200 is the order type whenever orderStatus is missing or not an integer. A null value
		// fails at trim() and lands in the same catch. Example: " 300 " is trimmed and parsed to
		// 300, while "abc" leaves 200.
		int ordre_type = 200;
		try {
			String otype = ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID).trim();
			System.out.println("ordretype fra oppsett : " + otype);
			ordre_type = Integer.parseInt(otype);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Value: "
					+ ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
		}


		// Each order is completed on its own. A failure only clears that order's ok flag and the
		// loop goes on, so the returned array has one wrapper per parsed order, in the converter's
		// order.
		for (EdiOrder e : ediOrders) {
			for (EanLineObject l : e.getOrderLines()) {
				l.setLevdatoonsket(l.getLeveringsdato());
			}

			boolean ok = true;
			// Kunde
			try {
				System.out.println("Faktura gln : " + e.getEdilokasjon());
				// The invoice customer is resolved from the order's customer id together with its
				// GLN location. The customer record then overwrites name and address, so register
				// values replace those from the file.
				int kundeid = KundeUtils.getKundeid(e.getKundeid(), null, e.getEdilokasjon());
				e.setKundeid(kundeid);
				e.setEdilokasjon(e.getEdilokasjon());
				e.setEdiBuyerAddressNumber(e.getEdilokasjon());
				kundeObject kunde = KundeUtils.getKunde(kundeid);
				e.setNavn(kunde.getNavn());
				e.setAdresse1(kunde.getAdresse1());
				e.setAdresse2(kunde.getAdresse2());
				e.setPostnrid(kunde.getPostnrid());
				e.setPoststed(kunde.getPoststed());
			} catch (NotFoundException es) {
				System.err.println("feil på kunde");
				ok = false;
			}

			// Delivery and pickup parties are resolved only when the file gives a nonzero id or a
			// non-empty GLN. Otherwise they stay as parsed and cannot clear ok.
			if (e.getLevertkundeid() != 0 || (e.getLevertedilokasjon() != null && !e.getLevertedilokasjon().isEmpty())) {
				// Lever kunde
				try {
					int kundeid = KundeUtils.getKundeid(e.getLevertkundeid(), null, e.getLevertedilokasjon());
					kundeObject kunde = KundeUtils.getKunde(kundeid);
					e.setLevertkundeid(kundeid);
					e.setLevertnavn(kunde.getNavn());
					e.setLevertadresse1(kunde.getAdresse1());
					e.setLevertadresse2(kunde.getAdresse2());
					e.setLevertpostnrid(kunde.getPostnrid());
					e.setLevertpoststed(kunde.getPoststed());
				} catch (NotFoundException es) {
					System.err.println("feil på Leverings info");
					ok = false;
				}
			}

			if (e.getHentekundeid() != 0 || (e.getHentetedilokasjon() != null && !e.getHentetedilokasjon().isEmpty())) {
				// Hentet
				try {
					int kundeid = KundeUtils.getKundeid(e.getHentekundeid(), null, e.getHentetedilokasjon());
					e.setHentekundeid(kundeid);
					e.setHentenavn(RecordNameUtil.getKundenavn(kundeid));
				} catch (NotFoundException es) {
					System.err.println("feil på henetested av");
					ok = false;
				}
			}

			// Sjekk at alle varer finnes
			ArrayList<EanLineObject> orderLines = e.getOrderLines();
			for (EanLineObject line : orderLines) {
				// find and set conv factor
				String eanArticleNumber = line.getEanID();
				// For each line with a GTIN, the first matching v_enhet row supplies the
				// conversion factor, unit id and VENHETID. Backslashes and single quotes are
				// doubled before the GTIN goes into the query text. When no row matches, the line
				// keeps its parsed values.
				if (eanArticleNumber != null && eanArticleNumber.isEmpty() == false) {
					jData sql = new jData();
					try {
						sql.query("select enhetid,faktor,VENHETID from v_enhet where GTIN_NR = '"
								+ eanArticleNumber.replace("\\", "\\\\").replace("'", "''") + "' limit 1");
						if (sql.gotoFirst()) {
							// we found something
							line.setEnhetsfaktor(sql.getPropertyBigDecimalNotNull("faktor"));
							line.setVenhetid(sql.getPropertyint("VENHETID"));
							line.setEnhet(sql.getPropertyString("enhetid"));
							System.out.println("Setter v_enhet infor på linje aftercheck");
						}
					} finally {
						// Closing in finally releases the query even when a getter throws.
						sql.close();
					}
				}
			}


			// A non-empty result from checkVarer marks the order as not ok. This blocks saving and
			// customer updates, but the order is still returned.
			if (!EDIUtil.checkVarer(e).isEmpty()) {
				System.err.println("feil på varer");
				ok = false;
			}

			if (SystemProperties.isDeveloperMode()) {
				String xml = new String(XMLSerialization.getXMLFromBean(e));
				System.out.println("\n\n\tmottok dette fra server (developer only):\n");
				System.out.println("------------------");
				System.out.println(xml);
				System.out.println("------------------");
			}


			ImportResultWrapper imr = new ImportResultWrapper();
			// With invoiceNumberToOurRef on, the imported invoice id replaces our reference.
			if (useOurRefForInvoiceNumber)
				e.setVaaresref(e.getImportedInvoiceId());

			System.out.println("Epost:" + e.getEpost());
			System.out.println("Mobil:" + e.getMobil());

			// from import file
			e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
			e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);

			for (EanLineObject l : e.getOrderLines()) {
				System.out.println("EanLineObject : " + l.getVareid() + "   " + l.getGTIN());
				l.setLevdatoonsket(l.getLeveringsdato());// UGLY HACK
			}

			// With autoCreateOrder on, a customer id that is zero, or is not present in the kunde
			// table, is replaced by one found through the organization number. If none is found,
			// ok is cleared and the order is not saved.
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

				// Because ok is tested first, checkVarer only runs again for orders that passed
				// every earlier step.
				if (ok && !EDIUtil.checkVarer(e).isEmpty())
					ok = false;

			} // autoCreate

			// Project ids from the header, every order line and every freight line are gathered
			// into a set, so each id is checked once. Any id without a prosjekt record is created
			// with the id as its name. This step runs whether or not ok is true.
			if (createProjects) {
				// first collect all projectids from all levels
				Set<String> projectIdsInImport = new HashSet<>();
				String prosjektid = e.getProsjektid();
				if (prosjektid != null && !prosjektid.isEmpty())
					projectIdsInImport.add(prosjektid);
				for (EanLineObject l : e.getOrderLines()) {
					prosjektid = l.getProsjektid();
					if (prosjektid != null && !prosjektid.isEmpty())
						projectIdsInImport.add(prosjektid);
				}
				for (EanLineObject l : e.getFreightLines()) {
					prosjektid = l.getProsjektid();
					if (prosjektid != null && !prosjektid.isEmpty())
						projectIdsInImport.add(prosjektid);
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

			// here we do this check also for existing kunde records!
			if (ok) {
				// Customer and contact person updates happen only for orders that passed all
				// lookups and checks, including customers that already existed.
				if (updateCustomer) {
					EDIUtil.updateCustomer(e);
				}
				if (updateContactPersons) {
					EDIUtil.updateContactPerson(e);
				}
			}
			e.setFakturatype("F");
			// Position 2 is set for orders stored here by saveOrder with the configured order
			// type. All other orders get position 1 and are only returned.
			if (ok && autoCreate) {
				imr.setDefaultSavePosition(2);
				EDIUtil.saveOrder(e, ordre_type);
			} else {
				imr.setDefaultSavePosition(1);
			}

			imr.setClazz(EdiOrder.class.getCanonicalName());
			imr.setFormatId(job.getFormat().getId());
			// saveOrder receives the order type as an argument; setting it here makes the returned
			// object carry the same value.
			e.setOrdretypeid(ordre_type);
			imr.setResultObject(e);

			importResultWrapper.add(imr);

		}

		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}

}
