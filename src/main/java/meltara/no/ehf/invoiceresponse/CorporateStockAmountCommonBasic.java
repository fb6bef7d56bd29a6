/*
 * Maps the CorporateStockAmount root element to AmountType, adding no members, so JAXB marshals
 * only the amount fields inherited from that parent.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateStockAmountType")
@XmlRootElement(name = "CorporateStockAmount")
public class CorporateStockAmountCommonBasic
    extends AmountType {


}
