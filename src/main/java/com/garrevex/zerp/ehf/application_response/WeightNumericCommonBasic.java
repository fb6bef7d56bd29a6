/*
 * JAXB binding for the WeightNumeric root element, schema type WeightNumericType; it adds no
 * fields and inherits its content from SchemaNumericType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightNumericType")
@XmlRootElement(name = "WeightNumeric")
public class WeightNumericCommonBasic extends SchemaNumericType {

}
