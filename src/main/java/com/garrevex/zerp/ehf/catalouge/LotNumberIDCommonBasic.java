/*
 * Binds LotNumberID as a JAXB root element of LotNumberIDType, whose content comes wholly from
 * SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LotNumberIDType")
@XmlRootElement(name = "LotNumberID")
public class LotNumberIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
