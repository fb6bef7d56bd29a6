/*
 * Maps the unqualified-data-types QuantityType to Java for JAXB: the class adds no fields or
 * methods, so its numeric content and attributes come from QuantityType2 and are bound field by
 * field. The @XmlType namespace is explicit because QuantityCommonBasic also declares the local
 * type name QuantityType, and JAXB tells types apart by qualified name, so both classes can sit in
 * one context only while their namespaces differ. The @XmlSeeAlso list ties the element-specific
 * quantity classes to this base so a context learns of them through it.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for QuantityType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="QuantityType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2>NumericType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // JAXB pulls every class named here into any context that includes QuantityType, so instances
    // of these subclasses can be marshalled or unmarshalled through a field typed as this base. A
    // new subclass that is left off this list, and is not registered with the context some other
    // way, is unknown to a context built only from this class. Order within the list has no effect
    // on binding.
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
public class QuantityType
    extends QuantityType2
{


}
