package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A identifier of the organisation or entity that performs validation.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidatorIDType")
@XmlRootElement(name = "ValidatorID")
public class ValidatorIDCommonBasic
    extends SchemaUnqualifiedIdentifierType {

}
