/*
 * Turns one journal entry (dagbokObject) into ledger rows. A side with a sub-ledger number gets a
 * reskontroposterObject, and a side with an account number gets kontoposterObject rows. The rows
 * are either saved one by one through DBService or returned unsaved as lists for a batch of
 * entries. Each side is handled separately: type 0 is the debit side and type 1 the credit side,
 * and credit amounts are negated. For account rows, getKontopost first asks getMvaPoster for VAT
 * rows and then builds the main row. For grlsats 11 and 12, getMvaPoster recurses once on a cloned
 * entry marked "STOPP" to add transfer rows. Both row builders write a group UUID into the entry
 * when it has none, so the rows of one entry share it.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Holds no fields and every method is static, so each call works only on its arguments and on the
 * DBService instances it creates itself.
 */
public class KontoReskontro {

	/**
	 * Saves every row for one entry, the debit side before the credit side. Within a side, the
	 * sub-ledger row is saved before the account rows. The given update number is written into
	 * each saved row.
	 */
	public static void transferToKontoReskontro(dagbokObject b, int oppdateringsId) {

		debet(b, oppdateringsId);
		kredit(b, oppdateringsId);
	}

	/**
	 * The branch depends on which numbers are non-zero. With both an account number and a
	 * sub-ledger number, it saves a sub-ledger row and account rows. With only an account number,
	 * it saves account rows. With account number 0, nothing is saved for this side, even when a
	 * sub-ledger number is set.
	 */
	private static void debet(dagbokObject b, int oppdateringsId) {

		int knr = b.getDebetkontonr();
		int rnr = b.getDebetreskontronr();
		boolean resko = false;
		boolean konto = false;
		if (rnr != 0)
			resko = true;
		if (knr != 0)
			konto = true;
		if (resko == true && konto == true) {// Kontorkonti både kontokode og
												// reskontrokode
			transferReskoPost(b, 0, oppdateringsId);
			transferKonto(b, 0, oppdateringsId);
		}
		if (resko == false && konto == true) {// Prosjektkonto --> dagsbok
												// overføres til konto
			transferKonto(b, 0, oppdateringsId);
		}
	}

	/**
	 * Makes the same choice as debet, but passes type 1 so that the builders negate the amounts
	 * for the credit side.
	 */
	private static void kredit(dagbokObject b, int oppdateringsId) {

		int knr = b.getKreditkontonr();
		int rnr = b.getKreditreskontronr();
		boolean resko = false;
		boolean konto = false;
		if (rnr != 0)
			resko = true;
		if (knr != 0)
			konto = true;
		if (resko == true && konto == true) {// Kontorkonti både kontokode og
												// reskontrokode
			transferReskoPost(b, 1, oppdateringsId);
			transferKonto(b, 1, oppdateringsId);
		}
		if (resko == false && konto == true) {// Prosjektkonto --> dagsbok
												// overføres til konto
			transferKonto(b, 1, oppdateringsId);
		}
	}

	/**
	 * Nothing is saved when getReskontropost returns null, which happens when
	 * regnskapUtil.isKontoReskontro rejects the account on this side.
	 */
	private static void transferReskoPost(dagbokObject b, int type, int oppdateringsId) {

		// Debet eller kredit
		reskontroposterObject reskontropost = getReskontropost(b, type, oppdateringsId);
		if (reskontropost != null) {
			DBService da = new DBService<reskontroposterObject>(reskontroposterObject.class);
			da.lagre(reskontropost);
		}
	}

