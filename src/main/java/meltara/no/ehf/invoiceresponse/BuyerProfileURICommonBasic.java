/*
 * JAXB root element class for BuyerProfileURI, of type BuyerProfileURIType, carrying only the
 * fields IdentifierType declares.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuyerProfileURIType")
@XmlRootElement(name = "BuyerProfileURI")
public class BuyerProfileURICommonBasic
    extends IdentifierType
{


}
