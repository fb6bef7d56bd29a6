package com.garrevex.zerp.ehf.despatch_advice;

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
		CalculationSequenceNumericCommonBasic.class,
		OrderIntervalDaysNumericCommonBasic.class,
		MaximumNumberNumericCommonBasic.class,
		ResidentOccupantsNumericCommonBasic.class,
		MaximumCopiesNumericCommonBasic.class,
		OrderQuantityIncrementNumericCommonBasic.class})
public class SchemaNumericType extends NumericType {

}
