/*
 * Binds the UBL unqualified numeric data type as a subclass of NumericType that adds no fields.
 * Its value and accessors are therefore those of the superclass, under this type's own schema name
 * and namespace.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumericType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // These numeric element classes are added to the JAXB context whenever this type is, which is
    // how JAXB finds them through it.
    WeightNumericCommonBasic.class,
    ReminderSequenceNumericCommonBasic.class,
    MultiplierFactorNumericCommonBasic.class,
    CalculationSequenceNumericCommonBasic.class,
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
    BudgetYearNumericCommonBasic.class,
    MaximumPaymentInstructionsNumericCommonBasic.class,
    LineCountNumericCommonBasic.class
})
public class NumericTypeUnqualified
    extends NumericType
{


}
