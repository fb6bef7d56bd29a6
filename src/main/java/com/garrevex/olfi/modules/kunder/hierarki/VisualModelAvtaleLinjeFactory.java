/*
 * Fills a VisualModelAvtaleLinje from an order head and one order line. It then sums the computed
 * hierarchy agreements for that line per level and derives the totals, unit figures and margin
 * after their reductions. The OrdreDAO overload only fetches the head model and delegates. Null
 * amounts from the line, the agreements or the freight are read as zero through nz, so the
 * arithmetic never meets null.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.kunder.hierarki.models.AvtaleLinjeBeregnet;
import com.garrevex.olfi.modules.kunder.hierarki.models.VisualModelAvtaleLinje;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Builds the settlement overview of one order line: the line's prices and discounts, the
 * hierarchy agreement percentages per level, and the price and margin left after the agreements'
 * reductions.
 */
public class VisualModelAvtaleLinjeFactory {

	public static VisualModelAvtaleLinje getVisualModelForLinje(linjeObject l, OrdreDAO dao, BigDecimal frakt) {
		return getVisualModelForLinje(l, dao.getHodeModel(), frakt);
	}

	public static VisualModelAvtaleLinje getVisualModelForLinje(linjeObject l, hodeObject h, BigDecimal frakt) {
		VisualModelAvtaleLinje m = new VisualModelAvtaleLinje();
		m.setKundeid(h.getKundeid());
		m.setOrdrenummer(h.getOrdrenr());
		m.setKundenavn(h.getNavn());
		m.setVareid(l.getVareid());
		m.setVarenavn(l.getVarenavn());
		m.setEnhet(l.getEnhet());
		m.setEnhetspris(nz(l.getEnhetspris()));
		m.setAntall(nz(l.getAntall()));
		m.setLinjerabatt(nz(l.getRabattprosent()));
		m.setLinjerabatt2(nz(l.getRabattprosent2()));
		m.setOrdrerabatt(nz(l.getFakturarabattprosent()));
		// Price times quantity, rounded half-up to two decimals: 12.345 × 2 = 24.690 gives 24.69.
		m.setTotal_ex_rabatt(m.getEnhetspris().multiply(m.getAntall()).setScale(2, RoundingMode.HALF_UP));
		m.setTotal_ink_rabatt(nz(l.getBelop()));
		m.setKostbelop(nz(l.getKostpris()).multiply(m.getAntall()).setScale(2, RoundingMode.HALF_UP));
		m.setFrakt(nz(frakt));

		BigDecimal level1 = BigDecimal.ZERO;
		BigDecimal level2 = BigDecimal.ZERO;
		BigDecimal level3 = BigDecimal.ZERO;
		BigDecimal avregning = BigDecimal.ZERO;
		// Agreements are looked up for the order head and this item, then computed against the
		// line using the freight already stored on the model. That is why setFrakt must run before
		// this call.
		List<AvtaleLinjeBeregnet> avtaler = HierarkiFactory.getAvtalerBeregnet(l, HierarkiFactory.getAvtalerForOrdre(h.getHodeid(), l.getVareid()), m.getFrakt());
		for (AvtaleLinjeBeregnet a : avtaler) {
			BigDecimal percentage = nz(a.getPercentage());
			// Any level at or below 1, including 0 or a negative value, counts as level 1, and any
			// level above 2 counts as level 3. Every agreement's amount adds to the total
			// reduction whatever its level.
			if (a.getNivaa() <= 1) {
				level1 = level1.add(percentage);
			} else if (a.getNivaa() == 2) {
				level2 = level2.add(percentage);
			} else {
				level3 = level3.add(percentage);
			}
			avregning = avregning.add(nz(a.getRabatt()));
		}
		m.setLevel1_percent(level1);
		m.setLevel2_percent(level2);
		m.setLevel3_percent(level3);

		BigDecimal totalEtter = m.getTotal_ink_rabatt().subtract(avregning);
		m.setTotalpris_etter_avregning(totalEtter);
		// A zero quantity would make divide throw ArithmeticException, so both per-unit values are
		// set to zero instead. Otherwise they keep four decimals: a reduction of 10 over 3 units
		// gives 3.3333.
		if (m.getAntall().signum() != 0) {
			m.setEnhet_avregning(avregning.divide(m.getAntall(), 4, RoundingMode.HALF_UP));
			m.setEnhetspris_etter_avregning(totalEtter.divide(m.getAntall(), 4, RoundingMode.HALF_UP));
		} else {
			m.setEnhet_avregning(BigDecimal.ZERO);
			m.setEnhetspris_etter_avregning(BigDecimal.ZERO);
		}
		// The margin is what is left after the reductions, freight and cost, in percent of the
		// price after the reductions.
		if (totalEtter.signum() != 0) {
			// Example: a total after reductions of 200, freight 10 and cost 150 gives (200 − 10 −
			// 150) × 100 / 200 = 20.00. A zero total skips the division.
			m.setMargin_percent(totalEtter.subtract(m.getFrakt()).subtract(m.getKostbelop()).multiply(new BigDecimal(100))
					.divide(totalEtter, 2, RoundingMode.HALF_UP));
		} else {
			m.setMargin_percent(BigDecimal.ZERO);
		}
		return m;
	}

	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
}
