/*
 * Binds TimeDeltaDaysQuantity as a JAXB root element; the class body is empty, so QuantityType's
 * fields form its entire content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeDeltaDaysQuantityType")
@XmlRootElement(name = "TimeDeltaDaysQuantity")
public class TimeDeltaDaysQuantityCommonBasic
    extends QuantityType
{


}
