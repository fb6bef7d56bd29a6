package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SellerEventIDType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SellerEventIDType")
@XmlRootElement(name = "SellerEventID")
public class SellerEventIDCommonBasic
    extends IdentifierType
{


}
