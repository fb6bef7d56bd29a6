/*
 * Builds a diagnostic report that explains how an order line's price would be decided, and renders
 * that report as Norwegian text. analyzeOrderLine copies header, line, company and merchandise
 * values into the report. It then resolves the effective discount customer, collects candidate
 * rows from the priser table and from fixed-price agreements, asks the price engine for its
 * result, and compares that result with the line's current values. The call order matters.
 * Candidate queries read the effective discount customer set by loadCustomerContext.
 * describeSelectedPrice reads the fixed-price source set by loadFixedPriceCandidates, and
 * addDefaultNotes reads the match flag set by describeSelectedPrice. Each database lookup opens
 * its own jData and closes it in a finally block.
 */
package com.garrevex.olfi.modules.ordre.pricing;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds only static methods and has a private constructor, so it is never instantiated; all state
 * travels in the OrderLinePriceDecisionReport passed between the helpers.
 */
public class OrderLinePriceDecisionUtil {

	/**
	 * Used to turn percentage discounts into fractions and per-100 currency rates into per-unit
	 * rates.
	 */
	private static final BigDecimal ONE_HUNDRED = new BigDecimal("100");

	private OrderLinePriceDecisionUtil() {
	}

	/**
	 * Reads the order header from ordreDAO and the merchandise from its bucket. When vare is null,
	 * the sales price, cost price and discount flag come from vareUtil lookups by the line's
	 * merchandise id instead. Missing decimals are replaced with 0, or with 1 for factors, so
	 * later arithmetic and comparisons never see null.
	 */
	public static OrderLinePriceDecisionReport analyzeOrderLine(OrdreDAO ordreDAO, linjeObject linje) {
		OrderLinePriceDecisionReport report = new OrderLinePriceDecisionReport();
		hodeObject hode = ordreDAO.getHodeModel();
		varerObject vare = ordreDAO.getVareFromBucket(linje.getVareid());
		// A non-null result marks the line as a structure item and switches candidate base prices
		// to the structure's sales and cost prices.
		StrukturVareUtil strukturVareUtil = getStrukturVareUtil(linje, hode);

		report.setOrderId(hode.getHodeid());
		report.setLineId(linje.getLinjeid());
		report.setMerchandiseId(linje.getVareid());
		report.setMerchandiseName(linje.getVarenavn());
		report.setCustomerId(hode.getKundeid());
		report.setOrderedByCustomerId(hode.getBestiltavid());
		report.setOrderPriceAgreementId(hode.getPrisavtaleid());
		report.setCompanyStandardPriceAgreementId(Workbench.getFirma().getStdprisavtale());
		report.setCompanyStandardFixedPriceAgreementId(Workbench.getFirma().getStdfastprisavtaleid());
		report.setCompanyAlwaysUsePriceAgreement(Workbench.getFirma().getAllwaysusepriceagreement());
		report.setCompanyUseHeaderLineDiscount(Workbench.getFirma().getBruklinjerabatt());
		report.setOrderCurrencyId(hode.getValutaid());
		// A missing currency factor becomes 1, so the later valutapris multiplication in
		// describeSelectedPrice leaves the value unchanged rather than failing.
		report.setOrderCurrencyFactor(nullSafe(hode.getVfaktor(), BigDecimal.ONE));

		report.setCurrentUnitPrice(nullSafe(linje.getEnhetspris(), BigDecimal.ZERO));
		report.setCurrentSalesUnitPrice(nullSafe(linje.getSalgsenhetspris(), BigDecimal.ZERO));
		report.setCurrentCurrencyUnitPrice(nullSafe(linje.getVenhetspris(), BigDecimal.ZERO));
		report.setCurrentLineDiscount(nullSafe(linje.getRabattprosent(), BigDecimal.ZERO));
		report.setCurrentHeaderLineDiscount(nullSafe(hode.getLinjerabatt(), BigDecimal.ZERO));
		report.setCurrentValueFactor(nullSafe(linje.getValutafaktor(), BigDecimal.ONE));

		report.setStructurePrice(strukturVareUtil != null);
		report.setDiscountMerchandise(isDiscountMerchandise(vare, linje));
		// Without a bucket entry, the sales price falls back to vareUtil.getVeiledendePris for the
		// line's merchandise id.
		report.setMerchandiseSalesPrice(vare != null ? nullSafe(vare.getSalgspris(), BigDecimal.ZERO) : nullSafe(vareUtil.getVeiledendePris(linje.getVareid()), BigDecimal.ZERO));
		report.setMerchandiseCostPrice(resolveMerchandiseCostPrice(vare, linje));
		// Structure prices are only filled for structure lines; loadPriceAgreementCandidates and
		// formatReport read them only when isStructurePrice is true.
		if (strukturVareUtil != null) {
			report.setStructureSalesPrice(nullSafe(strukturVareUtil.getSalgspris(), BigDecimal.ZERO));
			report.setStructureCostPrice(nullSafe(strukturVareUtil.getKostpris(), BigDecimal.ZERO));
		}

		// These three loaders must run in this order. The candidate queries filter on the
		// effective discount customer chosen here, and loadFixedPriceCandidates appends after the
		// priser rows so its entries come last in the list.
		loadCustomerContext(report, hode);
		loadPriceAgreementCandidates(report, vare);
		loadFixedPriceCandidates(report);

		// The engine is called with the effective discount customer, which can be the ordering
		// customer rather than the order's customer.
		prisObject pris = prisavtaleOppslag.getPris(linje.getVareid(), report.getEffectiveDiscountCustomerId(), hode.getPrisavtaleid());
		report.setCalculatedPrice(pris);
		describeSelectedPrice(report);
		addDefaultNotes(report);

		return report;
	}

