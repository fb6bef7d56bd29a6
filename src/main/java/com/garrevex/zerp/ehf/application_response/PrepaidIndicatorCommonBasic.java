/*
 * Binds PrepaidIndicator as a SchemaIndicatorType subclass with no fields of its own, so JAXB can
 * marshal and unmarshal it as a top-level element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrepaidIndicatorType")
@XmlRootElement(name = "PrepaidIndicator")
public class PrepaidIndicatorCommonBasic extends SchemaIndicatorType{

}
