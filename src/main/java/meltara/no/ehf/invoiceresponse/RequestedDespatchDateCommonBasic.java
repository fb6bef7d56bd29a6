/*
 * Binds the RequestedDespatchDate element to RequestedDespatchDateType; as an empty DateType
 * subclass, it adds only the element and type names.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedDespatchDateType")
@XmlRootElement(name = "RequestedDespatchDate")
public class RequestedDespatchDateCommonBasic
    extends DateType
{


}
