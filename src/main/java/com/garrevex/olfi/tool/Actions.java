package com.garrevex.olfi.tool;

import com.jgoodies.swing.application.ActionManager;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class Actions {
    private final MainController controller;

    /**
     * Constructs a new Actions instance for the given controller.
     */
    private Actions(MainController controller) {
        this.controller = controller;
        registerActions();
        // At startup nothing is selected, so enablement is computed for a null selection.
        updateSelectionActionEnablement(null);
    }

    /**
     * Initializes the actions for the specified controller.
     */
    public static void initializeFor(MainController controller) {
        // Registration happens in the constructor, so the instance itself does not need to be
        // kept. Registered actions live on in ActionManager.
        new Actions(controller);
    }

    /**
     * Registers and installs bound actions.
     */
    private void registerActions() {
        registerActionsViaDispatchingClass();
    }

    /**
     * Registers actions that are implemented via the dispatching class.
     * No actions are registered here at present.
     */
    private void registerActionsViaDispatchingClass() {

    }

    /**
     * One instance per id. The id picks the view that is shown when the action fires.
     */
    private static class DispatchingAction extends AbstractAction {
        private final String id;

        @Override
        public void actionPerformed(ActionEvent e) {
            // The model is updated before the view switches, so the new view sees current data.
            UpdateManager.INSTANCE.updateModel();
            UpdateManager.INSTANCE.setCurrentView(id);
        }

        private DispatchingAction(String id) {
            this.id = id;
        }
    }

    /**
     * Registers the action with the given id and installs the action
     * as notification target. Enables the action.
     */
    private void register(String id) {
        register(id, true);
    }


    /**
     * Registers the action with the given id and installs an instance
     * of DispatchingAction as notification target.
     */
    private void register(String id, boolean initialEnablement) {
        Action action = new DispatchingAction(id);
        ActionManager.register(id, action);
        // Enablement is set after registration, so whatever ActionManager hands out reflects the
        // chosen state.
        action.setEnabled(initialEnablement);
    }

    /**
     * Determines whether a subsystem can be added for the given selection.
     *
     * @param selection the current selection
     */
    private void updateSelectionActionEnablement(Object selection) {
        boolean canAddSubsystem = selection != null;
    }

    MainController getController() {
        return controller;
    }

    public List items = new Vector<>();

}
