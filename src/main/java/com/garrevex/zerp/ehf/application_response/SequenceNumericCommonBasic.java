/*
 * Binds the SequenceNumeric root element to a subclass of SchemaNumericType, which lists it in
 * XmlSeeAlso so a context built from the parent finds it.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceNumericType")
@XmlRootElement(name = "SequenceNumeric")
public class SequenceNumericCommonBasic
    extends SchemaNumericType
{


}
