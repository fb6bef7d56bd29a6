package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Klasse für NumericType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumericType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({ WeightNumericCommonBasic.class,
		ReminderSequenceNumericCommonBasic.class,
		MultiplierFactorNumericCommonBasic.class,
		LineCountNumericCommonBasic.class,
		CalculationSequenceNumericCommonBasic.class,
		MaximumPaymentInstructionsNumericCommonBasic.class,
		OrderIntervalDaysNumericCommonBasic.class,
		FrozenPeriodDaysNumericCommonBasic.class,
		LineNumberNumericCommonBasic.class,
		MaximumNumberNumericCommonBasic.class,
		MinimumNumberNumericCommonBasic.class,
		PackSizeNumericCommonBasic.class,
		ResidentOccupantsNumericCommonBasic.class,
		MaximumCopiesNumericCommonBasic.class,
		SequenceNumericCommonBasic.class,
		OrderQuantityIncrementNumericCommonBasic.class,
		BudgetYearNumericCommonBasic.class })
public class SchemaNumericType extends NumericType {

}
