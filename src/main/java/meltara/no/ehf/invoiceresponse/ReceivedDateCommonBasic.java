/*
 * Maps the ReceivedDate XML element, schema type ReceivedDateType, to a JAXB class that carries
 * DateType's content unchanged and adds nothing.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedDateType")
@XmlRootElement(name = "ReceivedDate")
public class ReceivedDateCommonBasic
    extends DateType
{


}
