/*
 * Declares CorrectionTypeCode as a root element type that adds nothing to SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB takes the namespace from the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionTypeCodeType")
@XmlRootElement(name = "CorrectionTypeCode")
public class CorrectionTypeCodeCommonBasic
    extends SchemaCodeType
{


}
