/*
 * Declares ReferenceID as a JAXB root element of type ReferenceIDType, holding exactly what
 * IdentifierType holds and nothing more.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceIDType")
@XmlRootElement(name = "ReferenceID")
public class ReferenceIDCommonBasic
    extends IdentifierType
{


}
