/*
 * Supplies JAXB with empty beans and root-element wrappers for registerUser, its response and the
 * userRegistrationDTO payload. Unlike the partner factory, this one spans two namespaces: the
 * request and response elements sit in one, and userRegistrationDTO is declared in a separate
 * model namespace.
 */
package com.garrevex.common;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _RegisterUserResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "registerUserResponse");
    private final static QName _UserRegistrationDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "userRegistrationDTO");
    private final static QName _RegisterUser_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "registerUser");


    /**
     * BaseDTO gets only a bean factory and no element wrapper, so this registry never makes it a
     * root element.
     */
    public BaseDTO createBaseDTO() {
        return new BaseDTO();
    }

    public UserRegistrationDTO createUserRegistrationDTO() {
        return new UserRegistrationDTO();
    }

    public RegisterUser createRegisterUser() {
        return new RegisterUser();
    }

    public RegisterUserResponse createRegisterUserResponse() {
        return new RegisterUserResponse();
    }

    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "registerUserResponse")
    public JAXBElement<RegisterUserResponse> createRegisterUserResponse(RegisterUserResponse value) {
        return new JAXBElement<RegisterUserResponse>(_RegisterUserResponse_QNAME, RegisterUserResponse.class, null, value);
    }

    /**
     * The value is wrapped under the model namespace, not the service namespace used by the
     * registerUser elements.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "userRegistrationDTO")
    public JAXBElement<UserRegistrationDTO> createUserRegistrationDTO(UserRegistrationDTO value) {
        return new JAXBElement<UserRegistrationDTO>(_UserRegistrationDTO_QNAME, UserRegistrationDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "registerUser")
    public JAXBElement<RegisterUser> createRegisterUser(RegisterUser value) {
        return new JAXBElement<RegisterUser>(_RegisterUser_QNAME, RegisterUser.class, null, value);
    }

}
