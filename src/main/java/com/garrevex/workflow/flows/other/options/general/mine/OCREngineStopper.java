/*
 * Listens for login events and, when the user has ticked the option not to start the OCR
 * interpreter, looks up the "OCR_ENGINE" engine from EngineManager and calls stop on it. Logoff
 * and the start of login or logoff do nothing.
 */
package com.garrevex.workflow.flows.other.options.general.mine;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class OCREngineStopper implements LogListener {


	@Override
	public void loggedIn(LogEvent e) {		
		if(MyInvoiceWorkflowOptionsPage.isDoNotStartInterpreter()){
			Engine engine = EngineManager.instance.getEngine("OCR_ENGINE");
			// stop is called only when the engine exists and isStarted returns false.
			if(engine != null && !engine.isStarted()){
				engine.stop();
			}
		}
	}

	@Override
	public void loggedOff(LogEvent e) {
	}

	@Override
	public void loginStarted(LogEvent e, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent e) {
		
	}

}
