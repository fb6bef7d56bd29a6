/*
 * Builds the header, participant and line objects of an outgoing order export from an EdiOrder,
 * its EanLineObject lines, the company record and customer cards. fillOrderHead fills a
 * caller-supplied OrderHead in place: it resolves the delivery, invoicee, buyer and
 * ultimate-customer participants, copies references and terms, and sums line amounts into header
 * totals using the same per-line discount and charge helpers that fillOrderLine uses.
 * fillOrderLine is called once per line and returns null for grouped lines that have no item or a
 * zero price, folding such text lines into the free text of the line they belong to. The shipped
 * flag switches quantities from ordered to delivered throughout.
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
import com.garrevex.sertifisering.SertifiseringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderExportDataFactory {

	/**
	 * Mutates and returns the same head; each amount is converted to the order currency by
	 * dividing by the currency factor with HALF_UP, keeping the scale of the dividend, so a fee of
	 * 125.00 with factor 10.5 becomes 11.90.
	 */
	public static OrderHead fillOrderHead(OrderHead head, EdiOrder h, boolean shipped) {
		// setter leveringskunde ut fra kundeid, fritekst fra edi, og sÃ¥ hentekunde
		String hentenavn  = h.getLevertnavn();
		// A delivery participant is added only when the levert name has non-blank text, even
		// though the local variable is named hentenavn.
		if(hasValue(hentenavn)) {
			head.setDelivery(createDelivery(h));
		}
		head.setInvoicee(createInvoicee(h));
		// The buyer comes from the order's customer only when neither a bestilt-av id nor a
		// bestilt-av name is given; either one alone selects the bestilt-av path.
		if(h.getBestiltavid() == 0 && !hasValue(h.getBestiltavnavn())){
			head.setBuyer(createBuyerFromCustomer(h));
		}else {
			head.setBuyer(createBuyerFromBestiltAvId(h));
		}
		// Any one of a pickup customer id, pickup name or first pickup address line is enough to
		// add an ultimate customer.
		if(h.getHentekundeid() != 0 || hasValue(h.getHentenavn()) || hasValue(h.getHenteadresse1())) {
			head.setUltimateCustomer(createUltimateCustomer(h));
		}
		head.setWantedDeliveryDate(h.getLevdatoonsket());
		head.setEstimatedDeliveryDate(h.getLeveringsdato());
		// The header delivery date is never earlier than the moment this runs; see
		// calculateDeliveryDateFromLines.
		head.setDeliveryDate(calculateDeliveryDateFromLines(h));
		head.setPurchaseferenceNumber(h.getPonumber());
		head.setSupplierReference(h.getVaaresref());
		head.setCustomerReference(h.getKundensref());
		head.setOrderNumber(h.getOrdrenr());
		head.setDeliveryTermCode(h.getLeveringsbetid());
		head.setDeliveryTermText(RecordNameUtil.getLeveringsBetNavn(h.getLeveringsbetid()));
		head.setPaymentTermsText(RecordNameUtil.getBetalingsBetingelserNavn(h.getBetalingsbetid()));

		// Uses the order's currency factor, while the per-line sums below use each line's own
		// valutafaktor.
		BigDecimal vfakturagebyr = h.getFakturagebyr().divide(h.getVfaktor(), RoundingMode.HALF_UP);
		
		head.setInvoiceFee(vfakturagebyr);
		head.setInvoiceAmount(h.getVbelopeks());

		BigDecimal totalInklVat = BigDecimal.ZERO;
		BigDecimal totalexVat = BigDecimal.ZERO;
		BigDecimal totalDiscount = BigDecimal.ZERO;
		BigDecimal totalCharge  = BigDecimal.ZERO;
		BigDecimal totalVat  = BigDecimal.ZERO;
		BigDecimal totalVatBasis  = BigDecimal.ZERO;
		BigDecimal totalVatFree  = BigDecimal.ZERO;
		BigDecimal fakturarabatt = BigDecimal.ZERO;
		
		ArrayList<EanLineObject> orderLines = h.getOrderLines();
		// All totals below are accumulated per line after the currency division, so rounding
		// happens line by line rather than once on the sum.
		for (EanLineObject eanLineObject : orderLines) {
			totalInklVat = totalInklVat.add(eanLineObject.getBelopinkmva().divide(eanLineObject.getValutafaktor(), RoundingMode.HALF_UP));
			totalexVat = totalexVat.add(eanLineObject.getBelop().divide(eanLineObject.getValutafaktor(), RoundingMode.HALF_UP));
			// Deductions add both discount levels, so a line with 30.000 from discount 1 and 5.670
			// from discount 2 contributes 35.670.
			totalDiscount = totalDiscount.add(calculateLineDiscountAmount(eanLineObject, shipped));
			totalDiscount = totalDiscount.add(calculateLineDiscount2Amount(eanLineObject, shipped));
			totalCharge = totalCharge.add(calculateLineChargeAmount(eanLineObject, shipped));
			totalVat = totalVat.add(eanLineObject.getBelopmva().divide(eanLineObject.getValutafaktor(), RoundingMode.HALF_UP));
			// The header discount is the sum of each line's amount before invoice discount minus
			// its net amount, e.g. 110 - 100 gives 10 per line.
			fakturarabatt =  fakturarabatt.add(eanLineObject.getBelopeksrabatt().subtract(eanLineObject.getBelop()).divide(eanLineObject.getValutafaktor(), RoundingMode.HALF_UP));
			// trenger bare summere opp de som har verdi ulik 0 bÃ¥de pÃ¥ belopmva og belop
			if(!(eanLineObject.getBelopmva().compareTo(BigDecimal.ZERO) == 0) && !(eanLineObject.getBelop().compareTo(BigDecimal.ZERO) == 0  )){
				// Lines with both VAT and a net amount count as VAT basis; a line of 100 with VAT
				// 25 adds 100 here and nothing to the VAT-free total.
				totalVatBasis = totalVatBasis.add(eanLineObject.getBelop().divide(eanLineObject.getValutafaktor(), RoundingMode.HALF_UP));
			}
			// Vat Free trenger bare summere opp de der belopmva=0 og belop ikke er 0
			if(eanLineObject.getBelopmva().compareTo(BigDecimal.ZERO) == 0 && !(eanLineObject.getBelop().compareTo(BigDecimal.ZERO) == 0   )){
				// Lines with zero VAT but a non-zero amount count as VAT free; lines whose net
				// amount is zero land in neither total.
				totalVatFree = totalVatFree.add(eanLineObject.getBelop().divide(eanLineObject.getValutafaktor(), RoundingMode.HALF_UP));
			}
		}
		head.setInvoiceAmountWithVATWithoutRounding(totalInklVat);
		head.setInvoiceAmountWithoutVAT(totalexVat);
		head.setTotalDeductionsAmount(totalDiscount);
		head.setHandelingCharge(totalCharge);
		head.setTotalVATAmount(totalVat);
		head.setTotalVATBasisAmount(totalVatBasis);
		head.setTotalVATFreeAmount(totalVatFree);
		head.setInvoiceHeadDiscount(fakturarabatt);
		head.setInvoiceHeadDiscountPercentage(h.getRabattprosent());
		
		BigDecimal fakturabelop = h.getFakturabelop();
		BigDecimal vfaktor = h.getVfaktor();
		BigDecimal vfakturabelop = fakturabelop.divide(vfaktor, RoundingMode.HALF_UP);
		// The rounding amount is the invoice total in order currency minus the unrounded sum with
		// VAT, e.g. 1250.00 - 1249.60 gives 0.40.
		head.setRoundingAmount(vfakturabelop.subtract(totalInklVat));
		

		List<OrderVATAmount> vatDetails = createVatDetails(h);
		head.setVatDetails(vatDetails);
		
		return head;
	}
	

	
	/**
	 * Variant of fillOrderHead that sums the amounts without dividing by the currency factor.
	 */
	public static OrderHead fillOrderHead_old_NOK(OrderHead head, EdiOrder h, boolean shipped) {
		// setter leveringskunde ut fra kundeid, fritekst fra edi, og sÃ¥ hentekunde
		String hentenavn  = h.getLevertnavn();
		if(hasValue(hentenavn)) {
			head.setDelivery(createDelivery(h));
		}
		head.setInvoicee(createInvoicee(h));
		if(h.getBestiltavid() == 0 && !hasValue(h.getBestiltavnavn())){
			head.setBuyer(createBuyerFromCustomer(h));
		}else {
			head.setBuyer(createBuyerFromBestiltAvId(h));
		}
		if(h.getHentekundeid() != 0 || hasValue(h.getHentenavn()) || hasValue(h.getHenteadresse1())) {
			head.setUltimateCustomer(createUltimateCustomer(h));
		}
		head.setWantedDeliveryDate(h.getLevdatoonsket());
		head.setEstimatedDeliveryDate(h.getLeveringsdato());
		head.setDeliveryDate(calculateDeliveryDateFromLines(h));
		head.setPurchaseferenceNumber(h.getPonumber());
		head.setSupplierReference(h.getVaaresref());
		head.setCustomerReference(h.getKundensref());
		head.setOrderNumber(h.getOrdrenr());
		head.setDeliveryTermCode(h.getLeveringsbetid());
		head.setDeliveryTermText(RecordNameUtil.getLeveringsBetNavn(h.getLeveringsbetid()));
		head.setPaymentTermsText(RecordNameUtil.getBetalingsBetingelserNavn(h.getBetalingsbetid()));
		
		head.setInvoiceFee(h.getFakturagebyr());
		head.setInvoiceAmount(h.getBelopeks());

		BigDecimal totalInklVat = BigDecimal.ZERO;
		BigDecimal totalexVat = BigDecimal.ZERO;
		BigDecimal totalDiscount = BigDecimal.ZERO;
		BigDecimal totalCharge  = BigDecimal.ZERO;
		BigDecimal totalVat  = BigDecimal.ZERO;
		BigDecimal totalVatBasis  = BigDecimal.ZERO;
		BigDecimal totalVatFree  = BigDecimal.ZERO;
		BigDecimal fakturarabatt = BigDecimal.ZERO;
		
		ArrayList<EanLineObject> orderLines = h.getOrderLines();
		for (EanLineObject eanLineObject : orderLines) {
			totalInklVat = totalInklVat.add(eanLineObject.getBelopinkmva());
			totalexVat = totalexVat.add(eanLineObject.getBelop());
			totalDiscount = totalDiscount.add(calculateLineDiscountAmount(eanLineObject, shipped));
			totalDiscount = totalDiscount.add(calculateLineDiscount2Amount(eanLineObject, shipped));
			totalCharge = totalCharge.add(calculateLineChargeAmount(eanLineObject, shipped));
			totalVat = totalVat.add(eanLineObject.getBelopmva());
			fakturarabatt =  fakturarabatt.add(eanLineObject.getBelopeksrabatt().subtract(eanLineObject.getBelop()));
			// trenger bare summere opp de som har verdi ulik 0 bÃ¥de pÃ¥ belopmva og belop
			if(!(eanLineObject.getBelopmva().compareTo(BigDecimal.ZERO) == 0) && !(eanLineObject.getBelop().compareTo(BigDecimal.ZERO) == 0  )){
			 totalVatBasis = totalVatBasis.add(eanLineObject.getBelop());
			}
			// Vat Free trenger bare summere opp de der belopmva=0 og belop ikke er 0
			if(eanLineObject.getBelopmva().compareTo(BigDecimal.ZERO) == 0 && !(eanLineObject.getBelop().compareTo(BigDecimal.ZERO) == 0   )){
				 totalVatFree = totalVatFree.add(eanLineObject.getBelop());
			}
		}
		head.setInvoiceAmountWithVATWithoutRounding(totalInklVat);
		head.setInvoiceAmountWithoutVAT(totalexVat);
		head.setTotalDeductionsAmount(totalDiscount);
		head.setHandelingCharge(totalCharge);
		head.setTotalVATAmount(totalVat);
		head.setTotalVATBasisAmount(totalVatBasis);
		head.setTotalVATFreeAmount(totalVatFree);
		head.setInvoiceHeadDiscount(fakturarabatt);
		head.setInvoiceHeadDiscountPercentage(h.getRabattprosent());
		
		// Rounding here compares the stored invoice total directly with the raw line sum.
		head.setRoundingAmount(h.getFakturabelop().subtract(totalInklVat));
		

		List<OrderVATAmount> vatDetails = createVatDetails(h);
		head.setVatDetails(vatDetails);
		
		return head;
	}

	/**
	 * calculates the discount amount compared to the gross amount
	 */
	
	public static BigDecimal calculateLineDiscountAmount(EanLineObject l, boolean shipped){
		BigDecimal antall = (shipped ? l.getAntalllevert() : l.getAntall().multiply(l.getEnhetsfaktor()));
		if(antall==null || l.getEnhetspris()==null ){
			return BigDecimal.ZERO;
		}else {
			BigDecimal retAmount = antall.multiply(l.getEnhetspris().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP));
			if(l.getRabattprosent() != null) {
				retAmount = retAmount.multiply(l.getRabattprosent()).divide(new BigDecimal("100"), 3, RoundingMode.HALF_UP);
			} else {
				retAmount = BigDecimal.ZERO;
			}
			return retAmount;
		}
	}

	/**
	 * calculates the Charge amount compared to the gross amount
	 */
	public static BigDecimal calculateLineChargeAmount(EanLineObject l, boolean shipped){
		BigDecimal antall = (shipped ? l.getAntalllevert() : l.getAntall().multiply(l.getEnhetsfaktor()));
		if(antall==null || l.getEnhetspris()==null ){
			return BigDecimal.ZERO;
		}else {
			BigDecimal orgAmount = antall.multiply(l.getEnhetspris().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP));
			BigDecimal discountAmount = calculateLineDiscountAmount(l, shipped);
			BigDecimal amountWithDiscountWithoutCharges = orgAmount.subtract(discountAmount);
			if(l.getPaaslagprosent() != null) {
				return amountWithDiscountWithoutCharges.multiply(l.getPaaslagprosent()).divide(new BigDecimal("100"), 3, RoundingMode.HALF_UP);
			}else {
				return BigDecimal.ZERO;
			}
		}
	}

	

	/**
	 * calculates the discount2 amount compared to the gross amount
	 */
	public static BigDecimal calculateLineDiscount2Amount(EanLineObject l, boolean shipped){
		BigDecimal antall = (shipped ? l.getAntalllevert() : l.getAntall().multiply(l.getEnhetsfaktor()));
		if(antall==null || l.getEnhetspris()==null || l.getRabattprosent2() == null ){
			return BigDecimal.ZERO;
		}else {
			BigDecimal lineAmountWithoutRab1 = BigDecimal.ZERO;
			// Unlike the other helpers, the price division here keeps the scale of the unit price
			// instead of forcing 3 decimals.
			BigDecimal org = antall.multiply(l.getEnhetspris().divide(l.getValutafaktor(),RoundingMode.HALF_UP));
			
			if(l.getRabattprosent() != null) {
				lineAmountWithoutRab1 = org.subtract(org.multiply(l.getRabattprosent()).divide(new BigDecimal("100"), 3, RoundingMode.HALF_UP));
			} else {
				lineAmountWithoutRab1 = org;
			}
			// The charge is recomputed through calculateLineChargeAmount, which itself recomputes
			// discount 1, so discount 2 is stacked on top of both.
			lineAmountWithoutRab1 = lineAmountWithoutRab1.add(calculateLineChargeAmount(l, shipped));
			
			System.out.println("lineAmountWithoutRab1 + charges : " + lineAmountWithoutRab1);
			
			BigDecimal rab2Amount = BigDecimal.ZERO;
			if(l.getRabattprosent2() != null) {
				rab2Amount = lineAmountWithoutRab1.multiply(l.getRabattprosent2()).divide(new BigDecimal("100"), 3, RoundingMode.HALF_UP);
			}
			
			System.out.println("rab2Amount : " + rab2Amount);
			
			return rab2Amount;			
		}
	}


	/**
	 * Uses the ordered quantity without the unit factor and the unit price without the currency
	 * factor; dividing by 100 always terminates, so no scale or rounding mode is needed.
	 */
	public static BigDecimal calculateLineDiscountAmount_old_NOK(EanLineObject l, boolean shipped){
		BigDecimal antall = (shipped ? l.getAntalllevert() : l.getAntall());
		if(antall==null || l.getEnhetspris()==null ){
			return BigDecimal.ZERO;
		}else {
			BigDecimal retAmount = antall.multiply(l.getEnhetspris());
			if(l.getRabattprosent() != null) {
				retAmount = retAmount.multiply(l.getRabattprosent()).divide(new BigDecimal("100"));
			}
			return retAmount;
		}
	}

	/**
	 * calculates the discount2 amount compared to the gross amount
	 */
	public static BigDecimal calculateLineDiscount2Amount_old_NOK(EanLineObject l, boolean shipped){
		BigDecimal antall = (shipped ? l.getAntalllevert() : l.getAntall());
		if(antall==null || l.getEnhetspris()==null || l.getRabattprosent2() == null ){
			return BigDecimal.ZERO;
		}else {
			BigDecimal lineAmountWithoutRab1 = BigDecimal.ZERO;
			BigDecimal org = antall.multiply(l.getEnhetspris());
			
			if(l.getRabattprosent() != null) {
				lineAmountWithoutRab1 = org.subtract(org.multiply(l.getRabattprosent()).divide(new BigDecimal("100")));
			}
			lineAmountWithoutRab1 = lineAmountWithoutRab1.add(calculateLineChargeAmount(l, shipped));
			
			System.out.println("lineAmountWithoutRab1 + charges : " + lineAmountWithoutRab1);
			
			BigDecimal rab2Amount = BigDecimal.ZERO;
			if(l.getRabattprosent2() != null) {
				rab2Amount = lineAmountWithoutRab1.multiply(l.getRabattprosent2()).divide(new BigDecimal("100"));
			}
			
			System.out.println("rab2Amount : " + rab2Amount);
			
			return rab2Amount;			
		}
	}



	
	/**
	 * Convenience overload that passes an empty parameter map.
	 */
	public static OrderParticipant fillInSupplier(OrderSupplier orderResponseSupplier) {
		return fillInSupplier(orderResponseSupplier, new HashMap<>());
	}
	
	/**
	 * Fills the supplier from the current company record in Workbench and returns the same object
	 * it was given.
	 */
	public static OrderParticipant fillInSupplier(OrderSupplier orderResponseSupplier, Map<String, String> additionalParams) {
		firmaObject firma = Workbench.getFirma();
		orderResponseSupplier.setName(firma.getNavn());
		orderResponseSupplier.setAddress(createAddress(firma.getNavn(), firma.getAdresse1(), firma.getAdresse2(),
				firma.getAdresse3(), firma.getPostnrid(), firma.getPoststed()));
		orderResponseSupplier.setEmail(firma.getEmail());
		orderResponseSupplier.setFax(firma.getTelefax());
		orderResponseSupplier.setMobile(firma.getTelefon());
		orderResponseSupplier.setPhone(firma.getTelefon());
		orderResponseSupplier.setEanLocation(firma.getEdilokasjon());
		if(firma.getOrgnr() != null) {
			// Keeps only digits, so an organisation number such as "NO 123 456 789 MVA" becomes
			// "123456789".
			orderResponseSupplier.setOrganiztionNumber(firma.getOrgnr().replaceAll("[^0-9]", ""));
		}
		orderResponseSupplier.setWebsite(firma.getWebadresse());
		int bankkontoidfaktura = Workbench.getFirma().getBankkontoidfaktura();
		// Any exception from the bank account lookup is printed and swallowed, leaving the bank
		// account unset while the supplier is still returned.
		try {
            bankkontoObject get = EntityService.get(bankkontoObject.class, bankkontoidfaktura);
            if (get != null) {
                orderResponseSupplier.setBankAccount(get.getBankkontonr());
            }
         } catch (Exception e) {
             e.printStackTrace();
         }
		return orderResponseSupplier;
	}

	/**
	 * Convenience overload with an empty parameter map, so convertToBasicUnit is false.
	 */
	public static OrderLine fillOrderLine(OrderLine line, EdiOrder h, EanLineObject l, boolean shipped) {
		return fillOrderLine(line, h,l, shipped, new HashMap<>());
	}
	public static OrderLine fillOrderLine(OrderLine line, EdiOrder h, EanLineObject l, boolean shipped, Map<String, String> additionalParams){

		// A line is exported when it has an item id and a non-zero price, or when it belongs to no
		// group; grouped lines without an item or with price zero fall through to the null return.
		if((!(l.getVareid()== null || l.getVareid().length() == 0)  && !(l.getEnhetspris().compareTo(BigDecimal.ZERO) == 0 )) ||  l.getGruppeid() == 0) {
			// Only ungrouped lines can reach this branch without an item id, and they are exported
			// as free text alone.
			if(l.getVareid()== null || l.getVareid().isEmpty()) {
				line.setFreeText(l.getVarenavn());
				return line;
			}else {

				// Linjenr er 0-idexert, men EDI er wants 1-indexert
				line.setDeliveryDate(l.getLeveringsdatobekr());
				line.setLineNumber(l.getLinjenr()+1);
				line.setGarrevexMerchandiseId(l.getVareid());;
				line.setMerchandiseName(l.getVarenavn());
				line.setEanMerchandiseCode(l.getGTIN());
				// parseBoolean gives false for a missing key, so conversion happens only when the
				// map holds "true" for this key.
				boolean convertToBasicUnit = Boolean.parseBoolean(additionalParams.get("convertToBasicUnit"));

				// Shipped quantities are in base units, ordered quantities are in the order unit
				// unless converted to base units.
				BigDecimal unitCount = (shipped ? l.getAntalllevert() : (convertToBasicUnit ? l.getAntall().multiply(l.getEnhetsfaktor()) : l.getAntall())) ;
				
				// The base unit price is the line's unit price in order currency to 3 decimals;
				// the sales unit price below is converted the same way.
				BigDecimal baseUnitPrice = l.getEnhetspris().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP);
				BigDecimal salgsUnitPrice = l.getSalgsenhetspris().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP);

				line.setUnitPrice(baseUnitPrice);
				line.setNobbMerchandiseId(l.getNobbNr());
				line.setPurchaseLineId(l.getFremmedreflinjenr());
				
				// After conversion to base units the factor reported is one, since quantities and
				// units are then already basic.
				line.setUnitFactor(convertToBasicUnit? BigDecimal.ONE : l.getEnhetsfaktor());
				line.setUnitTypeOrdered(l.getEnhet());
				line.setQuanitityDelivered(unitCount);
				line.setQuanitityInvoiced((unitCount));
				line.setQuanitityOrdered(l.getAntallbestiltopr());
				if(shipped && !convertToBasicUnit) {
					// convert to order unit if shipped with basis unit
					BigDecimal antallInOrderUnit = unitCount.divide(l.getEnhetsfaktor(),3, RoundingMode.HALF_UP);
					line.setQuanitityDelivered(antallInOrderUnit);
					line.setQuanitityInvoiced((antallInOrderUnit));
				}
				// The delivered and invoiced unit is the item's basic unit when converting,
				// otherwise the line's order unit, matching the quantity chosen above.
				String unitToInvoice = (convertToBasicUnit ? getBasicUnitForMerchandise(l.getVareid()): l.getEnhet());
				line.setUnitTypeDelivered(unitToInvoice);
				line.setUnitTypeInvoiced(unitToInvoice);

				// Guarded so a zero or negative quantity never divides; the net amount is scaled
				// by the unit factor when delivered quantity was reported in order units, so a net
				// amount of 300 for 12 base units with factor 6 gives 150.000 per order unit.
				if(unitCount.compareTo(BigDecimal.ZERO)>0 )
					line.setUnitNetPrice(l.getBelop().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP).multiply(shipped && !convertToBasicUnit ? l.getEnhetsfaktor() : BigDecimal.ONE).divide(unitCount,3,RoundingMode.HALF_UP));

				// Sales unit price is the default gross price, replaced by the base unit price
				// when shipped quantities are reported in base units.
				line.setUnitGrossPrice(salgsUnitPrice);
				if(shipped && convertToBasicUnit) {
					line.setUnitGrossPrice(baseUnitPrice);
				}
				// Gross amount needs base units: shipped and converted quantities already are, other
				// ordered ones are multiplied by the unit factor.
				BigDecimal unitCountGross = (shipped || convertToBasicUnit ? unitCount : unitCount.multiply(l.getEnhetsfaktor()));

				line.setNetAmount(l.getBelop().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP));
				// Gross amount is base price times base quantity to 3 decimals: 2 ordered with
				// factor 6 at 25.000 gives 300.000.
				line.setGrossAmount(baseUnitPrice.multiply(unitCountGross).setScale(3, RoundingMode.HALF_UP));

				line.setVatAmount(l.getBelopmva().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP));  
				// The VAT base is the same converted net amount set as the line's net amount.
				line.setVatBaseAmount(l.getBelop().divide(l.getValutafaktor(),3,RoundingMode.HALF_UP));
				line.setVatPercentage(l.getMvaprosent());

				line.setLineDiscountPercentage(l.getRabattprosent());
				line.setLineDiscountPercentage2(l.getRabattprosent2());
				line.setLineDiscountAmount(calculateLineDiscountAmount(l, shipped));
				line.setLineChargePercentage(l.getPaaslagprosent());
				line.setLineChargeAmount(calculateLineChargeAmount(l, shipped));
				

				// Scans every order line for text lines of this line's group, meaning a non-zero
				// group id equal to this line's structure id and no item id, and appends their
				// names to the free text separated by ", ".
				ArrayList<EanLineObject> orderLines = h.getOrderLines();
				for (EanLineObject eanLineObject : orderLines) {
					if(eanLineObject.getGruppeid() != 0  && (eanLineObject.getGruppeid() == (l.getStrukturid())) && ((eanLineObject.getVareid()== null || eanLineObject.getVareid().length()==0))) {
						if(line.getFreeText() == null) {
							line.setFreeText(eanLineObject.getVarenavn());
						}else {
							line.setFreeText( line.getFreeText()+", " + eanLineObject.getVarenavn());
						}
					}
				}
				// sertifisering
				List<String> sertList = SertifiseringUtil.getOrderLinjeSertifiseringInfoXML(l);
				if(!sertList.isEmpty()) {
					line.getAdditionalInfo().put("Sertifisering", sertList);
				}
				return line;
			}

		}else{  // linje i en gruppe uten vare eller med pris 0
			return null;
		}		
	}


	private static List<OrderVATAmount> createVatDetails(EdiOrder h) {
		return new ArrayList<>();
	}

	/**
	 * Treats null, empty and whitespace-only strings as having no value.
	 */
	private static boolean hasValue(String valueToCheck) {
		return valueToCheck != null && !valueToCheck.trim().isEmpty();
	}
	
	private static OrderParticipantAddress createAddress(String name,String adresse1,String postalCode,String postalDistrict){
		OrderParticipantAddress orderResponseParticipantAddress = new OrderParticipantAddress();
		orderResponseParticipantAddress.setAddressName(name);
		orderResponseParticipantAddress.setAddress1(adresse1);
		orderResponseParticipantAddress.setPostalCode(postalCode);
		orderResponseParticipantAddress.setPostalCodeName(postalDistrict);
		return orderResponseParticipantAddress;
	}

	private static OrderParticipantAddress createAddress(String name,String adresse1,String adresse2,String adresse3,String postalCode,String postalDistrict){
		OrderParticipantAddress orderResponseParticipantAddress = createAddress( name, adresse1, postalCode, postalDistrict);
		orderResponseParticipantAddress.setAddress2(adresse2);
		orderResponseParticipantAddress.setAddress3(adresse3);
		return orderResponseParticipantAddress;
	}

	private static OrderParticipantAddress createAddress(String name,String adresse1,String adresse2,String adresse3,String postalCode,String postalDistrict,String countryCode){
		OrderParticipantAddress orderResponseParticipantAddress = createAddress( name, adresse1, adresse2, adresse3,postalCode,postalDistrict );
		orderResponseParticipantAddress.setCountryCode(countryCode);
		return orderResponseParticipantAddress;
	}

	/**
	 * Name, address, reference and EAN location come from the order head first; a non-zero
	 * customer id with a found customer card then replaces the address, now with country code, and
	 * the EAN location.
	 */
	private static OrderParticipant createBuyerFromCustomer(EdiOrder h) {
		OrderParticipant participant = new OrderParticipant();
		participant.setName(h.getNavn());
		participant.setAddress(createAddress(h.getNavn(),h.getAdresse1(),h.getAdresse2(),h.getAdresse3(),h.getPostnrid(),h.getPoststed()));
		participant.setReference(h.getKundensref());
		participant.setEanLocation(h.getEdilokasjon());

		fillOrderResponseParticipantWithCustomerData(participant, h.getKundeid());
		return participant;
	}

	/**
	 * Same as the buyer from the order's customer, but without an EAN location from the order
	 * head.
	 */
	private static OrderParticipant createInvoicee(EdiOrder h) {
		OrderParticipant participant = new OrderParticipant();
		participant.setName(h.getNavn());
		participant.setAddress(createAddress(h.getNavn(),h.getAdresse1(),h.getAdresse2(),h.getAdresse3(),h.getPostnrid(),h.getPoststed()));
		participant.setReference(h.getKundensref());

		fillOrderResponseParticipantWithCustomerData(participant, h.getKundeid());
		return participant;
	}

	/**
	 * The name comes from the order's bestilt-av name, while address and contact data come only
	 * from the customer card for that id; when no card is found only the name is set.
	 */
	private static OrderParticipant createBuyerFromBestiltAvId(EdiOrder h) {
		OrderParticipant participant = new OrderParticipant();
		participant.setName(h.getBestiltavnavn());
		int bestiltavid = h.getBestiltavid();
		kundeObject kunde = KundeUtils.getKunde(bestiltavid);
		if(kunde != null) {
			participant.setAddress(createAddress(kunde.getNavn(),kunde.getAdresse1(),kunde.getAdresse2(),kunde.getAdresse3(),kunde.getPostnrid(),kunde.getPoststed()));
			fillOrderResponseParticipantWithCustomerData(participant, kunde);
		}
		return participant;
	}


	/**
	 * Steps run in order so that the pickup address and name from the order head replace those
	 * from the pickup customer card, and the order's EAN location replaces the card's only when
	 * present.
	 */
	private static OrderParticipant createUltimateCustomer(EdiOrder h) {
		OrderParticipant orderParticipant = new OrderParticipant();
		if(h.getHentekundeid() != 0 ) {
			fillOrderResponseParticipantWithCustomerData(orderParticipant, h.getHentekundeid());
		}
		if(!(h.getHentenavn() == null || h.getHentenavn().isEmpty())) {
			orderParticipant.setAddress(createAddress(h.getHentenavn(),h.getHenteadresse1(),h.getHenteadresse2(), h.getHenteadresse3(), h.getHentepostnrid(), h.getHentepoststed()));
		}
		if(!(h.getVaaresref() == null || h.getVaaresref().isEmpty())) {
			orderParticipant.setReference(h.getVaaresref());
		}	
		if(!(h.getHentenavn() == null || h.getHentenavn().isEmpty())) {
			orderParticipant.setName(h.getHentenavn());
		}	
		if(!(h.getHentetedilokasjon() == null || h.getHentetedilokasjon().isEmpty())) {
			orderParticipant.setEanLocation(h.getHentetedilokasjon());
		}	
		return orderParticipant;
	}


	/**
	 * Mirrors createUltimateCustomer with the levert fields: customer card first, then the order's
	 * delivery address, our reference, name and EAN location override it where present.
	 */
	private static OrderParticipant createDelivery(EdiOrder orderHead) {
		OrderParticipant orderParticipant = new OrderParticipant();
		if(orderHead.getLevertkundeid() != 0 ) {
			fillOrderResponseParticipantWithCustomerData(orderParticipant, orderHead.getLevertkundeid());
		}
		if(!(orderHead.getLevertnavn() == null || orderHead.getLevertnavn().isEmpty())) {
			orderParticipant.setAddress(createAddress(orderHead.getLevertnavn(),orderHead.getLevertadresse1(),orderHead.getLevertadresse2(), orderHead.getLevertadresse3(), orderHead.getLevertpostnrid(), orderHead.getLevertpoststed()));
		}
		if(!(orderHead.getVaaresref() == null || orderHead.getVaaresref().isEmpty())) {
			orderParticipant.setReference(orderHead.getVaaresref());
		}	
		if(!(orderHead.getLevertnavn() == null || orderHead.getLevertnavn().isEmpty())) {
			orderParticipant.setName(orderHead.getLevertnavn());
		}	
		if(!(orderHead.getLevertedilokasjon() == null || orderHead.getLevertedilokasjon().isEmpty())) {
			 System.out.println("stter edi2: " + orderHead.getLevertedilokasjon());
			 orderParticipant.setEanLocation(orderHead.getLevertedilokasjon());
		}
		return orderParticipant;
	}
	
	/**
	 * A customer id of zero skips the lookup and leaves the participant unchanged.
	 */
	private static void fillOrderResponseParticipantWithCustomerData(OrderParticipant participant, int customerId) {
		if(customerId != 0) {
			kundeObject kunde = KundeUtils.getKunde(customerId);
			fillOrderResponseParticipantWithCustomerData(participant,kunde);
		}
	}
	
	/**
	 * Sets address with country code, email, website, fax, EAN location and organisation number,
	 * but never the participant name; a null customer leaves everything unchanged.
	 */
	private static void fillOrderResponseParticipantWithCustomerData(OrderParticipant participant, kundeObject customer){
		if(customer != null) {
			participant.setAddress(createAddress(customer.getNavn(),customer.getAdresse1(),customer.getAdresse2(), customer.getAdresse3(), customer.getPostnrid(), customer.getPoststed(), customer.getLandid()));
			participant.setEmail(customer.getEmail());
			participant.setWebsite(customer.getWebadresse());
			participant.setFax(customer.getTelefax());
			// edi-lokasjon fra kundekortet overstyrer alltid
			System.out.println("stter edi: " + customer.getEdilokasjon());
			participant.setEanLocation(customer.getEdilokasjon());
			String orgnr = customer.getOrgnr();
			//  Strip all non-numeric char
			if(hasValue(orgnr)) {
				// Strips spaces, letters and punctuation, keeping only the digits of the
				// organisation number.
				participant.setOrganiztionNumber(orgnr.replaceAll("[^0-9]", ""));
			}
		}
	}


	/**
	 * calculate the delivery date
	 * from ordrelinjer or wished delivery date
	 */
	private static Date calculateDeliveryDateFromLines(EdiOrder h) {
		// Starting from the current time means the result is never earlier than now; the latest
		// confirmed line date after that wins, and the wished date replaces it only if later
		// still.
		Date latestDate = new Date(); 
		ArrayList<EanLineObject> orderLines = h.getOrderLines();
		for (EanLineObject eanLineObject : orderLines) {
			Date leveringsdatobekr = eanLineObject.getLeveringsdatobekr();
			if(leveringsdatobekr!=null && latestDate.before(leveringsdatobekr)) {
				latestDate =leveringsdatobekr;
			}
		}
		if(h.getLevdatoonsket() != null && h.getLevdatoonsket().after(latestDate)) {
			latestDate = h.getLevdatoonsket();
		}
		
		return latestDate;
	}

	
	
	/**
	 * Looks up the basic unit of the given item through EnhetUtil.
	 */
	private static String getBasicUnitForMerchandise(String vareid) {
		return EnhetUtil.getBasisEnhetForVare(vareid);
	}

}
