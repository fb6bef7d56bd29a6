package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Description: A code signifying the credit note type. Default is 'credit note'
 * 
 * @name Credit Note Type Code. Code_A code signifying the credit note type.
 *       Default is credit note
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditNoteTypeCodeType")
@XmlRootElement(name = "CreditNoteTypeCode")
public class CreditNoteTypeCodeCommonBasic extends SchemaCodeType {

}
