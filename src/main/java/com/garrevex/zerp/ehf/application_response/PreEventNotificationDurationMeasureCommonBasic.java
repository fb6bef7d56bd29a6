/*
 * Binds PreEventNotificationDurationMeasure as an empty SchemaMeasureType subclass; it has the
 * same shape as the post-event measure class but its own element and type names.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreEventNotificationDurationMeasureType")
@XmlRootElement(name = "PreEventNotificationDurationMeasure")
public class PreEventNotificationDurationMeasureCommonBasic extends SchemaMeasureType{

}
