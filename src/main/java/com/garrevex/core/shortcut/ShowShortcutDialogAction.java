/*
 * Opens the shortcut list in an undecorated 440×280 dialog centred on screen. The static showing
 * flag makes a call return at once while an earlier call's showDialogInCenter has not returned.
 * The instance initializer copies the static title, icon, tooltip, accelerator and mnemonic into
 * the action's values.
 */
package com.garrevex.core.shortcut;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowShortcutDialogAction extends AbstractAction
{

    {
        // Static constants are initialized before any instance exists, so these checks see their
        // final values.
        if (TITLE != null)
        {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null)
        {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null)
        {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null)
        {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(Action.MNEMONIC_KEY, MNEMONIC);
    }
    private static boolean showing = false;
    private static final String TITLE = "Gå til rutine";
    private static final String TOOLTIP = "Gå til rutine";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_view.png");
    /**
     * The platform's menu shortcut modifier plus O, for example Ctrl+O on Windows and Cmd+O on
     * macOS.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private static final int MNEMONIC = KeyEvent.VK_O;

    public ShowShortcutDialogAction()
    {
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (showing)
        {
            return;
        }
        showing = true;
        final StandardDialog standardDialog = new StandardDialog();
        final ShortcutListTabView shortCutView = new ShortcutListTabView(standardDialog);
        standardDialog.setView(shortCutView);
        standardDialog.setPreferredSize(new Dimension(440, 280));
        // No buttons are shown; picking an entry closes the dialog through ShortcutListTabView's
        // open action, which disposes it.
        standardDialog.getButtonPanel().setVisible(false);
        standardDialog.setUndecorated(true);
        standardDialog.showDialogInCenter();
        showing = false;
    }
}
