/*
 * Gives JAXB, through the registry annotation, a no-argument creator for each class in the nested
 * Result tree. Every method returns a fresh, empty instance with all fields unset.
 */
package com.garrevex.difi.enhetsregisteret;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Result createResult() {
        return new Result();
    }

    public Result.Entries createResultEntries() {
        return new Result.Entries();
    }

    public Result.Entries.Parent createResultEntriesParent() {
        return new Result.Entries.Parent();
    }

    public Result.Entries.OuterClass createResultEntriesOuterClass() {
        return new Result.Entries.OuterClass();
    }

    public Result.Entries.Parent.Brreg createResultEntriesParentBrreg() {
        return new Result.Entries.Parent.Brreg();
    }

}