	/**
	 *
	 * Tar innparameternn reskontropost-rad og returnerer et ferdig klart reskontropost.
	 * utfylte parameter må være med type avhengig av debet / kredit
	 *
	 * @param b					kilde
	 * @param type				definerer om det er debet eller kredit
	 * @param oppdateringsId	oppdateringsnummeret
	 * @return 					reskontroposten, eller null hvis kontoen ikke er en reskontrokonto
	 *
	 */
	private static reskontroposterObject getReskontropost(dagbokObject b, int type, int oppdateringsId) {

		// Both type branches overwrite this value with isKontoReskontro, so the full row is built
		// before it is decided whether to return it or null.
		boolean lagre = true;
		// Setter opp felles relasjon
		if (b.getGroupuuid() == null) {
			// The new UUID is written back into the entry itself. The later credit call and
			// getKontopost then see it as set and reuse it instead of creating another.
			b.setGroupuuid(dagbokUtil.getNewGroupUUID());
		}
		reskontroposterObject kp = new reskontroposterObject();

		kp.setReklamasjon_belop(b.getReklamasjon_belop());
		kp.setReklamasjon_notat(b.getReklamasjon_notat());
		kp.setGroupuuid(b.getGroupuuid());
		kp.setOppdateringsnr(oppdateringsId);
		kp.setForingsperiode(b.getPeriode());
		kp.setForingsaar(b.getAar());
		// foring is the year followed by a two-digit period: period 4 is padded to "04", so the
		// parsed result equals aar * 100 + 4. A period such as 12 is appended unchanged.
		String bc = b.getPeriode() + "";
		if (bc.length() == 1)
			bc = "0" + bc;
		kp.setForing(Integer.parseInt(b.getAar() + bc));
		kp.setForingsdato(b.getBilagsdato());
		kp.setBilagsnr(b.getBilagsnr());
		kp.setArt(b.getArt());
		kp.setTekst(b.getTekst());
		// Tar ut motpostnr, ellers referansenr
		if (b.getMotpostnr() == null || b.getMotpostnr().length() == 0 || b.getMotpostnr().equals("0")) {
			kp.setMotpostnr(b.getReferansenr());
		} else {
			kp.setMotpostnr(b.getMotpostnr());
		}
		// Any exception while copying the supplier bank account id is ignored, and the row keeps
		// its default for that field.
		try {
			kp.setBankkonto_leverandor_id(b.getBankkonto_leverandor_id());
		} catch (Exception ii) {}
		kp.setMengde(b.getMengde());
		kp.setValutakode(b.getValutakode());
		kp.setValutabelop(b.getValutabelop());
		kp.setValutaenhettype(b.getValutaenhettype());
		kp.setValutakurs(b.getValutakurs());
		kp.setForfallsdato(b.getForfallsdato());
		// The interest date starts out equal to the due date.
		kp.setRentedato(b.getForfallsdato());
		kp.setKid(b.getKid());
		// Each new row starts with no reminders sent and with every block flag cleared.
		kp.setAntallpurret(0);
		kp.setSperrepurre(false);
		kp.setSperrerente(false);
		kp.setSperreremiter(false);
		kp.setReferansenr(b.getReferansenr());
		// Fyller ut variable data avhengig av kredit eller debet
		if (type == 0) {
			kp.setBelop(b.getBelop());
			kp.setReskontronr(b.getDebetreskontronr());
			kp.setReskontrotype(b.getDebettype());
			kp.setKontoid(b.getDebetkontonr());
			lagre = regnskapUtil.isKontoReskontro(b.getDebetkontonr());
			kp.setAvdeling(b.getDebetavdeling());
			kp.setProsjekt(b.getDebetprosjekt());
			kp.setDimensjon1(b.getDebetdimensjon1());
			kp.setDimensjon2(b.getDebetdimensjon2());
		} else {
			// Kreditpost
			kp.setBelop(b.getBelop().negate());
			kp.setReskontrotype(b.getKredittype());
			kp.setReskontronr(b.getKreditreskontronr());
			kp.setKontoid(b.getKreditkontonr());
			lagre = regnskapUtil.isKontoReskontro(b.getKreditkontonr());
			kp.setAvdeling(b.getKreditavdeling());
			kp.setProsjekt(b.getKreditprosjekt());
			kp.setDimensjon1(b.getKreditdimensjon1());
			kp.setDimensjon2(b.getKreditdimensjon2());
		}
		if (lagre == true) {
			return kp;
		} else {
			return null;
		}
	}

	private static void transferKonto(dagbokObject b, int type, int oppdateringsId) {

		List<kontoposterObject> kontopost = getKontopost(b, type, oppdateringsId);

		DBService da = new DBService<kontoposterObject>(kontoposterObject.class);
		for (kontoposterObject object : kontopost) {
			da.lagre(object);
		}
	}

	/**
	 * Tar liste med dagbokobjekter og returner en liste hvor alle reskontropost er ferdig opprettet
	 */
	public static List<reskontroposterObject> getReskontroposter(List<dagbokObject> b) {

		List<reskontroposterObject> re = new ArrayList<>();
		for (dagbokObject object : b) {
			List<reskontroposterObject> reskontroposter = getReskontroposter(object, -1);
			re.addAll(reskontroposter);
		}
		return re;
	}

	/**
	 * Checks only the sub-ledger number on each side, not the account number as debet and kredit
	 * do. A side with a sub-ledger number therefore still reaches getReskontropost, whose result
	 * then rests on isKontoReskontro alone.
	 */
	private static List<reskontroposterObject> getReskontroposter(dagbokObject b, int oppdateringsId) {

		// Returnerer en liste med alle reskontropost som skal registreres
		List<reskontroposterObject> re = new ArrayList<>();
		// reskonr keeps the last non-zero sub-ledger number, so the credit side wins when both
		// sides have one. lev becomes true when either side has type 1.
		int reskonr = 0;
		boolean lev = false;
		if (b.getDebetreskontronr() != 0) {
			reskonr = b.getDebetreskontronr();
			if (b.getDebettype() == 1) lev = true;
			reskontroposterObject reskontropost = getReskontropost(b, 0, oppdateringsId);
			if (reskontropost != null) {
				re.add(reskontropost);
			}
		}
		if (b.getKreditreskontronr() != 0) {
			reskonr = b.getKreditreskontronr();
			if (b.getKredittype() == 1) lev = true;
			reskontroposterObject reskontropost = getReskontropost(b, 1, oppdateringsId);
			if (reskontropost != null) {
				re.add(reskontropost);
			}
		}

		int bankid = 0;
		// Sjekker etter eventuelt bankkonto
		if (reskonr != 0) {
			if (b.getWf_document_id()!=0) {
				bankid = leverandorUtil.getBankAccountFromWfInvoice(b.getWf_document_id());
			} else if (lev) {
				bankkonto_leverandorObject defaultBankAccount = leverandorUtil.getDefaultBankAccount(reskonr);
				if (defaultBankAccount != null) {
					bankid = defaultBankAccount.getBankkonto_leverandor_id();
				}
			}
		}
		// Klargjør leverandør bankkonto til betaling dersom en skal betale
		for (reskontroposterObject object : re) {
			object.setWf_document_id(b.getWf_document_id());
			if (bankid != 0) {
				object.setBankkonto_leverandor_id(bankid);
			}
			object.setStathodeid(b.getStathodeid());
		}
		// A cash discount is added only when the payment terms found for the stat head and voucher
		// have a non-zero percent and a non-zero number of days. Any exception is printed, and the
		// rows are still cleaned and returned without a discount.
		try {
			// Legger til utg kontantrabatter
			betalingsbetObject betbetFromStatHode = OrdreUtils.getBetbetFromStatHode(b.getStathodeid(), b.getBilagsnr());
			if (betbetFromStatHode != null && betbetFromStatHode.getKontantrabattpros().compareTo(BigDecimal.ZERO) != 0 && betbetFromStatHode.getKontantrabattdager() != 0) {
				for (reskontroposterObject object : re) {
					// Kontantrabatt beregnes kun for poster med positivt beløp
					if (object.getBelop().compareTo(BigDecimal.ZERO) == 1) {
						object.setKontantrabattpros(betbetFromStatHode.getKontantrabattpros());
						// The discount is the amount divided by 100, times the percent, rounded
						// half up to two decimals. For example, an amount of 1000 at 2 percent
						// gives 10 * 2 = 20.00.
						object.setKontanrabbatbelop(object.getBelop().divide(new BigDecimal(100)).multiply(betbetFromStatHode.getKontantrabattpros()).setScale(2, BigDecimal.ROUND_HALF_UP));
						Date rabattdato = object.getForingsdato();
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(rabattdato);
						// The discount date is the posting date plus kontantrabattdager calendar
						// days, for example 10 days after foringsdato.
						calendar.add(Calendar.DATE, betbetFromStatHode.getKontantrabattdager());
						rabattdato = calendar.getTime();
						object.setKontantrabattdato(rabattdato);
					}
				}
			}
		} catch (Exception ie) {
			System.err.println("Går feil i kontantrabatt beregning på utg. faktura");
			ie.printStackTrace();
		}

		// Cleaning runs last, after the bank account and discount fields have been filled.
		KontoReskontroCleaner.cleanReskontroposter(re);


		return re;
	}

