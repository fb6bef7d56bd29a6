/*
 * Binds the root element SourceForecastIssueTime to a time value. The class adds no members, so
 * TimeType supplies all of its content.
 */
package com.garrevex.zerp.ehf.catalouge_response;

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
