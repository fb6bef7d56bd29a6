/*
 * Maps the MathematicOperatorCode root element onto SchemaCodeType; with no fields declared here,
 * field access binds only the inherited state.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MathematicOperatorCodeType")
@XmlRootElement(name = "MathematicOperatorCode")
public class MathematicOperatorCodeCommonBasic extends SchemaCodeType {

}
