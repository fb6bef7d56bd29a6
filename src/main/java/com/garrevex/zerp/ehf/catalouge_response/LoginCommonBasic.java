/*
 * Binds XML element Login, typed LoginType, to TextType; with no declared fields, its bound
 * content is all inherited.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginType")
@XmlRootElement(name = "Login")
public class LoginCommonBasic extends TextType {

}
