package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The amount of money being a result of a correction on the invoice.
 *
 * <p>Java class for CorrectionAmountType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionAmountType")
@XmlRootElement(name = "CorrectionAmount")
public class CorrectionAmountCommonBasic extends SchemaAmountType {}
