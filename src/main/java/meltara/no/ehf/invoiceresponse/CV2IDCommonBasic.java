/*
 * Binds the CV2ID root element and CV2IDType to JAXB, reusing IdentifierType's fields without
 * adding any.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CV2IDType")
@XmlRootElement(name = "CV2ID")
public class CV2IDCommonBasic
    extends IdentifierType
{


}
