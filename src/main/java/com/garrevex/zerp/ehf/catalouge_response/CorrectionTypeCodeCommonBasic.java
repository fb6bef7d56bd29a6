package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the type of correction.
 *
 * <p>Java class for CorrectionTypeCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionTypeCodeType")
@XmlRootElement(name = "CorrectionTypeCode")
public class CorrectionTypeCodeCommonBasic extends SchemaCodeType {}
