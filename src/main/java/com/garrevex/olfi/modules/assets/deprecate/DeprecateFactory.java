/*
 * Builds monthly depreciation rows for fixed assets, summarises an asset's depreciation for
 * display, and turns rows into journal lines. The list overloads of generateDepricateObjects load
 * the stored rows for the given assets, split them per asset and pass each asset with its own
 * history to the single-asset version. That version spreads what remains of purchase value minus
 * residual value evenly over the remaining months. generateDagbokFromDepricateObjects stamps one
 * voucher number on the rows and emits journal lines per asset. getDeprecateDetailsObject relies
 * on DeprecateUtils.getAvskrivingsplan, which calls back into the generator once per year.
 */
package com.garrevex.olfi.modules.assets.deprecate;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.changeListeners.dagbokListener;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class DeprecateFactory {

	/**
	 * Loads the rows already stored for one asset and one year, in the order the DBService query
	 * returns them.
	 */
	public static List<anleggsregisteravskrivingObject> getDepricateObjects(int aar, anleggsregisterObject unit) {
		DBService s = new DBService<anleggsregisteravskrivingObject>(anleggsregisteravskrivingObject.class);
		s.addPersistentWhere("anleggsregisterid",
				unit.getAnleggsregisterid(), "=");
		s.addPersistentWhere("aar", aar, "=");

		Model[] m = s.getListFromModel();
		List<anleggsregisteravskrivingObject> historyObject = new ArrayList<anleggsregisteravskrivingObject>();
		for (Model model : m) {
			historyObject.add((anleggsregisteravskrivingObject) model);
		}

		return historyObject;
	}

	/**
	 * Loads every stored row, across all years, for the listed assets in one IN query. It then
	 * delegates, so each asset's history is matched in memory rather than queried per asset.
	 */
	public static List<anleggsregisteravskrivingObject> generateDepricateObjects(int aar, int period,
			List<anleggsregisterObject> arList) {

		List<String> idliste = new ArrayList<>();
		for (anleggsregisterObject object : arList) {
			idliste.add(object.getAnleggsregisterid());
		}

		String inStatement = "";
		boolean first = true;
		for (String string : idliste) {

			if (!first) {
				inStatement += ",";
			}

			// Quotes are doubled so the id stays a single SQL literal
			inStatement += "'" + String.valueOf(string).replace("'", "''") + "'";
			first = false;
		}

		DBService s = new DBService<anleggsregisteravskrivingObject>(anleggsregisteravskrivingObject.class);
		s.addPersistentWhere("anleggsregisterid in (" + inStatement + ")");

		Model[] m = s.getListFromModel();
		List<anleggsregisteravskrivingObject> historyObject = new ArrayList<anleggsregisteravskrivingObject>();
		for (Model model : m) {
			historyObject.add((anleggsregisteravskrivingObject) model);
		}

		return generateDepricateObjects(aar, period, arList, historyObject);
	}

	/**
	 * Gives each asset only the history rows whose id matches it and concatenates the per-asset
	 * results in the order of arList. An asset with no matching rows gets an empty history.
	 */
	public static List<anleggsregisteravskrivingObject> generateDepricateObjects(int aar, int period,
			List<anleggsregisterObject> arList, List<anleggsregisteravskrivingObject> historikk) {
		List<anleggsregisteravskrivingObject> retur = new ArrayList<>();

		for (anleggsregisterObject ar : arList) {
			List<anleggsregisteravskrivingObject> arHist = new ArrayList<>();
			for (anleggsregisteravskrivingObject hist : historikk) {
				if (hist.getAnleggsregisterid().equals(ar.getAnleggsregisterid())) {
					arHist.add(hist);
				}
			}

			retur.addAll(generateDepricateObjects(aar, period, ar, arHist));

		}

		return retur;
	}

	/**
	 * @param period should only be set when accumulating monthly
	 */
	public static List<anleggsregisteravskrivingObject> generateDepricateObjects(int aar, int period,
			anleggsregisterObject ar, List<anleggsregisteravskrivingObject> historikk) {

		// A null history is treated as no rows booked yet.
		if (historikk == null) {
			historikk = new ArrayList<anleggsregisteravskrivingObject>();
		}

		List<anleggsregisteravskrivingObject> retur = new ArrayList<anleggsregisteravskrivingObject>();

		// With a depreciation time of zero years there are no periods to spread over, so nothing
		// is generated.
		if (ar.getAvskrivingstid() == 0)
			return retur;
		
		// Only succeed if we're trying to generate history for
		// a different period than the history list already 
		// has registered... we cannot double-update history in
		// the same month
		if (period != 0)
		{
			for (anleggsregisteravskrivingObject object : historikk) {
				int aar1 = object.getAar();
				int periode = object.getPeriode();
				if (aar1 == aar) {
					if (period == periode) {
						return retur;
					}
				}
			}
		}

		int perioder = DeprecateUtils.getTotalPeriods(ar);
		// Remaining months are the full span less one per stored row, so each history row counts
		// as one consumed month whatever its amount.
		int avskrevetperioder = historikk.size();
		int restPerioder = (perioder - avskrevetperioder);

		int startAar = DeprecateUtils.getStartYear(ar);
		int startPeriod = DeprecateUtils.getStartPeriod(ar);
		// Years before acquisition or after the span's end yield nothing. The month checks in the
		// boundary years apply only when a specific period was requested.
		if (aar < startAar) {
			return retur;
		}
		// Unless we generate monthly, period will be 0.
		if (period != 0) {
			if (aar == startAar) {
				if (period < startPeriod) {
					return retur;
				}
			}			
		}

		int finalAar = DeprecateUtils.getFinalYear(ar);
		int finalPeriod = DeprecateUtils.getFinalPeriod(ar);
		if (aar > finalAar) {
			return retur;
		}
		if (period != 0) {
			if (aar == finalAar) {
				if (period > finalPeriod) {
					return retur;
				}
			}			
		}

		// Amount to depreciate: purchase value minus residual value
		BigDecimal avskiningsbelop = ar.getInnkjopsverdi().subtract(
				ar.getRestverdi());

		BigDecimal totalAvskrevet = DeprecateUtils.getTotalDepricated(historikk);
		BigDecimal restavskriving = avskiningsbelop.subtract(totalAvskrevet);

		int medgaattePerioderDetteAr = DeprecateUtils.getTotalDepricatedThisYear(historikk, aar);
		// Rows for this year are the months the asset depreciates in this year less the months
		// already booked. In the start year the months before acquisition are also removed, so an
		// asset acquired in March in a full 12-month year gets 12 - 2 = 10 rows.
		int antallPerioderDetteAar = DeprecateUtils.getAntallPerioderDetteAar(ar, aar) - medgaattePerioderDetteAr;

		if (startAar == aar) {
			antallPerioderDetteAar -= (startPeriod - 1);
		}

		if (finalAar == aar) {
			// In the final year the count is the final month less periods already in history this
			// year. Example: acquired March, 5 years gives final period 2, so two rows.
			antallPerioderDetteAar = finalPeriod - medgaattePerioderDetteAr;
		}

		BigDecimal restperioder = new BigDecimal(restPerioder);
		BigDecimal maanedsavskriving = BigDecimal.ZERO;
		
		try {
			// The monthly amount keeps 10 decimals so the per-row rounding error can be collected
			// below. With 1000 left over 36 months it is 27.7777777778. When no months remain it
			// stays zero.
			if (restperioder.compareTo(BigDecimal.ZERO) != 0)
				maanedsavskriving = restavskriving.divide(restperioder, 10,
						BigDecimal.ROUND_HALF_UP);
		} catch (Exception e) {
		}
		
		int i = 0;
		int start = 1;
		// Rows start in January, or in the acquisition month during the start year. VerifyPeriod
		// may push each row past months that history already holds.
		if (startAar == aar) {
			start = startPeriod;
		}
		
		// When accumulating monthly, we always set period, so we 
		// only need to handle adding period in this month... In June
		// only add June, in July only add July and so on.
		if (AssetDeprecationOptionPage.getAccumulateMonthly() && period != 0)
		{
			start = period;
			antallPerioderDetteAar = 1;
		}
		
		anleggsregisteravskrivingObject last = null;
		BigDecimal total_not_rounded = BigDecimal.ZERO;
		BigDecimal total_rounded = BigDecimal.ZERO;

		// The body runs at least once, even when the year's count is zero or negative. Each pass
		// builds one row with the amount rounded to 2 decimals and tracks both the rounded and the
		// unrounded sums.
		do {
			anleggsregisteravskrivingObject b = new anleggsregisteravskrivingObject();
			last = b;
			b.setAar(aar);
			b.setAnleggsregisterid(ar.getAnleggsregisterid());
			b.setBelop(maanedsavskriving.setScale(2, RoundingMode.HALF_UP));
			total_rounded = total_rounded.add(b.getBelop());
			total_not_rounded = total_not_rounded.add(maanedsavskriving);
			b.setForingsdato(new Date());
			b.setSelgerid(Workbench.getUser().getSelgerid());

			try {
				// If VerifyPeriod runs past December, the whole result for this asset is discarded
				// and an empty list returned rather than a partial year.
				b.setPeriode(DeprecateUtils.VerifyPeriod(historikk, aar, start));
				start = b.getPeriode() + 1;
			} catch (Exception e) {
				retur = new ArrayList<anleggsregisteravskrivingObject>();
				return retur;
			}

			// Zero-amount rows are still built and counted by the loop, but they are not returned.
			if (b.getBelop().compareTo(BigDecimal.ZERO) != 0)
				retur.add(b);

		} while (++i < antallPerioderDetteAar);

		// The rounding gap goes onto the final row. Twelve rows of 27.78 sum to 333.36 against
		// 333.3333333336 unrounded, so the last row becomes 27.78 - 0.0266666664, rounded to
		// 27.75, and the year totals 333.33.
		BigDecimal diff = total_not_rounded.subtract(total_rounded);
		last.setBelop(last.getBelop().add(diff).setScale(2, RoundingMode.HALF_UP));
		
		return retur;
	}

	

	/**
	 * Summarises the displayed asset from its yearly plan, as seen from today's date. It gives
	 * accumulated depreciation from earlier years, this year's planned amount, a monthly figure,
	 * opening and closing values for the year, and the value after the months elapsed so far.
	 */
	public static DeprecateDetailsObject getDeprecateDetailsObject(AssetModel model) {

		DeprecateDetailsObject dd = new DeprecateDetailsObject();
		dd.setPurchaseValue(model.getCurrentDisplayedAssetObject().getInnkjopsverdi());
		dd.setRestValue(model.getCurrentDisplayedAssetObject().getRestverdi());

		List<DeprecatePlan> pl = DeprecateUtils
				.getAvskrivingsplan(model.getCurrentDisplayedAssetObject());

		BigDecimal avskrevetbelop = BigDecimal.ZERO;
		BigDecimal detteaar = BigDecimal.ZERO;
		BigDecimal maaned = BigDecimal.ZERO;

		Calendar c = Calendar.getInstance();
		int aar = c.get(Calendar.YEAR);
		int mnd = c.get(Calendar.MONTH) + 1;

		int manederiaar = 0;
		BigDecimal sofarthisyear = BigDecimal.ZERO;
		for (DeprecatePlan deprecatePlan : pl) {

			// Each full 12-month year overwrites the monthly figure, so the last full year in the
			// plan wins. With no full year it stays zero.
			if (deprecatePlan.getPerioder() == 12) {
				maaned = deprecatePlan.getBelop().divide(new BigDecimal(12), 2,
						BigDecimal.ROUND_HALF_UP);
			}

			if (deprecatePlan.getYear() < aar) {
				avskrevetbelop = avskrevetbelop.add(deprecatePlan.getBelop());
			}

			if (deprecatePlan.getYear() == aar) {
				
				
				detteaar = deprecatePlan.getBelop();
				manederiaar = deprecatePlan.getPerioder();

				BigDecimal gg = deprecatePlan.getBelop().divide(
						new BigDecimal(manederiaar), 2,
						BigDecimal.ROUND_HALF_UP);

				// Before the year's last planned month, the elapsed share is the rounded per-month
				// amount times the months elapsed since start; otherwise the full year amount.
				int medgaatt = mnd;
				// In the start year only months from acquisition count: acquired in March and
				// viewed in June gives 6 - 3 + 1 = 4 months. Math.max keeps the count from going
				// negative before acquisition.
				if (aar == DeprecateUtils.getStartYear(model.getCurrentDisplayedAssetObject())) {
					medgaatt = Math.max(0, mnd - DeprecateUtils.getStartPeriod(model.getCurrentDisplayedAssetObject()) + 1);
				}
				if (medgaatt < manederiaar) {
					sofarthisyear = gg
							.multiply(new BigDecimal(medgaatt));
				} else {
					sofarthisyear = deprecatePlan.getBelop();
				}
			}
		}

		dd.setAccumulatedDeprecation(avskrevetbelop);
		dd.setDeprecationPerMonth(maaned);
		dd.setThisYearsDeprecation(detteaar);

		// The opening value is purchase value less earlier years' depreciation; residual value is
		// not subtracted here.
		dd.setThisYearsIB(model.getCurrentDisplayedAssetObject().getInnkjopsverdi()
				.subtract(dd.getAccumulatedDeprecation()));
		dd.setThisYearsUB(dd.getThisYearsIB().subtract(
				dd.getThisYearsDeprecation()));
		dd.setCurrentValue(dd.getThisYearsIB().subtract(sofarthisyear)); /*
		 * Purchavalue
		 * -
		 * Deprecated
		 */

		return dd;
	}

	/**
	 * For each asset with at least one row, adds a total line crediting the
	 * accumulated-depreciation account and debiting the asset account. It adds a second total line
	 * crediting the asset account and debiting distributionAccount. Last come one line per row,
	 * crediting distributionAccount and debiting the asset account in that row's period.
	 */
	public static List<dagbokObject> generateDagbokFromDepricateObjects(
			int art,
			int distributionAccount,
			Date voucherDate,
			int yearToGenerate, 
			List<anleggsregisteravskrivingObject> avskrivingTotal,
			List<anleggsregisterObject> units) throws IllegalAccessException, InstantiationException,
			InvocationTargetException, NoSuchMethodException {
		
		List<dagbokObject> dagbok = new ArrayList<dagbokObject>();
		Calendar g = Calendar.getInstance();
		Date bilagsdato = voucherDate;
		g.setTime(bilagsdato);
		int periode = g.get(Calendar.MONTH)+1;
		
		// One temporary voucher number, taken for the voucher date's year, is written onto every
		// input row and every journal line.
		int bilagsnr = regnskapUtil.getTempBilagsNr(art, g.get(Calendar.YEAR));
		for (anleggsregisteravskrivingObject object : avskrivingTotal) {
			object.setBilagsnr(bilagsnr);
		}
			
		int fordelingskonto = distributionAccount;
		
		for (anleggsregisterObject unit : units) {
			
			BigDecimal tot = BigDecimal.ZERO;
			List<anleggsregisteravskrivingObject> avskriving = new ArrayList<anleggsregisteravskrivingObject>();
			for (anleggsregisteravskrivingObject o : avskrivingTotal) {
				if (o.getAnleggsregisterid().equals(unit.getAnleggsregisterid())) {
					avskriving.add(o);
					tot = tot.add(o.getBelop());
				}
			}
			
			// Rounding issues... we're bookkeeping in the year
			// when the asset ceases to exist. Adjust last period 
			// of the year to make bookkeeping match
			if (DeprecateUtils.getFinalYear(unit) == yearToGenerate && !avskriving.isEmpty())
			{
				// In the asset's final year the last row is adjusted so that stored depreciation
				// plus this batch equals purchase value minus residual value exactly. This changes
				// the input row itself, and it happens before the totals below are summed, so the
				// journal lines carry the corrected amount.
				BigDecimal previousDepricated = DeprecateUtils.getTotalDepricated(unit.getAnleggsregisterid());
				tot = previousDepricated.add(tot);
				BigDecimal diff = unit.getInnkjopsverdi().subtract(unit.getRestverdi()).subtract(tot);
				avskriving.get(avskriving.size()-1).setBelop(avskriving.get(avskriving.size()-1).getBelop().add(diff));
			}
			
			if (!avskriving.isEmpty())
			{
				int kontoSomHolderVerdienPaaAsset = unit.getKontoakkavskriving();
				int avskrivingskonto = unit.getKontoanleggsmiddel();

				anleggsregisteravskrivingObject first = avskriving.get(0);
		
				BigDecimal total = BigDecimal.ZERO;
				for (anleggsregisteravskrivingObject object : avskriving) {
					total = total.add(object.getBelop());
				}
				
				// Template shared by all clones. The period is the voucher date's month and the
				// year comes from the asset's first row; per-row lines later overwrite the period.
				dagbokObject mal = new dagbokObject();
				mal.setArt(art);
				mal.setAar(first.getAar());
				mal.setPeriode(periode);
				mal.setBilagsdato(bilagsdato);
				mal.setForfallsdato(bilagsdato);
				mal.setBilagsnr(bilagsnr);
				mal.setTekst("Avskriving "+unit.getAnleggsregisterid());
				mal.setLoginid(Workbench.getUser().getSelgerid());
				mal.setReferansenr(Integer.toString(bilagsnr));
			
				mal.setDebettype(regnskapUtil.KONTO);
				mal.setKredittype(regnskapUtil.KONTO);
				
				mal.setKreditmvakode(9);
				mal.setDebetmvakode(9);
				
				mal.setDebetanleggmiddelid(unit.getAnleggsregisterid());
				mal.setKreditanleggmiddelid(unit.getAnleggsregisterid());
				
				// Each line is a fresh bean clone of the template with its own listener. That
				// listener is sent an evt_hentet event for the clone before being registered on
				// it. The account and amount setters run after registration, and dimensions are
				// set last.
				dagbokObject d = (dagbokObject) BeanUtils.cloneBean(mal);
				dagbokListener list = new dagbokListener();
				list.propertyChange(new PropertyChangeEvent(d, Listener.evt_hentet, null, null));
				d.addPropertyChangeListener(list);
				d.setKreditkontonr(kontoSomHolderVerdienPaaAsset);
				d.setDebetkontonr(avskrivingskonto);
				d.setBelop(total);
				
				setDimensjonerOnDagbok(unit, d);
				
				dagbok.add(d);
				
				d = (dagbokObject) BeanUtils.cloneBean(mal);
				list = new dagbokListener();
				list.propertyChange(new PropertyChangeEvent(d, Listener.evt_hentet, null, null));
				d.addPropertyChangeListener(list);
				
				d.setKreditkontonr(avskrivingskonto);
				d.setDebetkontonr(fordelingskonto);
				d.setBelop(total);
				
				setDimensjonerOnDagbok(unit, d);
				
				dagbok.add(d);
				
				for (anleggsregisteravskrivingObject object : avskriving) {
					
					d =	(dagbokObject) BeanUtils.cloneBean(mal);
					list = new dagbokListener();
					list.propertyChange(new PropertyChangeEvent(d, Listener.evt_hentet, null, null));
					d.addPropertyChangeListener(list);
					
					d.setKreditkontonr(fordelingskonto);
					d.setDebetkontonr(avskrivingskonto);
					d.setBelop(object.getBelop());
					d.setPeriode(object.getPeriode());
					
					setDimensjonerOnDagbok(unit, d);
					
					dagbok.add(d);
					
				}
			}
			
			
		}

		return dagbok;
	}

	/**
	 * Copies the unit's department and two dimension ids onto each side of the line, but only
	 * where that side's use flag is set; sides without the flag are left untouched.
	 */
	public static void setDimensjonerOnDagbok(anleggsregisterObject unit, dagbokObject d) {
		if (d.getDebetuseavdeling())
			d.setDebetavdeling(unit.getAvdelingid());
		if (d.getDebetusedimensjon1())
			d.setDebetdimensjon1(unit.getDimensjon1id());
		if (d.getDebetusedimensjon2())
			d.setDebetdimensjon2(unit.getDimensjon2id());
		
		if (d.getKredituseavdeling())
			d.setKreditavdeling(unit.getAvdelingid());
		if (d.getKreditusedimensjon1())
			d.setKreditdimensjon1(unit.getDimensjon1id());
		if (d.getKreditusedimensjon2())
			d.setKreditdimensjon2(unit.getDimensjon2id());
	}

}
