package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EncodingCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EncodingCodeType")
@XmlRootElement(name = "EncodingCode")
public class EncodingCodeCommonBasic extends SchemaCodeType {
}
