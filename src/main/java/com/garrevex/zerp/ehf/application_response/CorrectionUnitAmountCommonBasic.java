/*
 * Maps CorrectionUnitAmount to a dedicated JAXB class that carries only SchemaAmountType content.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is stated, so the package default is used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionUnitAmountType")
@XmlRootElement(name = "CorrectionUnitAmount")
public class CorrectionUnitAmountCommonBasic
    extends SchemaAmountType
{


}