	/**
	 * Collects unsaved account rows for every entry in the list, using update number -1. An empty
	 * input gives an empty list.
	 */
	public static List<kontoposterObject> getKontoposter(List<dagbokObject> b) {

		List<kontoposterObject> re = new ArrayList<>();
		for (dagbokObject object : b) {
			re.addAll(getKontoposter(object, -1));
		}
		return re;
	}

	/**
	 * A side whose account number is 0 is skipped. Rows with a zero amount are then dropped, and
	 * the rest get their absolute amount in debetbelop or kreditbelop by sign. For example, -250
	 * becomes kreditbelop 250.
	 */
	private static List<kontoposterObject> getKontoposter(dagbokObject b, int oppdateringsId) {

		List<kontoposterObject> re = new ArrayList<>();
		if (b.getDebetkontonr() != 0) {
			List<kontoposterObject> kontopost = getKontopost(b, 0, oppdateringsId);
			re.addAll(kontopost);
		}
		if (b.getKreditkontonr() != 0) {
			List<kontoposterObject> kontopost = getKontopost(b, 1, oppdateringsId);
			re.addAll(kontopost);
		}

		List<kontoposterObject> retur = new ArrayList<>();
		for (kontoposterObject object : re) {
			if (object.getBelop().compareTo(BigDecimal.ZERO) != 0) {
				if (object.getBelop().compareTo(BigDecimal.ZERO) == 1) {
					// dvs. over 0
					object.setDebetbelop(object.getBelop().abs());
				} else {
					// under 0
					object.setKreditbelop(object.getBelop().abs());
				}
				retur.add(object);
			}
		}

		// The workflow document id is copied to every remaining row, including the VAT rows from
		// getMvaPoster.
		for (kontoposterObject object : retur) {
			object.setWf_document_id(b.getWf_document_id());
		}

		return retur;
	}

