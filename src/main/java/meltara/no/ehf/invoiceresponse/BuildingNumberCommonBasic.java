/*
 * JAXB root element class for BuildingNumber, of type BuildingNumberType, with content taken
 * entirely from TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuildingNumberType")
@XmlRootElement(name = "BuildingNumber")
public class BuildingNumberCommonBasic
    extends TextType2
{


}
