/*
 * JAXB registry that creates empty MvaMeldingInnsending root objects for the envelope package.
 */
package com.garrevex.skattemelding.envelope;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public MvaMeldingInnsending createMvaMeldingInnsending() {
        return new MvaMeldingInnsending();
    }

}
