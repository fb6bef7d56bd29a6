package com.garrevex.olfi.tool;

/**
 * Maps a class name to a form name and a help id.
 *
 * <pre>
 * FormPair p = new FormPair("ModuleClass", "FormName", "help.topic.search.file");
 * </pre>
 *
 */
public class FormPair
{

    private String className, formName;
    private String helpID;

    public FormPair(String className, String formName)
    {
        // Falls back to the help id "top" when none is given.
        this(className, formName, "top");
    }

    public FormPair(String className, String formName, String helpID)
    {
        this.className = className;
        this.formName = formName;
        setHelpID(helpID);
    }

    public String getFormName()
    {
        return formName;
    }

    public String getClassName()
    {
        return className;
    }

    public String getHelpID() {
        return helpID;
    }

    public void setHelpID(String helpID) {
        this.helpID = helpID;
    }
}
