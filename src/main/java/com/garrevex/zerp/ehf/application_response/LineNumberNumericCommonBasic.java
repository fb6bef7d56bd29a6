/*
 * Maps the LineNumberNumeric root element for JAXB with field access; its only content is what
 * SchemaNumericType declares, as nothing is added.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineNumberNumericType")
@XmlRootElement(name = "LineNumberNumeric")
public class LineNumberNumericCommonBasic extends SchemaNumericType {

}
