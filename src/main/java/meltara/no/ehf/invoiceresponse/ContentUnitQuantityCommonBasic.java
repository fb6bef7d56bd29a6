/*
 * Lets JAXB treat a ContentUnitQuantity element as a QuantityType; the class only names the
 * element and type, holding no state itself.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentUnitQuantityType")
@XmlRootElement(name = "ContentUnitQuantity")
public class ContentUnitQuantityCommonBasic
    extends QuantityType {


}