	/**
	 * Renders the sections in a fixed order: line values, input factors, candidates, engine result
	 * and notes. Null decimals print as "0" and null strings as empty text. The engine block is
	 * replaced by a single line when there is no calculated price, but the fixed-price source and
	 * reason are still printed when they are set.
	 */
	public static String formatReport(OrderLinePriceDecisionReport report) {
		StringBuilder sb = new StringBuilder();

		sb.append("Prisbeslutning for ordrelinje").append('\n');
		sb.append("-----------------------------").append('\n');
		sb.append("Ordre-ID: ").append(report.getOrderId()).append('\n');
		sb.append("Linje-ID: ").append(report.getLineId()).append('\n');
		sb.append("Vare: ").append(formatString(report.getMerchandiseId())).append(" - ").append(formatString(report.getMerchandiseName())).append('\n');
		sb.append('\n');

		sb.append("Gjeldende linjeverdier").append('\n');
		sb.append("Gjeldende enhetspris: ").append(formatDecimal(report.getCurrentUnitPrice())).append('\n');
		sb.append("Gjeldende salgsenhetspris: ").append(formatDecimal(report.getCurrentSalesUnitPrice())).append('\n');
		sb.append("Gjeldende valutaenhetspris: ").append(formatDecimal(report.getCurrentCurrencyUnitPrice())).append('\n');
		sb.append("Gjeldende linjerabatt: ").append(formatDecimal(report.getCurrentLineDiscount())).append('\n');
		sb.append("Gjeldende valutafaktor: ").append(formatDecimal(report.getCurrentValueFactor())).append('\n');
		sb.append('\n');

		sb.append("Inngående faktorer").append('\n');
		sb.append("Kunde på ordre: ").append(report.getCustomerId()).append('\n');
		sb.append("Bestilt av kunde: ").append(report.getOrderedByCustomerId()).append('\n');
		sb.append("Effektiv rabattkunde: ").append(report.getEffectiveDiscountCustomerId());
		// Marks that the discount customer was taken from the ordering customer because that
		// customer has BRUKEGENRABATT set.
		if (report.isUsedOrderedByCustomerDiscount()) {
			sb.append(" (hentet fra bestillerkunde)");
		}
		sb.append('\n');
		sb.append("Ordreprisavtale: ").append(report.getOrderPriceAgreementId()).append('\n');
		sb.append("Effektiv kundeprisavtale: ").append(report.getEffectiveCustomerPriceAgreementId()).append('\n');
		sb.append("Effektiv kundefastprisavtale: ").append(report.getEffectiveCustomerFixedPriceAgreementId()).append('\n');
		sb.append("Firma standard prisavtale: ").append(report.getCompanyStandardPriceAgreementId()).append('\n');
		sb.append("Firma standard fastprisavtale: ").append(report.getCompanyStandardFixedPriceAgreementId()).append('\n');
		sb.append("Firma bruker alltid prisavtale: ").append(report.isCompanyAlwaysUsePriceAgreement()).append('\n');
		sb.append("Firma bruker linjerabatt fra hode: ").append(report.isCompanyUseHeaderLineDiscount()).append('\n');
		sb.append("Rabattvare: ").append(report.isDiscountMerchandise()).append('\n');
		sb.append("Strukturpris: ").append(report.isStructurePrice()).append('\n');
		sb.append("Ordrevaluta: ").append(formatString(report.getOrderCurrencyId())).append('\n');
		sb.append("Ordre valutafaktor: ").append(formatDecimal(report.getOrderCurrencyFactor())).append('\n');
		sb.append("Vare salgspris: ").append(formatDecimal(report.getMerchandiseSalesPrice())).append('\n');
		sb.append("Vare kostpris: ").append(formatDecimal(report.getMerchandiseCostPrice())).append('\n');
		// Structure prices are printed only for structure lines, matching where analyzeOrderLine
		// fills them.
		if (report.isStructurePrice()) {
			sb.append("Struktur salgspris: ").append(formatDecimal(report.getStructureSalesPrice())).append('\n');
			sb.append("Struktur kostpris: ").append(formatDecimal(report.getStructureCostPrice())).append('\n');
		}
		sb.append('\n');

		sb.append("Kandidatregler").append('\n');
		if (report.getCandidates().isEmpty()) {
			sb.append("Ingen kandidatregler ble funnet.").append('\n');
		} else {
			// Each candidate takes two lines: its source and details, then the values that
			// produced its effective price.
			for (OrderLinePriceDecisionCandidate kandidat : report.getCandidates()) {
				sb.append("* ").append(kandidat.getSource()).append(": ").append(kandidat.getDetails()).append('\n');
				sb.append("  grunnlag=").append(formatDecimal(kandidat.getBasePrice()));
				sb.append(", faktor=").append(formatDecimal(kandidat.getFactor()));
				sb.append(", fastpris=").append(formatDecimal(kandidat.getFixedPrice()));
				sb.append(", linjerabatt=").append(formatDecimal(kandidat.getLineDiscount()));
				sb.append(", effektiv=").append(formatDecimal(kandidat.getEffectivePrice())).append('\n');
			}
		}
		sb.append('\n');

		sb.append("Beregnet motorresultat").append('\n');
		if (report.getCalculatedPrice() == null) {
			sb.append("Ingen resultat fra prismotor.").append('\n');
		} else {
			sb.append("Valgt kilde: ").append(formatString(report.getSelectedPriceSource())).append('\n');
			sb.append("Matcher gjeldende linje: ").append(report.isCurrentMatchesCalculated()).append('\n');
			sb.append("Pris-ID: ").append(report.getCalculatedPrice().getPrisid()).append('\n');
			sb.append("Prisgruppe/prisavtalespor: ").append(report.getCalculatedPrice().getPrisGruppeId()).append('\n');
			sb.append("Beregnet motor-enhetspris: ").append(formatDecimal(report.getCalculatedPrice().getPris())).append('\n');
			sb.append("Beregnet visningspris: ").append(formatDecimal(report.getCalculatedDisplayPrice())).append('\n');
			sb.append("Beregnet linjerabatt: ").append(formatDecimal(report.getCalculatedDisplayDiscount())).append('\n');
			sb.append("Beregnet effektiv pris etter rabatt: ").append(formatDecimal(report.getCalculatedPrice().getCalculatedPrice())).append('\n');
			sb.append("Beregnet fastprisverdi: ").append(formatDecimal(report.getCalculatedPrice().getFastpris())).append('\n');
			sb.append("Valutapris aktiv: ").append(report.getCalculatedPrice().isValutapris_status()).append('\n');
			sb.append("Valutapris: ").append(formatDecimal(report.getCalculatedPrice().getValutapris())).append('\n');
			sb.append("Valuta-ID: ").append(formatString(report.getCalculatedPrice().getValutaid())).append('\n');
			sb.append("Kundespesifikk pris: ").append(report.getCalculatedPrice().isKundepris()).append('\n');
		}
		if (report.getFixedPriceSource() != null) {
			sb.append("Fastpriskilde: ").append(report.getFixedPriceSource()).append('\n');
		}
		if (report.getSelectedPriceReason() != null) {
			sb.append("Valgt begrunnelse: ").append(report.getSelectedPriceReason()).append('\n');
		}
		sb.append('\n');

		sb.append("Merknader").append('\n');
		if (report.getNotes().isEmpty()) {
			sb.append("Ingen ekstra merknader.").append('\n');
		} else {
			for (String note : report.getNotes()) {
				sb.append("* ").append(note).append('\n');
			}
		}

		return sb.toString();
	}

