/*
 * Binds the TierRange root element to JAXB; with an empty body, its content is whatever TextType2
 * declares and binds.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TierRangeType")
@XmlRootElement(name = "TierRange")
public class TierRangeCommonBasic
    extends TextType2
{


}
