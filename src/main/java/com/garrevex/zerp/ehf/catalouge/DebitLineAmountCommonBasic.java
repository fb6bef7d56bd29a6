package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The amount debited from an account (debit transaction).
 * 
 * @name Debit Line Amount. Amount_The amount debited from an account (debit
 *       transaction).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DebitLineAmountType")
@XmlRootElement(name = "DebitLineAmount")
public class DebitLineAmountCommonBasic extends SchemaAmountType {

}