	/**
	 * Decides whose discounts and agreements apply. If the order has a nonzero ordering customer
	 * whose kunde row has BRUKEGENRABATT true, that customer and its two agreement ids are used.
	 * Otherwise the order's customer is used. For example, with kundeid 100 and bestiltavid 200
	 * flagged, the effective customer is 200; if 200 is unflagged or has no row, it is 100. If no
	 * row is found, both agreement ids stay 0.
	 */
	private static void loadCustomerContext(OrderLinePriceDecisionReport report, hodeObject hode) {
		int effectiveDiscountCustomerId = hode.getKundeid();
		boolean usedOrderedByCustomerDiscount = false;
		int effectivePriceAgreementId = 0;
		int effectiveFixedPriceAgreementId = 0;
		jData data = new jData();

		try {
			if (hode.getBestiltavid() != 0) {
				data.query("select BRUKEGENRABATT, prisavtaleid, fastprisavtaleid from kunde where kundeid=" + hode.getBestiltavid());
				if (data.gotoFirst() && data.getPropertyboolean("BRUKEGENRABATT")) {
					effectiveDiscountCustomerId = hode.getBestiltavid();
					usedOrderedByCustomerDiscount = true;
					effectivePriceAgreementId = data.getPropertyint("prisavtaleid");
					effectiveFixedPriceAgreementId = data.getPropertyint("fastprisavtaleid");
				}
			}

			// This also runs when the ordering customer's row was missing or unflagged. The same
			// jData is reused for the second query and closed once in the finally block.
			if (!usedOrderedByCustomerDiscount) {
				data.query("select prisavtaleid, fastprisavtaleid from kunde where kundeid=" + effectiveDiscountCustomerId);
				if (data.gotoFirst()) {
					effectivePriceAgreementId = data.getPropertyint("prisavtaleid");
					effectiveFixedPriceAgreementId = data.getPropertyint("fastprisavtaleid");
				}
			}
		} finally {
			data.close();
		}

		report.setEffectiveDiscountCustomerId(effectiveDiscountCustomerId);
		report.setUsedOrderedByCustomerDiscount(usedOrderedByCustomerDiscount);
		report.setEffectiveCustomerPriceAgreementId(effectivePriceAgreementId);
		report.setEffectiveCustomerFixedPriceAgreementId(effectiveFixedPriceAgreementId);
	}

