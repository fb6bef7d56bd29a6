package com.garrevex.gui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Gjør en lang meny rullbar: når menyen vises med flere enn scrollCount elementer, vises bare
 * scrollCount av dem om gangen, med en pil over og under. Musehjulet, klikk på en pil eller å holde
 * musen over den ruller menyen.
 */
public class MenuScroller {

	private final JPopupMenu menu;
	private final int scrollCount;
	private final JLabel upArrow = new JLabel("\u25B2", SwingConstants.CENTER);
	private final JLabel downArrow = new JLabel("\u25BC", SwingConstants.CENTER);
	private Component[] items = null;
	private int firstIndex = 0;

	/**
	 * Gjør menyen rullbar med scrollCount synlige elementer.
	 */
	public static MenuScroller setScrollerFor(JMenu menu, int scrollCount) {
		// The listeners on the popup hold the scroller, so callers need not keep the returned
		// object.
		return new MenuScroller(menu.getPopupMenu(), scrollCount);
	}

	private MenuScroller(JPopupMenu menu, int scrollCount) {
		this.menu = menu;
		this.scrollCount = scrollCount;
		installArrow(upArrow, -1);
		installArrow(downArrow, 1);

		// The full item list is swapped out only while the popup is shown. Code that adds or reads
		// items while it is closed sees all of them.
		menu.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				setUp();
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				restore();
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				// Both closing events may arrive for one closing. The second restore does nothing
				// because items is already null.
				restore();
			}
		});
		menu.addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Negative rotation scrolls up. Consuming the event stops it from reaching other
				// listeners.
				scroll(e.getWheelRotation());
				e.consume();
			}
		});
	}

	private void installArrow(final JLabel arrow, final int direction) {
		// This repeats every 100 ms while the mouse rests on the arrow, so hovering keeps
		// scrolling. A click adds one more step.
		final Timer timer = new Timer(100, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scroll(direction);
			}
		});
		arrow.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				timer.start();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				timer.stop();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				scroll(direction);
			}
		});
	}

	private void setUp() {
		Component[] components = menu.getComponents();
		// Short menus are left alone. A popup that is already set up is not captured again, which
		// would store the arrows as items.
		if (items != null || components.length <= scrollCount) {
			return;
		}
		items = components;
		firstIndex = 0;
		refresh();
	}

	private void scroll(int steps) {
		if (items == null) {
			return;
		}
		// This keeps a full window. With 20 items and scrollCount 8, firstIndex stays within 0 to
		// 12.
		int newFirst = Math.max(0, Math.min(items.length - scrollCount, firstIndex + steps));
		if (newFirst != firstIndex) {
			firstIndex = newFirst;
			refresh();
		}
	}

	private void refresh() {
		// The popup is rebuilt as the up arrow, scrollCount items from firstIndex, then the down
		// arrow. pack resizes it to the new contents.
		menu.removeAll();
		menu.add(upArrow);
		for (int i = firstIndex; i < firstIndex + scrollCount; i++) {
			menu.add(items[i]);
		}
		menu.add(downArrow);
		upArrow.setEnabled(firstIndex > 0);
		downArrow.setEnabled(firstIndex + scrollCount < items.length);
		menu.pack();
		menu.revalidate();
		menu.repaint();
	}

	/**
	 * Setter alle elementene tilbake i menyen når den lukkes.
	 */
	private void restore() {
		if (items == null) {
			return;
		}
		menu.removeAll();
		for (Component item : items) {
			menu.add(item);
		}
		items = null;
		firstIndex = 0;
	}
}
