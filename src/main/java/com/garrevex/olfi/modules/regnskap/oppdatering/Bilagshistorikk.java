/*
 * Turns one journal entry into voucher history rows: one for the debit account and one for the
 * credit account, signed by side, plus separate VAT rows. getBilagsHistorikk builds the main rows
 * and returns them unsaved, but through transferMvaBilagshistorikk it already saves each side's
 * VAT row and, for grlsats 11, a counter VAT row on the opposite side. overForTilBilagsHistorikk
 * then saves the main rows. All rows from one entry carry its group UUID and the given update
 * number, which ties them together.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.mvaObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class Bilagshistorikk {

	// Alle feil kastes videre til kaller

	public static void overForTilBilagsHistorikk(dagbokObject dagbok, int oppdateringsid) throws Exception {
		// Rows are saved in list order, debit row first, then credit row.
		List<bilagshistorikkObject> bilagsHistorikk = getBilagsHistorikk(dagbok, oppdateringsid);
		DBService bilagshistorikkDb = new DBService(bilagshistorikkObject.class);
		for (bilagshistorikkObject object : bilagsHistorikk) {
			bilagshistorikkDb.lagre(object);
		}
	}

	// Alle feil kastes videre til kaller
	public static List<bilagshistorikkObject> getBilagsHistorikk(dagbokObject dagbok, int oppdateringsid) throws Exception {
		// Each side is handled only when its account number is non-zero, so both being 0 returns
		// an empty list.
		List<bilagshistorikkObject> result = new ArrayList<bilagshistorikkObject>();

		if (dagbok.getDebetkontonr() != 0) {

			// The UUID is stored on the entry itself so both sides share it; with no debit
			// account, the credit side gets it from transferMvaBilagshistorikk instead.
			if (dagbok.getGroupuuid() == null)
				dagbok.setGroupuuid(dagbokUtil.getNewGroupUUID());

			// Type 0 selects the debit fields; this call computes VAT and may already save VAT
			// rows before the main row is built.
			mvaObject mva = Bilagshistorikk.transferMvaBilagshistorikk(dagbok, 0, false, oppdateringsid);
			DBService bilagshistorikkDb = new DBService(bilagshistorikkObject.class);
			bilagshistorikkDb.ny();
			bilagshistorikkObject historikk = (bilagshistorikkObject) bilagshistorikkDb.getModel();
			historikk.setGroupuuid(dagbok.getGroupuuid());
			historikk.setOppdateringsnr(oppdateringsid);

			// Sette info om MVA
			BigDecimal zero = BigDecimal.ZERO;
			// VAT amounts and grlsats stored on the entry take precedence; only when all three are
			// zero is the computed VAT used, placed as outgoing or incoming according to isUtgMva.
			if (zero.compareTo(dagbok.getIngmvabelop()) == 0 && zero.compareTo(dagbok.getUtgmvabelop()) == 0 && dagbok.getGrlsats() == 0) {
				// Uten mva-info på posteringen brukes beregnet mva
				if (mva.isUtgMva())
					historikk.setUtgmvabelop(mva.getMvaBelop());
				else
					historikk.setIngmvabelop(mva.getMvaBelop());
				historikk.setGrlsats(mva.getGrlsats());
			} else {
				historikk.setUtgmvabelop(dagbok.getUtgmvabelop());
				historikk.setIngmvabelop(dagbok.getIngmvabelop());
				historikk.setGrlsats(dagbok.getGrlsats());
			}

			historikk.setArt(dagbok.getArt());
			// With net booking the entry's amount is kept; otherwise the amount from the VAT
			// calculation is used.
			if (mva.isNettoforing())
				historikk.setBelop(dagbok.getBelop());
			else
				historikk.setBelop(mva.getBelop());
			historikk.setBeregnetmva(dagbok.getBeregnetmva());
			historikk.setBilagsdato(dagbok.getBilagsdato());
			historikk.setBilagsnr(dagbok.getBilagsnr());
			historikk.setAvdeling(dagbok.getDebetavdeling());
			historikk.setDimensjon1(dagbok.getDebetdimensjon1());
			historikk.setDimensjon2(dagbok.getDebetdimensjon2());
			historikk.setAnleggsregisterid(dagbok.getDebetanleggmiddelid());
			historikk.setIndividid(dagbok.getDebetindividid());
			historikk.setAktivitetid(dagbok.getDebetaktivitetid());
			historikk.setAvsnittid(dagbok.getDebetavsnittid());
			historikk.setAnsattid(dagbok.getDebetansattid());

			historikk.setKontonr(dagbok.getDebetkontonr());
			historikk.setMvakode(dagbok.getDebetmvakode());
			historikk.setProsjekt(dagbok.getDebetprosjekt());
			historikk.setReskontronr(dagbok.getDebetreskontronr());
			historikk.setKontotype(dagbok.getDebettype());
			historikk.setForfallsdato(dagbok.getForfallsdato());
			historikk.setJournalnr(0);
			historikk.setFakturajournalnr(dagbok.getFakturajournalnr());
			historikk.setKid(dagbok.getKid());
			historikk.setLoginid(dagbok.getLoginid());
			historikk.setMengde(dagbok.getMengde());

			// A null, empty or "0" counter-posting number falls back to the reference number, the
			// same rule used on the credit and VAT rows.
			if (dagbok.getMotpostnr() == null || dagbok.getMotpostnr().length() == 0 || dagbok.getMotpostnr().equals("0"))
				historikk.setMotpostnr(dagbok.getReferansenr());
			else
				historikk.setMotpostnr(dagbok.getMotpostnr());

			historikk.setPeriode(dagbok.getPeriode());
			historikk.setReferansenr(dagbok.getReferansenr());
			historikk.setStathodeid(dagbok.getStathodeid());
			historikk.setTekst(dagbok.getTekst());
			historikk.setValutabelop(dagbok.getValutabelop());
			historikk.setValutakode(dagbok.getValutakode());
			historikk.setValutakurs(dagbok.getValutakurs());
			historikk.setAar(dagbok.getAar());
			result.add(historikk);
		}

		// The credit row mirrors the debit row with the amount and VAT amounts negated; an amount
		// of 100 gives +100 on the debit row and -100 here when both sides compute the same
		// amount.
		if (dagbok.getKreditkontonr() != 0) {
			mvaObject mva = Bilagshistorikk.transferMvaBilagshistorikk(dagbok, 1, false, oppdateringsid);
			DBService bilagshistorikkDb = new DBService(bilagshistorikkObject.class);
			bilagshistorikkDb.ny();
			bilagshistorikkObject historikk = (bilagshistorikkObject) bilagshistorikkDb.getModel();
			historikk.setGroupuuid(dagbok.getGroupuuid());
			historikk.setOppdateringsnr(oppdateringsid);

			historikk.setArt(dagbok.getArt());
			if (mva.isNettoforing())
				historikk.setBelop(dagbok.getBelop().negate());
			else
				historikk.setBelop(mva.getBelop().negate());

			// Sette info om MVA

			BigDecimal zero = BigDecimal.ZERO;
			if (zero.compareTo(dagbok.getIngmvabelop()) == 0 && zero.compareTo(dagbok.getUtgmvabelop()) == 0 && dagbok.getGrlsats() == 0) {
				// Uten mva-info på posteringen brukes beregnet mva
				if (mva.isUtgMva())
					historikk.setUtgmvabelop(mva.getMvaBelop().negate());
				else
					historikk.setIngmvabelop(mva.getMvaBelop().negate());
				historikk.setGrlsats(mva.getGrlsats());
			} else {
				historikk.setUtgmvabelop(dagbok.getUtgmvabelop().negate());
				historikk.setIngmvabelop(dagbok.getIngmvabelop().negate());
				historikk.setGrlsats(dagbok.getGrlsats());
			}

			historikk.setBeregnetmva(dagbok.getBeregnetmva());
			historikk.setBilagsdato(dagbok.getBilagsdato());
			historikk.setBilagsnr(dagbok.getBilagsnr());

			historikk.setForfallsdato(dagbok.getForfallsdato());
			historikk.setJournalnr(0);
			historikk.setFakturajournalnr(dagbok.getFakturajournalnr());
			historikk.setKid(dagbok.getKid());
			historikk.setAvdeling(dagbok.getKreditavdeling());
			historikk.setDimensjon1(dagbok.getKreditdimensjon1());
			historikk.setDimensjon2(dagbok.getKreditdimensjon2());
			historikk.setAnleggsregisterid(dagbok.getKreditanleggmiddelid());
			historikk.setIndividid(dagbok.getKreditindividid());
			historikk.setAktivitetid(dagbok.getKreditaktivitetid());
			historikk.setAvsnittid(dagbok.getKreditavsnittid());
			historikk.setAnsattid(dagbok.getKreditansattid());
			historikk.setKontonr(dagbok.getKreditkontonr());
			historikk.setMvakode(dagbok.getKreditmvakode());
			historikk.setProsjekt(dagbok.getKreditprosjekt());
			historikk.setReskontronr(dagbok.getKreditreskontronr());
			historikk.setKontotype(dagbok.getKredittype());

			historikk.setLoginid(dagbok.getLoginid());
			historikk.setMengde(dagbok.getMengde());

			if (dagbok.getMotpostnr() == null || dagbok.getMotpostnr().length() == 0 || dagbok.getMotpostnr().equals("0"))
				historikk.setMotpostnr(dagbok.getReferansenr());
			else
				historikk.setMotpostnr(dagbok.getMotpostnr());

			historikk.setPeriode(dagbok.getPeriode());
			historikk.setReferansenr(dagbok.getReferansenr());
			historikk.setStathodeid(dagbok.getStathodeid());
			historikk.setTekst(dagbok.getTekst());
			historikk.setValutabelop(dagbok.getValutabelop());
			historikk.setValutakode(dagbok.getValutakode());
			historikk.setValutakurs(dagbok.getValutakurs());
			historikk.setAar(dagbok.getAar());

			result.add(historikk);
		}

		return result;
	}

	// Lagrer mva-posteringen og returnerer beregnet mva
	private static mvaObject transferMvaBilagshistorikk(dagbokObject dagbok, int type, boolean nettoforing, int oppdateringsid) {
		int mvakode = 0;
		int konto = 0;
		// Setting the UUID here lets the VAT row and the later main rows share it even when only
		// the credit side calls in.
		if (dagbok.getGroupuuid() == null)
			dagbok.setGroupuuid(dagbokUtil.getNewGroupUUID());
		BigDecimal fradragprosentavdeling = BigDecimal.ZERO;
		if (type == 0) {
			mvakode = dagbok.getDebetmvakode();
			konto = dagbok.getDebetkontonr();
			fradragprosentavdeling = dagbok.getDebetforhfradrag();
		} else {
			mvakode = dagbok.getKreditmvakode();
			konto = dagbok.getKreditkontonr();
			fradragprosentavdeling = dagbok.getKreditforhfradrag();
		}

		mvaObject mva = new mvaObject(mvakode, konto, fradragprosentavdeling, dagbok.getAar(), dagbok.getPeriode());
		if (!mva.isNettoforing() && !nettoforing)
			mva.calculateMva(dagbok.getBelop());
		else
			mva.calculateMvaFraNetto(dagbok.getBelop());
		// A code with no VAT account (0) returns the calculation without saving any row and also
		// skips the grlsats 11 counter posting.
		if (mva.getKonto() == 0)
			return mva;

		// Unlike the main rows, this VAT row is saved right away, before getBilagsHistorikk
		// returns.
		bilagshistorikkObject historikk = new bilagshistorikkObject();
		historikk.setGroupuuid(dagbok.getGroupuuid());
		historikk.setOppdateringsnr(oppdateringsid);
		historikk.setArt(dagbok.getArt());
		historikk.setBilagsnr(dagbok.getBilagsnr());
		historikk.setReferansenr(dagbok.getReferansenr());
		historikk.setTekst(dagbok.getTekst());
		// The VAT row gets mvakode 9, zero quantity and grlsats 0, and its amount is the VAT
		// amount, negated on the credit side.
		historikk.setMvakode(9);
		historikk.setMengde(BigDecimal.ZERO);

		if (type == 0) {
			historikk.setBelop(mva.getMvaBelop());
			historikk.setAvdeling(dagbok.getDebetavdeling());
			historikk.setProsjekt(dagbok.getDebetprosjekt());
			historikk.setDimensjon1(dagbok.getDebetdimensjon1());
			historikk.setDimensjon2(dagbok.getDebetdimensjon2());
			historikk.setAnleggsregisterid(dagbok.getDebetanleggmiddelid());
			historikk.setIndividid(dagbok.getDebetindividid());
			historikk.setAktivitetid(dagbok.getDebetaktivitetid());
			historikk.setAvsnittid(dagbok.getDebetavsnittid());
			historikk.setAnsattid(dagbok.getDebetansattid());
			historikk.setKontotype(dagbok.getDebettype());
			historikk.setAvdeling(dagbok.getDebetavdeling());
			historikk.setDimensjon1(dagbok.getDebetdimensjon1());
			historikk.setDimensjon2(dagbok.getDebetdimensjon2());
			historikk.setProsjekt(dagbok.getDebetprosjekt());
		} else {
			historikk.setBelop(mva.getMvaBelop().negate());
			historikk.setAvdeling(dagbok.getKreditavdeling());
			historikk.setProsjekt(dagbok.getKreditprosjekt());
			historikk.setDimensjon1(dagbok.getKreditdimensjon1());
			historikk.setDimensjon2(dagbok.getKreditdimensjon2());
			historikk.setAnleggsregisterid(dagbok.getKreditanleggmiddelid());
			historikk.setIndividid(dagbok.getKreditindividid());
			historikk.setAktivitetid(dagbok.getKreditaktivitetid());
			historikk.setAvsnittid(dagbok.getKreditavsnittid());
			historikk.setAnsattid(dagbok.getKreditansattid());
			historikk.setKontotype(dagbok.getKredittype());
			historikk.setAvdeling(dagbok.getKreditavdeling());
			historikk.setDimensjon1(dagbok.getKreditdimensjon1());
			historikk.setDimensjon2(dagbok.getKreditdimensjon2());
			historikk.setProsjekt(dagbok.getKreditprosjekt());
		}

		historikk.setKontonr(mva.getKonto());
		historikk.setGrlsats(0);
		historikk.setBeregnetmva(dagbok.getBeregnetmva());
		historikk.setBilagsdato(dagbok.getBilagsdato());
		historikk.setForfallsdato(dagbok.getForfallsdato());
		historikk.setJournalnr(0);
		historikk.setFakturajournalnr(dagbok.getFakturajournalnr());
		historikk.setKid(dagbok.getKid());
		historikk.setLoginid(dagbok.getLoginid());

		if (dagbok.getMotpostnr() == null || dagbok.getMotpostnr().length() == 0 || dagbok.getMotpostnr().equals("0"))
			historikk.setMotpostnr(dagbok.getReferansenr());
		else
			historikk.setMotpostnr(dagbok.getMotpostnr());

		historikk.setPeriode(dagbok.getPeriode());
		historikk.setStathodeid(dagbok.getStathodeid());
		historikk.setValutabelop(dagbok.getValutabelop());
		historikk.setValutakode(dagbok.getValutakode());
		historikk.setValutakurs(dagbok.getValutakurs());
		historikk.setAar(dagbok.getAar());

		DBService historikkDb = new DBService(bilagshistorikkObject.class);
		historikkDb.lagre(historikk);

		int grlsats = mva.getGrlsats();

		// For grlsats 11 a counter VAT row is posted on the opposite side using net calculation;
		// its returned mvaObject is not used.
		if (grlsats == 11) {
			// Motpostering av mva på motsatt side med mvakode 21
			try {
				// Working on a clone keeps the caller's codes and types unchanged while the copy
				// gets VAT code 21 and type 2 on both sides.
				dagbokObject dagbokKopi = (dagbokObject) BeanUtils.cloneBean(dagbok);
				dagbokKopi.setDebetmvakode(21);
				dagbokKopi.setKreditmvakode(21);
				dagbokKopi.setDebettype(2);
				dagbokKopi.setKredittype(2);
				if (type == 0) {
					Bilagshistorikk.transferMvaBilagshistorikk(dagbokKopi, 1, true,oppdateringsid);
				} else {
					Bilagshistorikk.transferMvaBilagshistorikk(dagbokKopi, 0, true,oppdateringsid);
				}
			} catch (Exception e) {
				// Checked exceptions from cloneBean are rethrown unchecked because this method
				// declares none.
				throw new RuntimeException(e);
			}
		}
		// Returns only this side's calculation, which the caller uses for the amount and VAT
		// fields.
		return mva;
	}
}
