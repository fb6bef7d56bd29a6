/*
 * Binds the CharacterSetCode XML element to its own JAXB class; every value and accessor comes
 * unchanged from CodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No fields or overrides here, so the marshalled content is exactly CodeType's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CharacterSetCodeType")
@XmlRootElement(name = "CharacterSetCode")
public class CharacterSetCodeCommonBasic extends CodeType {


}
