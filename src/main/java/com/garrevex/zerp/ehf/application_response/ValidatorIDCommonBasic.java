/*
 * JAXB binding for the ValidatorID root element, schema type ValidatorIDType; it declares no
 * fields and inherits its content from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidatorIDType")
@XmlRootElement(name = "ValidatorID")
public class ValidatorIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
