/*
 * JAXB binding for RegisteredDate as type RegisteredDateType; the empty body means DateType's
 * fields alone decide what is read and written.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisteredDateType")
@XmlRootElement(name = "RegisteredDate")
public class RegisteredDateCommonBasic
    extends DateType
{


}
