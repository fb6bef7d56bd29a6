package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Indicates whether or not goods was imported that is classified as strategic and potentially be overseen by national authorities.
 *
 * <p>Java class for CustomsImportClassifiedIndicatorType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsImportClassifiedIndicatorType")
@XmlRootElement(name = "CustomsImportClassifiedIndicator")
public class CustomsImportClassifiedIndicatorCommonBasic extends SchemaIndicatorType {}
