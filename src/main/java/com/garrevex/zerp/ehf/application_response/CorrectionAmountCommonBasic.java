/*
 * Gives CorrectionAmount its own JAXB root class backed entirely by SchemaAmountType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is named, so the package default applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionAmountType")
@XmlRootElement(name = "CorrectionAmount")
public class CorrectionAmountCommonBasic
    extends SchemaAmountType
{


}
