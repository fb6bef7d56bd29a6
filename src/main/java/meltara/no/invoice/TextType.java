/*
 * Binds a text element from the unqualified data types namespace to Java, keeping its character
 * content in one field and an optional language code in another. Field access means JAXB reads and
 * writes the two fields directly, so the accessors below add no behaviour during marshalling or
 * unmarshalling. The long subclass list ties many named text elements to this one shape. Each of
 * those elements then shares the same value and languageID handling, so a change here changes all
 * of them.
 */
package meltara.no.invoice;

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
 * <p>The following schema fragment specifies the expected content contained 
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="TextType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="languageID" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonSimpleComponents-2}languageID" />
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
    // Listing the subclasses makes a JAXBContext built from this class bind them as well. A new
    // subclass left out of this list may be unknown to such a context unless it is reachable some
    // other way.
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
    ExemptionReasonCommonBasic.class,
    SealingPartyTypeCommonBasic.class,
    ConditionCommonBasic.class,
    InformationCommonBasic.class,
    DocumentHashCommonBasic.class,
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
    InstructionNoteCommonBasic.class,
    LossRiskCommonBasic.class,
    SpecialTermsCommonBasic.class,
    SignatureMethodCommonBasic.class,
    CanonicalizationMethodCommonBasic.class,
    CustomerReferenceCommonBasic.class,
    AccountingCostCommonBasic.class,
    NoteCommonBasic.class,
    ExtensionReason.class,
    ExtensionAgencyName.class
})
public class TextType {

    // The element's text content maps to this field because the schema type has simple content.
    // JAXB allows only attribute properties beside an XmlValue property, so adding a child element
    // field here would make context creation fail.
    @XmlValue
    protected String value;
    // The attribute is optional, so this stays null when it is absent and is omitted on output
    // when null. On unmarshal, CollapsedStringAdapter trims the value and collapses inner
    // whitespace runs, so "  nb  " is read as "nb". XmlSchemaType affects only schema generation.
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
        // Returns the stored field as is: null until it is set or unmarshalled, otherwise the text
        // exactly as read, since no adapter touches it.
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
        // Stores the argument without checks. Unlike languageID, the text content has no
        // whitespace adapter, so spacing is kept exactly as given when written.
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
        // After unmarshalling this is the collapsed form of the attribute; it is null when the
        // attribute was missing.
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
        // The adapter only collapses on unmarshal and returns its input unchanged on marshal, so a
        // value with extra spaces set here is written out with those spaces.
        this.languageID = value;
    }

}
