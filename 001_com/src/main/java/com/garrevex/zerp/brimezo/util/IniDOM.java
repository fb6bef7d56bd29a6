package com.garrevex.zerp.brimezo.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

public class IniDOM {
    private Set<String> allSection;

    public IniDOM(InputStream arg0) {
        // TODO-PC ctor
    }

    public IniDOM(ByteArrayInputStream arg0) {
        // TODO-PC ctor
    }

    public Set<String> getAllSection() {
        return allSection;
    }

    public Map<String,String> getSectionProperties(String arg0) {
        // TODO-PC
        return null;
    }

    public String getValue(String arg0, String arg1) {
        // TODO-PC
        return null;
    }

}
