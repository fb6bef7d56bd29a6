/*
 * Lets JAXB marshal TotalGoodsItemQuantity as a root element; the class adds no fields, so
 * QuantityType defines all of its bound content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalGoodsItemQuantityType")
@XmlRootElement(name = "TotalGoodsItemQuantity")
public class TotalGoodsItemQuantityCommonBasic
    extends QuantityType
{


}
