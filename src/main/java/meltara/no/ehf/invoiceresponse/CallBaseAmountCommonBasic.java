/*
 * Binds the CallBaseAmount root element and CallBaseAmountType to JAXB, with all content inherited
 * from AmountType unchanged.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CallBaseAmountType")
@XmlRootElement(name = "CallBaseAmount")
public class CallBaseAmountCommonBasic
    extends AmountType
{


}
