package com.garrevex.altinn2.lto401;

import java.util.ArrayList;
import java.util.List;

public class Melding {
    private List<Object> leveranse;

    public List<Object> getLeveranse() {
        if (leveranse == null) {
            leveranse = new ArrayList<Object>();
        }
        return leveranse;
    }

}
