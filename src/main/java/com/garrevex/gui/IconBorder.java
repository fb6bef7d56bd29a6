/*
 * Draws clickable action icons inside a component's border, on the west side, the east side or
 * both, and runs the matching Action when an icon is clicked. The constructor takes each icon from
 * its action's SmallIcon value, wraps the component's current border in a CompoundBorder whose
 * empty insets leave room for the icons, and registers itself as mouse and motion listener on the
 * component. paintBorder records where each icon was drawn, and mouseReleased and mouseMoved use
 * those bounds for hit tests, so nothing reacts before the first paint.
 */
package com.garrevex.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Gir mulighet for å trykke på et ikon i kanten og utføre en <code>Action</code>.
 * <p/>
 * Har muligheten til å bruke en <code>Action</code> både på vestlig og østlig side.
 * Ikonene hentes fra hver <code>Action</code> sin SmallIcon.
 * Det er mulig å kun sette en action, men da på østlig side.
 * Over ikonet vises standard-cursor istedenfor tekst-cursor.
 */
public class IconBorder extends AbstractBorder implements MouseListener, MouseMotionListener {

	private final Action west;
	private final Action east;
	private final Border innerBorder;
	private final Icon westIcon;
	private final Icon eastIcon;
	/**
	 * The component's border at construction time. It is painted inside this border and put back
	 * on the component when the component is too narrow.
	 */
	private final Border orginalBorder;
	private final boolean westIsPopup;
	private final boolean eastIsPopup;
	/**
	 * Computed on the first call and never recomputed.
	 */
	private Insets insets;
	/**
	 * Stays null until the first paint of a wide enough component that has an icon on that side.
	 */
	private Rectangle westIconBounds;
	private Rectangle eastIconBounds;
	private final JComponent component;
	/**
	 * True while the cursor has been switched to the arrow over an icon, so the text cursor is
	 * restored only once on leaving.
	 */
	private boolean customCursor = false;
	private int minFieldSizeForIconDisplay = 50;
	/**
	 * When true, icon clicks still work while the component is disabled.
	 */
	boolean ignoreComponentDisabled = false;

	/**
	 * Bruker kun 1 action når det bare er EastIcon. Trykk på ikonet da disponerer som action.
	 */
	public IconBorder(JComponent component, Action east) {
		// Only the east side gets an icon and action, and it fires on a left-button release.
		this(component, null, east, false, false);
	}

	/**
	 * Bruker 2 actions for hvert iconet vest og øst.
	 */
	public IconBorder(JComponent component, Action west, Action east) {
		this(component, west, east, false);
	}
	public IconBorder(JComponent component, Action west, Action east, boolean ignoreComponentDisabled) {
		this(component, west, east, false, false, ignoreComponentDisabled);
	}

	/**
	 * Bruker 2 actions for hvert iconet vest og øst.
	 */
	public IconBorder(JComponent component, Action west, Action east, boolean westIsPopup, boolean eastIsPopup) {
		this(component, west, east, westIsPopup, eastIsPopup, false);
	}

