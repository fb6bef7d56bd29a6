/*
 * Stacks the content pane and every open overlay as cards of one CardLayout panel, and shows only
 * the top one. children acts as the stack: showChild pushes and closeOverlay pops. Both then call
 * showTop, which shows the last child's card, or the "content" card when none are open, and then
 * notify the listeners. Listeners are kept in two lists: a strong copy-on-write list and a
 * WeakList. Both are notified on open and on close, strong listeners first.
 */
package com.garrevex.gui.components.overlay;

import com.garrevex.core.util.WeakList;
import com.garrevex.gui.components.ZPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Et panel med et innhold (content pane) der andre komponenter kan legges oppå. Hver komponent
 * som vises med showOverlay får en header med tittel og lukkeknapp, og dekker det som lå under
 * til den lukkes igjen med closeOverlay. Overlays kan legges oppå hverandre; closeOverlay lukker
 * den øverste.
 */
public class OverlayPanel extends JPanel implements Overlayable {

	private final CardLayout cards = new CardLayout();
	private final JPanel stack = new JPanel(cards);
	/**
	 * Order is stacking order; the last element is the visible overlay.
	 */
	private final List<Child> children = new ArrayList<Child>();
	/**
	 * The listeners are copied to an array before notification, so a listener may add or remove
	 * listeners while an event is being sent.
	 */
	private final List<OverlayListener> overlayListeners = new CopyOnWriteArrayList<OverlayListener>();
	private final WeakList<OverlayListener> weakOverlayListeners = new WeakList<OverlayListener>();
	private JComponent contentPane;
	private boolean closeable = true;
	/**
	 * Only incremented, so every Child gets a card name that was never used before, even after
	 * other overlays close.
	 */
	private int cardCounter = 0;

	public OverlayPanel() {
		this(new ZPanel());
	}

	public OverlayPanel(JComponent contentPane) {
		super(new BorderLayout());
		stack.setOpaque(false);
		add(stack);
		setContentPane(contentPane);
	}

	public OverlayPanel getOverlayPanel() {
		return this;
	}

	@Override
	public void setContentPane(JComponent child) {
		// Removes the previous content so the stack holds only one "content" card; the new one is
		// inserted at index 0, below the overlays.
		if (contentPane != null) {
			stack.remove(contentPane);
		}
		contentPane = child;
		stack.add(child, "content", 0);
		// With overlays open, the top overlay stays visible and the new content waits underneath.
		showTop();
	}

	@Override
	public JComponent getContentPane() {
		return contentPane;
	}

	@Override
	public void showOverlay(JComponent c, String title) {
		showOverlay(c, title, (Icon) null);
	}

	@Override
	public void showOverlay(JComponent c, String title, Icon icon) {
		showChild(new Child(c, title, icon, null));
	}

	/**
	 * Som showOverlay(c, title), men med headerComponent (for eksempel en rad med knapper) først i
	 * headeren, foran tittelen.
	 */
	public void showOverlay(JComponent c, String title, JComponent headerComponent) {
		showChild(new Child(c, title, null, headerComponent));
	}

	private void showChild(Child child) {
		JComponent c = child.component;
		children.add(child);
		// The card name must be the one showTop looks up.
		stack.add(child.view, child.name);
		showTop();
		fireOverlayOpened(c);
	}

	@Override
	public void closeOverlay() {
		// With nothing open this does nothing and fires no event.
		if (children.isEmpty()) {
			return;
		}
		// Pops the top overlay; showTop then reveals the overlay below, or the content pane.
		Child child = children.remove(children.size() - 1);
		stack.remove(child.view);
		showTop();
		fireOverlayClosed(child.component);
	}

	@Override
	public void setTitleOfOpenChild(String title) {
		if (!children.isEmpty()) {
			children.get(children.size() - 1).titleComponent.setText(title);
		}
	}

	@Override
	public boolean isOverlayOpen() {
		return !children.isEmpty();
	}

