/*
 * Binds the CorrectionType element to a class whose content is all TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace is the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionTypeType")
@XmlRootElement(name = "CorrectionType")
public class CorrectionTypeCommonBasic
    extends TextType
{


}
