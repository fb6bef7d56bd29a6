/*
 * Lists Fakturaweb modules as collapsible panes, each with a Deaktiver button, and lets the user
 * deactivate them one at a time. A click asks for confirmation and calls
 * FakturawebModuleManager.deactivateModule. On success the module is recorded in
 * modulesDeactivated, registered listeners receive a ModuleDeactivatedEvent, and the list is
 * rebuilt without that module. The inner action and the outer panel share the deactivated list and
 * the listener list.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.deactivator;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideButton;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;
import com.garrevex.options.pages.security.action.SecurityAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class FakturawebModuleDeactivatorComponent extends JPanel {

    /**
     * Event naming the module just deactivated; in this file its source is the button's
     * ActionEvent.
     */
    public static class ModuleDeactivatedEvent extends EventObject {

        private final FakturawebModule module;

        public ModuleDeactivatedEvent(Object source, FakturawebModule module) {
            super(source);
            this.source = source;
            this.module = module;
        }

        public FakturawebModule getModule() {
            return module;
        }
    }

    public static interface ModuleActivatorListener {

        public void eventOccured(ModuleDeactivatedEvent event);
    }
    /**
     * Kept as given, not copied; refresh walks it in order to build the panes.
     */
    private final List<FakturawebModule> typesToDisplay;
    private final JPanel typeContainer = new JPanel(new VerticalLayout(10, VerticalLayout.BOTH, VerticalLayout.TOP));
    /**
     * Modules deactivated through this panel; refresh skips them, so a module disappears once its
     * deactivation succeeds.
     */
    private final List<FakturawebModule> modulesDeactivated = new ArrayList<FakturawebModule>();
    /**
     * Copy-on-write, so fireBusEvent iterates over a snapshot and a listener may add or remove
     * listeners during dispatch without a ConcurrentModificationException.
     */
    private List<ModuleActivatorListener> listeners = new CopyOnWriteArrayList<ModuleActivatorListener>();

    public void addListener(ModuleActivatorListener listener) {
        listeners.add(listener);
    }

    public boolean removeListener(Object listener) {
        return listeners.remove(listener);
    }

    /**
     * Calls each listener in turn on the caller's thread; for button clicks that is the Swing
     * event thread.
     */
    public void fireBusEvent(ModuleDeactivatedEvent event) {
        for (ModuleActivatorListener listener : listeners) {
            listener.eventOccured(event);
        }
    }

    public FakturawebModuleDeactivatorComponent(List<FakturawebModule> typesToDisplay) {
        super(new BorderLayout());
        this.typesToDisplay = typesToDisplay;
        typeContainer.setBorder(new EmptyBorder(20, 30, 10, 30));

        add(new JScrollPane(typeContainer));

        // Builds the initial list, so every module in typesToDisplay appears as soon as the panel
        // is created.
        refresh();
    }

    /**
     * Builds one pane: the module's own component in the centre, a grey bordered strip at the
     * bottom, and the deactivate button in the title bar.
     */
    private CollapsiblePane createListElement(final FakturawebModule module) {

        JPanel root = new JPanel(new BorderLayout());
        root.add(module.getActiveModuleComponent());

        JPanel bottomWrapper = new JPanel(new BorderLayout());
        JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        bottomWrapper.setBorder(new MatteBorder(1, 1, 1, 1, Color.LIGHT_GRAY));
        bottomWrapper.setBackground(new Color(244, 244, 244));

        buttonWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));
        buttonWrapper.setOpaque(false);


        // The button's action is a SecurityAction built around DeactivateModuleAction; root is
        // passed along so the confirmation and error dialogs are placed over this pane.
        JButton button = new JButton(new SecurityAction(new DeactivateModuleAction("Deaktiver", root, module), false));
        button.setFocusable(false);
        buttonWrapper.add(button);
        UiUtils.deriveAndModifyFontSize(2f, button);
        button.setBackground(new Color(0xff7370));

        final URL readMoreURL = module.getReadMoreURL();
        // The "Les mer" link is added only when the module supplies a URL. If opening the browser
        // fails, the error is only logged and no dialog is shown.
        if (readMoreURL != null) {
            JideButton jideButton = new JideButton(new AbstractAction("Les mer") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        Desktop.getDesktop().browse(readMoreURL.toURI());
                    } catch (Exception ex) {
                        Logger.getLogger(FakturawebModuleDeactivatorComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            bottomWrapper.add(jideButton, BorderLayout.WEST);
        }
        root.add(bottomWrapper, BorderLayout.SOUTH);

        CollapsiblePane collapsiblePane = new CollapsiblePane();
        collapsiblePane.setTitle(module.getName());
        collapsiblePane.setTitleIcon(module.getIcon());
        collapsiblePane.setFocusable(false);
        collapsiblePane.setStyle(0);
        // Clicking the title does not collapse the pane, so the button in the title bar can be
        // clicked without folding the content.
        collapsiblePane.setCollapseOnTitleClick(false);
        collapsiblePane.setContentPane(root);
        collapsiblePane.setTitleComponent(buttonWrapper);

        return collapsiblePane;
    }

    /**
     * Discards all panes and recreates them from typesToDisplay, skipping deactivated modules. For
     * example, with three modules and one deactivated, two panes remain.
     */
    private void refresh() {
        typeContainer.removeAll();
        for (FakturawebModule module : typesToDisplay) {
            if (modulesDeactivated.contains(module)) {
                continue;
            }
            CollapsiblePane createListElement = createListElement(module);
            typeContainer.add(createListElement);
        }
        // Components were removed and added after layout, so revalidate and repaint are needed for
        // the change to show.
        typeContainer.revalidate();
        typeContainer.repaint();
    }

    /**
     * Inner class so it can update the outer panel's modulesDeactivated list and listeners.
     */
    class DeactivateModuleAction extends AbstractAction {

        private final JPanel root;
        private final FakturawebModule w;

        public DeactivateModuleAction(String name, JPanel root, FakturawebModule w) {
            super(name);
            this.root = root;
            this.w = w;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Declining the confirmation returns without touching the module or the list.
            if (QuestionDialogHelper.showQuestionMessageBox(root, "Bekreft deaktivering", "Ønsker du å deaktivere modulen " + w.getName() + "?") == false) {
                return;
            }

            try {
                // The module is recorded, the event fired and the list rebuilt only if this call
                // returns normally. On ModuleActivationException the pane stays and the error is
                // shown instead.
                FakturawebModuleManager.deactivateModule(w, false);

                modulesDeactivated.add(w);
                fireBusEvent(new ModuleDeactivatedEvent(e, w));
                refresh();
            } catch (ModuleActivationException ex) {
                MessageBox.createErrorMessageBox(root, "Ikke deaktivert", "Modulen kunne ikke deaktiveres grunnet feil: " + ex.getMessage(), ex).showDialog();
            }

        }
    }
}
