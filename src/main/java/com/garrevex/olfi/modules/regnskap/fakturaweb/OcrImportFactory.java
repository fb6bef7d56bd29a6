/*
 * Converts imported OCR payment transactions into journal lines (dagbokObject), batch by batch,
 * where a batch is all transactions sharing a post id. getDagbokFromOcrTrans visits each distinct
 * batch in ascending order and resolves the batch's agreement. It dispatches each transaction by
 * rule type to a builder for Amex or Diners settlements, customer or supplier ledger entries, or
 * direct general ledger postings, then adds one balancing line for the batch total. Every line
 * carries the agreement id in groupuuid, which setBilagsnrOnOcrDagbok uses to give each
 * year-and-agreement group one voucher number; lagreOcrDagbok then saves the list. Builders create
 * blank models through DBService.ny() and stamp them with the seller id of Workbench's current
 * user.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ocr.OcrUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.fakturaweb.options.OCRPostMatchOptions;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.fakturaweb.ocr.AmexSettlemetParser;
import com.garrevex.olfi.services.fakturaweb.ocr.DinersSettlemetParser;
import com.garrevex.olfi.services.fakturaweb.ocr.Settlement;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class OcrImportFactory {

	/**
	 * Returns the failures keyed by batch id together with the lines of every batch that
	 * succeeded. A failing batch adds none of its lines, because getTransForPostId builds into its
	 * own list and only a finished list is appended; the remaining batches still run. Example:
	 * batches 7 and 9 where 9 throws gives {9: ex} and only batch 7's lines.
	 */
	public static Pair<SetMap<Integer, Exception>, List<dagbokObject>> getDagbokFromOcrTrans(List<? extends ocr_transObject> trans) {
		List<dagbokObject> diaryRecords = new ArrayList<>();
		SetMap<Integer, Exception> batchWithException = new SetMap<>();

		// Collecting into a TreeSet sorts the batch ids and removes duplicates
		TreeSet<Integer> uniqueBatches = trans.parallelStream()
				.mapToInt(ocr_transObject::getPost_id)
				.boxed()
				.collect(Collectors.toCollection(TreeSet::new));

		for (Integer batchId : uniqueBatches) {
			try {
				List<dagbokObject> transForPostId = getTransForPostId(trans,
						batchId);
				diaryRecords.addAll(transForPostId);
			} catch (Exception ex) {
				ex.printStackTrace();
				batchWithException.add(batchId, ex);
			}
		}
		return new Pair<>(batchWithException, diaryRecords);

	}

	/**
	 * Saves each line in list order through one DBService. lagre writes the objects as they stand,
	 * so voucher numbers are stored only if setBilagsnrOnOcrDagbok was applied to the list
	 * beforehand.
	 */
	public static void lagreOcrDagbok(List<dagbokObject> ll) {
		DBService<dagbokObject> s = new DBService<dagbokObject>(dagbokObject.class);
		for (dagbokObject object : ll) {
			s.lagre(object);
		}
	}

	/**
	 * Builds the lines for one batch: one or more per matching transaction, then a single
	 * balancing line from foreMotpost. It throws on an empty list, on an agreement that cannot be
	 * resolved, or on a transaction with neither a ledger party nor a general ledger account. Any
	 * throw discards the whole batch in the caller.
	 */
	private static List<dagbokObject> getTransForPostId(List<? extends ocr_transObject> trans,
			Integer postid) throws Exception {
		if (trans == null || trans.isEmpty()) {
			throw new Exception("PostListen er tom " + postid);
		}
		List<dagbokObject> ll = new ArrayList<>();
		ocravtaleObject ocrAvtale = null;
		// The agreement comes from the first transaction of the batch, and the agreement ids of
		// later transactions in the batch are not consulted.
		for (ocr_transObject object : trans) {
			if (postid == object.getPost_id()) {
				ocrAvtale = OcrUtil.getOcrAvtale(object.getAgreement_id());
				break;
			}
		}
		if (ocrAvtale == null) {
			// Fall back to the only agreement, if there is exactly one
			DBService<ocravtaleObject> s = new DBService<ocravtaleObject>(ocravtaleObject.class);
			List<ocravtaleObject> result = s.getResult();
			// Zero agreements and several agreements both end in this exception.
			if (result.size() != 1) {
				throw new Exception("Finner ikke avtalen: " + trans.get(0).getAgreement_id());
			} else {
				ocrAvtale = result.get(0);
			}
		}
		System.out.println("Hentet avtale " + ocrAvtale.getOcravtaleid() + " " + ocrAvtale.getOcrkontoid());
		BigDecimal belop = BigDecimal.ZERO;
		ocr_transObject lastTrans = null;
		for (ocr_transObject object : trans) {
			if (postid == object.getPost_id()) {
				lastTrans = object;
				List<dagbokObject> oppdaterDagbok = null;
				// Rule type 5 selects the Amex parser and 4 the Diners parser. Any other value,
				// including 0 for a missing rule row, falls through to the party and account
				// checks.
				int regelType = getRegelType(object.getOcr_trans_regel_id());
				if (regelType == 5) {
					oppdaterDagbok = getDagbokAmex(object, ocrAvtale);
				} else if (regelType == 4) {
					oppdaterDagbok = getDagbokDiners(object, ocrAvtale);
				} else if ((object.getKundeid() != 0) || (object.getLeverandorid() != 0)) {
					oppdaterDagbok = getDagbokKunde(object, ocrAvtale);
				} else {
					// No customer or supplier: post directly against the general ledger account
					if (object.getHovedbokskonto() == 0) {
						throw new Exception("Mangler kundeid og/eller hovedbokskonto.");
					} else {
						oppdaterDagbok = getDagbokHovedbokskonto(object, ocrAvtale);
					}
				}
				// The signed amount is summed whichever builder handled the transaction, so the
				// balancing line carries the net: amounts 500 and -120 give 380.
				belop = belop.add(object.getAmount());
				if (oppdaterDagbok != null) {
					ll.addAll(oppdaterDagbok);
				}
			}
		}
		// lastTrans only supplies the date, agreement id and batch id for the balancing line.
		if (lastTrans != null) {
			dagbokObject foreMotpost = foreMotpost(lastTrans, ocrAvtale, belop);
			ll.add(foreMotpost);
		} else {
			new Exception("Mangler motpost!!").printStackTrace();
		}
		return ll;
	}

	/**
	 * One line against the transaction's hovedbokskonto, with no ledger party on either side.
	 */
	private static List<dagbokObject> getDagbokHovedbokskonto(ocr_transObject ocr_trans, ocravtaleObject ocrAvtale)
			throws Exception {
		List<dagbokObject> l = new ArrayList<>();
		if (ocr_trans.getHovedbokskonto() == 0) {
			throw new Exception("Mangler hovedbokskonto");
		}
		DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		dagbokService.ny();
		dagbokObject dbo = dagbokService.getModel();
		dbo.setLoginid(Workbench.getUser().getSelgerid());
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1: a remittance date in March gives that year
		// as aar and periode 3.
		c.setTime(ocr_trans.getRemittance_date());
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		dbo.setAar(year);
		dbo.setPeriode(month + 1);
		dbo.setBilagsdato(ocr_trans.getRemittance_date());
		dbo.setForfallsdato(ocr_trans.getRemittance_date());
		// Agreement id 0 leaves groupuuid at the model's default value, and setBilagsnrOnOcrDagbok
		// groups such lines by that default value.
		if (ocr_trans.getAgreement_id() != 0) {
			dbo.setGroupuuid(Integer.toString(ocr_trans.getAgreement_id()));
		}
		dbo.setOcr_trans_id(ocr_trans.getOcr_trans_id());
		dbo.setPost_id(ocr_trans.getPost_id());
		dbo.setKid(ocr_trans.getKid());

		BigDecimal amount = ocr_trans.getAmount();
		// The sign chooses the side: a negative amount puts the account on the debit side, while
		// zero or positive puts it on the credit side. The other side gets type 9 and account 0.
		// belop is the absolute value, so -250 becomes a 250 debit to the account.
		if (amount.compareTo(BigDecimal.ZERO) == -1) {
			int konto = ocr_trans.getHovedbokskonto();
			dbo.setDebettype(regnskapUtil.KONTO);
			int mva = regnskapUtil.getMomsKode(konto);
			dbo.setDebetkontonr(konto);
			dbo.setDebetmvakode(mva);
			dbo.setKredittype(9);
			dbo.setKreditkontonr(0);
			dbo.setKreditreskontronr(0);
			dbo.setKreditmvakode(mva);
		} else {
			int konto = ocr_trans.getHovedbokskonto();
			dbo.setKredittype(regnskapUtil.KONTO);
			int mva = regnskapUtil.getMomsKode(konto);
			dbo.setDebettype(9);
			dbo.setDebetkontonr(0);
			dbo.setDebetreskontronr(0);
			dbo.setDebetmvakode(mva);
			dbo.setKreditkontonr(konto);
			dbo.setKreditmvakode(mva);
		}
		dbo.setDebetavdeling("");
		dbo.setDebetprosjekt("");
		dbo.setDebetdimensjon1("");
		dbo.setDebetdimensjon2("");

		dbo.setKreditavdeling("");
		dbo.setKreditprosjekt("");
		dbo.setKreditdimensjon1("");
		dbo.setKreditdimensjon2("");

		dbo.setArt(ocrAvtale.getOcrbilagsartid());

		dbo.setBelop(ocr_trans.getAmount().abs());
		dbo.setMengde(BigDecimal.ZERO);
		dbo.setValutakode("");
		dbo.setValutabelop(BigDecimal.ZERO);
		dbo.setValutakurs(BigDecimal.ZERO);
		dbo.setKid(ocr_trans.getKid());
		dbo.setFakturajournalnr(0);
		dbo.setStathodeid(0);
		dbo.setGrlsats(0);
		dbo.setIngmvabelop(BigDecimal.ZERO);
		dbo.setUtgmvabelop(BigDecimal.ZERO);
		dbo.setBeregnetmva(false);
		l.add(dbo);
		return l;
	}

	/**
	 * Checks that the free text is a Diners settlement, then emits two lines per parsed settlement
	 * through getSettlementHovedbok. The gross goes against the rule's hovedbokskonto and the
	 * negated fee against its gebyrkonto. Negating the fee sends it to the side opposite a
	 * positive gross: gross 1000 credits the main account, while fee 25 becomes -25 and debits the
	 * fee account.
	 */
	private static List<dagbokObject> getDagbokDiners(ocr_transObject ocr_trans, ocravtaleObject ocrAvtale)
			throws Exception {
		if (!DinersSettlemetParser.isDiners(ocr_trans.getC_free_text())) {
			throw new Exception("Regel for Diners, men Txt er feil");
		}
		List<dagbokObject> l = new ArrayList<>();
		DBService<ocr_trans_regelObject> s = new DBService<ocr_trans_regelObject>(ocr_trans_regelObject.class);
		// The rule row supplies both accounts; it is the same row whose OCR_REGEL_TYPE
		// getRegelType read.
		ocr_trans_regelObject objectbyId = s.getObjectbyId(ocr_trans.getOcr_trans_regel_id());
		List<Settlement> parseAmex = DinersSettlemetParser.parseDiners(ocr_trans.getC_free_text());
		for (Settlement settlement : parseAmex) {
			l.add(getSettlementHovedbok(objectbyId.getHovedbokskonto(), settlement.getBrutto(),
					ocr_trans.getRemittance_date(), ocr_trans.getAgreement_id(),
					ocr_trans.getOcr_trans_id(), ocrAvtale.getOcrbilagsartid()));
			l.add(getSettlementHovedbok(objectbyId.getGebyrkonto(), settlement.getGebyr().negate(),
					ocr_trans.getRemittance_date(), ocr_trans.getAgreement_id(),
					ocr_trans.getOcr_trans_id(), ocrAvtale.getOcrbilagsartid()));
		}
		return l;
	}

	/**
	 * Same flow as getDagbokDiners, using the Amex check and parser instead.
	 */
	private static List<dagbokObject> getDagbokAmex(ocr_transObject ocr_trans, ocravtaleObject ocrAvtale)
			throws Exception {
		if (!AmexSettlemetParser.isAmex(ocr_trans.getC_free_text())) {
			throw new Exception("Regel for Amex, men Txt er feil");
		}
		List<dagbokObject> l = new ArrayList<>();
		DBService<ocr_trans_regelObject> s = new DBService<ocr_trans_regelObject>(ocr_trans_regelObject.class);
		ocr_trans_regelObject objectbyId = s.getObjectbyId(ocr_trans.getOcr_trans_regel_id());
		List<Settlement> parseAmex = AmexSettlemetParser.parseAmex(ocr_trans.getC_free_text());
		for (Settlement settlement : parseAmex) {
			System.out.println(settlement.getGebyr().negate() + " " + settlement.getBrutto());
			l.add(getSettlementHovedbok(objectbyId.getHovedbokskonto(), settlement.getBrutto(),
					ocr_trans.getRemittance_date(), ocr_trans.getAgreement_id(),
					ocr_trans.getOcr_trans_id(), ocrAvtale.getOcrbilagsartid()));
			l.add(getSettlementHovedbok(objectbyId.getGebyrkonto(), settlement.getGebyr().negate(),
					ocr_trans.getRemittance_date(), ocr_trans.getAgreement_id(),
					ocr_trans.getOcr_trans_id(), ocrAvtale.getOcrbilagsartid()));
		}
		return l;
	}

	/**
	 * Shared line builder for card settlements. It uses the same sign rule as
	 * getDagbokHovedbokskonto (negative debits konto, otherwise credits it) and stores the
	 * absolute amount. It sets no KID and writes transid into both ocr_trans_id and post_id.
	 */
	private static dagbokObject getSettlementHovedbok(int konto, BigDecimal amount, Date date,
			int agreement_id, int transid, int bilagsartid) {
		DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		dagbokService.ny();
		dagbokObject dbo = dagbokService.getModel();
		dbo.setLoginid(Workbench.getUser().getSelgerid());
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		dbo.setAar(year);
		dbo.setPeriode(month + 1);
		dbo.setBilagsdato(date);
		dbo.setForfallsdato(date);
		if (agreement_id != 0) {
			dbo.setGroupuuid(Integer.toString(agreement_id));
		}
		dbo.setOcr_trans_id(transid);
		dbo.setPost_id(transid);

		if (amount.compareTo(BigDecimal.ZERO) == -1) {
			dbo.setDebettype(regnskapUtil.KONTO);
			int mva = regnskapUtil.getMomsKode(konto);
			dbo.setDebetkontonr(konto);
			dbo.setDebetmvakode(mva);
			dbo.setKredittype(9);
			dbo.setKreditkontonr(0);
			dbo.setKreditreskontronr(0);
			dbo.setKreditmvakode(mva);
		} else {
			dbo.setKredittype(regnskapUtil.KONTO);
			int mva = regnskapUtil.getMomsKode(konto);
			dbo.setDebettype(9);
			dbo.setDebetkontonr(0);
			dbo.setDebetreskontronr(0);
			dbo.setDebetmvakode(mva);
			dbo.setKreditkontonr(konto);
			dbo.setKreditmvakode(mva);
		}
		dbo.setDebetavdeling("");
		dbo.setDebetprosjekt("");
		dbo.setDebetdimensjon1("");
		dbo.setDebetdimensjon2("");

		dbo.setKreditavdeling("");
		dbo.setKreditprosjekt("");
		dbo.setKreditdimensjon1("");
		dbo.setKreditdimensjon2("");

		dbo.setArt(bilagsartid);

		dbo.setBelop(amount.abs());
		dbo.setMengde(BigDecimal.ZERO);
		dbo.setValutakode("");
		dbo.setValutabelop(BigDecimal.ZERO);
		dbo.setValutakurs(BigDecimal.ZERO);
		dbo.setFakturajournalnr(0);
		dbo.setStathodeid(0);
		dbo.setGrlsats(0);
		dbo.setIngmvabelop(BigDecimal.ZERO);
		dbo.setUtgmvabelop(BigDecimal.ZERO);
		dbo.setBeregnetmva(false);
		return dbo;
	}

	/**
	 * Posts the transaction against a customer or supplier ledger. The ledger account comes from
	 * regnskapUtil.getKonto for the party type, and the party id goes into the reskontronr of the
	 * chosen side. A rounding line follows when avrunding is non-zero, and a fee line when gebyr
	 * is non-zero; both are derived from this line.
	 */
	private static List<dagbokObject> getDagbokKunde(ocr_transObject ocr_trans, ocravtaleObject ocrAvtale)
			throws Exception {
		List<dagbokObject> l = new ArrayList<>();
		// Repeats the caller's party check so that a direct call without a party still fails.
		if (ocr_trans.getKundeid() == 0 && ocr_trans.getLeverandorid() == 0) {
			throw new Exception("Mangler reskontronummer");
		}
		DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		dagbokService.ny();
		dagbokObject dbo = dagbokService.getModel();
		dbo.setLoginid(Workbench.getUser().getSelgerid());
		Calendar c = Calendar.getInstance();
		c.setTime(ocr_trans.getRemittance_date());
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		dbo.setAar(year);
		dbo.setPeriode(month + 1);
		dbo.setBilagsdato(ocr_trans.getRemittance_date());
		dbo.setForfallsdato(ocr_trans.getRemittance_date());
		if (ocr_trans.getAgreement_id() != 0) {
			dbo.setGroupuuid(Integer.toString(ocr_trans.getAgreement_id()));
		}
		dbo.setOcr_trans_id(ocr_trans.getOcr_trans_id());
		dbo.setPost_id(ocr_trans.getPost_id());
		dbo.setKid(ocr_trans.getKid());

		BigDecimal amount = ocr_trans.getAmount();
		int konto = 0;
		int reskontro = 0;
		int type = 0;
		if (ocr_trans.getKundeid() != 0) {
			konto = regnskapUtil.getKonto(regnskapUtil.KUNDE, ocr_trans.getKundeid());
			reskontro = ocr_trans.getKundeid();
			type = regnskapUtil.KUNDE;
		} else {
			konto = regnskapUtil.getKonto(regnskapUtil.LEVERANDOR, ocr_trans.getLeverandorid());
			reskontro = ocr_trans.getLeverandorid();
			type = regnskapUtil.LEVERANDOR;
		}
		// Same sign rule as the other builders, but the party type and reskontronr go on the
		// chosen side together with the ledger account.
		if (amount.compareTo(BigDecimal.ZERO) == -1) {
			dbo.setDebettype(type);
			int mva = regnskapUtil.getMomsKode(konto);
			dbo.setDebetkontonr(konto);
			dbo.setDebetreskontronr(reskontro);
			dbo.setDebetmvakode(mva);
			dbo.setKredittype(9);
			dbo.setKreditkontonr(0);
			dbo.setKreditreskontronr(0);
			dbo.setKreditmvakode(mva);
		} else {
			dbo.setKredittype(type);
			int mva = regnskapUtil.getMomsKode(konto);
			dbo.setDebettype(9);
			dbo.setDebetkontonr(0);
			dbo.setDebetreskontronr(0);
			dbo.setDebetmvakode(mva);
			dbo.setKreditkontonr(konto);
			dbo.setKreditreskontronr(reskontro);
			dbo.setKreditmvakode(mva);
		}
		dbo.setDebetavdeling("");
		dbo.setDebetprosjekt("");
		dbo.setDebetdimensjon1("");
		dbo.setDebetdimensjon2("");

		dbo.setKreditavdeling("");
		dbo.setKreditprosjekt("");
		dbo.setKreditdimensjon1("");
		dbo.setKreditdimensjon2("");
		// motpostnr is looked up from the invoice number and the party. It falls back to the
		// invoice number itself when the lookup returns null or empty or throws, so invoice 1234
		// with no match gives "1234".
		try {
			String motpostnr = OrdreUtils.getMotpostnr(Integer.toString(ocr_trans.getFakturanr()), reskontro);
			if (motpostnr == null || motpostnr.length() == 0) {
				dbo.setMotpostnr(Integer.toString(ocr_trans.getFakturanr()));
			} else {
				dbo.setMotpostnr(motpostnr);
			}
		} catch (Exception e) {
			dbo.setMotpostnr(Integer.toString(ocr_trans.getFakturanr()));
		}
		dbo.setReferansenr(Integer.toString(ocr_trans.getFakturanr()));
		dbo.setArt(ocrAvtale.getOcrbilagsartid());

		// Text defaults to the art's text and is replaced by the party's name when the art is
		// configured to use it.
		dbo.setTekst(regnskapUtil.getArtText(dbo.getArt()));
		if (AccountingUtil.useReskontronavnOnArt(dbo.getArt())) {
			dbo.setTekst(regnskapUtil.getReskonavn(reskontro, type));
		}
		dbo.setBelop(ocr_trans.getAmount().abs());
		dbo.setMengde(BigDecimal.ZERO);
		dbo.setValutakode("");
		dbo.setValutabelop(BigDecimal.ZERO);
		dbo.setValutakurs(BigDecimal.ZERO);
		dbo.setKid(ocr_trans.getKid());
		dbo.setFakturajournalnr(0);
		dbo.setStathodeid(0);
		dbo.setGrlsats(0);
		dbo.setIngmvabelop(BigDecimal.ZERO);
		dbo.setUtgmvabelop(BigDecimal.ZERO);
		dbo.setBeregnetmva(false);
		l.add(dbo);
		// compareTo is used so that zero values at any scale, such as 0 and 0.00, count as zero.
		if (ocr_trans.getAvrunding().compareTo(BigDecimal.ZERO) != 0) {
			l.add(generateOresdiff(ocr_trans, dbo, type));
		}
		if (ocr_trans.getGebyr().compareTo(BigDecimal.ZERO) != 0) {
			l.add(generateGebyr(ocr_trans, dbo, type));
		}
		return l;
	}

	/**
	 * Builds the rounding line for a ledger line. The account comes from OCRPostMatchOptions,
	 * falling back to regnskapUtil.getOresDiffKonto when no konto record with that number exists.
	 * Art, period, year, date, references, user and groupuuid are copied from dbo, so the line
	 * joins the same voucher group.
	 */
	private static dagbokObject generateOresdiff(ocr_transObject header, dagbokObject dbo, int type) {
		int konto = OCRPostMatchOptions.getRoundingAccount();
		if (!ExistUtils.doRecordExist(konto, "konto")) {
			konto = regnskapUtil.getOresDiffKonto();
		}
		DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		dagbokService.ny();
		dagbokObject dd = dagbokService.getModel();
		dd.setArt(dbo.getArt());
		dd.setPeriode(dbo.getPeriode());
		dd.setAar(dbo.getAar());
		dd.setBilagsdato(dbo.getBilagsdato());
		// This copies dbo's voucher number as it is at build time. setBilagsnrOnOcrDagbok later
		// overwrites it because the line shares dbo's aar and groupuuid.
		dd.setBilagsnr(dbo.getBilagsnr());
		// The party is taken from whichever side of dbo holds it: the credit side for a positive
		// payment, the debit side for a negative one.
		if (dbo.getKreditreskontronr() != 0) {
			dd.setKreditreskontronr(dbo.getKreditreskontronr());
			dd.setKredittype(dbo.getKredittype());
		} else {
			dd.setKreditreskontronr(dbo.getDebetreskontronr());
			dd.setKredittype(dbo.getDebettype());
		}
		dd.setMotpostnr(dbo.getMotpostnr());
		dd.setReferansenr(dbo.getReferansenr());
		dd.setKid(header.getKid());
		dd.setLoginid(dbo.getLoginid());
		dd.setGroupuuid(dbo.getGroupuuid());
		// A negative avrunding debits the rounding account; zero or positive credits it and moves
		// the party to the debit side. The amount is the absolute value, so avrunding -0.40 gives
		// a 0.40 debit to the rounding account.
		if (header.getAvrunding().compareTo(BigDecimal.ZERO) == -1) {
			dd.setDebettype(regnskapUtil.KONTO);
			dd.setKredittype(type);
			dd.setDebetkontonr(konto);
			dd.setDebet(konto);
			dd.setKredit(header.getKundeid());
		} else {
			// These lines move the party copied above from the credit side to the debit side and
			// clear the credit reskontronr before the rounding account is placed there.
			dd.setDebetkontonr(dd.getKreditkontonr());
			dd.setDebetreskontronr(dd.getKreditreskontronr());
			dd.setDebettype(type);
			dd.setKredittype(regnskapUtil.KONTO);
			dd.setDebet(dd.getKredit());
			dd.setKreditreskontronr(0);
			dd.setKreditkontonr(konto);
			dd.setKredit(konto);
			dd.setDebet(header.getKundeid());
		}
		dd.setTekst(RecordNameUtil.getKontoNavn(konto));
		dd.setBelop(header.getAvrunding().abs());
		dagbokUtil.setDimensjoner(dd);
		return dd;
	}

	/**
	 * Builds the fee line the same way as generateOresdiff. The account comes from options,
	 * falling back to regnskapUtil.getStdPurregebyrInntekt. The sign of gebyr only decides whether
	 * the line is created: here the party is always on the debit side and the fee account on the
	 * credit side, with the absolute gebyr as amount.
	 */
	private static dagbokObject generateGebyr(ocr_transObject header, dagbokObject dbo, int type) {
		int konto = OCRPostMatchOptions.getFeeAccount();
		if (!ExistUtils.doRecordExist(konto, "konto")) {
			konto = regnskapUtil.getStdPurregebyrInntekt();
		}
		DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
		dagbokService.ny();
		dagbokObject dd = dagbokService.getModel();
		dd.setArt(dbo.getArt());
		dd.setPeriode(dbo.getPeriode());
		dd.setAar(dbo.getAar());
		dd.setBilagsdato(dbo.getBilagsdato());
		dd.setBilagsnr(dbo.getBilagsnr());
		if (dbo.getKreditreskontronr() != 0) {
			dd.setKreditreskontronr(dbo.getKreditreskontronr());
			dd.setKredittype(dbo.getKredittype());
		} else {
			dd.setKreditreskontronr(dbo.getDebetreskontronr());
			dd.setKredittype(dbo.getDebettype());
		}

		dd.setMotpostnr(dbo.getMotpostnr());
		dd.setReferansenr(dbo.getReferansenr());
		dd.setKid(header.getKid());
		dd.setLoginid(dbo.getLoginid());
		dd.setGroupuuid(dbo.getGroupuuid());
		dd.setDebetkontonr(dd.getKreditkontonr());
		dd.setDebetreskontronr(dd.getKreditreskontronr());
		dd.setDebettype(type);
		dd.setKredittype(regnskapUtil.KONTO);
		dd.setDebet(dd.getKredit());
		dd.setKreditreskontronr(0);
		dd.setKreditkontonr(konto);
		dd.setKredit(konto);
		dd.setDebet(header.getKundeid());
		dd.setBelop(header.getGebyr().abs());

		return dd;
	}

	/**
	 * Balancing line for a whole batch. It debits the agreement's ocrkontoid (debettype 2) with
	 * the summed batch amount and leaves the credit side as type 9 with account 0. belop is stored
	 * as passed, without abs, unlike the per-transaction lines, and kid, motpostnr and referansenr
	 * get fixed values.
	 */
	private static dagbokObject foreMotpost(ocr_transObject header, ocravtaleObject ocrAvtale, BigDecimal belop) {
		DBService<dagbokObject> dbd = new DBService<dagbokObject>(dagbokObject.class);
		dbd.ny();
		dagbokObject dbo = dbd.getModel();
		dbo.setLoginid(Workbench.getUser().getSelgerid());
		dbo.setArt(ocrAvtale.getOcrbilagsartid());

		dbo.setBelop(belop);
		dbo.setBeregnetmva(false);

		if (header.getAgreement_id() != 0) {
			dbo.setGroupuuid(Integer.toString(header.getAgreement_id()));
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(header.getRemittance_date());
		dbo.setAar(cal.get(Calendar.YEAR));
		dbo.setPeriode(cal.get(Calendar.MONTH) + 1);
		dbo.setPost_id(header.getPost_id());
		dbo.setBilagsdato(header.getRemittance_date());
		dbo.setDebetavdeling("");
		dbo.setDebetprosjekt("");
		dbo.setDebetdimensjon1("");
		dbo.setDebetdimensjon2("");
		dbo.setDebetkontonr(ocrAvtale.getOcrkontoid());
		int mva = regnskapUtil.getMomsKode(ocrAvtale.getOcrkontoid());
		dbo.setDebetmvakode(mva);
		dbo.setDebetreskontronr(0);
		dbo.setDebettype(2);
		dbo.setFakturajournalnr(0);
		dbo.setForfallsdato(header.getRemittance_date());
		dbo.setGrlsats(0);
		dbo.setIngmvabelop(BigDecimal.ZERO);
		dbo.setKid("");
		dbo.setKreditavdeling("");
		dbo.setKreditprosjekt("");
		dbo.setKreditdimensjon1("");
		dbo.setKreditdimensjon2("");
		dbo.setKreditkontonr(0);
		dbo.setKreditreskontronr(0);
		dbo.setKredittype(9);
		dbo.setKreditmvakode(mva);
		dbo.setMengde(BigDecimal.ZERO);
		dbo.setMotpostnr("0");
		dbo.setReferansenr("0");
		dbo.setTekst(RecordNameUtil.getKontoNavn(ocrAvtale.getOcrkontoid()));
		dbo.setUtgmvabelop(BigDecimal.ZERO);
		dbo.setValutabelop(BigDecimal.ZERO);
		dbo.setValutakode("");
		dbo.setValutakurs(BigDecimal.ZERO);

		return dbo;
	}

	/**
	 * Reads OCR_REGEL_TYPE for a rule id and returns 0 when no row matches; the int id is
	 * concatenated into the SQL. The jData handle is closed in finally after either return and
	 * after a failure.
	 */
	public static int getRegelType(int regelid) {
		jData d = new jData();
		try {
			d.query("select ocr_trans_regel.OCR_REGEL_TYPE from   ocr_trans_regel where ocr_trans_regel.OCR_TRANS_REGEL_ID=" + regelid);
			if (!d.gotoFirst()) {
				return 0;
			}
			return d.getPropertyint("OCR_REGEL_TYPE");
		} finally {
			d.close();
		}
	}

	/**
	 * Assigns voucher numbers in place. Lines are grouped by aar and then by groupuuid (the
	 * agreement id as text), and each group receives one number from regnskapUtil.getBilagsNr. The
	 * series is the agreement's ocrbilagsartid, or art 10 when groupuuid is null or the agreement
	 * is not found. Example: lines for agreement "3" spread over two years get two numbers, one
	 * per year.
	 */
	public static void setBilagsnrOnOcrDagbok(List<dagbokObject> ll) {
		List<Integer> aar = new ArrayList<Integer>();
		for (dagbokObject object : ll) {
			if (!aar.contains(object.getAar())) {
				aar.add(object.getAar());
			}
		}
		for (Integer integer : aar) {
			List<String> avtaler = new ArrayList<String>();
			for (dagbokObject object : ll) {
				if (object.getAar() == integer) {
					if (!avtaler.contains(object.getGroupuuid())) {
						avtaler.add(object.getGroupuuid());
					}
				}
			}
			for (String string : avtaler) {
				ocravtaleObject ocrAvtale = null;
				if (string != null) {
					// parseInt throws NumberFormatException on a non-numeric groupuuid; the
					// builders here only write agreement ids into it.
					ocrAvtale = OcrUtil.getOcrAvtale(Integer.parseInt(string));
				}
				if (string == null || ocrAvtale == null) {
					System.err.println("Her trenger vi oppsett for art!!!");
					int bilagsNr = regnskapUtil.getBilagsNr(10, integer);
					for (dagbokObject object : ll) {
						if (object.getAar() == integer) {
							// The null-safe comparison lets lines without a groupuuid form their
							// own group.
							if (object.getGroupuuid() == null ? string == null : object.getGroupuuid().equals(string)) {
								object.setBilagsnr(bilagsNr);
							}
						}
					}
				} else {
					int bilagsNr = regnskapUtil.getBilagsNr(ocrAvtale.getOcrbilagsartid(), integer);
					for (dagbokObject object : ll) {
						if (object.getAar() == integer) {
							if (object.getGroupuuid() == null ? string == null : object.getGroupuuid().equals(string)) {
								object.setBilagsnr(bilagsNr);
							}
						}
					}
				}
			}
		}
	}
}
