package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The time the comparison forecast was issued.
 * 
 * <p>Java class for ComparisonForecastIssueTimeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonForecastIssueTimeType")
@XmlRootElement(name = "ComparisonForecastIssueTime")
public class ComparisonForecastIssueTimeCommonBasic
    extends TimeType
{


}
