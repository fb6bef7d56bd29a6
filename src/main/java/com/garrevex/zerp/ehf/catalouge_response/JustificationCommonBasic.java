package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A short justification text.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JustificationType")
@XmlRootElement(name = "Justification")
public class JustificationCommonBasic
    extends TextType
{


}
