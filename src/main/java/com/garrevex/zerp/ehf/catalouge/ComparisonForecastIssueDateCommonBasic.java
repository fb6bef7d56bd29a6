package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The date the comparison forecast was issued.
 * 
 * <p>Java class for ComparisonForecastIssueDateType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonForecastIssueDateType")
@XmlRootElement(name = "ComparisonForecastIssueDate")
public class ComparisonForecastIssueDateCommonBasic
    extends DateType
{


}
