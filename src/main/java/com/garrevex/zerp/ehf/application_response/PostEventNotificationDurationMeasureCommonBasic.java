/*
 * Binds PostEventNotificationDurationMeasure as a measure element: an empty SchemaMeasureType
 * subclass, so the value and attributes it carries are exactly those that SchemaMeasureType
 * declares.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostEventNotificationDurationMeasureType")
@XmlRootElement(name = "PostEventNotificationDurationMeasure")
public class PostEventNotificationDurationMeasureCommonBasic extends SchemaMeasureType{

}
