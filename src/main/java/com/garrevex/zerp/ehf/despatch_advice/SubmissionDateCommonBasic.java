/*
 * Maps the SubmissionDate element onto a JAXB class that adds no members, so its content comes
 * wholly from DateType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Neither annotation names a namespace, so none is set here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionDateType")
@XmlRootElement(name = "SubmissionDate")
public class SubmissionDateCommonBasic
    extends DateType
{


}
