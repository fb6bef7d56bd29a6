package com.garrevex.zerp.ehf.despatch_advice;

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
@XmlSeeAlso({ TotalTransportHandlingUnitQuantityCommonBasic.class,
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
		CrewQuantityCommonBasic.class, CreditedQuantityCommonBasic.class,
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
		TotalConsumedQuantityCommonBasic.class, ContentUnitQuantityCommonBasic.class })
public class SchemaQuantityType extends QuantityType2 {

}
