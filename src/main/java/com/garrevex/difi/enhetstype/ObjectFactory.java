/*
 * Gives JAXB, through its registry, a no-argument creator for each class of the enhetstype Result
 * tree; each method returns a fresh instance with no fields set.
 */
package com.garrevex.difi.enhetstype;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Result createResult() {
        return new Result();
    }

    public Result.Entries createResultEntries() {
        return new Result.Entries();
    }

    public Result.Entries.Enhetstype createResultEntriesEnhetstype() {
        return new Result.Entries.Enhetstype();
    }

}
