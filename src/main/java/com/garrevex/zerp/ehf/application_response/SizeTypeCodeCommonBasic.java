/*
 * Supplies a root-element binding for SizeTypeCode under schema type SizeTypeCodeType and inherits
 * its whole content model from SchemaCodeType without changes.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SizeTypeCodeType")
@XmlRootElement(name = "SizeTypeCode")
public class SizeTypeCodeCommonBasic
    extends SchemaCodeType
{


}
