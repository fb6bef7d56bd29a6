package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShippingPriorityLevelCodeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingPriorityLevelCodeType")
@XmlRootElement(name = "ShippingPriorityLevelCode")
public class ShippingPriorityLevelCodeCommonBasic
    extends CodeType
{


}
