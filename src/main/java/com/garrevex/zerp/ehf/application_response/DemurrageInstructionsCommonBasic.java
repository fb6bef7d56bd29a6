package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Transport Expense Demurrage Instructions
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DemurrageInstructionsType")
@XmlRootElement(name = "DemurrageInstructions")
public class DemurrageInstructionsCommonBasic extends TextType {


}
