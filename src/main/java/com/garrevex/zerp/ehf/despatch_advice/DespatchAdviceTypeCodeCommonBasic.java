/*
 * Binds DespatchAdviceTypeCode to a JAXB class extending SchemaCodeType; as a root element, it can
 * be marshalled or unmarshalled on its own.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DespatchAdviceTypeCodeType")
@XmlRootElement(name = "DespatchAdviceTypeCode")
public class DespatchAdviceTypeCodeCommonBasic extends SchemaCodeType {

}
