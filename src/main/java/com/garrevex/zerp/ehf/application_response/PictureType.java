/*
 * Binary picture type in the UBL unqualified data types namespace, built on BinaryObjectType;
 * because it has no XmlRootElement, it appears only as the type of an element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PictureType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
public class PictureType extends BinaryObjectType{

}
