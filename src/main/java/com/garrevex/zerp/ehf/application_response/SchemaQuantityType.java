/*
 * Maps the UBL unqualified QuantityType schema type onto a class that adds no fields to
 * QuantityType2. It acts as the common parent for the quantity element classes named in
 * XmlSeeAlso. Each of those subclasses, such as SharesNumberQuantityCommonBasic, extends this
 * class and supplies only its own type and element names. So a quantity's value and attributes are
 * bound once, through inheritance, and changing what this class binds changes every listed
 * element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the non-static, non-transient fields inherited from QuantityType2
 * directly. The explicit namespace keeps this schema type in the unqualified data types namespace
 * rather than the package-level default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // JAXB loads every class in this list whenever this class is added to a context. That lets it
    // recognise these subclasses during unmarshalling and write each one under its own element
    // name. A new quantity subclass left out of this list may be unknown to a context built only
    // from this class, unless the context reaches it some other way.
    TotalTransportHandlingUnitQuantityCommonBasic.class,
    TotalPackagesQuantityCommonBasic.class,
    TotalPackageQuantityCommonBasic.class,
    TotalGoodsItemQuantityCommonBasic.class,
    TotalDeliveredQuantityCommonBasic.class,
    ShortQuantityCommonBasic.class,
    ReturnableQuantityCommonBasic.class,
    RejectedQuantityCommonBasic.class,
    ReceivedQuantityCommonBasic.class,
    PassengerQuantityCommonBasic.class,
    OversupplyQuantityCommonBasic.class,
    OutstandingQuantityCommonBasic.class,
    NormalTemperatureReductionQuantityCommonBasic.class,
    MinimumBackorderQuantityCommonBasic.class,
    MaximumBackorderQuantityCommonBasic.class,
    GasPressureQuantityCommonBasic.class,
    EstimatedConsumedQuantityCommonBasic.class,
    DifferenceTemperatureReductionQuantityCommonBasic.class,
    DebitedQuantityCommonBasic.class,
    CustomsTariffQuantityCommonBasic.class,
    CrewQuantityCommonBasic.class,
    CreditedQuantityCommonBasic.class,
    ConsumptionWaterQuantityCommonBasic.class,
    ConsumptionEnergyQuantityCommonBasic.class,
    ConsumerUnitQuantityCommonBasic.class,
    ConsignmentQuantityCommonBasic.class,
    ChildConsignmentQuantityCommonBasic.class,
    ChargeableQuantityCommonBasic.class,
    BatchQuantityCommonBasic.class,
    BaseQuantityCommonBasic.class,
    BackorderQuantityCommonBasic.class,
    ActualTemperatureReductionQuantityCommonBasic.class,
    MaximumVariantQuantityCommonBasic.class,
    EmployeeQuantityCommonBasic.class,
    OperatingYearsQuantityCommonBasic.class,
    ReceivedForeignTenderQuantityCommonBasic.class,
    ReceivedElectronicTenderQuantityCommonBasic.class,
    ReceivedTenderQuantityCommonBasic.class,
    TotalMeteredQuantityCommonBasic.class,
    EstimatedOverallContractQuantityCommonBasic.class,
    PerformanceValueQuantityCommonBasic.class,
    DeliveredQuantityCommonBasic.class,
    LatestMeterQuantityCommonBasic.class,
    PreviousMeterQuantityCommonBasic.class,
    ValueQuantityCommonBasic.class,
    TargetInventoryQuantityCommonBasic.class,
    MultipleOrderQuantityCommonBasic.class,
    MinimumInventoryQuantityCommonBasic.class,
    SharesNumberQuantityCommonBasic.class,
    MaximumOperatorQuantityCommonBasic.class,
    ExpectedOperatorQuantityCommonBasic.class,
    VarianceQuantityCommonBasic.class,
    TimeDeltaDaysQuantityCommonBasic.class,
    ThresholdQuantityCommonBasic.class,
    MinimumQuantityCommonBasic.class,
    MaximumQuantityCommonBasic.class,
    ExpectedQuantityCommonBasic.class,
    PackQuantityCommonBasic.class,
    InvoicedQuantityCommonBasic.class,
    BasicConsumedQuantityCommonBasic.class,
    TotalConsumedQuantityCommonBasic.class,
    QuantityCommonBasic.class,
    MaximumOrderQuantityCommonBasic.class,
    MinimumOrderQuantityCommonBasic.class,
    ContentUnitQuantityCommonBasic.class
})
public class SchemaQuantityType
    extends QuantityType2
{


}
