package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classification (e.g. activity code) of the buyer's industry (i.e. industry sector)
 * 						to which the specified item is targeted.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndustryClassificationCodeType")
@XmlRootElement(name = "IndustryClassificationCode")
public class IndustryClassificationCodeCommonBasic
    extends CodeType
{


}