	@Override
	public void setCloseable(boolean closeable) {
		this.closeable = closeable;
		// Only open overlays are updated here; a new Child reads closeable when it is built.
		for (Child child : children) {
			child.closeButton.setVisible(closeable);
		}
	}

	@Override
	public boolean isCloseable() {
		return closeable;
	}

	/**
	 * Lager headeren som står over hver overlay. Tittel og lukkeknapp legges inn i den.
	 */
	protected JComponent createHeaderPanel() {
		ZPanel header = new ZPanel(new BorderLayout());
		header.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 2));
		return header;
	}

	/**
	 * Lager komponenten som viser tittelen og ikonet til en overlay.
	 */
	protected JLabel createTitleComponent() {
		JLabel titleLabel = new JLabel();
		titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
		return titleLabel;
	}

	private void showTop() {
		if (children.isEmpty()) {
			cards.show(stack, "content");
		} else {
			cards.show(stack, children.get(children.size() - 1).name);
		}
		// Switching cards alone does not re-lay out or redraw the panel, so both are requested
		// here.
		revalidate();
		repaint();
	}

	protected void fireOverlayOpened(JComponent child) {
		for (OverlayListener ol : getOverLayListeners()) {
			ol.overlayOpened(child);
		}
		// Entries can be null once their listener has been collected; those are skipped.
		for (Object ol : weakOverlayListeners.toArray()) {
			if (ol != null) ((OverlayListener) ol).overlayOpened(child);
		}
	}

	protected void fireOverlayClosed(JComponent child) {
		for (OverlayListener ol : getOverLayListeners()) {
			ol.overlayClosed(child);
		}
		for (Object ol : weakOverlayListeners.toArray()) {
			if (ol != null) ((OverlayListener) ol).overlayClosed(child);
		}
	}

	@Override
	public boolean addOverlayListener(OverlayListener listener) {
		return overlayListeners.add(listener);
	}

	@Override
	public boolean removeOverlayListener(OverlayListener listener) {
		return overlayListeners.remove(listener);
	}

	@Override
	public boolean addWeakOverlayListener(OverlayListener listener) {
		return weakOverlayListeners.add(listener);
	}

	@Override
	public boolean removeWeakOverlayListener(OverlayListener listener) {
		return weakOverlayListeners.remove(listener);
	}

	@Override
	public OverlayListener[] getOverLayListeners() {
		return overlayListeners.toArray(new OverlayListener[overlayListeners.size()]);
	}

	/**
	 * En åpen overlay: komponenten med header over seg.
	 */
	private class Child {
		/**
		 * Evaluated in the field initializer, so each Child takes the next counter value when it
		 * is created.
		 */
		private final String name = "overlay" + (cardCounter++);
		private final JComponent component;
		private final JLabel titleComponent;
		private final JButton closeButton;
		private final ZPanel view = new ZPanel();

		private Child(JComponent component, String title, Icon icon, JComponent headerComponent) {
			this.component = component;
			// The title and header come from the overridable factory methods, so a subclass can
			// restyle every overlay.
			titleComponent = createTitleComponent();
			titleComponent.setText(title);
			titleComponent.setIcon(icon);
			// Only the top card is visible, so the top overlay is the only one whose button can be
			// clicked, and closeOverlay pops exactly that overlay.
			closeButton = new JButton(new AbstractAction("Lukk") {
				@Override
				public void actionPerformed(ActionEvent e) {
					closeOverlay();
				}
			});
			closeButton.setVisible(closeable);
			JComponent header = createHeaderPanel();
			ZPanel buttons = new ZPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			buttons.setOpaque(false);
			buttons.add(closeButton);
			if (headerComponent != null) {
				header.add(headerComponent, BorderLayout.WEST);
			}
			header.add(titleComponent, BorderLayout.CENTER);
			header.add(buttons, BorderLayout.EAST);
			view.add(header, BorderLayout.NORTH);
			view.add(component);
		}
	}
}
