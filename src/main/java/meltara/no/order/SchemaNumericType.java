/*
 * Binds NumericType from the UnqualifiedDataTypes-2 namespace to an empty subclass of NumericType,
 * adding only the XML type name and the @XmlSeeAlso registrations below.
 */
package meltara.no.order;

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
        // A JAXB context built from this class also binds each listed class, so none of them needs
        // separate registration. A class dropped from the list must be reached some other way.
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
public class SchemaNumericType extends NumericType {
}
