package com.garrevex.skattemelding.validering;

public class Avviksinformasjon {
    private Object begrunnelse;
    private Object detaljer;

    public Object getBegrunnelse() {
        return begrunnelse;
    }

    public Object getDetaljer() {
        return detaljer;
    }

}