	/**
	 * With a blank merchandise id it returns before querying, so not even the fallback candidate
	 * is added.
	 */
	private static void loadPriceAgreementCandidates(OrderLinePriceDecisionReport report, varerObject vare) {
		if (report.getMerchandiseId() == null || report.getMerchandiseId().trim().isEmpty()) {
			return;
		}

		int companyStandardPriceAgreementId = report.getCompanyStandardPriceAgreementId();
		// When the company has no standard agreement, -1 goes into the IN list in place of 0.
		if (companyStandardPriceAgreementId == 0) {
			companyStandardPriceAgreementId = -1;
		}
		// Base prices come from the structure values for structure lines and from the merchandise
		// values otherwise; every row uses the same pair.
		BigDecimal baseSalesPrice = report.isStructurePrice() ? report.getStructureSalesPrice() : report.getMerchandiseSalesPrice();
		BigDecimal baseCostPrice = report.isStructurePrice() ? report.getStructureCostPrice() : report.getMerchandiseCostPrice();
		int priceGroupId = vare != null ? vare.getPrisgruppeid() : 0;
		jData data = new jData();

		try {
			// Matches active rows that either belong to the merchandise's price group under the
			// order agreement or the company standard agreement (never agreement 0), or name the
			// merchandise id directly. Rows must also be general (kundeid 0) or belong to the
			// effective discount customer. Sorting puts higher kundeid first, then higher
			// prisavtaleid, then lower priserid, and candidates are added in that order.
			String sql = " SELECT priserid, prisavtaleid, faktor, innkjpospris, prisgruppeid, linjerabatt, fastpris, kundeid, vareid  FROM priser  WHERE aktiv=1 " + " AND ( ((prisgruppeid=" + priceGroupId + " and prisavtaleid in (" + report.getOrderPriceAgreementId() + "," + companyStandardPriceAgreementId + ") and prisavtaleid != 0)) " + " OR vareid='" + escapeSql(report.getMerchandiseId()) + "'" + " ) " + " AND (kundeid=0 or kundeid=" + report.getEffectiveDiscountCustomerId() + ") " + " ORDER BY kundeid desc, prisavtaleid desc, priserid asc";
			data.query(sql);
			if (data.gotoFirst()) {
				do {
					boolean innkjopspris = data.getPropertyboolean("innkjpospris");
					BigDecimal faktor = nullSafe(data.getPropertyBigDecimal("faktor"), BigDecimal.ZERO);
					BigDecimal fastpris = nullSafe(data.getPropertyBigDecimal("fastpris"), BigDecimal.ZERO);
					BigDecimal linjerabatt = nullSafe(data.getPropertyBigDecimal("linjerabatt"), BigDecimal.ZERO);
					BigDecimal basePrice;
					// Purchase-price rows always start from cost. Other rows start from the sales
					// price when faktor is zero and from cost when a factor is present.
					if (innkjopspris) {
						basePrice = baseCostPrice;
					} else {
						if (faktor.compareTo(BigDecimal.ZERO) == 0) {
							basePrice = baseSalesPrice;
						} else {
							basePrice = baseCostPrice;
						}
					}

					// A nonzero fastpris overrides both the base price and the factor. For
					// example, with fastpris 0, faktor 1.5 and cost 80 the price is 120, and a 10
					// percent linjerabatt then gives 108.
					BigDecimal calculatedPrice = fastpris.compareTo(BigDecimal.ZERO) != 0 ? fastpris : basePrice;
					if (fastpris.compareTo(BigDecimal.ZERO) == 0 && faktor.compareTo(BigDecimal.ZERO) != 0) {
						calculatedPrice = basePrice.multiply(faktor);
					}
					calculatedPrice = applyLineDiscount(calculatedPrice, linjerabatt);

					// The label depends only on whether the row carries a customer id.
					String source = data.getPropertyint("kundeid") != 0 ? "Customer specific price row" : "Price agreement row";
					String details = "priserid=" + data.getPropertyint("priserid") + ", prisavtaleid=" + data.getPropertyint("prisavtaleid") + ", prisgruppeid=" + data.getPropertyint("prisgruppeid") + ", usesPurchasePrice=" + innkjopspris + ", vareid=" + formatString(data.getPropertyString("vareid"));
					report.getCandidates().add(new OrderLinePriceDecisionCandidate(source, details, basePrice, faktor, fastpris, linjerabatt, calculatedPrice));
				} while (data.gotoNext());
			}
		} finally {
			data.close();
		}

		// The fallback is added only when the query returned no rows. It uses the sales price with
		// zero factor, fixed price and discount, so its effective price equals its base.
		if (report.getCandidates().isEmpty()) {
			BigDecimal fallbackPrice = report.isStructurePrice() ? report.getStructureSalesPrice() : report.getMerchandiseSalesPrice();
			report.getCandidates().add(new OrderLinePriceDecisionCandidate("Fallback sales price", "No active row in priser table matched the merchandise.", fallbackPrice, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, fallbackPrice));
		}
	}

