/*
 * Binds the root element SummaryDescription, of schema type SummaryDescriptionType, to a text
 * value whose content all comes from TextType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SummaryDescriptionType")
@XmlRootElement(name = "SummaryDescription")
public class SummaryDescriptionCommonBasic
    extends TextType
{


}
