package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the status of the customs invoice.
 *
 * <p>Java class for CustomsStatusCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsStatusCodeType")
@XmlRootElement(name = "CustomsStatusCode")
public class CustomsStatusCodeCommonBasic extends SchemaCodeType {}
