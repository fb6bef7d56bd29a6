package com.garrevex.zerp.ehf.catalouge;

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
    // JAXB finds subclasses through this list, not by scanning the package. Each named class
    // extends QuantityType and carries its own root element, so dropping one stops that element
    // from binding through this base type. A new Quantity subclass must be added here too.
    ShortQuantityCommonBasic.class,
    ReturnableQuantityCommonBasic.class,
    PassengerQuantityCommonBasic.class,
    OversupplyQuantityCommonBasic.class,
    OutstandingQuantityCommonBasic.class,
    NormalTemperatureReductionQuantityCommonBasic.class,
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
    EmployeeQuantityCommonBasic.class,
    OperatingYearsQuantityCommonBasic.class,
    EstimatedOverallContractQuantityCommonBasic.class,
    PerformanceValueQuantityCommonBasic.class,
    DeliveredQuantityCommonBasic.class,
    PreviousMeterQuantityCommonBasic.class,
    SharesNumberQuantityCommonBasic.class,
    PackQuantityCommonBasic.class,
    InvoicedQuantityCommonBasic.class,
    MinimumOrderQuantityCommonBasic.class,
    ContentUnitQuantityCommonBasic.class
})
public class QuantityType
    extends QuantityType2
{


}
