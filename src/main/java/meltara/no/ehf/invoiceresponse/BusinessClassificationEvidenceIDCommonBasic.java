/*
 * JAXB binding for the BusinessClassificationEvidenceID root element of type
 * BusinessClassificationEvidenceIDType, with all fields inherited from IdentifierType and none
 * added.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessClassificationEvidenceIDType")
@XmlRootElement(name = "BusinessClassificationEvidenceID")
public class BusinessClassificationEvidenceIDCommonBasic
    extends IdentifierType
{


}