	/**
	 * The customer's fixed-price agreement is checked first. If it yields a nonzero price, that
	 * candidate is added and the company standard agreement is never queried. The zero test uses
	 * the price in the agreement's currency, while the candidate carries the converted amount.
	 * fixedPriceSource is set only when a candidate is added.
	 */
	private static void loadFixedPriceCandidates(OrderLinePriceDecisionReport report) {
		FixedPriceSelection customerFixedPrice = findFixedPriceFromCustomer(report.getEffectiveDiscountCustomerId(), report.getMerchandiseId());
		if (customerFixedPrice != null && customerFixedPrice.price.compareTo(BigDecimal.ZERO) != 0) {
			report.getCandidates().add(new OrderLinePriceDecisionCandidate("Kundefastpris", customerFixedPrice.description, customerFixedPrice.priceInSystemCurrency, BigDecimal.ZERO, customerFixedPrice.priceInSystemCurrency, BigDecimal.ZERO, customerFixedPrice.priceInSystemCurrency));
			report.setFixedPriceSource("Kundens fastprisavtale");
			return;
		}

		FixedPriceSelection companyFixedPrice = findFixedPriceFromAgreement(report.getCompanyStandardFixedPriceAgreementId(), report.getMerchandiseId());
		if (companyFixedPrice != null && companyFixedPrice.price.compareTo(BigDecimal.ZERO) != 0) {
			report.getCandidates().add(new OrderLinePriceDecisionCandidate("Firmafastpris", companyFixedPrice.description, companyFixedPrice.priceInSystemCurrency, BigDecimal.ZERO, companyFixedPrice.priceInSystemCurrency, BigDecimal.ZERO, companyFixedPrice.priceInSystemCurrency));
			report.setFixedPriceSource("Firmaets standard fastprisavtale");
		}
	}

	/**
	 * Adds notes in a fixed order after describeSelectedPrice has run. When the engine returned
	 * nothing, the mismatch note is always added because the match flag was set to false.
	 */
	private static void addDefaultNotes(OrderLinePriceDecisionReport report) {
		if (report.isCompanyUseHeaderLineDiscount()) {
			report.getNotes().add("Firmaoppsettet BRUKLINJERABATT er aktivt, så rabattvare bruker linjerabatt fra ordrehodet.");
		} else {
			report.getNotes().add("Firmaoppsettet BRUKLINJERABATT er deaktivert, så linjerabatten kommer fra valgt prisresultat.");
		}

		if (report.isCompanyAlwaysUsePriceAgreement()) {
			report.getNotes().add("Firmaoppsettet ALLWAYSUSEPRICEAGREEMENT er aktivt.");
		}
		if (report.getCompanyStandardFixedPriceAgreementId() != 0) {
			report.getNotes().add("Firmaets standard fastprisavtale er satt opp og kan påvirke sluttresultatet.");
		}
		if (!report.isCurrentMatchesCalculated()) {
			report.getNotes().add("Gjeldende linjeverdier avviker fra det prismotoren ville valgt nå. Det kan bety manuell prisendring, utdatert ordrelinje, valutajustering eller at linjen ble priset før senere endringer i grunndata.");
		}
	}

