/*
 * Binds XML element LineID, typed LineIDType, to SchemaUnqualifiedIdentifierType; with an empty
 * body, only inherited fields take part in binding.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineIDType")
@XmlRootElement(name = "LineID")
public class LineIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
