package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The party issuing the invoice can identify the invoice line item information
 * 						sent to a third party using the third party's identifier.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoicingPartyReferenceType")
@XmlRootElement(name = "InvoicingPartyReference")
public class InvoicingPartyReferenceCommonBasic
    extends TextType2
{


}
