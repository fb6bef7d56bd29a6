/*
 * Gives the SourceForecastIssueTime element, type SourceForecastIssueTimeType, a JAXB root class
 * that extends TimeType, whose inherited fields carry the whole time value unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceForecastIssueTimeType")
@XmlRootElement(name = "SourceForecastIssueTime")
public class SourceForecastIssueTimeCommonBasic
    extends TimeType
{


}
