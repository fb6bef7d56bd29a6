package com.garrevex.skattemelding.validering;

import java.util.ArrayList;
import java.util.List;

public class Avvik {
    private List<Avviksinformasjon> avviksinformasjon;
    private Object mvaKode;

    public List<Avviksinformasjon> getAvviksinformasjon() {
        if (avviksinformasjon == null) {
            avviksinformasjon = new ArrayList<Avviksinformasjon>();
        }
        return avviksinformasjon;
    }

    public Object getMvaKode() {
        return mvaKode;
    }

}
