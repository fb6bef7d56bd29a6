/*
 * Binds the CallTime root element and CallTimeType to JAXB, with its whole content taken from
 * TimeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CallTimeType")
@XmlRootElement(name = "CallTime")
public class CallTimeCommonBasic
    extends TimeType
{


}
