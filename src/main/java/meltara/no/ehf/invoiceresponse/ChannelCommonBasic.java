/*
 * Binds the Channel XML element to its own JAXB class; every value and accessor comes unchanged
 * from TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No fields or overrides here, so the marshalled content is exactly TextType2's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelType")
@XmlRootElement(name = "Channel")
public class ChannelCommonBasic
    extends TextType2
{


}
