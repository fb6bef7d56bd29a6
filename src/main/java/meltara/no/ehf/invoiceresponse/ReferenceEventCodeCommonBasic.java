/*
 * JAXB binding for the ReferenceEventCode element, which reuses CodeType's fields as they are and
 * only supplies the XML element and type names.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceEventCodeType")
@XmlRootElement(name = "ReferenceEventCode")
public class ReferenceEventCodeCommonBasic
    extends CodeType
{


}
