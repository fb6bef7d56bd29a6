/*
 * Shows any Swing component as a JIDE dashboard gadget by holding it in a BorderLayout wrapper
 * panel inside a collapsible pane component. createGadgetComponent puts the current content into
 * the wrapper and attaches the wrapper to gadgetComponent on the first call only, guarded by the
 * created flag. After that, setContent can swap what is shown at any time without rebuilding the
 * pane. Title and button calls are passed straight to the same gadgetComponent.
 */
package com.garrevex.gui.components.dashboard2.gadgets;

import com.jidesoft.dashboard.AbstractGadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.gui.components.ErrorPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

public class GarrevexGadget<G extends Component> extends AbstractGadget {

	/**
	 * One pane component per gadget; every delegate returned by createGadgetComponent wraps this
	 * same instance.
	 */
	protected CollapsiblePaneGadgetComponent gadgetComponent = new CollapsiblePaneGadgetComponent(this);

	protected boolean created = false;

	protected G content;

	protected final Icon listIcon;

	private final JPanel wrapper = new JPanel(new BorderLayout());

	public GarrevexGadget(String key, String description, Icon titleIcon, Icon listIcon, G content) {
		super(key, titleIcon);
		setDescription(description);
		this.listIcon = listIcon;
		this.content = content;
	}

	public GarrevexGadget(String key, String description, Icon titleIcon, Icon listIcon) {
		super(key, titleIcon);
		setDescription(description);
		this.listIcon = listIcon;
	}

	@Override
	public GadgetComponent createGadgetComponent() {
		// Building happens only once, so later calls reuse the already filled pane.
		if (!created) {

			/*
			 * Selve contentet i gadgeten
			 */
			try {
				setContentToUi(content);
			} catch (Exception e) {
				// Any exception while placing the content is caught and an ErrorPanel is shown in
				// its place, so the gadget still renders.
				setContentToUi(new ErrorPanel(e));
			}

			/*
			 * Når komponenten settes sammen
			 */
			gadgetComponent.getContentPane().setLayout(new java.awt.BorderLayout());
			// The wrapper is added rather than the content, so setContent can later replace the
			// child without touching the pane's layout.
			gadgetComponent.getContentPane().add(wrapper);
			created = true;
		}
		// A new delegate is returned on every call, even when the pane itself was already built.
		return new ResizableGadgetDelegate(gadgetComponent);
	}

	public CollapsiblePaneGadgetComponent getGadgetComponent() {
		return gadgetComponent;
	}

	public Icon getListIcon() {
		return listIcon;
	}

	public void addButton(AbstractButton button) {
		gadgetComponent.addButton(button);
	}

	public void addButton(AbstractButton button, int index) {
		gadgetComponent.addButton(button, index);
	}

	public void addButton(Action action, int index) {
		gadgetComponent.addButton(action, index);
	}

	public void addButton(Action action) {
		gadgetComponent.addButton(action);
	}

	/**
	 * Does nothing: gadgetComponent and the created flag stay as they are, so a later
	 * createGadgetComponent call reuses the same pane.
	 */
	@Override
	public void disposeGadgetComponent(GadgetComponent component) {
	}

	public void setGadgetTitle(String title) {
		gadgetComponent.setTitle(title);
	}

	/**
	 * Works both before and after createGadgetComponent, because the wrapper exists from
	 * construction.
	 */
	public void setContent(G content) {
		this.content = content;
		setContentToUi(content);
	}

	public G getContent() {
		return content;
	}

	/**
	 * removeAll keeps the wrapper at one child, and revalidate and repaint are needed because the
	 * wrapper may already be on screen.
	 */
	private void setContentToUi(Component content) {
		wrapper.removeAll();
		wrapper.add(content);
		wrapper.revalidate();
		wrapper.repaint();
	}
}
