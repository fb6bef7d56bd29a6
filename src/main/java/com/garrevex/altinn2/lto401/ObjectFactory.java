/*
 * Acts as the JAXB registry for this package: each method returns a new, empty instance of one
 * payload class, and JAXB can use these methods when it builds objects from XML.
 */
package com.garrevex.altinn2.lto401;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Leveranse createLeveranse() {
        return new Leveranse();
    }

    public Melding createMelding() {
        return new Melding();
    }

    public Oppgaveeier createOppgaveeier() {
        return new Oppgaveeier();
    }

    public Oppgavegiver createOppgavegiver() {
        return new Oppgavegiver();
    }

    public OppgaveoppsummeringBetalinger createOppgaveoppsummeringBetalinger() {
        return new OppgaveoppsummeringBetalinger();
    }

}
