/*
 * Builds an in-memory catalogue document for one customer from a list of products, and checks
 * serialized catalogue XML against a schema validator. createCatalogue fills the header with fixed
 * identifier strings, the validity period, payment terms, the provider, receiver and seller
 * parties, the contract reference, the action code and the name. It then turns each product into
 * one catalogue line through convertVare, in list order. Each line gets a customer-specific price
 * looked up per product, pack-size quantities, unit codes, a tax category and optional
 * identifiers, classification, manufacturer data and an image reference. validateXML works on
 * bytes produced elsewhere from such a catalogue and returns the problems it finds as a list,
 * which is empty when there are none.
 */
package com.garrevex.olfi.services.ehf.catalogue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.zerp.ehf.catalouge.ActionCodeCommonBasic;
import com.garrevex.zerp.ehf.catalouge.AttachmentType;
import com.garrevex.zerp.ehf.catalouge.BaseQuantityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.Catalogue;
import com.garrevex.zerp.ehf.catalouge.CatalogueLineCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.CommodityClassificationType;
import com.garrevex.zerp.ehf.catalouge.ContentUnitQuantityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.ContractType;
import com.garrevex.zerp.ehf.catalouge.CountryType;
import com.garrevex.zerp.ehf.catalouge.CustomizationIDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.DescriptionCommonBasic;
import com.garrevex.zerp.ehf.catalouge.DocumentDescriptionCommonBasic;
import com.garrevex.zerp.ehf.catalouge.DocumentReferenceType;
import com.garrevex.zerp.ehf.catalouge.DocumentTypeCodeCommonBasic;
import com.garrevex.zerp.ehf.catalouge.EndDateCommonBasic;
import com.garrevex.zerp.ehf.catalouge.ExternalReferenceCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.IDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.IdentificationCodeCommonBasic;
import com.garrevex.zerp.ehf.catalouge.InformationCommonBasic;
import com.garrevex.zerp.ehf.catalouge.IssueDateCommonBasic;
import com.garrevex.zerp.ehf.catalouge.ItemClassificationCodeCommonBasic;
import com.garrevex.zerp.ehf.catalouge.ItemIdentificationType;
import com.garrevex.zerp.ehf.catalouge.ItemLocationQuantityType;
import com.garrevex.zerp.ehf.catalouge.ItemPropertyType;
import com.garrevex.zerp.ehf.catalouge.ItemType;
import com.garrevex.zerp.ehf.catalouge.KeywordCommonBasic;
import com.garrevex.zerp.ehf.catalouge.LeadTimeMeasureCommonBasic;
import com.garrevex.zerp.ehf.catalouge.MinimumOrderQuantityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.NameCommonBasic;
import com.garrevex.zerp.ehf.catalouge.OrderQuantityIncrementNumericCommonBasic;
import com.garrevex.zerp.ehf.catalouge.OrderableUnitCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PackQuantityCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PackSizeNumericCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PartyNameCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.PartyType;
import com.garrevex.zerp.ehf.catalouge.PercentCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PeriodType;
import com.garrevex.zerp.ehf.catalouge.PriceAmountCommonBasic;
import com.garrevex.zerp.ehf.catalouge.PriceType;
import com.garrevex.zerp.ehf.catalouge.ProfileIDCommonBasic;
import com.garrevex.zerp.ehf.catalouge.StartDateCommonBasic;
import com.garrevex.zerp.ehf.catalouge.TaxCategoryType;
import com.garrevex.zerp.ehf.catalouge.TaxSchemeCommonAggregate;
import com.garrevex.zerp.ehf.catalouge.TradingTermsType;
import com.garrevex.zerp.ehf.catalouge.URICommonBasic;
import com.garrevex.zerp.ehf.catalouge.ValueCommonBasic;
import com.garrevex.zerp.ehf.catalouge.VersionIDCommonBasic;

import eu.brimezo.outbound.client.EHFSchemaValidator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.commons.validator.UrlValidator;

/**
 * Has only static methods and no fields, so each call builds its objects from scratch.
 */
public class EhfCatalogueFactory {

