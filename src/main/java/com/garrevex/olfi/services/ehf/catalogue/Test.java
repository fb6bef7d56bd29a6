/*
 * Builds a sample catalogue document and turns it into XML text with JAXB. main supplies the
 * identifiers, dates and payment terms and writes the result to a file. createCatalogue fills the
 * header, the trading terms and three parties, using the EhfCatalogueUtils helpers for the
 * parties. It adds one catalogue line through addLines, then marshals the whole object. The XML
 * text is returned as a String, which main writes as bytes in the platform default charset.
 */
package com.garrevex.olfi.services.ehf.catalogue;

import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.zerp.ehf.catalouge.ActionCodeCommonBasic;
import com.garrevex.zerp.ehf.catalouge.BaseQuantityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.Catalogue;
import com.garrevex.zerp.ehf.catalouge.CatalogueLineCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.ContentUnitQuantityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.CustomizationIDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.DescriptionCommonBasic;
import com.garrevex.zerp.ehf.catalouge.EndDateCommonBasic;
import com.garrevex.zerp.ehf.catalouge.IDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.InformationCommonBasic;
import com.garrevex.zerp.ehf.catalouge.IssueDateCommonBasic;
import com.garrevex.zerp.ehf.catalouge.ItemIdentificationType;
import com.garrevex.zerp.ehf.catalouge.ItemLocationQuantityType;
import com.garrevex.zerp.ehf.catalouge.ItemType;
import com.garrevex.zerp.ehf.catalouge.NameCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PercentCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PeriodType;
import com.garrevex.zerp.ehf.catalouge.PriceAmountCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PriceType;
import com.garrevex.zerp.ehf.catalouge.ProfileIDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.StartDateCommonBasic;
import com.garrevex.zerp.ehf.catalouge.TaxCategoryType;
import com.garrevex.zerp.ehf.catalouge.TaxSchemeCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.TradingTermsType;
import com.garrevex.zerp.ehf.catalouge.VersionIDCommonBasic;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;

public class Test {

	/**
	 * The provider and receiver use the same organisation number but different GLNs. The start and
	 * end dates are both read from the clock at the moment of the call.
	 */
	public static void main(String[] args) throws DatatypeConfigurationException, JAXBException, IOException {

		String catalogueID = "Jalla-S2022";
		String catalogueName = "TestKatalog";

		String provider_orgnr = "987654325";
		String provider_gln = "5790000435951";

		String receiver_orgnr = "987654325";
		String receiver_gln = "5790000435944";

		String paymentTerms = "Net. 30 dager";

		// The receiver values come before the provider values here, in the order createCatalogue
		// declares its parameters.
		String createCatalogue = createCatalogue(catalogueID, catalogueName, receiver_orgnr, provider_orgnr, receiver_gln, provider_gln, new Date(), new Date(), paymentTerms);

		File file = new File("G:\\Delte disker\\Prosjekter\\EHF\\catalogue\\cat.xml");
		// Files.write creates the file or truncates an existing one. If the parent folders are
		// missing, it throws IOException, which propagates out of main.
		Files.write(file.toPath(), createCatalogue.getBytes());
	}

