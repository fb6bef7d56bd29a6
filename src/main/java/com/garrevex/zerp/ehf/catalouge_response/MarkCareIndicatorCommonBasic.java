/*
 * Binds XML element MarkCareIndicator, typed MarkCareIndicatorType, to SchemaIndicatorType; the
 * class adds nothing, so JAXB reads and writes only inherited fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkCareIndicatorType")
@XmlRootElement(name = "MarkCareIndicator")
public class MarkCareIndicatorCommonBasic extends SchemaIndicatorType {

}
