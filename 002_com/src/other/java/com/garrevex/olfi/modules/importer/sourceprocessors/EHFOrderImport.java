/*
 * Turns one EHF (UBL) order document into an EdiOrder import result and, when the job allows it,
 * saves it straight away as an order. processSource reads its settings from the job format and
 * storage, including encoding, unit price and merchandise name flags, auto-create and order
 * status. It then hands the raw bytes to createEdiOrderFromEhfOrder, which parses them with
 * UblOrderUtils and maps them through EhfOrderUtils. When auto-create is on, that method resolves
 * the buyer to a customer and checks the lines with EDIUtil before saving through OrdreDAO,
 * attachments included. It also records on the shared ImportResultWrapper whether the order was
 * saved.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.services.ehf.EhfOrderUtils;
import com.garrevex.server.utils.ExistUtils;

import meltara.no.dto.FileDTO;
import meltara.no.dto.OrderDTO;
import meltara.no.util.UblOrderUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * Importspesifikk implementasjon for å håndtere EHF ordreformatet.
 *
 */
public class EHFOrderImport implements SourceProcessor {

	private static final String ENCODINGPARAM = "encoding";

	/**
	 * Format id used with every parameter lookup and fallback in this class, so it must match the
	 * id under which the EHF order format's parameters are stored.
	 */
	private static final String FORMATID = "EHFOrder";

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }
		ConvertDescription c = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);

		ConvertRequest cr = new ConvertRequest("EHF ordre 3.0 importer", "", c);
		cr.setConvertParam(1);
		cr.setEncoding((encoding != null && encoding.length() > 1) ? encoding : System.getProperty("file.encoding"));

		// An encoding the JVM does not recognise aborts the whole import with a
		// ProcessingException before any order is parsed; an empty or one-character value falls
		// back to the platform default encoding instead.
		if (encoding != null && encoding.length() > 1) {
			try {
				cr.setConvertSource(new String(source, encoding));
			} catch (UnsupportedEncodingException ex) {
				throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
			}
		} else {
			cr.setConvertSource(new String(source));
		}

		List<ImportResultWrapper> importResultWrapper = new ArrayList<>();

		String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat(), storage, "invoiceNumberToOurRef", FORMATID);
		boolean useRefForInvoice = Boolean.parseBoolean(useRefForInvoiceId);

		String unitPriceFromFile = ImportJobUtil.getParameterValue(job.getFormat(), storage, "useUnitPriceFromFile", FORMATID);
		boolean useUnitPriceFromFile = Boolean.parseBoolean(unitPriceFromFile);

		// Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
		// misspelt parameter turns the feature off rather than failing.
		boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autoCreateOrder", FORMATID));
		boolean createProject = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "createProject", FORMATID));
		boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateCustomer", FORMATID));
		boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "useMerchandiseNameFromFile", FORMATID));
		boolean updateContactPerson = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateContactPersons", FORMATID));
		// 200 is kept whenever orderStatus is absent or not an integer, because parseInt throws on
		// null as well as on text such as "abc"; the error is only printed, so processing goes on
		// with 200.
		int ordre_type = 200;
		try {
			ordre_type = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Value: "+ ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
		}

		// Exactly one wrapper is produced per source file; its clazz names EdiOrder so later
		// stages know what the result object holds.
		ImportResultWrapper imr = new ImportResultWrapper();
		imr.setClazz(EdiOrder.class.getCanonicalName());
		imr.setFormatId(job.getFormat().getId());

		// The default save position is set on imr inside this call, so imr must be created before
		// it.
		EdiOrder e = createEdiOrderFromEhfOrder(source, ordre_type, useUnitPriceFromFile, useMerchandiseNameFromFile, autoCreate, imr);

		imr.setResultObject(e);
		importResultWrapper.add(imr);

		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}

	/**
	 * Takes the first id from the deep organisation-number lookup, called with the argument 1, for
	 * the buyer's organisation number; a NotFoundException tells callers the buyer has no
	 * customer.
	 */
	private static int findCustomerByOrganizationNumber(EdiOrder e) throws NotFoundException {
		return KundeUtils.deepGetCustomerByOrganizationNumber(e.getBuyerOrganizationNumber(), 1).get(0);
	}

	/**
	 * Public and static so it can be reused outside an import job. On a JAXBException the error is
	 * only printed and null is returned, leaving imr without a save position; otherwise imr's save
	 * position is set to 2 when the order was saved here and 1 when it was not.
	 */
	public static EdiOrder createEdiOrderFromEhfOrder(byte[] source, int ordre_type, boolean useUnitPriceFromFile, boolean useMerchandiseNameFromFile, boolean autoCreate, ImportResultWrapper imr) {
		EdiOrder e = null;
		OrderDTO ehfOrder = null;
		try {

			ehfOrder = UblOrderUtils.getEHFOrder(new ByteArrayInputStream(source));

			if (SystemProperties.isDeveloperMode()) {
			}

			e = EhfOrderUtils.orderDTO2EdiOrder(ehfOrder);
		} catch (JAXBException ex) {
			ex.printStackTrace();
		}

		if (e != null) {
			// The order type from the job always replaces whatever type the EHF mapping produced.
			e.setOrdretypeid(ordre_type);
			if (Workbench.isDeveloperMode()) {
				try {
					String xml = new String(XMLSerialization.getXMLFromBean(e));
					System.out.println(xml);
				} catch (Exception ex) {
					Logger.getLogger(EHFOrderImport.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			
			System.out.println("Epost:"+e.getEpost());
			System.out.println("Mobil:"+e.getMobil());
			// These flags travel with the EdiOrder, so they also apply when the order is saved
			// later from the import result rather than here.
			e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
			e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);

			// ønsket leveringsdato settes lik leveringsdatoen fra filen
			for (EanLineObject l : e.getOrderLines()) {
				l.setLevdatoonsket(l.getLeveringsdato());
			}

			boolean ok = true;

			// A nonzero kundeid that exists in the kunde table is kept; a zero id, or one with no
			// record, is replaced by an organisation-number lookup. For example, kundeid 0 with an
			// unmatched organisation number sets ok to false, so the order is not saved and gets
			// save position 1.
			if (autoCreate) {
				if (e.getKundeid() != 0) {
					if (!ExistUtils.doRecordExist(e.getKundeid(), "kunde")) {
						try {
							int customerId = findCustomerByOrganizationNumber(e);
							e.setKundeid(customerId);
						} catch (NotFoundException ex) {
							ok = false;
						}
					}
				} else {
					try {
						int customerId = findCustomerByOrganizationNumber(e);
						e.setKundeid(customerId);
					} catch (NotFoundException ex) {
						ok = false;
					}
				}

				// Any entry returned by EDIUtil.checkVarer blocks the automatic save, and the
				// check only runs once a customer has been resolved.
				if (ok && !EDIUtil.checkVarer(e).isEmpty()) {
					ok = false;
				}
			}


			// Saving happens only when both auto-create is set and every check passed; in every
			// other case the EdiOrder is just returned in the result.
			if (ok && autoCreate) {
				imr.setDefaultSavePosition(2);
				saveOrder(e, ordre_type, ehfOrder);
			} else {
				imr.setDefaultSavePosition(1);
			}
		}
		return e;
	}

	/**
	 * Loads the EdiOrder into a fresh OrdreDAO, forces the order type and the source "EHF" on the
	 * header, and calculates before saving. Attachments are added only after lagre, so they use
	 * the header id read from the saved header model.
	 */
	private static void saveOrder(EdiOrder e, int ordreType, OrderDTO ehfOrder) {
		OrdreDAO dao = new OrdreDAO();
		dao.setEdiOrder(e);
		dao.getHodeModel().setOrdretypeid(ordreType);
		dao.getHodeModel().setKilde("EHF");
		dao.calculateOrdre();
		dao.lagre(dao.getHodeModel());


		List<FileDTO> attachments = ehfOrder.getFiles();
		System.out.println("Ehfordre har vedlegg = " + attachments.size());

		// Each attachment with content is stored under a name built from the PO number and MIME
		// type, not the file's own name; attachments without content are only logged.
		attachments.stream().forEach((attachment) -> {
			try {
				if (attachment.getFileContent() != null) {
					System.out.println("Adder til vedlegge på ordrehodeid: " + dao.getHodeModel().getHodeid());
					String filename = "EHFOrdre_" + dao.getHodeModel().getPonumber() + "_" + attachment.getMimeType() + ".pdf";
					System.out.println("attachment.getFileName() :" + attachment.getFileName() + "   -->" + filename);
					AttachmentUtil.addAttachment(attachment.getFileContent(), filename, dao.getHodeModel().getHodeid(), "EHF");
				} else {
					System.out.println("Har attachment med null bytes");
				}
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			} catch (Exception es) {
				es.printStackTrace();
			}
		});
	}

	private static void updateCustomer(EdiOrder e) {
		DBService<kundeObject> dbService = new DBService<>(kundeObject.class);
		kundeObject objectbyId = dbService.getObjectbyId(e.getKundeid());
		if (objectbyId != null) {
			objectbyId.setNavn(e.getNavn());
			objectbyId.setAdresse1(e.getAdresse1());
			objectbyId.setAdresse2(e.getAdresse2());
			objectbyId.setAdresse3(e.getAdresse3());
			objectbyId.setPostnrid(e.getPostnrid());
			objectbyId.setPoststed(e.getPoststed());
            System.out.println("e.getLand(): "+e.getLand());
            System.out.println("e.getLand(): "+e.getLand_kode());
			objectbyId.setLand_kode(e.getLand_kode());
			objectbyId.setLand(e.getLand());
			objectbyId.setEmail(e.getEpost());
			objectbyId.setTelefon(e.getTelefon());
			objectbyId.setTelefax(e.getFax());

			dbService.lagre(objectbyId);
		}

	}

	private static void updateContactPerson(EdiOrder e) {
		System.out.println("updateContactPerson()");
		if (ExistUtils.doRecordExist(e.getKundeid(), "kunde")) {
			System.out.println("kunde finnes");
			if (e.getVaaresref() != null && !e.getVaaresref().isEmpty()) {
				System.out.println("våres ref: " + e.getVaaresref());
				String escapedRef = e.getVaaresref().replace("\\", "\\\\").replace("'", "''");
				jData sql = new jData();
				try {
					sql.query("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = " + e.getKundeid() + " AND `NAVN` LIKE '%" + escapedRef + "%' LIMIT 1");
					System.out.println("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = " + e.getKundeid() + " AND `NAVN` LIKE '%" + escapedRef + "%' LIMIT 1");					
					if (!sql.gotoFirst()) {
						System.out.println("ingen resultat oppretter kontaktperson");
						kontaktpersObject kontaktpersObject = new kontaktpersObject();
						kontaktpersObject.setKundeid(e.getKundeid());
						kontaktpersObject.setNavn(e.getVaaresref());
						(new DBService<>(kontaktpersObject.class)).lagre(kontaktpersObject);
					}
				} finally {
					sql.close();
				}

			}
		}
	}

}