	/**
	 * Fills the catalogue with fixed customization, profile and version strings, the validity
	 * period and the payment terms. Then it adds the provider and receiver parties with schemes
	 * "0192" for the endpoint and "0088" for the party ID, plus a fixed seller party. Last come
	 * the ID, an issue date of now, action code Replace, the name and one line, after which the
	 * result is marshalled with formatted output.
	 */
	public static String createCatalogue(String catalogueID, String catalogueName, String receiver_orgnr, String provider_orgnr, String receiver_gln, String provider_gln, Date catalogueStart, Date catalogueEnd, String paymentTerms) throws DatatypeConfigurationException, JAXBException {

		Catalogue catalogue = new Catalogue();

		CustomizationIDCommonBasic customizationIDCommonBasic = new CustomizationIDCommonBasic();
		customizationIDCommonBasic.setValue("urn:fdc:peppol.eu:poacc:trns:catalogue:3");
		catalogue.setCustomizationID(customizationIDCommonBasic);

		ProfileIDCommonBasic profileIDCommonBasic = new ProfileIDCommonBasic();
		profileIDCommonBasic.setValue("urn:fdc:peppol.eu:poacc:bis:catalogue_only:3");
		catalogue.setProfileID(profileIDCommonBasic);

		VersionIDCommonBasic versionIDCommonBasic = new VersionIDCommonBasic();
		versionIDCommonBasic.setValue("2.0");
		catalogue.setVersionID(versionIDCommonBasic);

		PeriodType periodType = new PeriodType();
		StartDateCommonBasic startDateCommonBasic = new StartDateCommonBasic();
		// Both period dates go through XMLUtils, not through
		// EhfCatalogueUtils.getXMLGregorianCalendar.
		startDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(catalogueStart));
		periodType.setStartDate(startDateCommonBasic);
		EndDateCommonBasic endDateCommonBasic = new EndDateCommonBasic();
		endDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(catalogueEnd));
		periodType.setEndDate(endDateCommonBasic);
		catalogue.setValidityPeriod(periodType);

		TradingTermsType tradingTermsType = new TradingTermsType();
		InformationCommonBasic informationCommonBasic = new InformationCommonBasic();
		informationCommonBasic.setValue(paymentTerms);
		// One trading-terms entry is created, holding paymentTerms as its only information text.
		tradingTermsType.getInformations().add(informationCommonBasic);
		catalogue.getTradingTerms().add(tradingTermsType);

		// The GLNs are passed as partyValue, so createParty omits the party identification
		// whenever a GLN is empty, null or "0".
		catalogue.setProviderParty(EhfCatalogueUtils.createParty("0192", provider_orgnr, "0088", provider_gln, "Demo test PROVIDER"));
		catalogue.setReceiverParty(EhfCatalogueUtils.createParty("0192", receiver_orgnr, "0088", receiver_gln, "Demo test RECEIVER"));

		// The arguments map by position: "111" becomes the additional street name, "222" the city,
		// "333" the postal zone, "4444" the country subentity and "NO" the country code.
		catalogue.setSellerSupplierParty(EhfCatalogueUtils.createSellerSupplierParty("TEST SELLER SUPPLIERPARTY", "demo@supplier.example", "111", "222", "333", "4444", "NO"));

		// This is the catalogue ID
		IDCommonBasic idCommonBasic = new IDCommonBasic();

		idCommonBasic.setValue(catalogueID);
		catalogue.setID(idCommonBasic);

		IssueDateCommonBasic sueDateCommonBasic = new IssueDateCommonBasic();
		// The issue date is the time at which the catalogue is built, independent of
		// catalogueStart.
		sueDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(new Date()));
		catalogue.setIssueDate(sueDateCommonBasic);

		ActionCodeCommonBasic actionCodeCommonBasic = new ActionCodeCommonBasic();
		actionCodeCommonBasic.setLanguageID("NO");
		actionCodeCommonBasic.setValue("Replace");
		catalogue.setActionCode(actionCodeCommonBasic);

		NameCommonBasic nameCommonBasic = new NameCommonBasic();
		nameCommonBasic.setValue(catalogueName);
		catalogue.setName(nameCommonBasic);

		// cateloglines
		List<CatalogueLineCommonAggregate> lines = new ArrayList<CatalogueLineCommonAggregate>();
		// addLines appends exactly one line to the list.
		addLines(lines);
		catalogue.getCatalogueLines().addAll(lines);

		// A new JAXBContext is created on every call.
		JAXBContext context = JAXBContext.newInstance(Catalogue.class);

		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

		StringWriter sw = new StringWriter();

		// The catalogue is marshalled twice, once to standard output and once into the
		// StringWriter. The string is then printed as well, so the XML appears twice on the
		// console.
		m.marshal(catalogue, System.out);

		m.marshal(catalogue, sw);

		String string = sw.toString();

		System.out.println(string);

		return string;

	}

	/**
	 * Appends one catalogue line built from fixed sample values. The line ID and the seller's item
	 * ID are both vareid, and the content quantity and the price's base quantity share unitCode
	 * EA.
	 */
	private static void addLines(List<CatalogueLineCommonAggregate> lines) {
		String vareid = "Vareid100";
		String varenavn = "Dette er en testvare";
		String description = "Her kommer en enkelbeskrivbelse av varen";
		String currency = "NOK";
		String unitCode = "EA";
		String vatCode = "S";
		BigDecimal vatPercent = new BigDecimal("25");
		BigDecimal unitQuantity = new BigDecimal("1.00");
		BigDecimal price = new BigDecimal("299.00");
		String gtin = "0123456789";
		String supplierProductid = "xxx99888";

		CatalogueLineCommonAggregate v = new CatalogueLineCommonAggregate();

		ContentUnitQuantityCommonBasic contentUnitQuantityCommonBasic = new ContentUnitQuantityCommonBasic();
		contentUnitQuantityCommonBasic.setUnitCode(unitCode);
		// The content unit quantity is fixed at 1, while the base quantity below uses unitQuantity
		// of 1.00.
		contentUnitQuantityCommonBasic.setValue(BigDecimal.ONE);
		v.setContentUnitQuantity(contentUnitQuantityCommonBasic);

		IDCommonBasic idCommonBasic1 = new IDCommonBasic();
		idCommonBasic1.setValue(vareid);
		v.setID(idCommonBasic1);

		// Item
		ItemType itemType = new ItemType();

		// Seller own item id: Mandatory
		ItemIdentificationType itemIdentificationType = new ItemIdentificationType();

		// Because the scheme is "", newIDCommonBasic leaves schemeID unset on this ID.
		itemIdentificationType.setID(EhfCatalogueUtils.newIDCommonBasic("", vareid));
		itemType.setSellersItemIdentification(itemIdentificationType);

		// GTIN, EAN, Optional, kodeverk 0160
		ItemIdentificationType itemIdentificationType1 = new ItemIdentificationType();

		// Unlike the other item IDs, this one carries the scheme "0160".
		itemIdentificationType1.setID(EhfCatalogueUtils.newIDCommonBasic("0160", gtin));
		itemType.setStandardItemIdentification(itemIdentificationType1);

		// Supplier item Id
		ItemIdentificationType itemIdentificationType2 = new ItemIdentificationType();

		// The supplier product ID is added to the manufacturer's identification list, which is why
		// it is added to a collection rather than set.
		itemIdentificationType2.setID(EhfCatalogueUtils.newIDCommonBasic("", supplierProductid));
		itemType.getManufacturersItemIdentifications().add(itemIdentificationType2);

		TaxCategoryType taxCategoryType = new TaxCategoryType();

		// The tax category has ID "S" with no scheme, a percent of 25 and the scheme ID "VAT".
		taxCategoryType.setID(EhfCatalogueUtils.newIDCommonBasic("", vatCode));

		PercentCommonBasic percentCommonBasic = new PercentCommonBasic();
		percentCommonBasic.setValue(vatPercent);
		taxCategoryType.setPercent(percentCommonBasic);

		TaxSchemeCommonAggregate taxSchemeCommonAggregate = new TaxSchemeCommonAggregate();
		taxSchemeCommonAggregate.setID(EhfCatalogueUtils.newIDCommonBasic("", "VAT"));

		taxCategoryType.setTaxScheme(taxSchemeCommonAggregate);
		itemType.getClassifiedTaxCategories().add(taxCategoryType);

		// Mandatory
		v.setItem(itemType);

		List<DescriptionCommonBasic> descriptions = new ArrayList<DescriptionCommonBasic>();
		DescriptionCommonBasic descriptionCommonBasic = new DescriptionCommonBasic();
		descriptionCommonBasic.setValue(description);
		descriptions.add(descriptionCommonBasic);

		// Mandatory
		v.getItem().getDescriptions().addAll(descriptions);
		// Mandatory
		v.getItem().setName(EhfCatalogueUtils.newNameCommonBasic(varenavn));

		// Price
		List<ItemLocationQuantityType> requiredItemLocationQuantities = new ArrayList<ItemLocationQuantityType>();
		// The price is 299.00 NOK per 1.00 EA. Because these BigDecimals are built from strings,
		// they keep two decimal places, so the values keep the .00 in the output.
		ItemLocationQuantityType itemLocationQuantityType = new ItemLocationQuantityType();

		PriceType priceType = new PriceType();
		PriceAmountCommonBasic priceAmountCommonBasic = new PriceAmountCommonBasic();
		priceAmountCommonBasic.setCurrencyID(currency);
		priceAmountCommonBasic.setValue(price);
		priceType.setPriceAmount(priceAmountCommonBasic);

		BaseQuantityCommonBasic baseQuantityCommonBasic = new BaseQuantityCommonBasic();
		baseQuantityCommonBasic.setUnitCode(unitCode);
		baseQuantityCommonBasic.setValue(unitQuantity);
		priceType.setBaseQuantity(baseQuantityCommonBasic);
		itemLocationQuantityType.setPrice(priceType);
		requiredItemLocationQuantities.add(itemLocationQuantityType);
		// Mandatory
		v.getRequiredItemLocationQuantities().addAll(requiredItemLocationQuantities);

		// This is the only line added, so the catalogue always has exactly one line.
		lines.add(v);
	}

}
