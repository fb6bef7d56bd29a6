package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShippingMarksType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingMarksType")
@XmlRootElement(name = "ShippingMarks")
public class ShippingMarksCommonBasic
    extends TextType2
{


}