	/**
	 * Works out the price and discount the engine result would show, compares them with the line's
	 * current values, and picks a source label and reason. A null engine result produces fixed
	 * texts and a mismatch.
	 */
	private static void describeSelectedPrice(OrderLinePriceDecisionReport report) {
		prisObject calculatedPrice = report.getCalculatedPrice();
		if (calculatedPrice == null) {
			report.setSelectedPriceSource("Ingen beregnet kilde");
			report.setSelectedPriceReason("Prismotoren returnerte ikke noe resultat.");
			report.setCurrentMatchesCalculated(false);
			return;
		}

		BigDecimal calculatedDisplayPrice = calculatedPrice.getPris();
		// The currency price is used only when the engine flagged it and its currency equals the
		// order currency, ignoring case. It is multiplied by the order's currency factor and
		// rounded half-up to 4 decimals; for example, 10 × 1.25 gives 12.5000.
		if (calculatedPrice.isValutapris_status() == true && report.getOrderCurrencyId() != null && calculatedPrice.getValutaid() != null && report.getOrderCurrencyId().equalsIgnoreCase(calculatedPrice.getValutaid())) {
			calculatedDisplayPrice = nullSafe(calculatedPrice.getValutapris(), BigDecimal.ZERO).multiply(report.getOrderCurrencyFactor()).setScale(4, BigDecimal.ROUND_HALF_UP);
		}

		report.setCalculatedDisplayPrice(nullSafe(calculatedDisplayPrice, BigDecimal.ZERO));
		report.setCalculatedDisplayDiscount(resolveCalculatedDiscount(report, calculatedPrice));

		// compareTo ignores scale, so a current 12.5 matches a calculated 12.5000. Both the price
		// and the discount must match.
		boolean samePrice = nullSafe(report.getCurrentUnitPrice(), BigDecimal.ZERO).compareTo(report.getCalculatedDisplayPrice()) == 0;
		boolean sameDiscount = nullSafe(report.getCurrentLineDiscount(), BigDecimal.ZERO).compareTo(report.getCalculatedDisplayDiscount()) == 0;
		report.setCurrentMatchesCalculated(samePrice && sameDiscount);

		// The price engine marks fixed prices with prisid -1 and the company standard agreement with -2
		String source;
		String reason;
		// The checks run in precedence order: prisid -1 wins over the kundepris flag, and the
		// kundepris flag is checked before prisid 0 and -2.
		if (calculatedPrice.getPrisid() == -1) {
			// Falls back to a generic label when loadFixedPriceCandidates found no fixed-price row
			// itself.
			source = report.getFixedPriceSource() != null ? report.getFixedPriceSource() : "Fastpris";
			reason = "En fastpris vant over ordinære prisavtalerader.";
		} else if (calculatedPrice.isKundepris()) {
			source = "Kundespesifikk prisrad";
			reason = "En kundespesifikk rad i priser ga det vinnende resultatet.";
		} else if (calculatedPrice.getPrisid() == 0) {
			source = report.isStructurePrice() ? "Fallback til struktursalgspris" : "Fallback til varesalgspris";
			reason = "Ingen aktiv prisrad vant, så motoren falt tilbake til varens salgspris.";
		} else if (calculatedPrice.getPrisid() == -2) {
			source = "Firmaets standard prisavtale";
			reason = "Firmaets standard prisavtale ble beholdt foran ren standardsalgspris.";
		} else {
			source = "Prisavtalerad";
			reason = "En aktiv prisavtalerad ga det vinnende resultatet.";
		}

		// The ALLWAYSUSEPRICEAGREEMENT sentence is added only for positive price ids, so fixed,
		// fallback and company-standard results never get it.
		if (report.isCompanyAlwaysUsePriceAgreement() && calculatedPrice.getPrisid() > 0) {
			reason = reason + " Firmaoppsettet ALLWAYSUSEPRICEAGREEMENT er aktivt, så prisavtaleprisen får prioritet.";
		}
		// Uses the same condition as resolveCalculatedDiscount, so the reason text agrees with the
		// discount shown.
		if (report.isCompanyUseHeaderLineDiscount() && report.isDiscountMerchandise()) {
			reason = reason + " Siden varen er en rabattvare og BRUKLINJERABATT er aktiv, hentes linjerabatten fra ordrehodet.";
		}
		if (!report.isCurrentMatchesCalculated()) {
			reason = reason + " Gjeldende linje samsvarer ikke fullt ut med motorresultatet akkurat nå.";
		}

		report.setSelectedPriceSource(source);
		report.setSelectedPriceReason(reason);
	}

