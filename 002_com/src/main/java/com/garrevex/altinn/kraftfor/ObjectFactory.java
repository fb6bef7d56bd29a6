package com.garrevex.altinn.kraftfor;

public class ObjectFactory {

    public HovednummerType createHovednummerType() {
        // TODO-PC
        return null;
    }

    public Innmelding createInnmelding() {
        // TODO-PC
        return null;
    }

    public Object createInnmeldingHode() {
        // TODO-PC
        return null;
    }

    public Innmelding.Leveranser createInnmeldingLeveranser() {
        // TODO-PC
        return null;
    }

    public Innmelding.Leveranser.Leveranse createInnmeldingLeveranserLeveranse() {
        // TODO-PC
        return null;
    }

    public Innmelding.Leveranser.Leveranse.Faktura createInnmeldingLeveranserLeveranseFaktura() {
        // TODO-PC
        return null;
    }

    public Innmelding.Leveranser.Leveranse.Produsent createInnmeldingLeveranserLeveranseProdusent() {
        // TODO-PC
        return null;
    }

    public Innmelding.Leveranser.Leveranse.Varelinjer createInnmeldingLeveranserLeveranseVarelinjer() {
        // TODO-PC
        return null;
    }

    public Innmelding.Leveranser.Leveranse.Varelinjer.Varelinje createInnmeldingLeveranserLeveranseVarelinjerVarelinje() {
        // TODO-PC
        return null;
    }

}
