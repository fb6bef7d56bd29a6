/*
 * Maps the CargoTypeCode root element, typed CargoTypeCodeType, to JAXB, keeping only the fields
 * CodeType declares.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CargoTypeCodeType")
@XmlRootElement(name = "CargoTypeCode")
public class CargoTypeCodeCommonBasic
    extends CodeType
{


}
