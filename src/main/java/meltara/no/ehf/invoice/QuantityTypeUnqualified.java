/*
 * Binds the UBL unqualified QuantityType by extending QuantityType and declaring nothing further.
 * Content and accessors therefore come wholly from QuantityType, and only the XML type name and
 * the UnqualifiedDataTypes namespace are set here. The part with effect is the XmlSeeAlso list,
 * which ties the quantity element classes to this type so that a JAXB context built from it can
 * bind any of them.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A counted number of non-monetary units, possibly including a fractional part.
 * 
 * <p>Java class for QuantityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // JAXB adds every class named here to the context when QuantityTypeUnqualified is bound. One
    // context can then handle all listed quantity elements without each class being passed to
    // JAXBContext.newInstance. A new quantity element class that is left out of this list is
    // unknown to such a context. Removing an entry can stop that element from being unmarshalled
    // to its own class unless some other registration path reaches it.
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
