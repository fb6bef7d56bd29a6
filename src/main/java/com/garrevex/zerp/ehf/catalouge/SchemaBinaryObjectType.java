/*
 * Binds BinaryObjectType in the UnqualifiedDataTypes-2 namespace over BinaryObjectType2, adding no
 * members, and registers EmbeddedDocumentBinaryObjectCommonBasic so contexts built from it know
 * that element.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryObjectType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({EmbeddedDocumentBinaryObjectCommonBasic.class})
public class SchemaBinaryObjectType extends BinaryObjectType2 {

}
