/*
 * SubmissionDueDate elements, schema type SubmissionDueDateType, map onto this DateType subclass,
 * which declares nothing and keeps the parent's date mapping unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionDueDateType")
@XmlRootElement(name = "SubmissionDueDate")
public class SubmissionDueDateCommonBasic
    extends DateType
{


}
