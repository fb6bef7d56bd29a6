/*
 * Binds the UBL unqualified NumericType as a subclass of NumericType that adds no fields. Its XML
 * content and accessors all come from the parent, and only the XML type name and namespace differ.
 * Its XmlSeeAlso list registers the numeric element classes with JAXB.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NumericType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumericType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Every class listed is bound along with this type; the field-access setting changes nothing
    // here, because the body declares no fields.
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
