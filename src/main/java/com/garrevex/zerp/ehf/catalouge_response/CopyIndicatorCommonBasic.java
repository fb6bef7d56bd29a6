package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether this document is a copy. Indication that this document is a copy (true) or not (false).
 *
 * <p>Java class for CopyIndicatorType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CopyIndicatorType")
@XmlRootElement(name = "CopyIndicator")
public class CopyIndicatorCommonBasic extends SchemaIndicatorType {}
