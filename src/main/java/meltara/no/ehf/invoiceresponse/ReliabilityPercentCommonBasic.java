/*
 * Gives ReliabilityPercent a JAXB root element and type name, while the value and its fields are
 * defined by the PercentType superclass.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReliabilityPercentType")
@XmlRootElement(name = "ReliabilityPercent")
public class ReliabilityPercentCommonBasic
    extends PercentType
{


}
