/*
 * Binds QuantityType from the UnqualifiedDataTypes-2 namespace to a subclass of QuantityType that
 * declares no fields or methods of its own. With FIELD access, anything marshalled for an instance
 * comes from members inherited from QuantityType, so a change to quantity content belongs there
 * rather than here. What this class adds is the XML type name under which it is mapped and the
 * @XmlSeeAlso list, which pulls the named classes into any JAXB context that includes this one.
 */
package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QuantityType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
        // JAXB also processes the @XmlSeeAlso of every class it binds, so each class here is bound
        // as soon as this one is, along with any classes they list in turn. A new class needs an
        // entry here, or another reference reachable from the context, for that context to know
        // its type. The order of entries does not affect the mapping.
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
public class SchemaQuantityType extends QuantityType {
}
