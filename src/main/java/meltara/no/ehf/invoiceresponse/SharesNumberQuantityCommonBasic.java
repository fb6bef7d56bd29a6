package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SharesNumberQuantityType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SharesNumberQuantityType")
@XmlRootElement(name = "SharesNumberQuantity")
public class SharesNumberQuantityCommonBasic
    extends QuantityType
{


}
