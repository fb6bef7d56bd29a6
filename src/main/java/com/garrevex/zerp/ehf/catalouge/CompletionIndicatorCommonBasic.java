package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An indication of completion.
 * 
 * <p>Java class for CompletionIndicatorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompletionIndicatorType")
@XmlRootElement(name = "CompletionIndicator")
public class CompletionIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
