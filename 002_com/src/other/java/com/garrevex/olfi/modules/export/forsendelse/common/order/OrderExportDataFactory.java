/*
 * Maps an EdiOrder and its EanLineObject lines, plus the company from Workbench, onto export
 * objects: an order head, order lines and a supplier participant. fillOrderHead builds the
 * delivery, invoicee, buyer and ultimate-customer participants, each by copying fields from the
 * order and then letting a looked-up kundeObject overwrite address and contact data, and sums
 * per-line amounts into head totals. The three line calculators build on each other: the charge is
 * taken on the amount after discount 1, and discount 2 on the amount after discount 1 plus the
 * charge. fillOrderLine may return null for group member lines, whose text is folded into their
 * parent line's free text instead. No state is held between calls.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderExportDataFactory {

	/**
	 * Fills orderHead in place and returns the same object. leveransedetaljer picks delivered
	 * quantities (getAntalllevert) over ordered ones (getAntall) for the discount and charge sums,
	 * while amounts read straight from the lines (getBelop, getBelopmva, getBelopinkmva) are used
	 * as stored. getOrderLines is iterated here and in calculateDeliveryDateFromLines, so it must
	 * not be null.
	 */
	public static OrderHead fillOrderHead(OrderHead orderHead, EdiOrder h, boolean leveransedetaljer) {

		String levertnavn = h.getLevertnavn();
		// Delivery is set only when the delivered-to name has non-blank text; otherwise the head
		// keeps whatever delivery it already had.
		if (hasValue(levertnavn)) {
			orderHead.setDelivery(createDelivery(h));
		}
		orderHead.setInvoicee(createInvoicee(h));
		// With no ordering customer id and a blank ordering name, the buyer is the order's own
		// customer; otherwise it is built from getBestiltavid, even when that id is 0 and only the
		// name is given.
		if (h.getBestiltavid() == 0 && !hasValue(h.getBestiltavnavn())) {
			orderHead.setBuyer(createBuyerFromCustomer(h));
		} else {
			orderHead.setBuyer(createBuyerFromBestiltAvId(h));
		}
		// The ultimate customer is added when any one of pickup customer id, pickup name or first
		// pickup address line is present.
		if ((h.getHentekundeid() != 0) || hasValue(h.getHentenavn()) || hasValue(h.getHenteadresse1())) {
			orderHead.setUltimateCustomer(createUltimateCustomer(h));
		}
		orderHead.setWantedDeliveryDate(h.getLevdatoonsket());
		orderHead.setEstimatedDeliveryDate(h.getLeveringsdato());
		// Not a copy of a field: this is the latest of the current time, every confirmed line date
		// and the wanted date.
		orderHead.setDeliveryDate(calculateDeliveryDateFromLines(h));
		orderHead.setPurchaseferenceNumber(h.getPonumber());
		orderHead.setSupplierReference(h.getVaaresref());
		orderHead.setCustomerReference(h.getKundensref());
		orderHead.setOrderNumber(h.getOrdrenr());
		orderHead.setDeliveryTermCode(h.getLeveringsbetid());
		orderHead.setDeliveryTermText(RecordNameUtil.getLeveringsBetNavn(h.getLeveringsbetid()));
		orderHead.setPaymentTermsText(RecordNameUtil.getBetalingsBetingelserNavn(h.getBetalingsbetid()));
		orderHead.setInvoiceFee(h.getFakturagebyr());
		orderHead.setInvoiceAmount(h.getBelopeks());
		
		BigDecimal totalInklVat = BigDecimal.ZERO;
		BigDecimal totalexVat = BigDecimal.ZERO;
		BigDecimal totalDiscount = BigDecimal.ZERO;
		BigDecimal totalCharge = BigDecimal.ZERO;
		BigDecimal totalVat = BigDecimal.ZERO;
		BigDecimal totalVatBasis = BigDecimal.ZERO;
		BigDecimal totalVatFree = BigDecimal.ZERO;
		BigDecimal fakturarabatt = BigDecimal.ZERO;
		
		ArrayList<EanLineObject> orderLines = h.getOrderLines();
		// Both discount levels go into one deduction total. The per-line head discount is
		// getBelopeksrabatt minus getBelop; for example 100.00 and 95.00 add 5.00.
		for (EanLineObject eanLineObject : orderLines) {
			totalInklVat = totalInklVat.add(eanLineObject.getBelopinkmva());
			totalexVat = totalexVat.add(eanLineObject.getBelop());
			totalDiscount = totalDiscount.add(calculateLineDiscountAmount(eanLineObject, leveransedetaljer));
			totalDiscount = totalDiscount.add(calculateLineDiscount2Amount(eanLineObject, leveransedetaljer));
			totalCharge = totalCharge.add(calculateLineChargeAmount(eanLineObject, leveransedetaljer));
			totalVat = totalVat.add(eanLineObject.getBelopmva());
			fakturarabatt = fakturarabatt.add(eanLineObject.getBelopeksrabatt().subtract(eanLineObject.getBelop()));


			// Add total of line with VAT to VAT basis
			if(eanLineObject.getBelopmva().compareTo(BigDecimal.ZERO) != 0 && eanLineObject.getBelop().compareTo(BigDecimal.ZERO) != 0){
				// A line counts toward the basis only when both its VAT and its amount are
				// non-zero; zero-amount lines go to neither total.
				totalVatBasis = totalVatBasis.add(eanLineObject.getBelop());
			}
			// add line without VAT to VAT free total
			if(eanLineObject.getBelopmva().compareTo(BigDecimal.ZERO) == 0 && eanLineObject.getBelop().compareTo(BigDecimal.ZERO) != 0){
				// For example a 50.00 line with zero VAT adds 50.00 here and nothing to the VAT
				// basis.
				totalVatFree = totalVatFree.add(eanLineObject.getBelop());
			}
		}
		// bruttobeloep inkl mva uten avrunding
		orderHead.setInvoiceAmountWithVATWithoutRounding(totalInklVat);
		orderHead.setInvoiceAmountWithoutVAT(totalexVat); // nettobeloep eks. mva
		orderHead.setTotalDeductionsAmount(totalDiscount); // sum linje rabatt
		orderHead.setHandelingCharge(totalCharge); // sum linje paaslag
		orderHead.setTotalVATAmount(totalVat);
		orderHead.setTotalVATBasisAmount(totalVatBasis);
		orderHead.setTotalVATFreeAmount(totalVatFree);
		orderHead.setInvoiceHeadDiscount(fakturarabatt);
		orderHead.setInvoiceHeadDiscountPercentage(h.getRabattprosent());
		// Rounding is the stored invoice total minus the unrounded line sum with VAT; for example
		// 1000.00 against 999.97 gives 0.03, and a line sum above the total gives a negative
		// value.
		orderHead.setRoundingAmount(h.getFakturabelop().subtract(totalInklVat));
		orderHead.setVatDetails(createVatDetails(h));

		return orderHead;
	}

	/**
	 * Discount level 1 is units × unit price × percent / 100. For example, 4 × 25.00 at 10% gives
	 * 10.00. A missing count or price gives zero. If the percent is null, zero is returned.
	 */
	public static BigDecimal calculateLineDiscountAmount(EanLineObject line, boolean shippedQuantities) {
		// The same delivered-versus-ordered choice is made in all three calculators, so head
		// totals and line amounts use the same count.
		BigDecimal unitCount = shippedQuantities ? line.getAntalllevert() : line.getAntall();
		if (unitCount != null && line.getEnhetspris() != null) {
			BigDecimal totalExDiscountAndCharges = unitCount.multiply(line.getEnhetspris());
			if (line.getRabattprosent() != null) {
				// Dividing by 100 always terminates, so divide without a scale cannot throw here,
				// and no rounding is applied to the result.
				totalExDiscountAndCharges = totalExDiscountAndCharges.multiply(line.getRabattprosent()).divide(new BigDecimal("100"));
			}
			return line.getRabattprosent() != null ? totalExDiscountAndCharges : BigDecimal.ZERO;
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Discount level 2 is a percentage of the amount left after discount 1 plus the charge.
	 * Example: 4 × 25.00 = 100.00, discount 1 at 10% leaves 90.00, a 5% charge adds 4.50, so
	 * discount 2 at 10% of 94.50 is 9.45. A null count, price or getRabattprosent2 gives zero; a
	 * null getRabattprosent only skips the first reduction.
	 */
	public static BigDecimal calculateLineDiscount2Amount(EanLineObject line, boolean shippedQuantities) {
		BigDecimal unitCount = shippedQuantities ? line.getAntalllevert() : line.getAntall();
		if (unitCount != null && line.getEnhetspris() != null && line.getRabattprosent2() != null) {
			BigDecimal multiply = unitCount.multiply(line.getEnhetspris());
			BigDecimal lineAmountWithoutRab1 = multiply;

			if (line.getRabattprosent() != null) {
				lineAmountWithoutRab1 = multiply.subtract(multiply.multiply(line.getRabattprosent()).divide(new BigDecimal("100")));
			}
			lineAmountWithoutRab1 = lineAmountWithoutRab1.add(calculateLineChargeAmount(line, shippedQuantities));
			System.out.println("lineAmountWithoutRab1 + charges : " + lineAmountWithoutRab1);
			BigDecimal rab2Amount = BigDecimal.ZERO;
			if (line.getRabattprosent2() != null) {
				rab2Amount = lineAmountWithoutRab1.multiply(line.getRabattprosent2()).divide(new BigDecimal("100"));
			}
			System.out.println("rab2Amount : " + rab2Amount);
			return rab2Amount;
		}
		return BigDecimal.ZERO;
	}

	/**
	 * The charge is a percentage of the amount after discount 1, not of the gross amount: 100.00
	 * with a 10% discount and a 5% charge gives 90.00 × 5 / 100 = 4.50. Zero when count, price or
	 * getPaaslagprosent is null.
	 */
	public static BigDecimal calculateLineChargeAmount(EanLineObject line, boolean shippedQuantities) {
		BigDecimal unitCount = shippedQuantities ? line.getAntalllevert() : line.getAntall();
		if (unitCount != null && line.getEnhetspris() != null) {
			BigDecimal totalExDiscountAndCharges = unitCount.multiply(line.getEnhetspris());
			BigDecimal totalWithDiscountWithoutCharges = totalExDiscountAndCharges.subtract(calculateLineDiscountAmount(line, shippedQuantities));
			if (line.getPaaslagprosent() != null) {
				return totalWithDiscountWithoutCharges.multiply(line.getPaaslagprosent()).divide(new BigDecimal("100"));
			}
		}
		return BigDecimal.ZERO;
	}

	public static OrderParticipant fillInSupplier(OrderSupplier orderResponseSupplier) {
		return fillInSupplier(orderResponseSupplier, new HashMap<>());
	}

	/**
	 * Fills the supplier from the current company returned by Workbench.getFirma and returns the
	 * same object. The organisation number keeps only its digits, so separators such as spaces and
	 * dots are dropped.
	 */
	public static OrderParticipant fillInSupplier(OrderSupplier orderResponseSupplier, Map<String, String> additionalParams) {
		firmaObject firma = Workbench.getFirma();
		orderResponseSupplier.setName(firma.getNavn());
		orderResponseSupplier.setAddress(
				createAddress(firma.getNavn(), firma.getAdresse1(), firma.getAdresse2(), firma.getAdresse3(), firma.getPostnrid(), firma.getPoststed()));
		orderResponseSupplier.setEmail(firma.getEmail());
		orderResponseSupplier.setFax(firma.getTelefax());
		orderResponseSupplier.setMobile(firma.getTelefon());
		orderResponseSupplier.setPhone(firma.getTelefon());
		orderResponseSupplier.setEanLocation(firma.getEdilokasjon());
		if(firma.getOrgnr() != null) {
			orderResponseSupplier.setOrganiztionNumber(firma.getOrgnr().replaceAll("[^0-9]", ""));
		}
		orderResponseSupplier.setWebsite(firma.getWebadresse());
		// get banknr from workbench set in company
		final int bankkontoidfaktura = Workbench.getFirma().getBankkontoidfaktura();
		// Any failure while looking up the invoice bank account is printed and ignored, and a
		// missing record also leaves the bank account unset; the rest of the supplier is still
		// returned.
		try {
			// find banknr
			final bankkontoObject get = EntityService.get(bankkontoObject.class, bankkontoidfaktura);
			if(get != null) {
				orderResponseSupplier.setBankAccount(get.getBankkontonr());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderResponseSupplier;
	}

	public static OrderLine fillOrderLine(OrderLine line, EdiOrder h, EanLineObject l, boolean standardDetails) {
		return fillOrderLine(line, h, l, standardDetails, new HashMap<>());
	}

	/**
	 * Fills line in place, or returns null when the line is not exported on its own.
	 * leveransedetaljer picks delivered over ordered quantity, and additionalParams may carry
	 * "convertToBasicUnit".
	 */
	public static OrderLine fillOrderLine(OrderLine line, EdiOrder h, EanLineObject l, boolean leveransedetaljer, Map<String, String> additionalParams) {

		// A group member (non-zero getGruppeid) is skipped when it lacks a merchandise id or has a
		// zero unit price; only the id-less ones reappear, as free text on their parent. Lines
		// with group id 0 go on.
		if(l.getVareid() == null || l.getVareid().length() == 0 || l.getEnhetspris().compareTo(BigDecimal.ZERO) == 0) {
			// group lines without merchandise are merged into the free text of their parent line
			if(l.getGruppeid() != 0) {
				return null;
			}
		}
		
		// Without a merchandise id the line carries only free text; no quantities, prices or line
		// number are set.
		if (l.getVareid() == null || l.getVareid().isEmpty()) {
			line.setFreeText(l.getVarenavn());
		} else {
			// parseBoolean gives false for a missing key or any text but "true" in any case, so
			// conversion is off by default. When on, the quantity is multiplied by
			// getEnhetsfaktor, the factor is reported as 1 and the unit comes from the
			// merchandise's basic unit: 3 of a unit with factor 12 becomes 36 with factor 1.
			// Quantity ordered stays unconverted.
			boolean convertToBasicUnit = Boolean.parseBoolean(additionalParams.get("convertToBasicUnit"));
			BigDecimal unitCount = leveransedetaljer ? l.getAntalllevert() : l.getAntall();
			BigDecimal factor = l.getEnhetsfaktor();
			BigDecimal basicUnitCount = convertToBasicUnit ? unitCount.multiply(factor) : unitCount;
			line.setDeliveryDate(l.getLeveringsdatobekr());
			// Exported numbering is one higher than getLinjenr, so 0 becomes 1.
			line.setLineNumber(l.getLinjenr() + 1);
			line.setGarrevexMerchandiseId(l.getVareid());
			line.setMerchandiseName(l.getVarenavn());
			line.setEanMerchandiseCode(l.getGTIN());
			// Gross uses the unconverted count, matching the per-unit getEnhetspris, rounded
			// half-up to 2 decimals; net is the stored getBelop unchanged.
			line.setGrossAmount(l.getEnhetspris().multiply(unitCount).setScale(2, BigDecimal.ROUND_HALF_UP));
			line.setNetAmount(l.getBelop());
			line.setUnitPrice(l.getEnhetspris());
			line.setNobbMerchandiseId(l.getNobbNr());
			line.setPurchaseLineId(l.getFremmedreflinjenr());
			line.setUnitFactor(convertToBasicUnit ? BigDecimal.ONE : l.getEnhetsfaktor());
			line.setUnitTypeOrdered(l.getEnhet());
			line.setQuanitityDelivered(convertToBasicUnit ? basicUnitCount : unitCount);
			line.setQuanitityInvoiced(convertToBasicUnit ? basicUnitCount : unitCount);
			line.setQuanitityOrdered(l.getAntallbestiltopr());
			line.setUnitGrossPrice(l.getEnhetspris());
			
			// Guards the division: with a count of zero or below, the unit net price is left
			// unset. Example: 100.00 over 3 gives 33.33.
			if(unitCount.compareTo(BigDecimal.ZERO) > 0)
			{
				line.setUnitNetPrice(l.getBelop().divide(unitCount, 2, BigDecimal.ROUND_HALF_UP));
			}
		
			String unitToInvoice = convertToBasicUnit ? getBasicUnitForMerchandise(l.getVareid()) : l.getEnhet();
			line.setUnitTypeDelivered(unitToInvoice);
			line.setUnitTypeInvoiced(unitToInvoice);
			line.setVatAmount(l.getBelopmva());
			line.setVatBaseAmount(l.getBelop());
			line.setVatPercentage(l.getMvaprosent());

			line.setLineDiscountPercentage(l.getRabattprosent());
			line.setLineChargePercentage(l.getPaaslagprosent());
			line.setLineDiscountPercentage2(l.getRabattprosent2());

			// Only discount 1 and the charge get amounts on the line; discount 2 is passed as a
			// percentage only.
			line.setLineDiscountAmount(calculateLineDiscountAmount(l, leveransedetaljer));
			line.setLineChargeAmount(calculateLineChargeAmount(l, leveransedetaljer));
			
			ArrayList<EanLineObject> orderLines = h.getOrderLines();

			// Structure types 2 and 3 mark a parent; each order line whose getGruppeid equals this
			// line's getStrukturid and has no merchandise id adds its name to the free text,
			// joined by ", ", so "A" then "B" gives "A, B". The non-zero group id test keeps a
			// parent with structure id 0 from collecting ungrouped lines.
			if (l.getStrukturtypeid() == 2 || l.getStrukturtypeid() == 3) {

				for (EanLineObject eanLineObject : orderLines) {

					if (eanLineObject.getGruppeid() != 0 && eanLineObject.getGruppeid() == l.getStrukturid()) {
						if (eanLineObject.getVareid() == null || eanLineObject.getVareid().length() == 0) {
							// empty line.
							if (line.getFreeText() == null) {
								line.setFreeText(eanLineObject.getVarenavn());
							} else {
								line.setFreeText(line.getFreeText() + ", " + eanLineObject.getVarenavn());
							}
						}

					}
				}

			}
		}
		return line;
	}

	private static List<OrderVATAmount> createVatDetails(EdiOrder h) {
		ArrayList<OrderVATAmount> arrayList = new ArrayList<OrderVATAmount>();
		return arrayList;
	}



	/**
	 * Null and whitespace-only text count as empty; createDelivery and createUltimateCustomer test
	 * with isEmpty instead, so there whitespace-only text counts as present.
	 */
	private static boolean hasValue(String valueToCheck) {
		return valueToCheck != null && !valueToCheck.trim().isEmpty();
	}

	/**
	 * Base address builder; the six- and seven-argument overloads add the second and third address
	 * lines and then the country code on top of it.
	 */
	private static OrderParticipantAddress createAddress(String name, String adresse1, String postalCode, String postalDistrict) {
		OrderParticipantAddress orderResponseParticipantAddress = new OrderParticipantAddress();
		orderResponseParticipantAddress.setAddressName(name);
		orderResponseParticipantAddress.setAddress1(adresse1);
		orderResponseParticipantAddress.setPostalCode(postalCode);
		orderResponseParticipantAddress.setPostalCodeName(postalDistrict);
		return orderResponseParticipantAddress;
	}

	private static OrderParticipantAddress createAddress(String name, String adresse1, String adresse2, String adresse3, String postalCode,
			String postalDistrict) {
		OrderParticipantAddress orderResponseParticipantAddress = createAddress(name, adresse1, postalCode, postalDistrict);
		orderResponseParticipantAddress.setAddress2(adresse2);
		orderResponseParticipantAddress.setAddress3(adresse3);
		return orderResponseParticipantAddress;
	}

	private static OrderParticipantAddress createAddress(String name, String adresse1, String adresse2, String adresse3, String postalCode,
			String postalDistrict, String countryCode) {
		OrderParticipantAddress orderResponseParticipantAddress = createAddress(name, adresse1, adresse2, adresse3, postalCode, postalDistrict);
		orderResponseParticipantAddress.setCountryCode(countryCode);
		return orderResponseParticipantAddress;
	}

	/**
	 * The address is first taken from the order's own fields; if the order's customer id finds a
	 * record, that record's address with country code, e-mail, website, fax and EAN location
	 * overwrite them.
	 */
	private static OrderParticipant createBuyerFromCustomer(EdiOrder h) {
		OrderParticipant participant = new OrderParticipant();
		participant.setName(h.getNavn());
		participant.setAddress(createAddress(h.getNavn(), h.getAdresse1(), h.getAdresse2(), h.getAdresse3(), h.getPostnrid(), h.getPoststed()));
		participant.setReference(h.getKundensref());
		participant.setEanLocation(h.getEdilokasjon());
		fillOrderResponseParticipantWithCustomerData(participant, h.getKundeid());
		return participant;
	}

	/**
	 * Same source as createBuyerFromCustomer but without the order's EAN location, so a location
	 * is set only from the customer record, if one is found.
	 */
	private static OrderParticipant createInvoicee(EdiOrder h) {
		OrderParticipant participant = new OrderParticipant();
		participant.setName(h.getNavn());
		participant.setAddress(createAddress(h.getNavn(), h.getAdresse1(), h.getAdresse2(), h.getAdresse3(), h.getPostnrid(), h.getPoststed()));
		participant.setReference(h.getKundensref());
		fillOrderResponseParticipantWithCustomerData(participant, h.getKundeid());
		return participant;
	}

	/**
	 * Only the name comes from the order; address and contact data come from the customer found by
	 * getBestiltavid. Here getKunde is called even with id 0, and a null result leaves just the
	 * name. The address is set twice, the second time with the country code.
	 */
	private static OrderParticipant createBuyerFromBestiltAvId(EdiOrder h) {
		OrderParticipant participant = new OrderParticipant();
		participant.setName(h.getBestiltavnavn());

		int bestiltavid = h.getBestiltavid();
		kundeObject kunde = KundeUtils.getKunde(bestiltavid);
		if (kunde != null) {
			participant.setAddress(
					createAddress(kunde.getNavn(), kunde.getAdresse1(), kunde.getAdresse2(), kunde.getAdresse3(), kunde.getPostnrid(), kunde.getPoststed()));
			fillOrderResponseParticipantWithCustomerData(participant, kunde);
		}
		return participant;
	}

	/**
	 * Customer-record data are applied first and the pickup address second, so when a pickup name
	 * is given its address replaces the record's. The reference is the order's getVaaresref, and
	 * each field is set only when non-empty.
	 */
	private static OrderParticipant createUltimateCustomer(EdiOrder h) {
		OrderParticipant orderParticipant = new OrderParticipant();

		if (h.getHentekundeid() != 0) {
			fillOrderResponseParticipantWithCustomerData(orderParticipant, h.getHentekundeid());
		}
		if (h.getHentenavn() != null && !h.getHentenavn().isEmpty()) {
			orderParticipant.setAddress(
					createAddress(h.getHentenavn(), h.getHenteadresse1(), h.getHenteadresse2(), h.getHenteadresse3(), h.getHentepostnrid(), h.getHentepoststed()));
		}
		if (h.getVaaresref() != null && !h.getVaaresref().isEmpty()) {
			orderParticipant.setReference(h.getVaaresref());
		}
		if (h.getHentenavn() != null && !h.getHentenavn().isEmpty()) {
			orderParticipant.setName(h.getHentenavn());
		}
		if (h.getHentetedilokasjon() != null && !h.getHentetedilokasjon().isEmpty()) {
			orderParticipant.setEanLocation(h.getHentetedilokasjon());
		}

		return orderParticipant;

	}


	/**
	 * Same order of steps as createUltimateCustomer using the delivered-to fields: a given
	 * delivered-to name makes its address win over the customer record's, and a non-empty
	 * delivered-to EAN location wins over the record's.
	 */
	static private OrderParticipant createDelivery(EdiOrder orderHead) {
		OrderParticipant orderParticipant = new OrderParticipant();

		if (orderHead.getLevertkundeid() != 0) {
			fillOrderResponseParticipantWithCustomerData(orderParticipant, orderHead.getLevertkundeid());
		}
		if (orderHead.getLevertnavn() != null && !orderHead.getLevertnavn().isEmpty()) {
			orderParticipant.setAddress(createAddress(orderHead.getLevertnavn(), orderHead.getLevertadresse1(), orderHead.getLevertadresse2(),
					orderHead.getLevertadresse3(), orderHead.getLevertpostnrid(), orderHead.getLevertpoststed()));
		}
		if (orderHead.getVaaresref() != null && !orderHead.getVaaresref().isEmpty()) {
			orderParticipant.setReference(orderHead.getVaaresref());
		}
		if (orderHead.getLevertnavn() != null && !orderHead.getLevertnavn().isEmpty()) {
			orderParticipant.setName(orderHead.getLevertnavn());
		}
		if (orderHead.getLevertedilokasjon() != null && !orderHead.getLevertedilokasjon().isEmpty()) {
			System.out.println("stter edi2: " + orderHead.getLevertedilokasjon());
			orderParticipant.setEanLocation(orderHead.getLevertedilokasjon());
		}
		return orderParticipant;

	}

	/**
	 * Id 0 means no customer and leaves the participant untouched; a lookup that returns null does
	 * the same.
	 */
	private static void fillOrderResponseParticipantWithCustomerData(OrderParticipant participant, int customerId) {
		if (customerId != 0) {
			kundeObject kunde = KundeUtils.getKunde(customerId);
			fillOrderResponseParticipantWithCustomerData(participant, kunde);
		}
	}

	/**
	 * Overwrites any address, e-mail, website, fax and EAN location already set, even with null
	 * values from the record; the organisation number is replaced only when the record has one,
	 * and is reduced to its digits.
	 */
	private static void fillOrderResponseParticipantWithCustomerData(OrderParticipant participant, kundeObject kunde) {
		if (kunde != null) {
			participant.setAddress(createAddress(kunde.getNavn(), kunde.getAdresse1(), kunde.getAdresse2(), kunde.getAdresse3(), kunde.getPostnrid(),
					kunde.getPoststed(), kunde.getLandid()));
			participant.setEmail(kunde.getEmail());
			participant.setWebsite(kunde.getWebadresse());
			participant.setFax(kunde.getTelefax());
			System.out.println("stter edi: " + kunde.getEdilokasjon());
			participant.setEanLocation(kunde.getEdilokasjon());
			String orgnr = kunde.getOrgnr();
			if (hasValue(orgnr)) {
				participant.setOrganiztionNumber(orgnr.replaceAll("[^0-9]", ""));
			}

		}

	}

	/**
	 * Starts from the current time, so the result is never earlier than now; lines with no
	 * confirmed date are ignored, later confirmed dates replace it, then the wanted date if later
	 * still. Example: confirmed dates yesterday and in 5 days with a wanted date in 3 days give
	 * the date in 5 days.
	 */
	private static Date calculateDeliveryDateFromLines(EdiOrder h) {
		Date latestDate = new Date();
		ArrayList<EanLineObject> orderLines = h.getOrderLines();
		for (EanLineObject l : orderLines) {
			Date leveringsdatobekr = l.getLeveringsdatobekr();
			if (leveringsdatobekr != null) {
				if (latestDate.before(leveringsdatobekr)) {
					latestDate = leveringsdatobekr;
				}
			}
		}
		if (h.getLevdatoonsket() != null && h.getLevdatoonsket().after(latestDate)) {
			latestDate = h.getLevdatoonsket();
		}
		return latestDate;
	}

	/**
	 * Used only when fillOrderLine converts quantities to basic units.
	 */
	private static String getBasicUnitForMerchandise(String vareid) {
		return EnhetUtil.getBasisEnhetForVare(vareid);
	}

}
