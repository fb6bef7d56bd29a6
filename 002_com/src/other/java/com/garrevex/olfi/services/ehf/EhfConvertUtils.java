/*
 * Turns an order header and its lines, or a reminder plus its rendered report, into EHF XML bytes
 * for sending. The public entry points all reach the four-argument convertToEHF, which asks the
 * access point whether the receiver accepts version 3. If it does, the work goes to
 * Ehf3ConvertUtils; otherwise convertToEHFInt builds a GarrevexEHF from the header, company,
 * customer, bank account, visible lines and an attached PDF. That object is converted to an
 * InvoiceDTO and written as either a credit note or an invoice.
 */
package com.garrevex.olfi.services.ehf;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import meltara.no.dto.InvoiceDTO;
import meltara.no.util.CreditNoteUtils;
import meltara.no.util.InvoiceUtils;

import eu.brimezo.outbound.client.AccessPointClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class EhfConvertUtils {

	/**
	 * Builds a fresh header through OrdreDAO.ny() for the reminder's customer, with a fixed price
	 * of one and fixed-price status on, and passes the report PDF as the attachment.
	 */
	public static byte[] convertToEHF(String mottaker, Purre purre, JasperPrint report) throws Exception {
		byte[] reportPdf = printService.JasperToPdf(report);
		OrdreDAO dao = new OrdreDAO();
		dao.ny();
		hodeObject hodeModel = dao.getHodeModel();
		hodeModel.setFakturatype("U");
		hodeModel.setKundeid(purre.getKundeid());
		String land_kode = purre.getKundeobject().getLand_kode();
		// A null or empty country code on the customer falls back to "NO".
		hodeModel.setLand_kode(land_kode != null && !land_kode.isEmpty() ? land_kode : "NO");
		hodeModel.setFastpris(BigDecimal.ONE);
		hodeModel.setFakturatype("F");
		hodeModel.setFastprisstatus(true);

		// The list starts empty because fixed-price status is true, so convertToEHFInt replaces
		// its contents with one fixed-price line.
		List<linjeObject> linjer = new ArrayList();
		return EhfConvertUtils.convertToEHF(mottaker, hodeModel, linjer, reportPdf);
	}
	public static byte[] convertToEHF(String mottaker, hodeObject h, List<linjeObject> linjer) throws Exception {
		return convertToEHF(mottaker, h, linjer, null);
	}

	/**
	 * A null receiver skips the access-point lookup, so participantEHFV3Enabled stays false and
	 * the version 2 path is used.
	 */
	public static byte[] convertToEHF(String mottaker, hodeObject h, List<linjeObject> linjer, byte[] pdf)
			throws Exception {
		boolean participantEHFV3Enabled = false;
		String partitipant3 = mottaker;

		if (mottaker != null) {
			// The version 3 check uses the 0192 scheme, so "9908:123456789" is queried as
			// "0192:123456789". The version 2 path still gets the unchanged receiver.
			partitipant3 = mottaker.replace("9908:", "0192:");
			participantEHFV3Enabled = AccessPointClient.isParticipantEHFV3Enabled(partitipant3, EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash());
		}

		if (!participantEHFV3Enabled) {
			System.err.println("Kjører versjon 2.X " + partitipant3);
			return convertToEHFInt(mottaker, h, linjer, pdf);
		}
		System.err.println("Kjører versjon 3.X");
		return Ehf3ConvertUtils.convertToEHF(partitipant3, h, linjer, pdf);

	}

	/**
	 * Mutates the passed header's line list in the fixed-price case and returns the version 2
	 * credit-note or invoice XML chosen by the header's invoice type.
	 */
	public static byte[] convertToEHFInt(String mottaker, hodeObject h, List<linjeObject> linjer, byte[] pdf)
			throws Exception {

		// With fixed-price status, all lines are replaced by one line for the company's
		// fixed-price item, priced at the header's fixed price. The header's fixed-price text
		// overrides the item name when it is non-empty.
		if (h.getFastprisstatus()) {

			linjeObject linje = new linjeObject();
			linje.setVareid(Workbench.getFirma().getFastprisvareid());
			linje.setVarenavn(Workbench.getFirma().getFastprisvarenavn());
			if (h.getFastpristxt() != null && h.getFastpristxt().length() != 0) {
				linje.setVarenavn(h.getFastpristxt());
			}
			linje.setAntall(BigDecimal.ONE);
			linje.setAntall_1(BigDecimal.ONE);
			linje.setAntalllevert(BigDecimal.ONE);
			linje.setAntallbestilt(BigDecimal.ONE);
			// An empty line list makes get(0) throw, and the currency factor then falls back to
			// one.
			try {
				linje.setValutafaktor(linjer.get(0).getValutafaktor());
			} catch (Exception e) {
				linje.setValutafaktor(BigDecimal.ONE);
			}

			linje.setEnhet("EA");
			linje.setEnhetspris(h.getFastpris());
			linje.setSalgsenhetspris(h.getFastpris());
			linje.setBelop(h.getFastpris());
			linje.setBelopeksrabatt(h.getFastpris());
			linje.setVenhetspris(h.getFastpris());
			linje.setMvakodeid(vareUtil.getMvaKode(linje.getVareid()));
			linje.setMvaprosent(vareUtil.getMvaprosent(linje.getVareid()));
			linje.setEnhetsfaktor(BigDecimal.ONE);
			linje.setSynlig(true);

			OrdreUtils.calcLinjeSummer(linje);
			// clear() empties the caller's list too, so after this call it holds only the
			// fixed-price line.
			linjer.clear();
			linjer.add(linje);
		}

		String type = h.getFakturatype();

		GarrevexEHF ehf = new GarrevexEHF();

		ehf.setHode(h);

		// Payment method 3 takes the account from the company's factoring IBAN, SWIFT, bankgiro
		// and name, always in NOK. Any other method loads the account by the header's bankkontoid.
		if (h.getBetalingsmateid() == 3) {
			bankkontoObject konto = new bankkontoObject();
			konto.setIban(Workbench.getFirma().getFactiban());
			konto.setSwift(Workbench.getFirma().getFactswift());
			konto.setBankkontonr(Workbench.getFirma().getFactbankgiro());
			konto.setBanknavn(Workbench.getFirma().getFactfirmanavn());
			konto.setValutaid("NOK");
			ehf.setKonto(konto);
		} else {
			int bankkontoid = ehf.getHode().getBankkontoid();
			DBService dbService = new DBService(bankkontoObject.class);
			ehf.setKonto((bankkontoObject) dbService.getObjectbyId(bankkontoid));
		}

		ehf.setKunde(KundeUtils.getKunde(ehf.getHode().getKundeid()));
		List<linjeObject> linjerInvoice = new ArrayList<linjeObject>();

		ehf.setNotes(OrdreUtils.getMessagesAsNotes(h.getHodeid()));

		// Only lines with synlig set go into the document.
		for (linjeObject object : linjer) {
			if (object.getSynlig()) {
				linjerInvoice.add(object);
			}
		}

		ehf.setLinje(linjerInvoice);
		ehf.setUtsteder(Workbench.getFirma());

		if (pdf != null) {
			ehf.setFakturapdf(pdf);
		} else {
			// Without a given PDF, an invoice copy is rendered from the stored header and
			// converted to PDF. When no copy or PDF results, no PDF is set.
			Object[] params = new Object[1];
			params[0] = getHode(h.getHodeid(), "" + h.getFakturanr());
			JasperPrint fakturakopi = FakturaKopi.getFakturakopi(params);
			if (fakturakopi != null) {
				byte[] reportPdf = printService.JasperToPdf(fakturakopi);
				if (reportPdf != null) {
					ehf.setFakturapdf(reportPdf);
				}
			}
		}

		byte[] xml = null;
		// Type "K" (any case) produces a credit note. It is marked as against an invoice only when
		// a receiver is given and passes the participant check, and a failing check counts as
		// false.
		if (type.equalsIgnoreCase("K")) {
			InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo(ehf, true);

			try {
				if (mottaker != null && EhfUtils.isValidPartitipant(mottaker)) {
					ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(true);
				} else {
					ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);
				}
			} catch (Exception e) {
				ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);
			}

			xml = CreditNoteUtils.generateEHFV2InvoiceXML(ehfInvoiceInfo);
		} else {
			InvoiceDTO ehfInvoiceInfo = GarrevexEHFUtil2.getEHFInvoiceInfo(ehf, false);
			ehfInvoiceInfo.setIsCreditNoteAgaintInvoice(false);

			try {
				if (mottaker != null) {

					// The part after the first colon becomes the customer endpoint, e.g.
					// "9908:123456789" gives "123456789". With no colon, split[1] throws, and the
					// exception is printed and the endpoint left unchanged.
					String[] split = mottaker.split(":");

					ehfInvoiceInfo.getCustomerDTO().setEndpointId(split[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			xml = InvoiceUtils.generateEHFV2InvoiceXML(ehfInvoiceInfo);
		}
		return xml;
	}

	/**
	 * Returns the first header row with this id, else the first archived header row matching both
	 * id and invoice number, else null.
	 */
	private static Object getHode(int hodeid, String fakturanr) {
		DBService dbService = new DBService(hodeObject.class);
		dbService.addPersistentWhere("hodeid", hodeid, "=");
		Model[] models = dbService.getListFromModel();

		if (models.length != 0) {
			return models[0];
		}

		dbService = new DBService(stathodeObject.class);
		dbService.addPersistentWhere("stathodeid", hodeid, "=");
		dbService.addPersistentWhere("fakturanr", fakturanr, "=");
		models = dbService.getListFromModel();

		if (models.length != 0) {
			return models[0];
		}

		return null;
	}

}
