package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier for the commodity item according to a specified lexicon.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemClassificationCodeType")
@XmlRootElement(name = "ItemClassificationCode")
public class ItemClassificationCodeCommonBasic
    extends CodeType
{


}
