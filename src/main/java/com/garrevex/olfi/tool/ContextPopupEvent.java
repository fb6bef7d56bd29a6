/*
 * Carries one context-menu choice from ContextPopupMenu to its listener: the menu that fired, the
 * mouse click that opened it and the chosen item's action command.
 */
package com.garrevex.olfi.tool;

import java.awt.event.MouseEvent;

public class ContextPopupEvent {
	
	private ContextPopupMenu source;
	private MouseEvent target;
	private String command;

	public ContextPopupEvent(ContextPopupMenu source, MouseEvent target, String command){
		this.source = source;
		this.target = target;
		this.command = command;

	}
	
	public String getCommand() {
		return command;
	}

	public ContextPopupMenu getSource() {
		return source;
	}

	public MouseEvent getTarget() {
		return target;
	}
}
