/*
 * JAXB binding for a declaration's type-code element; it inherits all content and mapping from
 * SchemaCodeType and adds nothing.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationTypeCodeType")
@XmlRootElement(name="DeclarationTypeCode")
public class DeclarationTypeCodeCommonBasic
    extends SchemaCodeType
{


}
