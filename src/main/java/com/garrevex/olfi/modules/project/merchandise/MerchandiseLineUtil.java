/*
 * Returns a new, empty, mutable ArrayList for any line, null included, so callers never receive
 * null and may add to the result.
 */
package com.garrevex.olfi.modules.project.merchandise;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseLineUtil {

    public static List<ProjectStructureMerchandiseLine> getMerchandiseStructureLinesForProjectStructureMerchandiseLine(ProjectStructureMerchandiseLine line){
        Exception ikkeFerdig=new Exception("Her laster vi inn struktur undervarene!");
        return new ArrayList<ProjectStructureMerchandiseLine>();
    }
}
