/*
 * Maps DocumentCurrencyCode to a JAXB class that declares nothing itself, so reading or writing it
 * relies on SchemaCodeType's fields.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentCurrencyCodeType")
@XmlRootElement(name = "DocumentCurrencyCode")
public class DocumentCurrencyCodeCommonBasic extends SchemaCodeType {

}
