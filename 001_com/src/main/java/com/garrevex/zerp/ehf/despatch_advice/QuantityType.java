package com.garrevex.zerp.ehf.despatch_advice;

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
    TotalTransportHandlingUnitQuantityCommonBasic.class,
    TotalPackagesQuantityCommonBasic.class,
    TotalPackageQuantityCommonBasic.class,
    TotalGoodsItemQuantityCommonBasic.class,
    TotalDeliveredQuantityCommonBasic.class,
    ShortQuantityCommonBasic.class,
    ReturnableQuantityCommonBasic.class,
    OutstandingQuantityCommonBasic.class,
    NormalTemperatureReductionQuantityCommonBasic.class,
    MaximumBackorderQuantityCommonBasic.class,
    EstimatedConsumedQuantityCommonBasic.class,
    DifferenceTemperatureReductionQuantityCommonBasic.class,
    DebitedQuantityCommonBasic.class,
    CustomsTariffQuantityCommonBasic.class,
    CrewQuantityCommonBasic.class,
    CreditedQuantityCommonBasic.class,
    ConsumptionWaterQuantityCommonBasic.class,
    ConsumptionEnergyQuantityCommonBasic.class,
    EmployeeQuantityCommonBasic.class,
    OperatingYearsQuantityCommonBasic.class,
    TotalMeteredQuantityCommonBasic.class,
    EstimatedOverallContractQuantityCommonBasic.class,
    DeliveredQuantityCommonBasic.class,
    PreviousMeterQuantityCommonBasic.class,
    SharesNumberQuantityCommonBasic.class,
    MaximumOperatorQuantityCommonBasic.class,
    ExpectedOperatorQuantityCommonBasic.class,
    ExpectedQuantityCommonBasic.class,
    InvoicedQuantityCommonBasic.class,
    TotalConsumedQuantityCommonBasic.class,
    QuantityCommonBasic.class,
    ContentUnitQuantityCommonBasic.class
})
public class QuantityType
    extends QuantityType2
{


}
