/*
 * Declares the button-adding contract that ZDialog extends, as overload families that differ in
 * what the caller passes: a ready AbstractButton, an Action, or a label text with an int
 * accelerator and an optional ImageIcon. Each family has a plain and a "Default" variant, and the
 * text forms are split by role into cancel, other, affirmative and help. Most signatures can also
 * take layout constraints and an int rowspan. Every method returns void, so a caller that needs
 * the created button cannot get it back through this interface.
 */
package com.garrevex.gui.dialog;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;

public interface ZButton {
    /**
     * The ready-button overloads take the constraints as a plain Object, so which values are
     * accepted depends on the implementing container; the rowspan is only available together with
     * constraints.
     */
    void addButton(final AbstractButton button);
    void addButton(final AbstractButton button, final Object constraints);
    void addButton(final AbstractButton button, final Object constraints, final int rowspan);
    void addDefaultButton(final AbstractButton button);
    void addDefaultButton(final AbstractButton button, final Object constraints);
    void addDefaultButton(final AbstractButton button, final Object constraints, final int rowspan);
    /**
     * The Action overloads take the same constraints and rowspan parameters as the AbstractButton
     * ones.
     */
    void addButton(final Action action, final Object constraints, final int rowspan);
    void addButton(final Action action, final Object constraints);
    void addButton(final Action action);
    void addDefaultButton(final Action action, final Object constraints, final int rowspan);
    void addDefaultButton(final Action action, final Object constraints);
    void addDefaultButton(final Action action);
    /**
     * Cancel is the only role with a no-argument form in both the plain and the Default variant;
     * affirmative has only a plain no-argument form, and other and help have none.
     */
    void addCancelButton();
    void addCancelButton(final String text, final int accelerator);
    void addCancelButton(final String text, final int accelerator, final int rowspan);
    void addCancelButton(final String text, final int accelerator, final ImageIcon icon);
    void addCancelButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addDefaultCancelButton();
    void addDefaultCancelButton(final String text, final int accelerator);
    void addDefaultCancelButton(final String text, final int accelerator, final int rowspan);
    void addDefaultCancelButton(final String text, final int accelerator, final ImageIcon icon);
    void addDefaultCancelButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    /**
     * Each role has exactly one Action overload, and none of these four takes constraints or a
     * rowspan or has a Default counterpart.
     */
    void addCancelButton(final Action action);
    /**
     * Every text form, plain or Default, in each role comes in four arities: with or without an
     * icon, each with or without a rowspan.
     */
    void addOtherButton(final String text, final int accelerator);
    void addOtherButton(final String text, final int accelerator, final int rowspan);
    void addOtherButton(final String text, final int accelerator, final ImageIcon icon);
    void addOtherButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addDefaultOtherButton(final String text, final int accelerator);
    void addDefaultOtherButton(final String text, final int accelerator, final int rowspan);
    void addDefaultOtherButton(final String text, final int accelerator, final ImageIcon icon);
    void addDefaultOtherButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addOtherButton(final Action action);
    void addAffirmativeButton(final String text, final int accelerator);
    void addAffirmativeButton(final String text, final int accelerator, final int rowspan);
    void addAffirmativeButton(final String text, final int accelerator, final ImageIcon icon);
    void addAffirmativeButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addAffirmativeButton();
    void addDefaultAffirmativeButton(final String text, final int accelerator);
    void addDefaultAffirmativeButton(final String text, final int accelerator, final int rowspan);
    void addDefaultAffirmativeButton(final String text, final int accelerator, final ImageIcon icon);
    void addDefaultAffirmativeButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addAffirmativeButton(final Action action);
    void addHelpButton(final String text, final int accelerator);
    void addHelpButton(final String text, final int accelerator, final int rowspan);
    void addHelpButton(final String text, final int accelerator, final ImageIcon icon);
    void addHelpButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addDefaultHelpButton(final String text, final int accelerator);
    void addDefaultHelpButton(final String text, final int accelerator, final int rowspan);
    void addDefaultHelpButton(final String text, final int accelerator, final ImageIcon icon);
    void addDefaultHelpButton(final String text, final int accelerator, final ImageIcon icon, final int rowspan);
    void addHelpButton(final Action action);
}
