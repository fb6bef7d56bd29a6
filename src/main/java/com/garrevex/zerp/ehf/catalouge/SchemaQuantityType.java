package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Klasse für SchemaQuantityType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaQuantityType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({		ShortQuantityCommonBasic.class,
		ReturnableQuantityCommonBasic.class,
		PassengerQuantityCommonBasic.class,
		OversupplyQuantityCommonBasic.class,
		OutstandingQuantityCommonBasic.class,
		NormalTemperatureReductionQuantityCommonBasic.class,
		EstimatedConsumedQuantityCommonBasic.class,
		DifferenceTemperatureReductionQuantityCommonBasic.class,
		DebitedQuantityCommonBasic.class,
		CustomsTariffQuantityCommonBasic.class,
		CrewQuantityCommonBasic.class, CreditedQuantityCommonBasic.class,
		ConsumptionWaterQuantityCommonBasic.class,
		ConsumptionEnergyQuantityCommonBasic.class,
		ConsumerUnitQuantityCommonBasic.class,
		ConsignmentQuantityCommonBasic.class,
		ChildConsignmentQuantityCommonBasic.class,
		ChargeableQuantityCommonBasic.class, BaseQuantityCommonBasic.class, ActualTemperatureReductionQuantityCommonBasic.class,
		EmployeeQuantityCommonBasic.class,
		OperatingYearsQuantityCommonBasic.class,
		EstimatedOverallContractQuantityCommonBasic.class,
		PerformanceValueQuantityCommonBasic.class,
		DeliveredQuantityCommonBasic.class,
		PreviousMeterQuantityCommonBasic.class,
		SharesNumberQuantityCommonBasic.class,
		PackQuantityCommonBasic.class, InvoicedQuantityCommonBasic.class,
		MinimumOrderQuantityCommonBasic.class,
		ContentUnitQuantityCommonBasic.class })
public class SchemaQuantityType extends QuantityType2 {

}
