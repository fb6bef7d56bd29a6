/*
 * Binds ReleaseID to type ReleaseIDType as a JAXB root class whose content comes entirely from
 * IdentifierType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReleaseIDType")
@XmlRootElement(name = "ReleaseID")
public class ReleaseIDCommonBasic
    extends IdentifierType
{


}
