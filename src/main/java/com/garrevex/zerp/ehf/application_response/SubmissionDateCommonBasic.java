/*
 * Binds SubmissionDate, type SubmissionDateType, to DateType without additions, so the date value
 * is marshalled and unmarshalled through inherited fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionDateType")
@XmlRootElement(name = "SubmissionDate")
public class SubmissionDateCommonBasic
    extends DateType
{


}
