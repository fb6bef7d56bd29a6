/*
 * Orders attachment nodes so that names starting with one of the listed prefixes come first,
 * ignoring case. Unmatched names come last.
 */
package com.garrevex.core.documentpreview;

import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Comparator;

public class PrioritizedAttachmentNameComparator implements Comparator<rep_nodeObject> {

    private static final String[] prioritzedPrefixes = new String[]{"faktura", "invoice"};

    @Override
    public int compare(rep_nodeObject o1, rep_nodeObject o2) {
        int o1Index = getNameIndex(o1.getName());
        int o2Index = getNameIndex(o2.getName());
        // A higher prefix index sorts earlier. An "invoice…" name (1) comes before a "faktura…"
        // name (0), and both come before unmatched names (-1).
        return o2Index - o1Index;
    }

    private int getNameIndex(String name) {
        int i = 0;
        for (String s : prioritzedPrefixes) {
            if (name.length() >= s.length()) {
                if (name.toLowerCase().startsWith(s.toLowerCase())) {
                    return i;
                }
            }
            i++;
        }
        return -1;
    }

}
