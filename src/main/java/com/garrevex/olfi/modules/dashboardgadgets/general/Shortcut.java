package com.garrevex.olfi.modules.dashboardgadgets.general;

/**
 * One shortcut on a shortcut pane: its text, an optional icon path, the command it runs
 * (FILE://, URL://, REPORT:// or ACTION:// followed by its target) and its place on the pane.
 * Stored as a bean with XMLEncoder, so it keeps a public no-argument constructor.
 */
public class Shortcut {

    private String text;
    private String icon;
    private String command;
    /**
     * Default to 0, so a shortcut built by the other constructors sits at 0,0 until placed.
     */
    private int x;
    private int y;

    /**
     * Needed by XMLDecoder, which builds the object and then calls the setters.
     */
    public Shortcut() {
    }

    public Shortcut(String text, String command) {
        // A null icon means the shortcut has none.
        this(text, null, command);
    }

    public Shortcut(String text, String icon, String command) {
        this.text = text;
        this.icon = icon;
        this.command = command;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
