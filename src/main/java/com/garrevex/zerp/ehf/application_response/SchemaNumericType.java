/*
 * Binds the UBL unqualified NumericType schema type to a class that adds nothing to NumericType.
 * It serves as the shared parent of the numeric element classes listed below, so any of them can
 * stand where this type is expected.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the fields inherited from NumericType directly instead of through
 * getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumericType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // JAXB also loads each class listed here whenever this class enters a context, which lets
    // those subclasses be unmarshalled and marshalled under their own element names.
    WeightNumericCommonBasic.class,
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
    BudgetYearNumericCommonBasic.class
})
public class SchemaNumericType
    extends NumericType
{


}
