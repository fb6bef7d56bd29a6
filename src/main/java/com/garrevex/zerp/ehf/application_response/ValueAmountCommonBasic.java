/*
 * JAXB binding for the ValueAmount root element, schema type ValueAmountType; it adds no fields
 * and inherits its content from SchemaAmountType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueAmountType")
@XmlRootElement(name = "ValueAmount")
public class ValueAmountCommonBasic extends SchemaAmountType {

}
