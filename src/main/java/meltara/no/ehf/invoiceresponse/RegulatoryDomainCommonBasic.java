/*
 * JAXB binding for the RegulatoryDomain element as type RegulatoryDomainType, with text content
 * supplied entirely by the TextType2 superclass.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegulatoryDomainType")
@XmlRootElement(name = "RegulatoryDomain")
public class RegulatoryDomainCommonBasic
    extends TextType2
{


}
