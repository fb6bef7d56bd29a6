/*
 * Binds the TotalCreditAmount root element for JAXB, reusing AmountType's fields unchanged because
 * this class declares none of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalCreditAmountType")
@XmlRootElement(name = "TotalCreditAmount")
public class TotalCreditAmountCommonBasic
    extends AmountType
{


}
