/*
 * JScrollPane whose constructors clear the backgrounds of the pane and its viewport. The variants
 * that take withBorder also remove both borders when withBorder is false.
 */
package com.garrevex.gui.components;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class NullScroll extends JScrollPane{

	
	public NullScroll() {
		super();
		this.setColor();
	}
	

	public NullScroll(int verticalScrollBarPolicy, int horizontalScrollBarPolicy) {
		super(verticalScrollBarPolicy, horizontalScrollBarPolicy);
		this.setColor();
	}

	public NullScroll(Component view) {
		super(view);
		this.setColor();
	}

	public NullScroll(Component view, int verticalScrollBarPolicy, int horizontalScrollBarPolicy) {
		super(view, verticalScrollBarPolicy, horizontalScrollBarPolicy);
		this.setColor();
	}
	
	
	/**
	 * The constructors without withBorder keep the look and feel's default borders.
	 */
	public NullScroll(boolean withBorder) {
		super();
		this.setColor();
		this.borderFix(withBorder);
	}
	

	public NullScroll(int verticalScrollBarPolicy, int horizontalScrollBarPolicy, boolean withBorder) {
		super(verticalScrollBarPolicy, horizontalScrollBarPolicy);
		this.setColor();
		this.borderFix(withBorder);
	}

	public NullScroll(Component view, boolean withBorder) {
		super(view);
		this.setColor();
		this.borderFix(withBorder);
	}

	public NullScroll(Component view, int verticalScrollBarPolicy, int horizontalScrollBarPolicy, boolean withBorder) {
		super(view, verticalScrollBarPolicy, horizontalScrollBarPolicy);
		this.setColor();
		this.borderFix(withBorder);
	}
	
	/**
	 * A null background makes each component inherit its parent's background, so the scroll area
	 * blends into its container.
	 */
	private void setColor(){
		this.setBackground(null);
		this.getViewport().setBackground(null);
	}
	
	private void borderFix(boolean withBorder){
		// When withBorder is true nothing changes and the default borders stay.
		if (!withBorder){
			// Both the viewport border and the pane border get a zero-inset EmptyBorder; clearing
			// only one would leave the other's outline visible.
			this.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
			this.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
	}

}
