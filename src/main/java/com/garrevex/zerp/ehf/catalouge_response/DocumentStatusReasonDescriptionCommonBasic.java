/*
 * Maps the DocumentStatusReasonDescription element onto TextType, adding nothing beyond the
 * element and type names JAXB needs.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusReasonDescriptionType")
@XmlRootElement(name = "DocumentStatusReasonDescription")
public class DocumentStatusReasonDescriptionCommonBasic extends TextType {
}
