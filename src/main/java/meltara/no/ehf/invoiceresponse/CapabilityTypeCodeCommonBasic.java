/*
 * Maps the CapabilityTypeCode root element, typed CapabilityTypeCodeType, to JAXB, adding nothing
 * to the inherited CodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CapabilityTypeCodeType")
@XmlRootElement(name = "CapabilityTypeCode")
public class CapabilityTypeCodeCommonBasic
    extends CodeType
{


}
