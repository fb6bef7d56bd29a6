package com.garrevex.netbeans.link;

import org.openide.modules.ModuleInfo;
import org.openide.util.Lookup;

/**
 * Versions of the installed NetBeans modules.
 */
public class VersionUtil {

    /**
     * The specification version of the module with the code name base; null when it is not
     * installed.
     */
    public static String getVersion(String codeNameBase) {
        for (ModuleInfo module : Lookup.getDefault().lookupAll(ModuleInfo.class)) {
            if (module.getCodeNameBase().equals(codeNameBase)) {
                // A module without a specification version also gives null, the same answer as a
                // module that is not installed.
                return module.getSpecificationVersion() == null ? null : module.getSpecificationVersion().toString();
            }
        }
        return null;
    }
}
