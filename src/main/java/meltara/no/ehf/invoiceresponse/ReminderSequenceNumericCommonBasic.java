/*
 * Maps ReminderSequenceNumeric to ReminderSequenceNumericType for JAXB; the class is an empty
 * NumericType subclass adding only its XML names.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReminderSequenceNumericType")
@XmlRootElement(name = "ReminderSequenceNumeric")
public class ReminderSequenceNumericCommonBasic
    extends NumericType
{


}
