package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The value of the correction for one item.
 *
 * <p>Java class for CorrectionUnitAmountType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionUnitAmountType")
@XmlRootElement(name = "CorrectionUnitAmount")
public class CorrectionUnitAmountCommonBasic extends SchemaAmountType {}
