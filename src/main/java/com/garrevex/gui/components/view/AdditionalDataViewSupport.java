/*
 * Contract for views that can show an extra component and later hide it. HideCommand carries a
 * command string, which its comment ties to the two HIDE_COMMAND constants.
 */
package com.garrevex.gui.components.view;

import javax.swing.JComponent;

public interface AdditionalDataViewSupport {

	static final String HIDE_COMMAND_SHOW_NEXT = "showNext";
	static final String HIDE_COMMAND_HIDE = "hide";

	public void showAdditionalData(JComponent component);
	public void hideAdditionalData(HideCommand command);

	public static class HideCommand{

		/**
		 * Null when built with the no-arg constructor, until setCommand runs.
		 */
		private String command;

		public HideCommand(String hideCommand){
			this.command = hideCommand;
		}

		/**
		 * AdditionalDataViewSupport.HIDE_COMMAND_HIDE AdditionalDataViewSupport.HIDE_COMMAND_SHOW_NEXT
		 */
		public HideCommand(){};

		public String getCommand() {
			return command;
		}

		public void setCommand(String command) {
			this.command = command;
		}


	}

}
