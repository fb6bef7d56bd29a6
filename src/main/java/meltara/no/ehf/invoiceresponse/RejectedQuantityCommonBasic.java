/*
 * JAXB root class for RejectedQuantity, type RejectedQuantityType, which reuses QuantityType's
 * fields as they are and adds only XML names.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectedQuantityType")
@XmlRootElement(name = "RejectedQuantity")
public class RejectedQuantityCommonBasic
    extends QuantityType
{


}
