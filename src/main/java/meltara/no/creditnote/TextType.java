/*
 * Maps a schema text element to Java through JAXB: the element's character content becomes the
 * value string, and an optional languageID attribute carries a language tag. Because access is by
 * field, JAXB reads and writes the two fields directly when marshalling and unmarshalling, so the
 * getters and setters serve only application code. The @XmlSeeAlso list makes each named subclass
 * known to any JAXB context built from this class, so elements of those subtypes bind without
 * being registered on their own.
 */
package meltara.no.creditnote;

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
 * <p>Java class for TextType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // A text subtype that is neither listed here nor passed to the JAXB context directly would be
    // unknown to a context built from TextType alone, so new subtypes belong in this list.
    ZoneCommonBasic.class,
    XPathCommonBasic.class,
    ValueCommonBasic.class,
    UnitCommonBasic.class,
    TradingRestrictionsCommonBasic.class,
    TimingComplaintCommonBasic.class,
    TimezoneOffsetCommonBasic.class,
    TextCommonBasic.class,
    TermsCommonBasic.class,
    TelephoneCommonBasic.class,
    TelefaxCommonBasic.class,
    TaxExemptionReasonCommonBasic.class,
    StatusReasonCommonBasic.class,
    SpecialInstructionsCommonBasic.class,
    RoomCommonBasic.class,
    RejectReasonCommonBasic.class,
    RejectionNoteCommonBasic.class,
    RegionCommonBasic.class,
    ReasonCommonBasic.class,
    QualifierCommonBasic.class,
    PriorityCommonBasic.class,
    PriceTypeCommonBasic.class,
    PriceChangeReasonCommonBasic.class,
    PostboxCommonBasic.class,
    PostalZoneCommonBasic.class,
    PlotIdentificationCommonBasic.class,
    PaymentOrderReferenceCommonBasic.class,
    PaymentNoteCommonBasic.class,
    PayerReferenceCommonBasic.class,
    PackingMaterialCommonBasic.class,
    OutstandingReasonCommonBasic.class,
    OtherInstructionCommonBasic.class,
    NationalityCommonBasic.class,
    MarksCommonBasic.class,
    MarkCareCommonBasic.class,
    MarkAttentionCommonBasic.class,
    MailCommonBasic.class,
    InvoicingPartyReferenceCommonBasic.class,
    InstructionsCommonBasic.class,
    InstructionCommonBasic.class,
    InhouseMailCommonBasic.class,
    FloorCommonBasic.class,
    ElectronicMailCommonBasic.class,
    DocumentTypeCommonBasic.class,
    DistrictCommonBasic.class,
    DepartmentCommonBasic.class,
    DeliveryInstructionsCommonBasic.class,
    DataSendingCapabilityCommonBasic.class,
    CountrySubentityCommonBasic.class,
    ContractTypeCommonBasic.class,
    ConditionsCommonBasic.class,
    CodeValueCommonBasic.class,
    ChannelCommonBasic.class,
    CancellationNoteCommonBasic.class,
    BuildingNumberCommonBasic.class,
    BackorderReasonCommonBasic.class,
    ApprovalStatusCommonBasic.class,
    AllowanceChargeReasonCommonBasic.class,
    AgencyNameCommonBasic.class,
    ShippingMarksCommonBasic.class,
    DamageRemarksCommonBasic.class,
    HandlingInstructionsCommonBasic.class,
    ReferenceCommonBasic.class,
    LocationCommonBasic.class,
    RegistrationNationalityCommonBasic.class,
    OrganizationDepartmentCommonBasic.class,
    JobTitleCommonBasic.class,
    NameSuffixCommonBasic.class,
    TitleCommonBasic.class,
    InstructionNoteCommonBasic.class,
    ExemptionReasonCommonBasic.class,
    SealingPartyTypeCommonBasic.class,
    ConditionCommonBasic.class,
    InformationCommonBasic.class,
    DocumentHashCommonBasic.class,
    LossRiskCommonBasic.class,
    SpecialTermsCommonBasic.class,
    TariffDescriptionCommonBasic.class,
    SummaryDescriptionCommonBasic.class,
    PrintQualifierCommonBasic.class,
    RemarksCommonBasic.class,
    CertificateTypeCommonBasic.class,
    WarrantyInformationCommonBasic.class,
    OrderableUnitCommonBasic.class,
    ContractSubdivisionCommonBasic.class,
    LineCommonBasic.class,
    ExtensionCommonBasic.class,
    PlacardEndorsementCommonBasic.class,
    PlacardNotationCommonBasic.class,
    KeywordCommonBasic.class,
    AdditionalInformationCommonBasic.class,
    DescriptionCommonBasic.class,
    TierRangeCommonBasic.class,
    SignatureMethodCommonBasic.class,
    CanonicalizationMethodCommonBasic.class,
    CustomerReferenceCommonBasic.class,
    AccountingCostCommonBasic.class,
    NoteCommonBasic.class,
    ExtensionReason.class,
    ExtensionAgencyName.class
})
public class TextType {

    // The body text has no adapter, unlike languageID, so leading, trailing and repeated
    // whitespace are kept exactly as read and written.
    @XmlValue
    protected String value;
    // On unmarshalling, CollapsedStringAdapter trims the attribute and collapses each internal
    // whitespace run to one space, so " en  GB " arrives as "en GB". The attribute is not
    // required, so this field stays null when it is absent, and JAXB omits a null attribute when
    // marshalling.
    @XmlAttribute(name = "languageID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String languageID;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        // Returns the stored reference as is; it is null until set by the setter or by
        // unmarshalling.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        // No check is made here, so any string, including null, is stored and later marshalled as
        // the element body.
        this.value = value;
    }

    /**
     * Gets the value of the languageID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguageID() {
        // Null means the attribute was absent in the input or never set.
        return languageID;
    }

    /**
     * Sets the value of the languageID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguageID(String value) {
        // A value set here skips whitespace collapsing, which happens only on unmarshalling; the
        // adapter writes the string unchanged when marshalling.
        this.languageID = value;
    }

}
