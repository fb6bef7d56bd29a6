/*
 * Binds the CardChipCode root element and CardChipCodeType to JAXB, reusing CodeType's content
 * unchanged.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardChipCodeType")
@XmlRootElement(name = "CardChipCode")
public class CardChipCodeCommonBasic
    extends CodeType
{


}
