/*
 * Maps SubmissionMethodCode, type SubmissionMethodCodeType, to SchemaCodeType; with an empty class
 * body, the parent handles the code value and all its attributes.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionMethodCodeType")
@XmlRootElement(name = "SubmissionMethodCode")
public class SubmissionMethodCodeCommonBasic
    extends SchemaCodeType
{


}
