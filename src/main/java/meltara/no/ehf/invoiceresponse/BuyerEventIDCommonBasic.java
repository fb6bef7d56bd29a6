/*
 * Binds the BuyerEventID root element and BuyerEventIDType to JAXB, with its whole content coming
 * from IdentifierType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuyerEventIDType")
@XmlRootElement(name = "BuyerEventID")
public class BuyerEventIDCommonBasic
    extends IdentifierType
{


}
