package com.garrevex.zerp.brimezo.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An ini file read into its sections: "[section]" starts a section, "key=value" lines belong to
 * the section above them, and empty lines and lines starting with ';' or '#' are skipped. Keys and
 * values are trimmed; a key repeated in a section keeps its last value.
 */
public class IniDOM {
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

    public IniDOM(InputStream in) throws IOException {
        // The file is always decoded as UTF-8. The stream is not closed here, so the caller still
        // owns it. A leading byte-order mark is not removed by trim.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> current = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            // A repeated header reopens the existing section, so the keys merge and later values
            // win. "[]" gives a section named by the empty string.
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                current = sections.get(name);
                if (current == null) {
                    current = new LinkedHashMap<String, String>();
                    sections.put(name, current);
                }
                continue;
            }
            int eq = line.indexOf('=');
            // Lines before the first header, and lines with no '=' or starting with '=', are
            // dropped. The split is at the first '=', so "a=b=c" gives key "a" and value "b=c".
            if (current != null && eq > 0) {
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    public Set<String> getAllSection() {
        // This is the live key view in file order, so removing from it removes the section.
        return sections.keySet();
    }

    /**
     * The keys and values of a section, or null when the file has no such section.
     */
    public Map<String, String> getSectionProperties(String section) {
        // The internal map is returned as is, so changes to it show in later getValue calls.
        return sections.get(section);
    }

    /**
     * The value of a key in a section, or null when either is missing.
     */
    public String getValue(String section, String key) {
        Map<String, String> properties = sections.get(section);
        return properties == null ? null : properties.get(key);
    }

}
