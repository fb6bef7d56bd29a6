/*
 * Maps the RegisteredTime element to RegisteredTimeType through JAXB field access, reusing
 * TimeType's content without adding anything to it.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisteredTimeType")
@XmlRootElement(name = "RegisteredTime")
public class RegisteredTimeCommonBasic
    extends TimeType
{


}
