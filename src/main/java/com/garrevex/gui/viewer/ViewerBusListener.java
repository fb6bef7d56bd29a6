package com.garrevex.gui.viewer;

/**
 * Receives both events (notifications after the fact) and commands (requests to act) from a viewer
 * controller.
 */
public interface ViewerBusListener {
    /**
     * @param viewer - viewer the event comes from
     * @param event  name of the event that has occurred
     * @param eventData data associated with the event
     * @param broadcastTypeId - affected provider/customizers - usually null
     */
    void eventOccured(ViewerController viewer, String event, Object eventData, Object broadcastTypeId);

    /**
     * Broadcasts a command to all relevant listeners
     *
     * @param commandBroadcastTypeId - optional id to further specify the command that the listeners should react to
     */
    void executeCommand(ViewerController viewer, String command, Object commandData, Object commandBroadcastTypeId);
}
