package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text specifying the type of correction.
 *
 * <p>Java class for CorrectionTypeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionTypeType")
@XmlRootElement(name = "CorrectionType")
public class CorrectionTypeCommonBasic extends TextType {}
