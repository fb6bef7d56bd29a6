package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the inhalation toxicity zone of the goods item.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InhalationToxicityZoneCodeType")
@XmlRootElement(name = "InhalationToxicityZoneCode")
public class InhalationToxicityZoneCodeCommonBasic
    extends CodeType
{


}