    /**
     * Returns the catalogue without serializing or validating it. leveringsdager is copied onto
     * every line as the lead time in days, and catalogueActionCode is set exactly as given. A null
     * kunde fails on the first customer lookup, and an empty vareList gives a catalogue with
     * header data and no lines.
     */
    public static Catalogue createCatalogue(String catalogueID, String catalogueName, String avtalenr, kundeObject kunde, Date catalogueStart, Date catalogueEnd, List<varerObject> vareList, BigDecimal leveringsdager, String catalogueActionCode) throws DatatypeConfigurationException, JAXBException, IOException {
        // The selling company comes from the workbench rather than from a parameter, so the
        // provider and seller parties reflect whichever company the workbench returns at call
        // time.
        firmaObject firma = Workbench.getFirma();

        // The customer id is read once and reused for every line's price lookup.
        int kundeid = kunde.getKundeid();
        // The name resolved from the customer's payment-terms id is stored, not the id itself; it
        // becomes the single information text in TradingTerms below.
        String paymentTerms = RecordNameUtil.getBetalingsBetingelserNavn(kunde.getBetalingsbetid());

        Catalogue catalogue = new Catalogue();

        /*
            customizationID

            Example <cbc:CustomizationID>urn:fdc:peppol.eu:poacc:trns:catalogue:3</cbc:CustomizationID>
        */
        CustomizationIDCommonBasic customizationIDCommonBasic = new CustomizationIDCommonBasic();
        // The customization, profile and version strings are constants, not parameters, so every
        // catalogue this method builds carries the same three values.
        customizationIDCommonBasic.setValue("urn:fdc:peppol.eu:poacc:trns:catalogue:3");
        catalogue.setCustomizationID(customizationIDCommonBasic);

        /*
            profileID

            Example <cbc:ProfileID>urn:fdc:peppol.eu:poacc:bis:catalogue_only:3</cbc:ProfileID>
        */
        ProfileIDCommonBasic profileIDCommonBasic = new ProfileIDCommonBasic();
        profileIDCommonBasic.setValue("urn:fdc:peppol.eu:poacc:bis:catalogue_only:3");
        catalogue.setProfileID(profileIDCommonBasic);

        /*
        versionID

        Example <cbc:VersionID>2.0</cbc:VersionID>
        */
        VersionIDCommonBasic versionIDCommonBasic = new VersionIDCommonBasic();
        versionIDCommonBasic.setValue("2.0");
        catalogue.setVersionID(versionIDCommonBasic);

        /*
        validityPeriod

           <cac:ValidityPeriod>
            <cbc:StartDate>...</cbc:StartDate>
           <cbc:EndDate>...</cbc:EndDate>
           </cac:ValidityPeriod>

         */
        PeriodType periodType = new PeriodType();

        StartDateCommonBasic startDateCommonBasic = new StartDateCommonBasic();
        // Start, end and issue dates all go through the same no-time-zone conversion, so the
        // header dates share one format.
        startDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(catalogueStart));
        periodType.setStartDate(startDateCommonBasic);

