package meltara.no.reminder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Text. Type.
 * 
 * <p>Java-klasse for TextType complex type.
 * 
 * <p>Folgende Schemafragmente geben das erwartete Content-Objekt an, das in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="TextType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="languageID" type="{urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2}LanguageCodeContentType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Each listed class joins the JAXB context with this TextType. It is a different class from
    // meltara.no.order.TextType and is bound to the UN/CEFACT namespace rather than UBL, with its
    // own fields. Subclasses with the same simple name in the two packages are therefore not
    // interchangeable.
    ZoneCommonBasic.class,     XPathCommonBasic.class, ValueCommonBasic.class, UnitCommonBasic.class, TradingRestrictionsCommonBasic.class, TimingComplaintCommonBasic.class,
     TimezoneOffsetCommonBasic.class, TextCommonBasic.class, TermsCommonBasic.class, TelephoneCommonBasic.class, TelefaxCommonBasic.class, TaxExemptionReasonCommonBasic.class,
     StatusReasonCommonBasic.class, SpecialInstructionsCommonBasic.class, RoomCommonBasic.class, RejectReasonCommonBasic.class, RejectionNoteCommonBasic.class,
     RegionCommonBasic.class, ReasonCommonBasic.class, QualifierCommonBasic.class, PriorityCommonBasic.class, PriceTypeCommonBasic.class,
     PriceChangeReasonCommonBasic.class, PostboxCommonBasic.class, PostalZoneCommonBasic.class, PlotIdentificationCommonBasic.class, PaymentOrderReferenceCommonBasic.class,
     PaymentNoteCommonBasic.class, PayerReferenceCommonBasic.class, PackingMaterialCommonBasic.class, OutstandingReasonCommonBasic.class, OtherInstructionCommonBasic.class,
     NationalityCommonBasic.class, MarksCommonBasic.class, MarkCareCommonBasic.class, MarkAttentionCommonBasic.class, MailCommonBasic.class,
     InvoicingPartyReferenceCommonBasic.class, InstructionsCommonBasic.class, InstructionCommonBasic.class, InhouseMailCommonBasic.class, FloorCommonBasic.class,
     ElectronicMailCommonBasic.class, DocumentTypeCommonBasic.class, DistrictCommonBasic.class, DepartmentCommonBasic.class, DeliveryInstructionsCommonBasic.class,
     DataSendingCapabilityCommonBasic.class, CountrySubentityCommonBasic.class, ContractTypeCommonBasic.class, ConditionsCommonBasic.class, CodeValueCommonBasic.class,
     ChannelCommonBasic.class, CancellationNoteCommonBasic.class,     BuildingNumberCommonBasic.class, BackorderReasonCommonBasic.class, ApprovalStatusCommonBasic.class,
     AllowanceChargeReasonCommonBasic.class, AgencyNameCommonBasic.class,     ShippingMarksCommonBasic.class, DamageRemarksCommonBasic.class, HandlingInstructionsCommonBasic.class,
    ReferenceCommonBasic.class, LocationCommonBasic.class, RegistrationNationalityCommonBasic.class, OrganizationDepartmentCommonBasic.class, JobTitleCommonBasic.class,
     NameSuffixCommonBasic.class, TitleCommonBasic.class, ExemptionReasonCommonBasic.class, CustomerReferenceCommonBasic.class, SealingPartyTypeCommonBasic.class,
    ConditionCommonBasic.class, InformationCommonBasic.class, DocumentHashCommonBasic.class, LossRiskCommonBasic.class, SpecialTermsCommonBasic.class,
    TariffDescriptionCommonBasic.class, SummaryDescriptionCommonBasic.class, PrintQualifierCommonBasic.class, RemarksCommonBasic.class, CertificateTypeCommonBasic.class,
    WarrantyInformationCommonBasic.class, OrderableUnitCommonBasic.class, ContractSubdivisionCommonBasic.class,     ExtensionCommonBasic.class,     PlacardEndorsementCommonBasic.class,
     PlacardNotationCommonBasic.class, KeywordCommonBasic.class, AdditionalInformationCommonBasic.class, DescriptionCommonBasic.class, LineCommonBasic.class,
     TierRangeCommonBasic.class, InstructionNoteCommonBasic.class,     SignatureMethodCommonBasic.class, CanonicalizationMethodCommonBasic.class, AccountingCostCommonBasic.class,
    NoteCommonBasic.class, ExtensionReason.class, ExtensionAgencyName.class
})
public class TextType {

    // The text content has no adapter, so leading, trailing and repeated whitespace is kept as
    // read, unlike languageID.
    @XmlValue
    protected String value;
    // Optional, so null leaves the attribute out. The adapter collapses whitespace on reading, so
    // " en " becomes "en". The schema type language only declares the form and is not checked
    // without schema validation.
    @XmlAttribute(name = "languageID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String languageID;

    /**
     * Ruft den Wert der value-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Legt den Wert der value-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        // Stored as given. JAXB sets the field directly when reading, so checks added here would
        // not apply to unmarshalled data.
        this.value = value;
    }

    /**
     * Language, coded using an ISO 639 code list. Code.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguageID() {
        // Returns null when the attribute was absent.
        return languageID;
    }

    /**
     * Legt den Wert der languageID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguageID(String value) {
        // Stored without collapsing; only values read from XML pass through the adapter.
        this.languageID = value;
    }

}
