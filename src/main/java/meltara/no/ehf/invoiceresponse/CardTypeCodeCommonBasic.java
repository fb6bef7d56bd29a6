/*
 * JAXB root element class for CardTypeCode, of type CardTypeCodeType, whose content comes entirely
 * from CodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardTypeCodeType")
@XmlRootElement(name = "CardTypeCode")
public class CardTypeCodeCommonBasic
    extends CodeType
{


}
