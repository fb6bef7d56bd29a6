package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A numeric value that determines the sequential order of that item (or class of items) within an ordered set of like items.
 *
 * <p>Java class for SequenceNumericType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceNumericType")
@XmlRootElement(name = "SequenceNumeric")
public class SequenceNumericCommonBasic
    extends SchemaNumericType
{


}
