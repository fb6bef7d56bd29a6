/*
 * JAXB root class naming the RequestForQuotationLineID element and its type, whose content and
 * fields all come from IdentifierType unchanged.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestForQuotationLineIDType")
@XmlRootElement(name = "RequestForQuotationLineID")
public class RequestForQuotationLineIDCommonBasic
    extends IdentifierType
{


}
