package com.garrevex.core.eventqueue;

/**
 * abstrakt implementasjon av globaleventlistener som stater at du lytter for et bestemt command, det vil legge inn en
 * omdirigering fra generellt klokalt til et konkret lokalt event
 * 
 *
 */
public abstract class AbstractGlobalEventCommandListener implements GlobalEventListener {

    /**
     * May be null; a null command only matches events whose command is also null.
     */
    private final String commandToListenFor;

    public AbstractGlobalEventCommandListener(String commandToListenFor) {
        this.commandToListenFor = commandToListenFor;
    }

    @Override
    public void globalEvent(GlobalEvent event) {
        // Null events are ignored, and only an exact command match, or null against null, reaches
        // globalCommand.
        if (event != null) {
            String eventCommand = event.getEventCommand();
            if (eventCommand != null && eventCommand.equals(commandToListenFor) || eventCommand == null &&
                    commandToListenFor == null)
                globalCommand(event);
        }
    }

    public abstract void globalCommand(GlobalEvent event);

}
