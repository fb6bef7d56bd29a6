package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The time the document was issued.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IssueTimeType")
@XmlRootElement(name = "IssueTime")
public class IssueTimeCommonBasic
    extends TimeType
{


}