        EndDateCommonBasic endDateCommonBasic = new EndDateCommonBasic();
        endDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(catalogueEnd));
        periodType.setEndDate(endDateCommonBasic);

        catalogue.setValidityPeriod(periodType);


        /*
        cac:TradingTerms
         */
        TradingTermsType tradingTermsType = new TradingTermsType();

        InformationCommonBasic informationCommonBasic = new InformationCommonBasic();
        informationCommonBasic.setValue(paymentTerms);
        tradingTermsType.getInformations().add(informationCommonBasic);

        // TradingTerms is a list on the catalogue; exactly one entry, holding one information
        // element, is added.
        catalogue.getTradingTerms().add(tradingTermsType);




        // The provider uses the company's organisation number under scheme "0192" and its EDI
        // location under "0088"; the receiver below uses the same pair of schemes except in the
        // country case.
        catalogue.setProviderParty(EhfCatalogueUtils.createParty("0192", firma.getOrgnr(), "0088", firma.getEdilokasjon(), firma.getNavn()));

        //Om kunden befinner seg i Danmark, kjør identifier 0184
        String receiverLandCode = "0192";
        // A customer with country "DK" gets scheme 0184 for the organisation number; every other
        // country keeps 0192, including a customer with no country id.
        if ("DK".equalsIgnoreCase(kunde.getLandid())){
            // Example: a landid of "dk" also lands here, since the comparison ignores case.
            receiverLandCode = "0184";
        }

        // The receiver is built from the customer's organisation number, EDI location and name.
        catalogue.setReceiverParty(EhfCatalogueUtils.createParty(receiverLandCode, kunde.getOrgnr(), "0088", kunde.getEdilokasjon(), kunde.getNavn()));

        // The seller country is passed as the literal "NO", whatever the company's own address
        // data holds.
        catalogue.setSellerSupplierParty(EhfCatalogueUtils.createSellerSupplierParty(firma.getNavn(), firma.getEmail(), firma.getAdresse1(), firma.getAdresse2(), firma.getPostnrid(), firma.getPoststed(), "NO"));

        /*
            cbc:ID
        */
        IDCommonBasic idCommonBasic = new IDCommonBasic();
        // catalogueID and avtalenr are set unchanged; nothing here checks them for null or empty.
        idCommonBasic.setValue(catalogueID);
        catalogue.setID(idCommonBasic);

        /*
            cac:ReferencedContract
         */
        ContractType contractType = new ContractType();
        IDCommonBasic avtale = new IDCommonBasic();
        avtale.setValue(avtalenr);
        contractType.setID(avtale);
        catalogue.setReferencedContract(contractType);


        /*
            IssueDate
        */
        IssueDateCommonBasic sueDateCommonBasic = new IssueDateCommonBasic();
        // The issue date is the moment this method runs, not an input date, so building the same
        // catalogue on another day gives a different issue date.
        sueDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(new Date()));
        catalogue.setIssueDate(sueDateCommonBasic);



        /*
        ActionCode
         */
        ActionCodeCommonBasic actionCodeCommonBasic = new ActionCodeCommonBasic();
        // The language id on the action code is fixed to "NO", while the code value comes from the
        // caller.
        actionCodeCommonBasic.setLanguageID("NO");
        actionCodeCommonBasic.setValue(catalogueActionCode);

        catalogue.setActionCode(actionCodeCommonBasic);

        /*
            Name ..
        */
        NameCommonBasic nameCommonBasic = new NameCommonBasic();
        nameCommonBasic.setValue(catalogueName);

        catalogue.setName(nameCommonBasic);


        /*
        CatalogueLine
        */
        List<CatalogueLineCommonAggregate> lines = new ArrayList<>();

        // Produces one line per product in list order; a product listed twice yields two lines
        // with the same ID, since nothing filters duplicates.
        for (varerObject v : vareList) {
            // If any conversion throws, the exception leaves this method and no catalogue is
            // returned.
            CatalogueLineCommonAggregate convertVare = convertVare(v, kundeid, leveringsdager);

            lines.add(convertVare);
        }

        catalogue.getCatalogueLines().addAll(lines);

        return catalogue;
    }

    /**
     * Builds one catalogue line for a product. The line ID is the product id, the price covers the
     * whole pack at the customer's price, and the item carries the name, pack quantities,
     * identifiers, a keyword, fixed properties and tax. Origin country, description, standard id,
     * classification and manufacturer data are added only when their source field is non-null and
     * non-empty; the image reference is added only when its URL passes validation.
     */
    private static CatalogueLineCommonAggregate convertVare(varerObject v, int kundeid, BigDecimal leveringsdager) {
        CatalogueLineCommonAggregate cl = new CatalogueLineCommonAggregate();

        String vareid = v.getVareid();

        IDCommonBasic idCommonBasic1 = new IDCommonBasic();
        idCommonBasic1.setValue(vareid);
        cl.setID(idCommonBasic1);

        String varenavn = v.getVarenavn();
        String description = v.getNotater();


        // The sales unit's code goes to the price's base quantity, while the pack unit's code
        // below goes to the orderable unit, the minimum order quantity and the pack quantity.
        enhetObject enhetBasic = EnhetUtil.getEnhet(v.getEnhetsalg());

        String unitCodeBasic = enhetBasic.getEhf_code();
        // A missing or empty code falls back to "EA", so both unit codes used on the line are
        // non-empty.
        if (unitCodeBasic == null || unitCodeBasic.isEmpty()){
            unitCodeBasic = "EA";
        }

        enhetObject enhetPakke = EnhetUtil.getEnhet(v.getEnhetpakning());

        String unitCodeOrderable = enhetPakke.getEhf_code();
        if (unitCodeOrderable == null || unitCodeOrderable.isEmpty()){
            unitCodeOrderable = "EA";
        }

        /*
            OrderableUnit
         */
        OrderableUnitCommonBasic orderableUnitCommonBasic = new OrderableUnitCommonBasic();
        orderableUnitCommonBasic.setValue(unitCodeOrderable);
        cl.setOrderableUnit(orderableUnitCommonBasic);


        /*
        OrderQuantityIncrementNumeric
         */
        OrderQuantityIncrementNumericCommonBasic orderQuantityIncrementNumericCommonBasic = new OrderQuantityIncrementNumericCommonBasic();
        // The order increment here and the minimum order quantity below are both fixed at 1.
        orderQuantityIncrementNumericCommonBasic.setValue(BigDecimal.ONE);
        cl.setOrderQuantityIncrementNumeric(orderQuantityIncrementNumericCommonBasic);


        String supplierProductid = vareid;
        if (v.getLeverandorvarenr() != null && !v.getLeverandorvarenr().isEmpty()){
            supplierProductid = v.getLeverandorvarenr();
        }

        /*
        UnitQuantity
        Antall i pakning brukes som enhetsantall når pakning brukes og er større enn 0, ellers 1.
         */
        BigDecimal unitQuantity = BigDecimal.ONE;
        // Example: with pack handling on and 12 per pack, unitQuantity is 12; with pack handling
        // off, or with a count of null, 0 or -3, it stays 1.
        if (v.getPakningbrukes() && v.getAntipakning() != null && v.getAntipakning().compareTo(BigDecimal.ZERO)>0){
            unitQuantity = v.getAntipakning();
        }

        // The price is looked up per product and customer, so one lookup runs for every line.
        prisObject prisObj = prisavtaleOppslag.getPris(vareid, kundeid);

        // The unit price is rounded to two decimals before it is multiplied, and the product is
        // rounded again. Example: a calculated price of 1.004 becomes 1.00, so a pack of 10 costs
        // 10.00, not the 10.04 that multiplying first would give.
        BigDecimal price = prisObj.getCalculatedPrice().setScale(2, RoundingMode.HALF_UP);
        // Example: a price of 12.35 with unitQuantity 6 gives a pack price of 74.10; with
        // unitQuantity 1, the pack price equals the unit price.
        BigDecimal packagePrice = price.multiply(unitQuantity).setScale(2, RoundingMode.HALF_UP);

        String currency = prisObj.getValutaid();
        // A missing or empty currency on the price falls back to "NOK".
        if (currency == null || currency.isEmpty()){
            currency = "NOK";
        }

        // Exactly one location-quantity entry is made per line, holding both the price and the
        // lead time.
        List<ItemLocationQuantityType> requiredItemLocationQuantities = new ArrayList<>();
        ItemLocationQuantityType itemLocationQuantityType = new ItemLocationQuantityType();

        PriceType priceType = new PriceType();
        PriceAmountCommonBasic priceAmountCommonBasic = new PriceAmountCommonBasic();
        priceAmountCommonBasic.setCurrencyID(currency);
        // The amount is the pack price and the base quantity is unitQuantity in the sales unit, so
        // in the example above, 74.10 for 6 units reads as 12.35 each.
        priceAmountCommonBasic.setValue(packagePrice);
        priceType.setPriceAmount(priceAmountCommonBasic);

        BaseQuantityCommonBasic baseQuantityCommonBasic = new BaseQuantityCommonBasic();

        baseQuantityCommonBasic.setUnitCode(unitCodeBasic);
        baseQuantityCommonBasic.setValue(unitQuantity);

        priceType.setBaseQuantity(baseQuantityCommonBasic);

        itemLocationQuantityType.setPrice(priceType);

        LeadTimeMeasureCommonBasic leadTimeMeasureCommonBasic = new LeadTimeMeasureCommonBasic();
        leadTimeMeasureCommonBasic.setUnitCode("DAY");
        // The lead time is the same caller-supplied number of days on every line of the catalogue.
        leadTimeMeasureCommonBasic.setValue(leveringsdager);
        itemLocationQuantityType.setLeadTimeMeasure(leadTimeMeasureCommonBasic);

        requiredItemLocationQuantities.add(itemLocationQuantityType);
        cl.getRequiredItemLocationQuantities().addAll(requiredItemLocationQuantities);

        ItemType itemType = new ItemType();
        itemType.setName(EhfCatalogueUtils.newNameCommonBasic(varenavn));



        //Søkegruppe 1 brukes som opprinnelsesland
        if (v.getSokegruppe1id() != null && !v.getSokegruppe1id().isEmpty()){
            // The search group id is copied as the origin country code without being checked
            // against any country list.
            CountryType countryType = new CountryType();
            IdentificationCodeCommonBasic identificationCodeCommonBasic = new IdentificationCodeCommonBasic();
            identificationCodeCommonBasic.setValue(v.getSokegruppe1id());
            countryType.setIdentificationCode(identificationCodeCommonBasic);
            itemType.setOriginCountry(countryType);
        }

        // Pack size, pack quantity and content unit quantity all take unitQuantity, so the three
        // values agree on every line.
        PackSizeNumericCommonBasic packSizeNumericCommonBasic = new PackSizeNumericCommonBasic();
        packSizeNumericCommonBasic.setValue(unitQuantity);
        itemType.setPackSizeNumeric(packSizeNumericCommonBasic);

        /*
        MinimumOrderQuantity
         */
        MinimumOrderQuantityCommonBasic minimumOrderQuantityCommonBasic = new MinimumOrderQuantityCommonBasic();
        // The minimum order quantity is expressed in the orderable (pack) unit code, not the sales
        // unit code.
        minimumOrderQuantityCommonBasic.setUnitCode(unitCodeOrderable);
        minimumOrderQuantityCommonBasic.setValue(BigDecimal.ONE);
        cl.setMinimumOrderQuantity(minimumOrderQuantityCommonBasic);

        //Antipakning
        ContentUnitQuantityCommonBasic contentUnitQuantityCommonBasic = new ContentUnitQuantityCommonBasic();
        // The content unit code is fixed to "EA", independent of the sales unit code used on the
        // price's base quantity.
        contentUnitQuantityCommonBasic.setUnitCode("EA");
        // This takes unitQuantity, so it matches PackSize and PackQuantity and is never null,
        // zero or negative.
        contentUnitQuantityCommonBasic.setValue(unitQuantity);
        cl.setContentUnitQuantity(contentUnitQuantityCommonBasic);

        PackQuantityCommonBasic packQuantityCommonBasic = new PackQuantityCommonBasic();
        // Reads back the value set on the orderable unit, so this equals unitCodeOrderable after
        // its "EA" fallback.
        packQuantityCommonBasic.setUnitCode(orderableUnitCommonBasic.getValue());
        packQuantityCommonBasic.setValue(unitQuantity);
        itemType.setPackQuantity(packQuantityCommonBasic);


        /*
        Description
         */
        if (description != null && !description.isEmpty()){

            // At most one description is added, taken from the product's notes.
            List<DescriptionCommonBasic> descriptions = new ArrayList<>();
            DescriptionCommonBasic descriptionCommonBasic = new DescriptionCommonBasic();
            descriptionCommonBasic.setValue(description);
            descriptions.add(descriptionCommonBasic);
            itemType.getDescriptions().addAll(descriptions);
        }

//        SellersItemIdentification


        ItemIdentificationType itemIdentificationType = new ItemIdentificationType();
        // The seller's item id is the product id with an empty scheme string, even when a supplier
        // product number exists.
        itemIdentificationType.setID(EhfCatalogueUtils.newIDCommonBasic("", vareid));
        itemType.setSellersItemIdentification(itemIdentificationType);

//        StandardItemIdentification
        String gtin = vareUtil.getEanID(vareid);
        // A standard item id is added only when an EAN is found for the product, and it is sent
        // under scheme "0160".
        if (gtin != null && !gtin.isEmpty()){
            ItemIdentificationType itemIdentificationType1 = new ItemIdentificationType();
            itemIdentificationType1.setID(EhfCatalogueUtils.newIDCommonBasic("0160", gtin));
            itemType.setStandardItemIdentification(itemIdentificationType1);
        }

//        Sokenavn


        if (v.getSokenavn() != null && !v.getSokenavn().isEmpty()){
            // The search name becomes a classification code under list id "TST"; without a search
            // name, the item has no classification.
            List<CommodityClassificationType> commodityClassifications = itemType.getCommodityClassifications();
            CommodityClassificationType commodityClassificationType = new CommodityClassificationType();
            ItemClassificationCodeCommonBasic itemClassificationCodeCommonBasic = new ItemClassificationCodeCommonBasic();
            itemClassificationCodeCommonBasic.setListID("TST");
            itemClassificationCodeCommonBasic.setValue(v.getSokenavn());
            commodityClassificationType.setItemClassificationCode(itemClassificationCodeCommonBasic);
            commodityClassifications.add(commodityClassificationType);
        }



        // The supplier product number fills the manufacturer's item id. The brand name is
        // considered only inside this branch, so a brand without that number is not sent.
        String manufacturProductid = v.getLeverandorvarenr();
        if (manufacturProductid != null && !manufacturProductid.isEmpty()){
            ItemIdentificationType itemIdentificationType1 = new ItemIdentificationType();
            itemIdentificationType1.setID(EhfCatalogueUtils.newIDCommonBasic("", manufacturProductid));
            itemType.getManufacturersItemIdentifications().add(itemIdentificationType1);



            // A brand name adds one manufacturer party that carries only that name.
            if (v.getMerkenavn() != null && !v.getMerkenavn().isEmpty()){
                List<PartyType> manufacturerParties = itemType.getManufacturerParties();
                PartyType partyType = new PartyType();
                PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
                NameCommonBasic nameCommonBasic = new NameCommonBasic();
                nameCommonBasic.setValue(v.getMerkenavn());
                partyNameCommonAggregate.setName(nameCommonBasic);
                partyType.getPartyNames().add(partyNameCommonAggregate);
                manufacturerParties.add(partyType);
            }

        }



        // The shelf name becomes the only keyword, with "NA" sent when it is missing or empty, so
        // every item has exactly one keyword.
        String keyword = v.getHyllenavn();

        List<KeywordCommonBasic> keywords = itemType.getKeywords();
        KeywordCommonBasic keywordCommonBasic = new KeywordCommonBasic();
        if (keyword ==null || keyword.isEmpty()){
            keyword = "NA";
        }
        keywordCommonBasic.setValue(keyword);
        keywords.add(keywordCommonBasic);


        // The properties "STERILE" and "RISIKO" are added to every item with the value "NO"; no
        // product field affects them.
        List<ItemPropertyType> additionalItemProperties = itemType.getAdditionalItemProperties();
        ItemPropertyType steril_itemPropertyType = new ItemPropertyType();
        NameCommonBasic nameCommonBasic = new NameCommonBasic();
        nameCommonBasic.setValue("STERILE");
        steril_itemPropertyType.setName(nameCommonBasic);
        ValueCommonBasic valueCommonBasic = new ValueCommonBasic();
        valueCommonBasic.setValue("NO");
        steril_itemPropertyType.setValue(valueCommonBasic);

        additionalItemProperties.add(steril_itemPropertyType);

        ItemPropertyType risiko_itemPropertyType = new ItemPropertyType();
        NameCommonBasic nameCommonBasic2 = new NameCommonBasic();
        nameCommonBasic2.setValue("RISIKO");
        risiko_itemPropertyType.setName(nameCommonBasic2);
        ValueCommonBasic valueCommonBasic2 = new ValueCommonBasic();
        valueCommonBasic2.setValue("NO");
        risiko_itemPropertyType.setValue(valueCommonBasic2);

        additionalItemProperties.add(risiko_itemPropertyType);

        //Produktbilde legges ved som dokumentreferanse når bilde-URL er gyldig
        if (isValidUrl(v.getImageurl())){
            // The image reference uses the product id as its ID, a fixed description and type
            // code, and the URL itself as the external reference.
            List<DocumentReferenceType> itemSpecificationDocumentReferences = itemType.getItemSpecificationDocumentReferences();
            DocumentReferenceType documentReferenceType = new DocumentReferenceType();
            documentReferenceType.setID(EhfCatalogueUtils.newIDCommonBasic("", vareid));
            List<DocumentDescriptionCommonBasic> documentDescriptions = documentReferenceType.getDocumentDescriptions();
            DocumentDescriptionCommonBasic documentDescriptionCommonBasic = new DocumentDescriptionCommonBasic();
            documentDescriptionCommonBasic.setValue("Product image");
            documentDescriptions.add(documentDescriptionCommonBasic);

            DocumentTypeCodeCommonBasic documentTypeCodeCommonBasic = new DocumentTypeCodeCommonBasic();
            documentTypeCodeCommonBasic.setListID("urn:gs1:gdd:cl:ReferencedFileTypeCode");
            documentTypeCodeCommonBasic.setValue("PRODUCT_IMAGE");
            documentReferenceType.setDocumentTypeCode(documentTypeCodeCommonBasic);


            AttachmentType attachmentType = new AttachmentType();
            ExternalReferenceCommonAggregate externalReferenceCommonAggregate = new ExternalReferenceCommonAggregate();
            URICommonBasic uriCommonBasic = new URICommonBasic();
            uriCommonBasic.setValue(v.getImageurl());
            externalReferenceCommonAggregate.setURI(uriCommonBasic);
            attachmentType.setExternalReference(externalReferenceCommonAggregate);
            documentReferenceType.setAttachment(attachmentType);


            itemSpecificationDocumentReferences.add(documentReferenceType);
        }


        // Tax
        String vatCode = "S";
        // The VAT percent is taken from the product in every case; only the category code depends
        // on the VAT code id.
        BigDecimal vatPercent = v.getMvaprosent();
        // Example: code id 2 gives "H" and 8 gives "Z", while any id not listed, such as 5 or 0,
        // keeps the default "S".
        if (v.getMvakodeid() ==1){//Ordinær mva
            vatCode = "S";
        }else if (v.getMvakodeid() ==2){//Mat/næring
            vatCode = "H";
        }else if (v.getMvakodeid() ==3){//Avgiftsfri/andre omsetning.
            vatCode = "AA";
        }else if (v.getMvakodeid() ==4){//EØS-omsetning
            vatCode = "E";
        }else if (v.getMvakodeid() ==8){//Avgiftsfri - avgiftsbefriat innen ML
            vatCode = "Z";
        }

        TaxCategoryType taxCategoryType = new TaxCategoryType();
        // The category id is sent under list "UNCL5305", and the tax scheme id is "VAT" with an
        // empty scheme string.
        taxCategoryType.setID(EhfCatalogueUtils.newIDCommonBasic("UNCL5305", vatCode));
        PercentCommonBasic percentCommonBasic = new PercentCommonBasic();
        percentCommonBasic.setValue(vatPercent);
        taxCategoryType.setPercent(percentCommonBasic);

        TaxSchemeCommonAggregate taxSchemeCommonAggregate = new TaxSchemeCommonAggregate();
        taxSchemeCommonAggregate.setID(EhfCatalogueUtils.newIDCommonBasic("", "VAT"));

        taxCategoryType.setTaxScheme(taxSchemeCommonAggregate);
        // Exactly one tax category is added per item.
        itemType.getClassifiedTaxCategories().add(taxCategoryType);


        // The item is attached last, after all of its optional parts have been set.
        cl.setItem(itemType);

        return cl;
    }


    /**
     * Uses a default UrlValidator, which accepts only http, https and ftp URLs and returns false
     * for null. A false result simply leaves out the image reference.
     */
    private static boolean isValidUrl(String imageurl) {
        UrlValidator urlValidator = new UrlValidator();
        return urlValidator.isValid(imageurl);
    }

    /**
     * Decodes the serialized catalogue as UTF-8, passes the text to the schema validator and turns
     * the outcome into a list. The list is empty when the result is judged valid and otherwise
     * holds one error. Any exception raised while decoding or validating is caught and reported as
     * one error too, so no exception propagates to the caller.
     */
    public static List<ValidationError> validateXML(byte[] convertToEHFCatalogue) {
        List<ValidationError> errors = new ArrayList<>();

        try {
            String xml = new String(convertToEHFCatalogue, "UTF-8");
            // The full XML is written to standard error before validation, and on failure the
            // result is written there as well.
            System.err.println(xml);
            String validString = EHFSchemaValidator.validateEhfXml(xml);

            // EhfUtils.isValidEHF decides from the returned string whether the result counts as
            // valid, rather than the validator signalling this with an exception.
            if (!EhfUtils.isValidEHF(validString)) {
                Gson g = new GsonBuilder().setPrettyPrinting().create();
                // Serializing a single String with Gson gives a quoted, escaped JSON string
                // literal; pretty printing has no effect on a plain string value.
                String m = g.toJson(validString);
                System.err.println(m);
                errors.add(new ValidationError(m));
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            // I/O failures are reported as a network problem, with the exception text inside a
            // message stating that the catalogue cannot be sent without a network connection.
            errors.add(new ValidationError("En nettverksfeil oppstod: "+ ex.toString() + " - EHF katalog kan ikke sendes uten nett"));
        } catch (Exception ex) {
            // Any other exception, including runtime ones from the validator, becomes a single
            // generic error instead of propagating.
            ex.printStackTrace();
            errors.add(new ValidationError("En uventent feil oppstod: "+ ex.toString() + " - Kan ikke sende EHF Katalog"));
        }

        // Callers can treat an empty list as a passed validation.
        return errors;


    }
}
