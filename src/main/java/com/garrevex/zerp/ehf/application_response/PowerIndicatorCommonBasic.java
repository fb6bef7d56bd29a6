/*
 * Binds PowerIndicator as a JAXB root element of type PowerIndicatorType, inheriting its indicator
 * value from SchemaIndicatorType without adding fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PowerIndicatorType")
@XmlRootElement(name = "PowerIndicator")
public class PowerIndicatorCommonBasic extends SchemaIndicatorType{

}
