/*
 * Binds the root element SourceForecastIssueDate to a date value. The class adds no members, so
 * DateType supplies all of its content.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceForecastIssueDateType")
@XmlRootElement(name = "SourceForecastIssueDate")
public class SourceForecastIssueDateCommonBasic
    extends DateType
{


}
