/*
 * Builds the extra journal entry that books a currency gain or loss for a foreign-currency
 * posting. It adds the entry's agio amount to the entry's own amount, finds the agio and disagio
 * accounts from the currency record with company-account fallbacks, and returns a new entry in the
 * company currency at rate 1 that balances against the original's debit or credit side. A zero
 * agio amount yields null, so callers must handle a null result.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.math.BigDecimal;

public class Agio {

	// Alle feil må kastes videre og behandles av kaller

	public static dagbokObject doAgio(dagbokObject dagbok) throws Exception {
		if (dagbok.getAgiobelop().compareTo(BigDecimal.ZERO) != 0) {
			dagbokObject agioDagbok = new dagbokObject();
			boolean debet = false;
			// Debit types 0 and 1 mark the original as debit-side; any other type counts as
			// credit-side.
			if (dagbok.getDebettype() == 0 || dagbok.getDebettype() == 1)
				debet = true;

			BigDecimal belop = dagbok.getAgiobelop();
			// The caller's entry is changed in place: its amount grows by the agio amount on
			// either side.
			if (!debet)
				dagbok.setBelop(dagbok.getBelop().add(dagbok.getAgiobelop()));
			else
				dagbok.setBelop(dagbok.getBelop().add(dagbok.getAgiobelop()));

			String valuta = dagbok.getValutakode();

			int disagio = 0;
			int agio = 0;

			DBService valutaDb = new DBService(valutaObject.class);
			valutaDb.hente(ModelObject.DATA_EQUAL, valuta);
			agio = ((valutaObject) valutaDb.getModel()).getAgiokonto();
			disagio = ((valutaObject) valutaDb.getModel()).getDisagiokonto();

			// A currency without its own agio account (0) falls back to the account number of
			// firmakonto record 51; disagio likewise falls back to record 52.
			if (agio == 0) {
				DBService firmakontoDb = new DBService(firmakontoObject.class);
				firmakontoDb.hente(ModelObject.DATA_EQUAL, "51");
				agio = ((firmakontoObject) firmakontoDb.getModel()).getKontonr();
			}

			if (disagio == 0) {
				DBService firmakontoDb = new DBService(firmakontoObject.class);
				firmakontoDb.hente(ModelObject.DATA_EQUAL, "52");
				disagio = ((firmakontoObject) firmakontoDb.getModel()).getKontonr();
			}

			boolean positiv = true;
			agioDagbok.setArt(dagbok.getArt());
			// The sign picks the side: a debit original with agio 50 gives -50, so positiv is
			// false and 50 is debited to disagio and credited to the original debit account; a
			// credit original with agio 50 stays +50 and is credited to the agio account.
			if (debet)
				belop = belop.negate();
			int signum = belop.compareTo(BigDecimal.ZERO);

			if (signum == -1) {
				belop = belop.negate();
				positiv = false;
			}

			// The text is derived from the art copied just above, so that copy must come first.
			agioDagbok.setTekst(regnskapUtil.getArtText(agioDagbok.getArt()));
			agioDagbok.setAar(dagbok.getAar());
			agioDagbok.setStathodeid(dagbok.getStathodeid());
			agioDagbok.setPeriode(dagbok.getPeriode());
			agioDagbok.setLoginid(dagbok.getLoginid());
			agioDagbok.setBilagsnr(dagbok.getBilagsnr());
			agioDagbok.setReferansenr(dagbok.getReferansenr());
			agioDagbok.setBilagsdato(dagbok.getBilagsdato());
			agioDagbok.setForfallsdato(dagbok.getForfallsdato());
			agioDagbok.setMotpostnr(dagbok.getMotpostnr());
			agioDagbok.setValutakode(Workbench.getFirma().getValutaid());
			agioDagbok.setValutakurs(new BigDecimal("1"));
			agioDagbok.setKreditreskontronr(0);
			agioDagbok.setDebetreskontronr(0);
			if (positiv) {
				agioDagbok.setKreditkontonr(agio);
				agioDagbok.setKreditreskontronr(0);
				agioDagbok.setKredittype(2);
				if (debet) {
					agioDagbok.setDebetreskontronr(dagbok.getDebetreskontronr());
					agioDagbok.setDebetkontonr(dagbok.getDebetkontonr());
					agioDagbok.setDebettype(dagbok.getDebettype());
				} else {
					agioDagbok.setDebetreskontronr(dagbok.getKreditreskontronr());
					agioDagbok.setDebetkontonr(dagbok.getKreditkontonr());
					agioDagbok.setDebettype(dagbok.getKredittype());
				}
			} else {
				agioDagbok.setDebetkontonr(disagio);
				agioDagbok.setDebetreskontronr(0);
				agioDagbok.setDebettype(2);
				if (debet) {
					agioDagbok.setKreditreskontronr(dagbok.getDebetreskontronr());
					agioDagbok.setKreditkontonr(dagbok.getDebetkontonr());
					agioDagbok.setKredittype(dagbok.getDebettype());
				} else {
					agioDagbok.setKreditreskontronr(dagbok.getKreditreskontronr());
					agioDagbok.setKreditkontonr(dagbok.getKreditkontonr());
					agioDagbok.setKredittype(dagbok.getKredittype());
				}
			}

			agioDagbok.setDebetmvakode(0);
			agioDagbok.setDebetavdeling("");
			agioDagbok.setDebetprosjekt("");

			agioDagbok.setKreditmvakode(0);
			agioDagbok.setKreditavdeling("");
			agioDagbok.setKreditprosjekt("");
			agioDagbok.setBelop(belop);
			agioDagbok.setMengde(new BigDecimal("0.00"));
			// VAT codes are looked up from the accounts finally chosen, replacing the zeros set
			// above, so this must follow the account assignment.
			agioDagbok.setDebetmvakode(regnskapUtil.getMomsKode(agioDagbok.getDebetkontonr()));
			agioDagbok.setKreditmvakode(regnskapUtil.getMomsKode(agioDagbok.getKreditkontonr()));
			agioDagbok.setKid("");

			return agioDagbok;
		}
		return null;
	}
}
