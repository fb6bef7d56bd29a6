/*
 * Binds the BlockName root element and BlockNameType to JAXB, reusing NameType's fields without
 * adding any.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockNameType")
@XmlRootElement(name = "BlockName")
public class BlockNameCommonBasic
    extends NameType
{


}
