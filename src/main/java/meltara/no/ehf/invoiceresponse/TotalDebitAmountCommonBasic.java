/*
 * Maps TotalDebitAmount as a JAXB root element; nothing is added here, so its content is exactly
 * the inherited AmountType fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalDebitAmountType")
@XmlRootElement(name = "TotalDebitAmount")
public class TotalDebitAmountCommonBasic
    extends AmountType
{


}
