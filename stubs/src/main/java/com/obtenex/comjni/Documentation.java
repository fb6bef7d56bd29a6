/*
 * Stand-in for com.obtenex.comjni.Documentation from the Windows COM bridge, which no registry
 * serves. The documentation a type library gives for itself or one of its members.
 */
package com.obtenex.comjni;

public class Documentation {

    public String name = "";
    public String docString = "";
    public int helpContext;
    public String helpFile = "";
}
