/*
 * Binds the SubmissionMethodCode element for JAXB; declaring no fields, it carries exactly what
 * SchemaCodeType holds and marshals it under this element name.
 */
package com.garrevex.zerp.ehf.catalouge;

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
