/*
 * Gives the TotalInvoiceAmount root element a JAXB class; with an empty body, the fields it
 * marshals all come from AmountType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalInvoiceAmountType")
@XmlRootElement(name = "TotalInvoiceAmount")
public class TotalInvoiceAmountCommonBasic
    extends AmountType
{


}
