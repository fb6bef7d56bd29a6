package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Coded indication of the character encoding format of the issued binary
 * content."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EncodingCodeType")
@XmlRootElement(name = "EncodingCode")
public class EncodingCodeCommonBasic extends SchemaCodeType {

}