	/**
	 * Bruker 2 actions for hvert iconet vest og øst.
	 */
	public IconBorder(JComponent component, Action west, Action east, boolean westIsPopup, boolean eastIsPopup, boolean ignoreComponentDisabled) {
		this.ignoreComponentDisabled = ignoreComponentDisabled;
		this.component = component;
		this.west = west;
		this.east = east;
		this.westIsPopup = westIsPopup;
		this.eastIsPopup = eastIsPopup;

		if (east != null) {
			eastIcon = (Icon) east.getValue("SmallIcon");
		} else {
			eastIcon = null;
		}
		if (west != null) {
			westIcon = (Icon) west.getValue("SmallIcon");
		} else {
			westIcon = null;
		}

		// The left inset equals the west icon's width. The right inset is the east icon's width
		// less 2, so a 16-pixel icon gives 14.
		EmptyBorder insetBorder = new EmptyBorder(0,
				westIcon != null ? westIcon.getIconWidth() + 0 : 0,
				0,
				eastIcon != null ? eastIcon.getIconWidth() - 2 : 0
		);
		orginalBorder = component.getBorder();
		this.innerBorder = new CompoundBorder(orginalBorder, insetBorder);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Compares the component's own width, not the width argument. At the default of 50, a
		// 40-pixel field loses its icons.
		if (c.getWidth() > minFieldSizeForIconDisplay) {
			if (westIcon != null) {
				westIconBounds = new Rectangle(0, 0, westIcon.getIconWidth(), westIcon.getIconHeight());
				westIconBounds.x = 2;
				// Icons sit 2 pixels above the bottom edge: a height of 24 and a 16-pixel icon
				// give y = 6.
				westIconBounds.y = height - westIcon.getIconHeight() - 2;
				westIcon.paintIcon(c, g, westIconBounds.x, westIconBounds.y);
			}

			if (eastIcon != null) {
				eastIconBounds = new Rectangle(0, 0, eastIcon.getIconWidth(), eastIcon.getIconHeight());
				// The east icon sits 2 pixels from the right edge: a width of 200 and a 16-pixel
				// icon give x = 182.
				eastIconBounds.x = width - eastIcon.getIconWidth() - 2;
				eastIconBounds.y = height - eastIcon.getIconHeight() - 2;
				eastIcon.paintIcon(c, g, eastIconBounds.x, eastIconBounds.y);
			}

			// The wrapped border is painted over the same area after the icons.
			innerBorder.paintBorder(c, g, x, y, width, height);
		} else {
			// Once the original border is back, this border is no longer painted for the
			// component, and clicks stop firing because the IconBorder check in mouseReleased
			// fails.
			component.setBorder(orginalBorder);
		}
	}

	public int getMinFieldSizeForIconDisplay() {
		return minFieldSizeForIconDisplay;
	}

	public void setMinFieldSizeForIconDisplay(int minFieldSizeForIconDisplay) {
		this.minFieldSizeForIconDisplay = minFieldSizeForIconDisplay;
	}

	public Insets getBorderInsets(Component c) {
		if (insets == null) {
			// Clones the inner border's insets and keeps them, so later changes to the wrapped
			// border, or a different component argument, are not reflected.
			insets = (Insets) innerBorder.getBorderInsets(c).clone();
		}
		return insets;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		// Acts on release. A popup-mode side fires only when the release is a popup trigger, and
		// any other side fires only on BUTTON1.
		if (component.isEnabled() || ignoreComponentDisabled) {
			if (westIconBounds != null
					&& westIconBounds.contains(e.getX(), e.getY())
					&& west != null
					&& ((westIsPopup && e.isPopupTrigger()) || (!westIsPopup && e.getButton() == MouseEvent.BUTTON1))
					&& component.getBorder() instanceof IconBorder) {
				// The action is called with a null event, so it cannot read an ActionEvent.
				west.actionPerformed(null);
				e.consume();
			}

			if (eastIconBounds != null
					&& eastIconBounds.contains(e.getX(), e.getY())
					&& east != null
					&& ((eastIsPopup && e.isPopupTrigger()) || (!eastIsPopup && e.getButton() == MouseEvent.BUTTON1))
					&& component.getBorder() instanceof IconBorder) {
				east.actionPerformed(null);
				e.consume();
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public synchronized void mouseMoved(MouseEvent e) {
		// The west branch switches the cursor whether or not a west action exists, while the east
		// branch needs an east action.
		if (westIconBounds != null && westIconBounds.contains(e.getX(), e.getY())) {
			customCursor = true;
			component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else if (eastIconBounds != null && eastIconBounds.contains(e.getX(), e.getY())) {
			if (east != null) {
				customCursor = true;
				component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else if (customCursor) {
			customCursor = false;
			component.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}

	}
}
