/*
 * Maps the TotalAmount root element for JAXB; with no fields of its own, AmountType defines its
 * entire content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalAmountType")
@XmlRootElement(name = "TotalAmount")
public class TotalAmountCommonBasic
    extends AmountType
{


}