	/**
	 * A discount item under the company header-line discount setting takes the header's discount.
	 * Every other line takes the engine's linjerabatt, with null treated as 0.
	 */
	private static BigDecimal resolveCalculatedDiscount(OrderLinePriceDecisionReport report, prisObject calculatedPrice) {
		if (report.isCompanyUseHeaderLineDiscount() && report.isDiscountMerchandise()) {
			return nullSafe(report.getCurrentHeaderLineDiscount(), BigDecimal.ZERO);
		}

		return nullSafe(calculatedPrice.getLinjerabatt(), BigDecimal.ZERO);
	}

	/**
	 * Returns null without querying when the customer is 0 or the merchandise id is blank. Only
	 * active rows whose date range contains the current database date are considered.
	 */
	private static FixedPriceSelection findFixedPriceFromCustomer(int customerId, String merchandiseId) {
		if (customerId == 0 || merchandiseId == null || merchandiseId.trim().isEmpty()) {
			return null;
		}

		jData data = new jData();
		try {
			data.query("select fastpris.fastprisavtaleid, fastprisavtale.type, fastprisavtale.valutaid, fastpris.pris, fastpris.fra_dato, fastpris.kampanje from kunde, fastpris, fastprisavtale where kunde.kundeid=" + customerId + " and kunde.fastprisavtaleid=fastpris.fastprisavtaleid " + " and fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid " + " and fastpris.vareid='" + escapeSql(merchandiseId) + "'" + " and fastpris.aktiv=1 and fra_dato<=NOW() and til_dato>=CURRENT_DATE");
			// All matching rows go to selectLatestFixedPrice, which returns null when there are
			// none. The currency comes from the agreement, not from the fixed-price row.
			return selectLatestFixedPrice(data, "Kundens fastprisavtale");
		} finally {
			data.close();
		}
	}

	/**
	 * Works like findFixedPriceFromCustomer but reads the given agreement id directly instead of
	 * joining through the customer. It returns null without querying for agreement 0 or a blank
	 * merchandise id.
	 */
	private static FixedPriceSelection findFixedPriceFromAgreement(int agreementId, String merchandiseId) {
		if (agreementId == 0 || merchandiseId == null || merchandiseId.trim().isEmpty()) {
			return null;
		}

		jData data = new jData();
		try {
			data.query("select fastpris.fastprisavtaleid, fastprisavtale.type, fastprisavtale.valutaid, fastpris.pris, fastpris.fra_dato, fastpris.kampanje from fastpris, fastprisavtale where fastpris.fastprisavtaleid=fastprisavtale.fastprisavtaleid " + " and fastpris.fastprisavtaleid=" + agreementId + " and fastpris.vareid='" + escapeSql(merchandiseId) + "'" + " and fastpris.aktiv=1 and fra_dato<=NOW() and til_dato>=CURRENT_DATE");
			return selectLatestFixedPrice(data, "Firmaets standard fastprisavtale");
		} finally {
			data.close();
		}
	}

	/**
	 * Walks every row, converts each price to system currency, and keeps the winner by
	 * shouldReplaceFixedPrice; it returns null when the cursor is empty. On equal campaign status
	 * and equal dates, the first row read is kept because after() is strict.
	 */
	private static FixedPriceSelection selectLatestFixedPrice(jData data, String sourceLabel) {
		FixedPriceSelection selected = null;

		if (data.gotoFirst()) {
			do {
				FixedPriceSelection current = new FixedPriceSelection();
				current.price = nullSafe(data.getPropertyBigDecimal("pris"), BigDecimal.ZERO);
				current.currencyId = data.getPropertyString("valutaid");
				current.fromDate = data.getPropertyDate("fra_dato");
				current.campaign = data.getPropertyboolean("kampanje");
				current.type = data.getPropertyint("type");
				current.agreementId = data.getPropertyint("fastprisavtaleid");
				current.priceInSystemCurrency = convertToSystemCurrency(current.price, current.currencyId);
				current.description = sourceLabel + ", agreementId=" + current.agreementId + ", type=" + current.type + ", campaign=" + current.campaign + ", currency=" + formatString(current.currencyId) + ", fromDate=" + current.fromDate;

				if (selected == null || shouldReplaceFixedPrice(selected, current)) {
					selected = current;
				}
			} while (data.gotoNext());
		}

		return selected;
	}

	// Campaign prices win over ordinary ones; otherwise the latest start date wins
	private static boolean shouldReplaceFixedPrice(FixedPriceSelection selected, FixedPriceSelection current) {
		if (selected.campaign && !current.campaign) {
			return false;
		}
		if (!selected.campaign && current.campaign) {
			return true;
		}

		// A kept row with no start date is replaced by any row with the same campaign status, and
		// a new row with no start date never replaces a dated one.
		if (selected.fromDate == null) {
			return true;
		}
		if (current.fromDate == null) {
			return false;
		}

		return current.fromDate.after(selected.fromDate);
	}

