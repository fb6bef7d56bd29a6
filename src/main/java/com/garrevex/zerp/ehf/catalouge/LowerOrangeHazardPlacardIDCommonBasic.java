/*
 * Maps the LowerOrangeHazardPlacardID root element and LowerOrangeHazardPlacardIDType onto
 * SchemaUnqualifiedIdentifierType, so JAXB binds only what that superclass declares.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LowerOrangeHazardPlacardIDType")
@XmlRootElement(name = "LowerOrangeHazardPlacardID")
public class LowerOrangeHazardPlacardIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
