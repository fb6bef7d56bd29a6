/*
 * Registry that JAXB uses to create the root MvaMeldingDto.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public MvaMeldingDto createMvaMeldingDto() {
        return new MvaMeldingDto();
    }

}
