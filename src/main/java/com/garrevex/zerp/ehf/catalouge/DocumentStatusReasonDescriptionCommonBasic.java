/*
 * Binds the DocumentStatusReasonDescription element to text inherited from TextType; the class
 * exists only to carry its own element and type names.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusReasonDescriptionType")
@XmlRootElement(name = "DocumentStatusReasonDescription")
public class DocumentStatusReasonDescriptionCommonBasic
    extends TextType
{


}
