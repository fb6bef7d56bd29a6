/*
 * Copies a fixed string to the system clipboard, and also offers a static helper that any caller
 * can use to copy arbitrary text.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SetToClipboardAction extends AbstractAction {

    private final String textToCopy;

    public SetToClipboardAction(String textToCopy) {
        this(textToCopy, "Kopier");
    }

    public SetToClipboardAction(String textToCopy, String actionTitle) {
        super(actionTitle, GarrevexIcons.getIcon("images/16/copy.png"));
        this.textToCopy = textToCopy;
    }

    /**
     * actionPerformed reads the text through this getter, so a subclass can override it to supply
     * different text when the action fires.
     */
    protected String getTextToCopy() {
        return textToCopy;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        setStringToClipboard(getTextToCopy());
    }

    public static void setStringToClipboard(String textToCopy) {
        StringSelection selection = new StringSelection(textToCopy);
        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The StringSelection acts as both the transferable content and the clipboard owner, so no
        // separate owner object is needed.
        clpbrd.setContents(selection, selection);
    }
}