	/**
	 * The line counts as a structure item when its strukturtypeid is nonzero or vareUtil reports
	 * the merchandise as a structure item. Any exception from the lookup or constructor yields
	 * null, so the line is then priced as plain merchandise. The header's lagerid is passed to the
	 * structure helper.
	 */
	private static StrukturVareUtil getStrukturVareUtil(linjeObject linje, hodeObject hode) {
		try {
			if (linje.getVareid() == null || linje.getVareid().trim().isEmpty()) {
				return null;
			}
			if (linje.getStrukturtypeid() != 0 || vareUtil.isStrukturvare(linje.getVareid())) {
				return new StrukturVareUtil(linje.getVareid(), hode.getLagerid());
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}

	/**
	 * The bucket's rabattvare flag wins; otherwise vareUtil is asked, and a failing lookup counts
	 * as not a discount item.
	 */
	private static boolean isDiscountMerchandise(varerObject vare, linjeObject linje) {
		if (vare != null) {
			return vare.getRabattvare();
		}

		try {
			return vareUtil.isRabattvare(linje.getVareid());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The bucket's kostpris wins; otherwise vareUtil is asked, and a null or failing lookup gives
	 * 0.
	 */
	private static BigDecimal resolveMerchandiseCostPrice(varerObject vare, linjeObject linje) {
		if (vare != null) {
			return nullSafe(vare.getKostpris(), BigDecimal.ZERO);
		}

		try {
			return nullSafe(vareUtil.getKostPris(linje.getVareid()), BigDecimal.ZERO);
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Treats lineDiscount as a percentage. The price is divided by 100 at 8 decimals and then
	 * multiplied by 100 minus the discount; for example, 250 with 20 gives 2.5 × 80 = 200. A null
	 * price gives 0, and a null or zero discount returns the price as is.
	 */
	private static BigDecimal applyLineDiscount(BigDecimal price, BigDecimal lineDiscount) {
		if (price == null) {
			return BigDecimal.ZERO;
		}
		if (lineDiscount == null || lineDiscount.compareTo(BigDecimal.ZERO) == 0) {
			return price;
		}

		return price.divide(ONE_HUNDRED, 8, BigDecimal.ROUND_HALF_UP).multiply(ONE_HUNDRED.subtract(lineDiscount));
	}

	/**
	 * A null amount gives 0. Blank or NOK currencies are returned unchanged, and so are currencies
	 * with no valuta row. Otherwise the amount is multiplied by the rate and rounded half-up to 6
	 * decimals; for example, 50 at KURS 1100 per 100 units gives 50 × 11 = 550.000000.
	 */
	private static BigDecimal convertToSystemCurrency(BigDecimal amount, String currencyId) {
		if (amount == null) {
			return BigDecimal.ZERO;
		}

		if (currencyId == null || currencyId.trim().isEmpty() || "NOK".equalsIgnoreCase(currencyId)) {
			return amount;
		}

		jData data = new jData();
		try {
			data.query("select KURS, ENHETTYPE from valuta where valutaid='" + escapeSql(currencyId) + "'");
			if (data.gotoFirst()) {
				// A missing rate becomes 1, which leaves per-unit amounts unchanged.
				BigDecimal kurs = nullSafe(data.getPropertyBigDecimal("KURS"), BigDecimal.ONE);
				String enhetstype = data.getPropertyString("ENHETTYPE");
				// ENHETTYPE 1 means the rate is per unit, otherwise it is per 100 units
				if ("1".equalsIgnoreCase(enhetstype)) {
					return amount.multiply(kurs).setScale(6, BigDecimal.ROUND_HALF_UP);
				}
				return amount.multiply(kurs.divide(ONE_HUNDRED, 8, BigDecimal.ROUND_HALF_UP)).setScale(6, BigDecimal.ROUND_HALF_UP);
			}
		} finally {
			data.close();
		}

		return amount;
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; a'b becomes
	 * a''b.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private static BigDecimal nullSafe(BigDecimal value, BigDecimal defaultValue) {
		return value == null ? defaultValue : value;
	}

	private static String formatString(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Drops trailing zeros and avoids exponent notation, so 125.5000 prints as 125.5 and 1E+2
	 * prints as 100.
	 */
	private static String formatDecimal(BigDecimal value) {
		return value == null ? "0" : value.stripTrailingZeros().toPlainString();
	}

	/**
	 * Mutable holder for one fastpris row while the best row is being chosen. price stays in the
	 * agreement's currency, priceInSystemCurrency is the converted value, and the outer class
	 * reads and writes the fields directly.
	 */
	private static final class FixedPriceSelection {

		private BigDecimal price = BigDecimal.ZERO;
		private BigDecimal priceInSystemCurrency = BigDecimal.ZERO;
		private String currencyId;
		private Date fromDate;
		private boolean campaign;
		private int agreementId;
		private int type;
		private String description;
	}
}
