/*
 * Binds the ReferenceTime element to ReferenceTimeType; since this class declares no members, all
 * of its content comes from TimeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceTimeType")
@XmlRootElement(name = "ReferenceTime")
public class ReferenceTimeCommonBasic
    extends TimeType
{


}
