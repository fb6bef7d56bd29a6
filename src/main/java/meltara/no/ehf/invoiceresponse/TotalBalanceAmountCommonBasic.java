/*
 * Binds TotalBalanceAmount as a JAXB root element; the class adds no fields, so the bound content
 * comes only from AmountType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalBalanceAmountType")
@XmlRootElement(name = "TotalBalanceAmount")
public class TotalBalanceAmountCommonBasic
    extends AmountType
{


}
