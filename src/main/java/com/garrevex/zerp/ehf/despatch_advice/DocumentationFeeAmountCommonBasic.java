/*
 * Binds DocumentationFeeAmount for JAXB marshalling and unmarshalling; all of its content is held
 * by the inherited SchemaAmountType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationFeeAmountType")
@XmlRootElement(name = "DocumentationFeeAmount")
public class DocumentationFeeAmountCommonBasic extends SchemaAmountType {

}
