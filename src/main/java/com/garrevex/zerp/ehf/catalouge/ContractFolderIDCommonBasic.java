/*
 * Binds ContractFolderID elements to the inherited identifier model, declaring no fields or
 * methods of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields, not accessors, are bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractFolderIDType")
@XmlRootElement(name = "ContractFolderID")
public class ContractFolderIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
