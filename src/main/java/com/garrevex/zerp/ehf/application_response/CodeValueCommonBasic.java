package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A literal value for a code.
 * 
 * <p>Java class for CodeValueType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodeValueType")
@XmlRootElement(name = "CodeValue")
public class CodeValueCommonBasic
    extends TextType
{


}
