package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The date when the document was issued.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IssueDateType")
@XmlRootElement(name = "IssueDate")
public class IssueDateCommonBasic
    extends DateType
{


}
