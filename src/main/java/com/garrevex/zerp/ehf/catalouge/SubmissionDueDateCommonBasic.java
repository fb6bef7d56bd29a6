/*
 * Binds the SubmissionDueDate element for JAXB as a DateType subclass with no fields of its own,
 * so DateType defines its content.
 */
package com.garrevex.zerp.ehf.catalouge;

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
