package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OriginalContractingSystemIDType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalContractingSystemIDType")
@XmlRootElement(name = "OriginalContractingSystemID")
public class OriginalContractingSystemIDCommonBasic
    extends IdentifierType
{


}
