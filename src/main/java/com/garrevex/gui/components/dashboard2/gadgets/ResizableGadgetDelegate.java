package com.garrevex.gui.components.dashboard2.gadgets;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.swing.Resizable;
import com.jidesoft.swing.ResizablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Viser gadgetkomponenten i dashbordet og lar brukeren endre høyden ved å dra i nederkanten.
 */
public class ResizableGadgetDelegate extends ResizablePanel implements GadgetComponent {

	private final CollapsiblePaneGadgetComponent gadgetComponent;

	public ResizableGadgetDelegate(CollapsiblePaneGadgetComponent gadgetComponent) {
		super(new BorderLayout());
		this.gadgetComponent = gadgetComponent;
		add(gadgetComponent);
		// Only the lower edge can be dragged, so only the height changes.
		getResizable().setResizableCorners(Resizable.LOWER);
	}

	/**
	 * Ny høyde blir foretrukket høyde, så dashbordet legger ut gadgeten på nytt med den.
	 */
	@Override
	protected Resizable createResizable() {
		return new Resizable(this) {
			@Override
			public void resizing(int resizeCorner, int newX, int newY, int newW, int newH) {
				// Width stays the current one and newX and newY are ignored. Only the dragged
				// height becomes the preferred size.
				setPreferredSize(new Dimension(getWidth(), newH));
				revalidate();
			}
		};
	}

	@Override
	public Gadget getGadget() {
		return gadgetComponent.getGadget();
	}
}