	/**
	 * Returns the VAT rows from getMvaPoster first and the main row last. The main row takes its
	 * VAT amounts either from the entry's own values or from the mvaObject. It takes its
	 * dimensions from the account's plan flags, and finally gets the direct-posting overrides. The
	 * deviating-year periods and the cleaning are then applied to the whole list.
	 */
	private static List<kontoposterObject> getKontopost(dagbokObject b, int type, int oppdateringsId) {

		List<kontoposterObject> kontoer = new ArrayList<>();
		// Setter opp felles relasjon
		if (b.getGroupuuid() == null) {
			b.setGroupuuid(dagbokUtil.getNewGroupUUID());
		}

		b.getGrlsats();
		// Her henter en ut momsbeløpet og prosentsatsen
		mvaObject mva = getMvaPoster(b,type, oppdateringsId, false);
		kontoer.addAll(mva.getKontoposter());
		kontoposterObject kp = new kontoposterObject();
		// Legger inn alle felles data, samme verdi i debet og kredit
		kp.setGroupuuid(b.getGroupuuid());
		kp.setOppdateringsnr(oppdateringsId);
		kp.setForingsperiode(b.getPeriode());
		kp.setForingsaar(b.getAar());
		String bc = b.getPeriode() + "";
		if (bc.length() == 1) bc = "0" + bc;
		kp.setForing(Integer.parseInt(b.getAar() + bc));
		kp.setArt(b.getArt());
		kp.setBilagsnr(b.getBilagsnr());
		kp.setForingsdato(b.getBilagsdato());
		kp.setReferansenr(b.getReferansenr());
		kp.setTekst(b.getTekst());
		kp.setValutakode(b.getValutakode());
		kp.setValutabelop(b.getValutabelop());
		kp.setValutaenhettype(b.getValutaenhettype());
		kp.setValutakurs(b.getValutakurs());
		kp.setMvaprosent(mva.getProsent());

		if (type == 0) {// Debetpost
			BigDecimal zero = BigDecimal.ZERO;
			// When the entry already carries a non-zero incoming or outgoing VAT amount, or a
			// non-zero grlsats, those entry values are kept. The mvaObject base is then used for
			// both the incoming and the outgoing base. Only otherwise do the VAT amounts come from
			// the mvaObject.
			if ((zero.compareTo(b.getIngmvabelop()) != 0 || zero.compareTo(b.getUtgmvabelop()) != 0) || b.getGrlsats() != 0) {
				kp.setUtgmvabelop(b.getUtgmvabelop());
				kp.setGrlutgmva(mva.getMvagrunnlag());
				kp.setIngmvabelop(b.getIngmvabelop());
				kp.setGrlsats(b.getGrlsats());
				kp.setGrlingmva(mva.getMvagrunnlag());
			} else {
				// Only one side of VAT is filled here, outgoing or incoming, as chosen by
				// isUtgMva.
				if (mva.isUtgMva()) {
					kp.setUtgmvabelop(mva.getMvaBelop());
					kp.setGrlutgmva(mva.getMvagrunnlag());
				} else {
					kp.setIngmvabelop(mva.getMvaBelop());
					kp.setGrlingmva(mva.getMvagrunnlag());
				}
				// For grlsats 11, the fields set just above are overwritten. With a deduction,
				// both incoming and outgoing VAT are filled, one base from mvagrunnlag and the
				// other from nettobelop.
				if (mva.getGrlsats() == 11) {// dvs. import
					// test og justering her må være grundig
					if (mva.isUtgMva()) {
						if (mva.isFradrag()) {
							// kan ha usikkerhet
							// Buddypost blir aldri bokført til varereskontro plasserer alt på varekjøp
							kp.setIngmvabelop(mva.getMvaBelop());
							kp.setUtgmvabelop(mva.getMvabelop_uten_f_fradrag());// kanskje motsatt??????
							kp.setGrlingmva(mva.getMvagrunnlag());
							kp.setGrlutgmva(mva.getNettobelop());
						} else {
							kp.setUtgmvabelop(mva.getMvaBelop());
							kp.setGrlutgmva(mva.getMvagrunnlag());
						}
					} else {
						if (mva.isFradrag()) {
							kp.setUtgmvabelop(mva.getMvaBelop());
							kp.setIngmvabelop(mva.getMvabelop_uten_f_fradrag());// kanskje motsatt??????
							kp.setGrlutgmva(mva.getMvagrunnlag());
							kp.setGrlingmva(mva.getNettobelop());
						} else {
							kp.setIngmvabelop(mva.getMvaBelop());
							kp.setGrlingmva(mva.getMvagrunnlag());
						}
					}
				}

				// TODO: Usikker men spec. tilfelle for 12 kode
				if (mva.getGrlsats() == 12) {
					kp.setUtgmvabelop(kp.getUtgmvabelop().negate());
					kp.setGrlutgmva(kp.getGrlutgmva().negate());
					kp.setIngmvabelop(kp.getIngmvabelop().negate());
					kp.setGrlingmva(kp.getGrlingmva().negate());
					kp.setGrlingmva(kp.getGrlingmva().negate());
				}
				// In this branch, the VAT rate code stored on the row comes from the mvaObject,
				// not from the entry.
				kp.setGrlsats(mva.getGrlsats());
			}

			// Any exception while reading the account or copying fields is printed and swallowed.
			// kp is still added to the result, with only the fields set before the failure.
			try{
				DBService kd = new DBService<kontoObject>(kontoObject.class);
				kd.hente(ModelObject.DATA_EQUAL, b.getDebetkontonr() + "");
				kontoObject kontoObj = ((kontoObject) kd.getModel());
				// The quantity is copied only when the account plan tracks quantities on this
				// account.
				if (kontoObj.getMengde()) {
					kp.setMengde(b.getMengde());
				}
				// For net posting with a deduction, and for any non-net posting, the amount comes
				// from the mvaObject. Net posting without a deduction keeps the entry's full
				// amount.
				if (mva.isNettoforing()) {
					if (mva.isFradrag()) {
						kp.setBelop(mva.getBelop());
					} else {
						kp.setBelop(b.getBelop());
					}
				} else {
					kp.setBelop(mva.getBelop());
				}

				// Resten av oppretningen
				kp.setKontoid(b.getDebetkontonr());// Setter konto
				kp.setMvakode(b.getDebetmvakode());
				// With mvakode 0 and a non-zero grlsats, the category passed to getStandardGrlSats
				// is chosen as follows: 2 when outgoing VAT is non-zero, else 1 when incoming VAT
				// is non-zero. When both are zero, art 1, 2, 21, 22 or 23 gives 2 and any other
				// art gives 1; for example, art 22 gives getStandardGrlSats(2, grlsats). Otherwise
				// the standard rate comes from the side's mvakode alone.
				if(b.getDebetmvakode() == 0 && b.getGrlsats() != 0){//Dvs. gammel mva tabell
					if(b.getUtgmvabelop().compareTo(BigDecimal.ZERO) != 0){
						kp.setGrlsats_std(MvaUtil.getStandardGrlSats(2, b.getGrlsats()));
					} else if (b.getIngmvabelop().compareTo(BigDecimal.ZERO) != 0){
						kp.setGrlsats_std(MvaUtil.getStandardGrlSats(1, b.getGrlsats()));
					} else {
						if(b.getArt() == 21  || b.getArt() == 22 || b.getArt() == 23 || b.getArt() == 1 || b.getArt() == 2){
							kp.setGrlsats_std(MvaUtil.getStandardGrlSats(2, b.getGrlsats()));
						} else {
							kp.setGrlsats_std(MvaUtil.getStandardGrlSats(1, b.getGrlsats()));
						}
					}
				} else {
					kp.setGrlsats_std(MvaUtil.getStandardGrlSats(b.getDebetmvakode()));
				}

				// KONTOPLAN
				if (kontoObj.getAvdeling() || kontoObj.getTvavdeling())
					kp.setAvdeling(b.getDebetavdeling());
				// Each dimension is copied only when the account sets either its plain flag or its
				// Tv flag for that dimension. Otherwise the field stays unset on the row.
				if (kontoObj.getProsjekt() || kontoObj.getTvprosjekt())
					kp.setProsjekt(b.getDebetprosjekt());
				if (kontoObj.getDimensjon1() || kontoObj.getTvdimensjon1())
					kp.setDimensjon1(b.getDebetdimensjon1());
				if (kontoObj.getDimensjon2() || kontoObj.getTvdimensjon2())
					kp.setDimensjon2(b.getDebetdimensjon2());
				if (kontoObj.getAnleggsmiddel() || kontoObj.getTvanleggsmiddel())
					kp.setAnleggsregisterid(b.getDebetanleggmiddelid());
				if (kontoObj.getIndivid() || kontoObj.getTvindivid())
					kp.setIndividid(b.getDebetindividid());
				// Hvis avsnitt er med skal aktiviteter komme å midt å forsvinne
				if (kontoObj.getAvsnitt() || kontoObj.getTvavsnitt()) {
					// Section and activity ids are copied together under the same flag.
					kp.setAvsnittid(b.getDebetavsnittid());
					kp.setAktivitetid(b.getDebetaktivitetid());
				}
				if (kontoObj.getSelger() || kontoObj.getTvselger())
					kp.setAnsattid(b.getDebetansattid());
			}catch(Exception i){i.printStackTrace();}

			// prosjektgaranti is set only when the project exists, and it is true when that
			// project is not active.
			if(ProjectUtil.doProsjektExsist(b.getDebetprosjekt())){
				kp.setProsjektgaranti(!ProjectUtil.isProjectActive(b.getDebetprosjekt()));
			}

			// Debetpost end
		} else {// Kredit post

			BigDecimal zero = BigDecimal.ZERO;
			// Mirrors the debit branch with the signs negated. When the entry carries its own VAT
			// values, both bases are negated. In the mvaObject branch, the incoming base is
			// negated only for grlsats 4.
			if ((zero.compareTo(b.getIngmvabelop()) != 0 || zero.compareTo(b.getUtgmvabelop()) != 0) || b.getGrlsats() != 0) {// Dvs.
				// moms uttatt, omv følge Orionsystemet
				kp.setUtgmvabelop(b.getUtgmvabelop().negate());
				kp.setIngmvabelop(b.getIngmvabelop().negate());
				// satser
				kp.setGrlsats(b.getGrlsats());
				kp.setGrlingmva(mva.getMvagrunnlag().negate());
				kp.setGrlutgmva(mva.getMvagrunnlag().negate());
			} else {
				if (mva.isUtgMva()) {
					kp.setUtgmvabelop(mva.getMvaBelop().negate());
					kp.setGrlutgmva(mva.getMvagrunnlag().negate());// Grunnlaget
				} else {
					kp.setIngmvabelop(mva.getMvaBelop().negate());
					// satser
					if (mva.getGrlsats() == 4) {
						kp.setGrlingmva(mva.getMvagrunnlag().negate());
					} else {
						kp.setGrlingmva(mva.getMvagrunnlag());
					}
				}
				// UTESTET BÅPDE MED GAMMEL POST OPPFØRSEL OG MED NY MOMSRUTINE
				if (mva.getGrlsats() == 11) {// dvs. import
					// test og justering her må være grundig
					if (mva.isUtgMva()) {
						if (mva.isFradrag()) {
							// kan ha usikkerhet
							// Buddypost blir aldri bokført til varereskontro plasserer alt på varekjøp
							kp.setIngmvabelop(mva.getMvaBelop().negate());
							kp.setUtgmvabelop(mva.getMvabelop_uten_f_fradrag().negate());// kanskje motsatt??????
							kp.setGrlingmva(mva.getMvagrunnlag().negate());
							kp.setGrlutgmva(mva.getNettobelop());
						} else {
							kp.setUtgmvabelop(mva.getMvaBelop().negate());
							kp.setGrlutgmva(mva.getMvagrunnlag().negate());
						}
					} else {
						if (mva.isFradrag()) {
							kp.setUtgmvabelop(mva.getMvaBelop().negate());
							kp.setIngmvabelop(mva.getMvabelop_uten_f_fradrag().negate());// kanskje motsatt??????
							kp.setGrlutgmva(mva.getMvagrunnlag().negate());
							kp.setGrlingmva(mva.getNettobelop().negate());
						} else {
							kp.setIngmvabelop(mva.getMvaBelop().negate());
							kp.setGrlingmva(mva.getMvagrunnlag().negate());
						}
					}
				}
				// TODO: Usikker men spec. tilfelle for 12 kode
				if (mva.getGrlsats() == 12) {
					kp.setUtgmvabelop(kp.getUtgmvabelop().negate());
					kp.setGrlutgmva(kp.getGrlutgmva().negate());
					kp.setIngmvabelop(kp.getIngmvabelop().negate());
					kp.setGrlingmva(kp.getGrlingmva().negate());
				}
				// Setter mva type
				kp.setGrlsats(mva.getGrlsats());
			}

			try{
				DBService kd = new DBService<kontoObject>(kontoObject.class);
				kd.hente(ModelObject.DATA_EQUAL, b.getKreditkontonr() + "");
				kontoObject kontoObj = ((kontoObject) kd.getModel());
				if (kontoObj.getMengde()) {
					kp.setMengde(b.getMengde());
				}
				// Chooses the amount source the same way as the debit branch, then negates it for
				// the credit side.
				if (mva.isNettoforing()) {
					if (mva.isFradrag()) {
						kp.setBelop(mva.getBelop().negate());
					} else {
						kp.setBelop(b.getBelop().negate());
					}
				} else {
					kp.setBelop(mva.getBelop().negate());
				}

				// Resten av oppretningen
				kp.setKontoid(b.getKreditkontonr()); // setter konto
				kp.setMvakode(b.getKreditmvakode());
				if(b.getKreditmvakode() == 0 && b.getGrlsats() != 0){//Dvs. gammel mva tabell
					if(b.getUtgmvabelop().compareTo(BigDecimal.ZERO) != 0){
						kp.setGrlsats_std(MvaUtil.getStandardGrlSats(2, b.getGrlsats()));
					} else if (b.getIngmvabelop().compareTo(BigDecimal.ZERO) != 0){
						kp.setGrlsats_std(MvaUtil.getStandardGrlSats(1, b.getGrlsats()));
					} else {
						if(b.getArt() == 21  || b.getArt() == 22 || b.getArt() == 23 || b.getArt() == 1 || b.getArt() == 2){
							kp.setGrlsats_std(MvaUtil.getStandardGrlSats(2, b.getGrlsats()));
						} else {
							kp.setGrlsats_std(MvaUtil.getStandardGrlSats(1, b.getGrlsats()));
						}
					}
				} else {
					kp.setGrlsats_std(MvaUtil.getStandardGrlSats(b.getKreditmvakode()));
				}

				// KONTOPLAN
				if (kontoObj.getAvdeling() || kontoObj.getTvavdeling())
					kp.setAvdeling(b.getKreditavdeling());
				if (kontoObj.getProsjekt() || kontoObj.getTvprosjekt())
					kp.setProsjekt(b.getKreditprosjekt());
				if (kontoObj.getDimensjon1() || kontoObj.getTvdimensjon1())
					kp.setDimensjon1(b.getKreditdimensjon1());
				if (kontoObj.getDimensjon2() || kontoObj.getTvdimensjon2())
					kp.setDimensjon2(b.getKreditdimensjon2());
				if (kontoObj.getAnleggsmiddel() || kontoObj.getTvanleggsmiddel())
					kp.setAnleggsregisterid(b.getKreditanleggmiddelid());
				if (kontoObj.getIndivid() || kontoObj.getTvindivid())
					kp.setIndividid(b.getKreditindividid());
				// Hvis avsnitt er med skal aktiviteter komme å midt å forsvinne
				if (kontoObj.getAvsnitt() || kontoObj.getTvavsnitt()) {
					kp.setAvsnittid(b.getKreditavsnittid());
					kp.setAktivitetid(b.getKreditaktivitetid());
				}
				if (kontoObj.getSelger() || kontoObj.getTvselger())
					kp.setAnsattid(b.getKreditansattid());
			}catch(Exception i){i.printStackTrace();}
			if(ProjectUtil.doProsjektExsist(b.getKreditprosjekt())){
				kp.setProsjektgaranti(!ProjectUtil.isProjectActive(b.getKreditprosjekt()));
			}
		}
		//Direkte moms kommer med ORLA har kommet fram i den videre utfylling
		if(mva.isDirekteforing()){
			if(mva.isDirektemvaforing()){
				//Sjekk i grunnlaget
				kp.setGrlingmva(BigDecimal.ZERO);
				kp.setGrlutgmva(BigDecimal.ZERO);
				if(mva.getInnut() == 1 || mva.getInnut() == 10){
					kp.setIngmvabelop(kp.getBelop());
				} else {
					kp.setUtgmvabelop(kp.getBelop());
					kp.getMvaprosent();
					//Kalk grl
					try{
						BigDecimal prosent = BigDecimal.ZERO;
						switch (kp.getGrlsats()){
						case 5 : prosent = MvaUtil.getVatPercent(1);
						break;
						case 6 : prosent = MvaUtil.getVatPercent(2);
						break;
						case 7 : prosent = MvaUtil.getVatPercent(3);
						break;
						}
						// The base is worked back from the outgoing VAT for grlsats 5, 6 and 7:
						// 25.00 at 25 percent gives 1.00 * 100 = 100.00. Because the rounding to
						// two decimals happens before the multiplication, 10 at 15 percent gives
						// 0.67 * 100 = 67.00. For any other rate the percent stays zero, divide
						// throws ArithmeticException, the exception is printed and grlutgmva stays
						// zero.
						BigDecimal x = kp.getBelop().divide(prosent, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
						kp.setGrlutgmva(x);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			} else {
				// For direct posting without direct VAT posting, both VAT amounts are cleared and
				// the row's amount becomes the incoming base (innut 1 or 10) or the outgoing base.
				kp.setUtgmvabelop(BigDecimal.ZERO);
				kp.setIngmvabelop(BigDecimal.ZERO);
				if(mva.getInnut() == 1 || mva.getInnut() == 10){
					kp.setGrlingmva(kp.getBelop());
				} else {
					kp.setGrlutgmva(kp.getBelop());
				}
			}
		}
		// The main row goes after the VAT rows already in the list.
		kontoer.add(kp);// Ferdig med posten!

		// The deviating-year periods and the cleaning apply to every row in the list, VAT rows
		// included.
		AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllKontoposter(kontoer);
		KontoReskontroCleaner.cleanKontoposter(kontoer);

		return kontoer;
	}

	/**
	 * Builds an mvaObject from the side's VAT code, account and deduction percent. It computes the
	 * VAT from the net amount when the object asks for it or when nettoforing forces it. It then
	 * adds one VAT row on the object's VAT account. For grlsats 11 or 12, it adds the rows
	 * produced by recursing on a clone of the entry for the opposite side.
	 */
	private static mvaObject getMvaPoster(dagbokObject b, int type, int oppdateringsId, boolean nettoforing) {

		int mvakode = 0;
		int konto = 0;
		BigDecimal fradragprosentavdeling = BigDecimal.ZERO;
		if (type == 0) {
			mvakode = b.getDebetmvakode();
			konto = b.getDebetkontonr();
			fradragprosentavdeling = b.getDebetforhfradrag();
		} else {
			mvakode = b.getKreditmvakode();
			konto = b.getKreditkontonr();
			fradragprosentavdeling = b.getKreditforhfradrag();
		}
		mvaObject mva = new mvaObject(mvakode, konto, fradragprosentavdeling, b.getAar(), b.getPeriode());

		if (mva.isNettoforing() || nettoforing) {
			mva.calculateMvaFraNetto(b.getBelop());
		} else {
			mva.calculateMva(b.getBelop());
		}
		// Henter ut verdier i mvaObjektet setter dtil riktig
		if (mva.getKonto() == 0) return mva;

		// Setter opp felles relasjon
		kontoposterObject kp = new kontoposterObject();
		kp.setGroupuuid(b.getGroupuuid());
		kp.setOppdateringsnr(oppdateringsId);
		kp.setForingsperiode(b.getPeriode());
		kp.setForingsaar(b.getAar());
		String bc = b.getPeriode() + "";
		if (bc.length() == 1) bc = "0" + bc;
		kp.setForing(Integer.parseInt(b.getAar() + bc));
		kp.setArt(b.getArt());
		kp.setBilagsnr(b.getBilagsnr());
		kp.setForingsdato(b.getBilagsdato());
		kp.setReferansenr(b.getReferansenr());
		kp.setTekst(b.getTekst());

		kp.setMvakode(9);// Man må kunen sette denne til 9
		kp.setGrlsats_std(MvaUtil.getStandardGrlSats(9));

		// The VAT row carries no percent and no quantity; its VAT amount goes into belop instead.
		kp.setMvaprosent(BigDecimal.ZERO);
		kp.setMengde(BigDecimal.ZERO);
		kp.setKontoid(mva.getKonto());

		// The VAT account is read once, and every getModel call below casts that same loaded
		// model.
		DBService kd = new DBService<kontoObject>(kontoObject.class);
		kd.hente(ModelObject.DATA_EQUAL, kp.getKontoid() + "");

		// The debit VAT row carries the positive VAT amount, and the credit row carries the
		// negated amount.
		if (type == 0) {
			kp.setBelop(mva.getMvaBelop());
			if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling())
				kp.setAvdeling(b.getDebetavdeling());
			if (((kontoObject) kd.getModel()).getProsjekt() || ((kontoObject) kd.getModel()).getTvprosjekt())
				kp.setProsjekt(b.getDebetprosjekt());
			if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getTvdimensjon1())
				kp.setDimensjon1(b.getDebetdimensjon1());
			if (((kontoObject) kd.getModel()).getDimensjon2() || ((kontoObject) kd.getModel()).getTvdimensjon2())
				kp.setDimensjon2(b.getDebetdimensjon2());
			if (((kontoObject) kd.getModel()).getAnleggsmiddel() || ((kontoObject) kd.getModel()).getTvanleggsmiddel())
				kp.setAnleggsregisterid(b.getDebetanleggmiddelid());
			if (((kontoObject) kd.getModel()).getIndivid() || ((kontoObject) kd.getModel()).getTvindivid())
				kp.setIndividid(b.getDebetindividid());
			// Hvis avsnitt er med skal aktiviteter komme å midt å forsvinne
			if (((kontoObject) kd.getModel()).getAvsnitt() || ((kontoObject) kd.getModel()).getTvavsnitt()) {
				kp.setAvsnittid(b.getDebetavsnittid());
				kp.setAktivitetid(b.getDebetaktivitetid());
			}
			if (((kontoObject) kd.getModel()).getSelger() || ((kontoObject) kd.getModel()).getTvselger())
				kp.setAnsattid(b.getDebetansattid());
		} else { // Dvs. kredit kode
			kp.setBelop(mva.getMvaBelop().negate());
			if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling())
				kp.setAvdeling(b.getKreditavdeling());
			if (((kontoObject) kd.getModel()).getProsjekt() || ((kontoObject) kd.getModel()).getTvprosjekt())
				kp.setProsjekt(b.getKreditprosjekt());
			if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getTvdimensjon1())
				kp.setDimensjon1(b.getKreditdimensjon1());
			if (((kontoObject) kd.getModel()).getDimensjon2() || ((kontoObject) kd.getModel()).getTvdimensjon2())
				kp.setDimensjon2(b.getKreditdimensjon2());
			if (((kontoObject) kd.getModel()).getAnleggsmiddel() || ((kontoObject) kd.getModel()).getTvanleggsmiddel())
				kp.setAnleggsregisterid(b.getKreditanleggmiddelid());
			if (((kontoObject) kd.getModel()).getIndivid() || ((kontoObject) kd.getModel()).getTvindivid())
				kp.setIndividid(b.getKreditindividid());
			// Hvis avsnitt er med skal aktiviteter komme å midt å forsvinne
			if (((kontoObject) kd.getModel()).getAvsnitt() || ((kontoObject) kd.getModel()).getTvavsnitt()) {
				kp.setAvsnittid(b.getKreditavsnittid());
				kp.setAktivitetid(b.getKreditaktivitetid());
			}
			if (((kontoObject) kd.getModel()).getSelger() || ((kontoObject) kd.getModel()).getTvselger())
				kp.setAnsattid(b.getKreditansattid());
		}
		// Kode prosentsats og grunnlag
		kp.setGrlsats(0);
		// The row is added to the mvaObject's own list, so later changes to kp, such as the sign
		// flip for grlsats 12, still reach the returned rows.
		mva.getKontoposter().add(kp);

