/*
 * Registry of factory methods that JAXB looks up, through @XmlRegistry, to create the Innmelding
 * message tree while unmarshalling or building it. Each method only returns a new empty instance,
 * holds no state and may be called in any order.
 */
package com.garrevex.altinn.kraftfor;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public HovednummerType createHovednummerType() {
        return new HovednummerType();
    }

    public Innmelding createInnmelding() {
        return new Innmelding();
    }

    public Innmelding.Hode createInnmeldingHode() {
        return new Innmelding.Hode();
    }

    public Innmelding.Leveranser createInnmeldingLeveranser() {
        return new Innmelding.Leveranser();
    }

    public Innmelding.Leveranser.Leveranse createInnmeldingLeveranserLeveranse() {
        return new Innmelding.Leveranser.Leveranse();
    }

    public Innmelding.Leveranser.Leveranse.Faktura createInnmeldingLeveranserLeveranseFaktura() {
        return new Innmelding.Leveranser.Leveranse.Faktura();
    }

    public Innmelding.Leveranser.Leveranse.Produsent createInnmeldingLeveranserLeveranseProdusent() {
        return new Innmelding.Leveranser.Leveranse.Produsent();
    }

    public Innmelding.Leveranser.Leveranse.Varelinjer createInnmeldingLeveranserLeveranseVarelinjer() {
        return new Innmelding.Leveranser.Leveranse.Varelinjer();
    }

    /**
     * Each method name spells out the class nesting path: Innmelding holds Hode and Leveranser,
     * Leveranser holds Leveranse, Leveranse holds Faktura, Produsent and Varelinjer, and
     * Varelinjer holds Varelinje, while HovednummerType stands apart.
     */
    public Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje createInnmeldingLeveranserLeveranseVarelinjerVarelinje() {
        return new Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje();
    }

}
