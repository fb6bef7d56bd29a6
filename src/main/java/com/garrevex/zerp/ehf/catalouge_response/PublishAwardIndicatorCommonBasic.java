/*
 * Gives JAXB a root element named PublishAwardIndicator whose content is exactly that of
 * SchemaIndicatorType, with no fields or attributes added.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishAwardIndicatorType")
@XmlRootElement(name = "PublishAwardIndicator")
public class PublishAwardIndicatorCommonBasic extends SchemaIndicatorType {


}
