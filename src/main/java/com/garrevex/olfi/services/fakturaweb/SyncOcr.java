/*
 * Imports incoming payments: it first runs the Cremul, MT940 and camt.054 imports, then fetches
 * new OCR headers from the remote invoice service and stores each type-30 post as an ocr_trans row
 * unless a row with that type id already exists. Afterwards every row still at status 0 is
 * analysed. The KID is decoded with the formats of the row's agreement into a customer and an
 * invoice number, and the row is linked to a matching ledger item (reskontropost) whose id,
 * customer and amount are copied in. getTransactions returns the number of newly stored posts and
 * also logs it to Google Analytics.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.nets.OcrHeaderDTO;
import com.garrevex.client.nets.OcrPostType30DTO;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.ocr.KidFormat;
import com.garrevex.olfi.modules.ocr.OcrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * class to handle ocr-synkronisering
 *
 */
public class SyncOcr {
	/**
	 * get ocr-transaksjoner from fakturaweb, google-analytics kalles ('
	 * importOCRFW').
	 */
	public static int getTransactions() throws Exception {
		// Cremul, MT940 and camt.054 imports run first
		try {
			// Each import has its own try so that one failing does not stop the others; an MT940
			// failure is dropped without any output.
			SyncCremul.CremulImport();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			MT940Service.importMT940Transactions();
		} catch (Exception e) {

		}
		try {
			SyncCamt54.Camt54Import();
		} catch (Exception e) {
			e.printStackTrace();

		}

		int count = 0;

		List<OcrHeaderDTO> newOcrTrans = new ArrayList<>();
		// If fetching fails, the list stays empty and only the analysis below runs.
		try {
			newOcrTrans = getNewOcrTrans();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (OcrHeaderDTO ocrHeaderDTO : newOcrTrans) {
			try {
				List<OcrPostType30DTO> postType30 = ocrHeaderDTO.getPostType30();
				// A header is reported back as read only when at least one of its posts was
				// already stored; a header whose posts were all new is not reported here.
				boolean setRead = false;
				for (OcrPostType30DTO ocrPostType30DTO : postType30) {
					boolean insertOcrPostType30DTO = insertOcrPostType30DTO(ocrPostType30DTO, ocrHeaderDTO);
					if (insertOcrPostType30DTO) {
						count++;

					} else {
						setRead = true;
					}
				}
				if (setRead) {
					setReadStatusOnOcrTrans(ocrHeaderDTO);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Analysis covers every status-0 row in the table, including rows left unmatched by
		// earlier runs.
		analyzeRecords();

		GoogleLogger.logActionEvent("importOCRFW", Integer.toString(count));
		return count;
	}

	private static boolean insertOcrPostType30DTO(OcrPostType30DTO dto, OcrHeaderDTO head) {
		// The duplicate check is done on the post's type id, which is passed to doExist.
		boolean doExist = doExist(dto.getTypeId().intValue());
		if (doExist) {
			return false;
		} else {
			ocr_transObject x = new ocr_transObject();
			x.setAgreement_id(head.getAgreementId());
			x.setAmount(dto.getAmount());
			x.setKid(dto.getKidPaymentId());
			x.setOcr_header_id(head.getHeaderId());
			x.setPost_id(dto.getPostId());
			x.setRecord_count_header(head.getTransactionCount());
			x.setRemittance_date(XMLUtils.getDate(dto.getRemittanceDate()));
			x.setTotal_amount_header(head.getTotalTransactionAmount());
			x.setType_id(dto.getTypeId().intValue());
			x.setRecord_type(30);
			x.setBank_account(head.getBankAccount());
			x.setType("OCR");

			EntityService.save(x);

			return true;
		}
	}

	/**
	 * Each row is saved after analysis whether or not a ledger item was found.
	 */
	public static void analyzeRecords() {
		DBService<ocr_transObject> s = new DBService<ocr_transObject>(ocr_transObject.class);
		s.addPersistentWhere("status", 0, "=");
		List<ocr_transObject> result = s.getResult();
		for (ocr_transObject o : result) {

			analyzeRecord(o);
			s.lagre(o);
		}
	}

	public static boolean analyzeRecord(ocr_transObject o) {
		ocravtaleObject ocrAvtale = OcrUtil.getOcrAvtale(o.getAgreement_id());
		return analyzeRecord(o, ocrAvtale);
	}

	/**
	 * Returns false only when the agreement is missing; every other path returns true whether or
	 * not a ledger item was linked.
	 */
	public static boolean analyzeRecord(ocr_transObject o, ocravtaleObject ocrAvtale) {

		if (ocrAvtale == null) {
			o.setStatus(false);
			o.setStatus_text("Finner ikke avtale " + o.getAgreement_id());
			return false;
		}

		// The three KID formats are tried in order; a format applies only when its length plus one
		// equals the KID length, for example a format of length 9 with a 10-character KID.
		if (ocrAvtale.getOcrkidid() != 0) {

			KidFormat kf = new KidFormat(ocrAvtale.getOcrkidid(), o.getKid());

			if (kf != null && o.getKid() != null && kf.getLength() + 1 == o.getKid().length()) {
				o.setKundeid(kf.getKundeID());
				o.setFakturanr(kf.getFakturaID());

				// When a format decodes to customer 0 and invoice 0, the next format is tried.
				if (o.getKundeid() == 0 && o.getFakturanr() == 0) {
					// Hvis vi ikke har kundenr eller fakturanr - så blir det
					// status = ukjent
				} else {
					getReskontropostByInvoiceNumber(o);
					return true;
				}

			}

		}

		if (ocrAvtale.getOcrkidid2() != 0) {

			KidFormat kf = new KidFormat(ocrAvtale.getOcrkidid2(), o.getKid());

			if (kf != null && o.getKid() != null && kf.getLength() + 1 == o.getKid().length()) {
				o.setKundeid(kf.getKundeID());
				o.setFakturanr(kf.getFakturaID());

				if (o.getKundeid() == 0 && o.getFakturanr() == 0) {
					// Hvis vi ikke har kundenr eller fakturanr - så blir det
					// status = ukjent
				} else {
					getReskontropostByInvoiceNumber(o);
					return true;
				}
			}
		}

		if (ocrAvtale.getOcrkidid3() != 0) {

			KidFormat kf = new KidFormat(ocrAvtale.getOcrkidid3(), o.getKid());

			if (kf != null && o.getKid() != null && kf.getLength() + 1 == o.getKid().length()) {
				o.setKundeid(kf.getKundeID());
				o.setFakturanr(kf.getFakturaID());

				if (o.getKundeid() == 0 && o.getFakturanr() == 0) {
					// Hvis vi ikke har kundenr eller fakturanr - så blir det
					// status = ukjent
				} else {
					getReskontropostByInvoiceNumber(o);
					return true;
				}

			}
		}

		// The fallback decodes with the first format without any length check; if the KID is null,
		// values set by earlier attempts remain.
		KidFormat kf = new KidFormat(ocrAvtale.getOcrkidid(), o.getKid());

		if (kf != null && o.getKid() != null) {
			o.setKundeid(kf.getKundeID());
			o.setFakturanr(kf.getFakturaID());
		}

		// Here the status is left as it was, so the row stays at status 0 and is analysed again on
		// the next run.
		if (o.getKundeid() == 0 && o.getFakturanr() == 0) {
			return true;
			// Hvis vi ikke har kundenr eller fakturanr - så blir det status =
			// ukjent
		}

		getReskontropostByInvoiceNumber(o);
		return true;
	}

	/**
	 * Filters on referansenr when the invoice number is non-zero, otherwise on unpaid items only,
	 * plus customer when non-zero, and always reskontrotype 0.
	 */
	public static void getReskontropostByInvoiceNumber(ocr_transObject o) {
		DBService<reskontroposterObject> reskoDAO = new DBService<reskontroposterObject>(reskontroposterObject.class);

		if (o.getFakturanr() != 0) {
			reskoDAO.addPersistentWhere("referansenr='" + o.getFakturanr() + "'");
		}

		if (o.getFakturanr() == 0) {
			reskoDAO.addPersistentWhere("betalt", 0, "=");
		}

		if (o.getKundeid() != 0) {
			reskoDAO.addPersistentWhere("reskontronr", o.getKundeid(), "=");
		}

		reskoDAO.addPersistentWhere("reskontrotype", "0", "=");

		List<reskontroposterObject> result = reskoDAO.getResult();
		reskontroposterObject resultO = null;
		// Takes the first row, then every later unpaid row replaces it; for example paid, unpaid
		// A, unpaid B ends on B, and all paid ends on the first row.
		for (reskontroposterObject object : result) {
			if (resultO == null) {
				resultO = object;
			} else if (!object.getBetalt()) {
				resultO = object;
			}

		}
		if (resultO == null) {
			o.setStatus_text("Finner ikke reskontropost fra fakturanr " + o.getFakturanr() + " og kundenr "
					+ o.getKundeid());
			o.setStatus(false);
		} else {
			o.setStatus_text("");
			o.setReskontroposterid(resultO.getReskontroposterid());
			// The customer id is overwritten with the ledger item's own customer number.
			o.setKundeid(resultO.getReskontronr());
			o.setInvoice_amount(resultO.getBelop());
			o.setStatus(true);
		}
	}

	/**
	 * True when any OCR-type ocr_trans row has this type id.
	 */
	private static boolean doExist(int post_id) {
		jData d = new jData();
		try {
			d.query("select 1 from ocr_trans where type_id = " + post_id + " and type='OCR'");
			if (!d.gotoFirst())
				return false;
			return true;
		} finally {
			d.close();
		}

	}

	/**
	 * Get new OCR transactions from fakturaweb.
	 *
	 * @return list of new OCR transactions
	 * @throws Exception
	 */
	private static List<OcrHeaderDTO> getNewOcrTrans() throws Exception {
		SyncConUtils.getConnection();
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		List<OcrHeaderDTO> newOCRdata = null;
		newOCRdata = inv.getNewOCRdata();
		return newOCRdata;
	}

	/**
	 * Reports the header back to the remote service and returns its answer.
	 */
	public static boolean setReadStatusOnOcrTrans(OcrHeaderDTO dto) throws Exception {
		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		return inv.updateOCRdata(dto);
	}
	/**
	 * True only when the ledger item exists and ANTALLPURRET is non-zero.
	 */
	public static boolean isPurret(int reskontroposterid) {

		jData d = new jData();
		try {
			d.query("select 1 from reskontroposter where reskontroposterid ="+reskontroposterid+" and reskontroposter.ANTALLPURRET!=0");

			if (!d.gotoFirst()) {
				return false;
			}
			return true;
		}

		finally {
			// Closing in finally releases the query handle on both returns and on an exception.
			d.close();
		}

	}

}
