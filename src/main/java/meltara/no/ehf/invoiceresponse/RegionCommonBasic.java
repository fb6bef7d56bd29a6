/*
 * Binds the Region element, type RegionType, to a JAXB class whose text content comes wholly from
 * TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegionType")
@XmlRootElement(name = "Region")
public class RegionCommonBasic
    extends TextType2
{


}
