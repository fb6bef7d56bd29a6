/*
 * A toolbar panel with fit-width, fit-height, zoom-in and zoom-out buttons and an editable
 * percentage combo box, turning user input into commands on the viewer bus. Button actions and
 * combo selections end in fitToScreen or zoom, which fire "zoomFitToScreen" or "zoomToPercent"
 * tagged with source. The viewer reports back through eventOccured with "zoomChanged", which
 * updates the combo and currentZoom while pauseListener keeps the combo's listener from sending
 * that value back as a command. A "zoomSuggested" command replaces the combo's choices, and Ctrl
 * key releases sent to keyReleased click the matching button.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ZoomComponent extends JPanel implements ViewerBusListener, KeyListener {

	/**
	 * Last percentage reported by a "zoomChanged" event; zoomIn and zoomOut step from it, so
	 * before the first event they start from 0.
	 */
	private int currentZoom = 0;
	private final JComboBox suggestedZooms;
	private final JideButton fitWidth;
	private final JideButton fitHeight;
	private final JideButton zoomIn;
	private final JideButton zoomOut;

	final ViewerController viewerBus;

	public ZoomComponent(ViewerController viewerBus) {
		super(new SpringLayout());
		suggestedZooms = new JComboBox();
		fitWidth = new JideButton();
		fitHeight = new JideButton();
		zoomIn = new JideButton();
		zoomOut = new JideButton();
		this.viewerBus = viewerBus;
		fitWidth.setButtonStyle(JideButton.FLAT_STYLE);
		fitWidth.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/zoom_width.png")) {
			{
				putValue(Action.SHORT_DESCRIPTION, "Tilpass bredde (Ctrl + b)");
			}

			@Override
			public void actionPerformed(ActionEvent arg0) {
				fitToScreen(true);
			}
		});
		fitHeight.setButtonStyle(JideButton.FLAT_STYLE);
		fitHeight.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/zoom_fit.png")) {
			{
				putValue(Action.SHORT_DESCRIPTION, "Tilpass høyde (Ctrl + h)");
			}

			@Override
			public void actionPerformed(ActionEvent arg0) {
				fitToScreen(false);
			}
		});
		zoomIn.setButtonStyle(JideButton.FLAT_STYLE);
		zoomIn.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/zoom_in.png")) {
			{
				putValue(Action.SHORT_DESCRIPTION, "Forstørr (Ctrl + +)");
			}

			@Override
			public void actionPerformed(ActionEvent arg0) {
				zoomIn();
			}
		});
		zoomOut.setButtonStyle(JideButton.FLAT_STYLE);
		zoomOut.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/zoom_out.png")) {

			{
				putValue(Action.SHORT_DESCRIPTION, "Forminsk (Ctrl + -)");
			}

			@Override
			public void actionPerformed(ActionEvent arg0) {
				zoomOut();
			}
		});
		// Only the displayed text gets the "  %  " suffix; the model values stay unchanged, so the
		// action listener still reads plain numbers.
		suggestedZooms.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				l.setText(l.getText() + "  %  ");
				return l;
			}
		});

		// Only digits, backspace and delete are accepted, up to five characters
		suggestedZooms.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (suggestedZooms.getEditor().getItem().toString().length() < 5) {
					if (!Character.isDigit(c) && (c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE)) {
						getToolkit().beep();
						e.consume();
					}
				} else {
					// At five or more characters every typed key is consumed, with no beep.
					e.consume();
				}

			}
		});
		UiUtils.enterNextFocus(suggestedZooms.getEditor().getEditorComponent());
		UiUtils.selectAllText(suggestedZooms.getEditor().getEditorComponent());
		suggestedZooms.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// While eventOccured sets the selection, this flag suppresses the zoom command
				// that the selection change would otherwise fire back onto the bus.
				if (!pauseListener) {
					Object selectedItem = suggestedZooms.getSelectedItem();
					// The selection may be text typed into the editor or an element of the
					// suggested model, so it goes through toString before a number is extracted.
					Integer extractInt = StringUtils.extractInt(selectedItem.toString());
					zoom(extractInt);
				}
			}

		});
		suggestedZooms.setPreferredSize(new Dimension(70, 20));
		suggestedZooms.setEditable(true);
		UiUtils.removeFocusableButAllowFocusFromMouse(((JComponent) suggestedZooms.getEditor().getEditorComponent()));
		this.add(fitWidth);
		this.add(fitHeight);
		this.add(new JLabel(" "));
		this.add(zoomIn);
		this.add(zoomOut);
		this.add(suggestedZooms);
		JideSwingUtilities.setOpaqueRecursively(this, false);
		// One row, with one column per child (including the blank label spacer), and no padding.
		SpringUtilities.makeCompactGrid(this, 1, this.getComponentCount(), 0, 0, 0, 0);

		// The condition accepts every component, so the panel and all its children, including the
		// combo editor, end up not focusable.
		JideSwingUtilities.setRecursively(this, new JideSwingUtilities.Handler() {

			public boolean condition(Component c) {
				return true;
			}

			public void action(Component c) {
				c.setFocusable(false);
			}

			public void postAction(Component c) {
			}
		});
	}

	/**
	 * Capping the maximum at the preferred size stops a container's layout from stretching the
	 * panel.
	 */
	@Override
	public Dimension getMaximumSize() {
		return this.getPreferredSize();
	}

	public JideButton getFitWidth() {
		return fitWidth;
	}

	public JideButton getFitHeight() {
		return fitHeight;
	}

	public JideButton getZoomIn() {
		return zoomIn;
	}

	public JideButton getZoomOut() {
		return zoomOut;
	}

	public static final String source = "ZoomComponent";
	private boolean pauseListener = false;

	private void zoomIn() {
		// Adding 1 before scaling guarantees progress at low zooms: from 5, 6 * 1.1 = 6.6
		// truncates to 6, whereas 5 * 1.1 = 5.5 would truncate back to 5; from 100 the result is
		// 111.
		int i = currentZoom + 1;
		i = (int) (i * 1.1);
		zoom(i);
	}

	private void zoomOut() {
		// Dividing and truncating: 100 gives 90 (90.9), and the floor of 1 keeps the result
		// positive, so from 1 it stays 1.
		zoom(Math.max((int) (currentZoom / 1.1), 1));
	}

	public void fitToScreen(boolean width) {
		viewerBus.fireBusCommand("zoomFitToScreen", width ? "width" : "height", source);
	}

	public void zoom(int newZoom) {
		viewerBus.fireBusCommand("zoomToPercent", newZoom, source);
	}

	@Override
	public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
		// eventData must be an Integer; if the cast fails, the finally block still clears
		// pauseListener so later user selections are not ignored.
		if ("zoomChanged".equals(eventId)) {
			pauseListener = true;
			try {
				suggestedZooms.setSelectedItem(eventData);
				currentZoom = ((Integer) eventData).intValue();
			} finally {
				pauseListener = false;
			}
		}

	}

	@Override
	public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
		if ("zoomSuggested".equals(commandId)) {
			// commandData must be an Object array; the new model holds its elements as the
			// suggested zooms.
			suggestedZooms.setModel(new DefaultComboBoxModel((Object[]) commandData));
		}

	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// VK_ADD and VK_SUBTRACT are the keypad plus and minus keys; a shortcut only fires when
		// its button is showing, and doClick runs the same action as a mouse click.
		if (e.isControlDown()) {
			if (e.getKeyCode() == KeyEvent.VK_ADD && zoomIn.isShowing()) {
				zoomIn.doClick();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_SUBTRACT && zoomOut.isShowing()) {
				zoomOut.doClick();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_H && fitHeight.isShowing()) {
				fitHeight.doClick();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_B && fitWidth.isShowing()) {
				fitWidth.doClick();
				e.consume();
			}

		}

	}
}
