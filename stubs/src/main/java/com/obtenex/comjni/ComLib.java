/*
 * Stand-in for com.obtenex.comjni.ComLib from the Windows COM bridge, which no registry serves.
 * Windows COM is not on this machine: creating an object or loading a type library fails with
 * ComJniException, as a COM call fails when the class is not registered.
 */
package com.obtenex.comjni;

import com.obtenex.util.Guid;

public final class ComLib {

    static final String NO_COM = "Windows COM is not available on this machine";

    private ComLib() {
    }

    public static int coCreateInstance(Guid classId, Guid iid) throws ComJniException {
        throw new ComJniException(NO_COM + " (class " + classId + " not registered)");
    }

    public static int coCreateInstance(Guid classId, Guid iid, short context) throws ComJniException {
        return coCreateInstance(classId, iid);
    }
}
