/*
 * Binds RadioCallSignID as a standalone JAXB element whose content is the unchanged field set of
 * SchemaUnqualifiedIdentifierType, with no namespace set on its type.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadioCallSignIDType")
@XmlRootElement(name = "RadioCallSignID")
public class RadioCallSignIDCommonBasic extends SchemaUnqualifiedIdentifierType {


}
