package com.garrevex.workflow.flows.incominginvoice.options.general.mine;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Login listener that stops the OCR engine after login when the user has chosen not to start the
 * interpreter.
 */
public class OCREngineStopper implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        if (MyInvoiceWorkflowOptionsPage.isDoNotStartInterpreter()) {
            Engine engine = EngineManager.instance.getEngine("OCR_ENGINE");
            // Stops the engine only when it exists and is already started; an engine that is
            // not running is left alone.
            if (engine != null && engine.isStarted()) {
                engine.stop();
            }
        }
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }
}
