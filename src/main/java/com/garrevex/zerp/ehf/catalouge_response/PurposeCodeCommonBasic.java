/*
 * Marks PurposeCode as an element JAXB can marshal or unmarshal on its own, carrying only what
 * SchemaCodeType defines.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PurposeCodeType")
@XmlRootElement(name = "PurposeCode")
public class PurposeCodeCommonBasic extends SchemaCodeType {


}
