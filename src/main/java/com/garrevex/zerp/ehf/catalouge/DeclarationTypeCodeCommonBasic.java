/*
 * Binds the DeclarationTypeCode XML element to a code value; it adds no members and takes all of
 * its content from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationTypeCodeType")
@XmlRootElement(name = "DeclarationTypeCode")
public class DeclarationTypeCodeCommonBasic
    extends SchemaCodeType
{


}