		// Importcase generere og plassere ytterlige to poster i posteringsbildletet.
		// Disse har samme verdi som den faktiske momsposten ekskl fradrag hvis en har fradrag
		// Disse to postene justerer øken utg mva og øker inng mva eller vise verca
		int grl = mva.getGrlsats();
		// A clone marked "STOPP" has grl forced to 0. Its own call therefore adds only its single
		// VAT row and does not recurse again.
		if (b.getKilde() != null && b.getKilde().equalsIgnoreCase("STOPP")) {
			grl = 0; // da er det utført generert kontering
		}
		if (grl == 11) {// ES import
			try {
				// BeanUtils.cloneBean creates a new bean and copies the properties. Setting VAT
				// codes and kilde on kopi leaves the entry b unchanged.
				dagbokObject kopi = (dagbokObject) BeanUtils.cloneBean(b);// kopierer innholdet
				int mvaKodeFromMvaBehandlingsKode = MvaUtil.getMvaKodeFromMvaBehandlingsKode(mvakode);
				// Codes 65, 67, 77, 76 and 85 keep their own code on both sides of the clone and
				// are marked "STOPP"; 76 also gets grlsats 1. Other codes are mapped through
				// getMvaKodeFromMvaBehandlingsKode: 1 gives 21, 2 gives 22, anything else gives
				// 23. These mapped clones are not marked "STOPP".
				if (mvakode == 65 ) {
					kopi.setDebetmvakode(65);
					kopi.setKreditmvakode(65);
					kopi.setKilde("STOPP");
				} else if ( mvakode == 67) {
					kopi.setDebetmvakode(67);
					kopi.setKreditmvakode(67);
					kopi.setKilde("STOPP");
				} else if ( mvakode == 77) {
					kopi.setDebetmvakode(77);
					kopi.setKreditmvakode(77);
					kopi.setKilde("STOPP");
				} else if ( mvakode == 76) {
					kopi.setDebetmvakode(76);
					kopi.setKreditmvakode(76);
					kopi.setGrlsats(1);
					kopi.setKilde("STOPP");
				} else if ( mvakode == 85) {
					kopi.setDebetmvakode(85);
					kopi.setKreditmvakode(85);
					kopi.setKilde("STOPP");
				} else {
					switch (mvaKodeFromMvaBehandlingsKode) {
					case 1:
						kopi.setDebetmvakode(21);
						kopi.setKreditmvakode(21);
						break;
					case 2:
						kopi.setDebetmvakode(22);
						kopi.setKreditmvakode(22);
						break;
					default:
						kopi.setDebetmvakode(23);
						kopi.setKreditmvakode(23);
						break;
					}
				}


				// The clone is processed on the opposite side with net calculation forced. Its
				// rows are appended to this mvaObject. Any exception is printed, and the VAT row
				// added above remains.
				if (type == 0) {
					//Kreditposter
					mvaObject transferMvaKontoposter = getMvaPoster(kopi, 1, oppdateringsId, true);
					mva.getKontoposter().addAll(transferMvaKontoposter.getKontoposter());
				} else {
					//Debetposter
					mvaObject transferMvaKontoposter = getMvaPoster(kopi, 0, oppdateringsId, true);
					mva.getKontoposter().addAll(transferMvaKontoposter.getKontoposter());
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// Generere to andre motsatte posteringer
		if (grl == 12) {
			try {
				// kp is already in the returned list, so flipping its sign here changes the stored
				// VAT row.
				kp.setBelop(kp.getBelop().negate());
				// shallowcopy
				dagbokObject kopi = (dagbokObject) BeanUtils.cloneBean(b);
				int mvaKodeFromMvaBehandlingsKode = MvaUtil.getMvaKodeFromMvaBehandlingsKode(mvakode);

				// Only code 76 keeps its own code and is marked "STOPP". Every other code is
				// mapped to 21, 22 or 23 as in the grlsats 11 case.
				if (mvakode == 76 ) {
					kopi.setDebetmvakode(76);
					kopi.setKreditmvakode(76);
					kopi.setKilde("STOPP");
				} else {
					switch (mvaKodeFromMvaBehandlingsKode) {
					case 1:
						kopi.setDebetmvakode(21);
						kopi.setKreditmvakode(21);
						break;
					case 2:
						kopi.setDebetmvakode(22);
						kopi.setKreditmvakode(22);
						break;
					default:
						kopi.setDebetmvakode(23);
						kopi.setKreditmvakode(23);
						break;
					}
				}


				if (type == 0) {
					//Kreditposter
					mvaObject transferMvaKontoposter = getMvaPoster(kopi, 1, oppdateringsId, true);
					List<kontoposterObject> kontoposter = transferMvaKontoposter.getKontoposter();
					for (kontoposterObject object : kontoposter) {
						// The transfer rows are moved to the side's original account and negated.
						// For example, a clone row of 25 on the VAT account becomes -25 on that
						// account.
						object.setKontoid(konto);
						object.setBelop(object.getBelop().negate());
					}
					mva.getKontoposter().addAll(kontoposter);
				} else {
					//Debetposter
					mvaObject transferMvaKontoposter = getMvaPoster(kopi, 0, oppdateringsId, true);
					List<kontoposterObject> kontoposter = transferMvaKontoposter.getKontoposter();
					for (kontoposterObject object : kontoposter) {
						object.setKontoid(konto);
						object.setBelop(object.getBelop().negate());
					}
					mva.getKontoposter().addAll(kontoposter);
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// Returns the mvaObject, whose list holds this call's VAT row followed by any rows added
		// from the clone.
		return mva;
	}
}
