/*
 * Gives JAXB a Login root element of LoginType, whose content is just the fields inherited from
 * TextType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginType")
@XmlRootElement(name = "Login")
public class LoginCommonBasic extends TextType {

}
