/*
 * Binds the UBL unqualified quantity data type as an empty subclass of QuantityType. It declares
 * no fields or methods, so a quantity's content and accessors all come from that superclass, and
 * this class contributes only the schema name and namespace JAXB uses for it. Its main job is the
 * see-also list, through which the quantity element classes of the credit-note model become known
 * to JAXB.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The name here is the schema name QuantityType in the unqualified data types namespace. JAXB
 * identifies types by this pair, so it must keep matching that schema type even though the Java
 * class is called QuantityTypeUnqualified.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Each class listed is loaded into the JAXB context alongside this one. A quantity element
    // class missing from the list is unknown to a context that would only reach it through here,
    // and cannot be resolved through this type.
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
public class QuantityTypeUnqualified
    extends QuantityType
{


}
