/*
 * Static Swing helpers that place pop-up windows on one screen device or inside the owning window,
 * give components visual focus cues, wire keyboard behaviour, and apply bulk font, editability and
 * focus settings. The placement methods pick a device with getPrimaryGraphicsDeviceForWindow and
 * then fit an x and a y with the private findX, findY and findValid helpers. The focus cues keep
 * per-component state in client properties or in listener fields, and each one restores the
 * original look once it ends. The JavaFX check caches its answer in a static field, so the class
 * lookup runs at most once.
 */
package com.garrevex.gui.utilities;

import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.WizardDialog;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.HelpText;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.text.JTextComponent;

/**
 * Generic collection of ui related utility methods.
 */
public class UiUtils extends ComponentUtil {
	/**
	 * Null until isJavaFxAvailable first runs, then the cached result of the class lookup.
	 */
	private static Boolean javaFXAvailable = null;
	
	/**
	 * Tries to load JavaFX's Swing embedding class and records whether that worked, so later calls
	 * return the stored answer without loading again.
	 */
	public static boolean isJavaFxAvailable() {
		System.out.println("isJavaFxAvailable()");
		if (javaFXAvailable == null) {
			try {
				// Only the success or failure of loading matters; the loaded class is not used.
				Class.forName("javafx.embed.swing.JFXPanel");
				javaFXAvailable = true;
			} catch (ClassNotFoundException e) {
				// If we can't find it, assume jfx is not present.
				javaFXAvailable = false;
			}
		}
		return javaFXAvailable;
	}
	
	/**
	 * Puts the window at the parent's screen x, 22 pixels below the parent's top; a parent at
	 * (100, 50) gives (100, 72). getLocationOnScreen throws if the parent is not showing.
	 */
	public static void setWindowBelowParentWindow(Window window, Window parentWindow) {
		Point locationOnScreen = parentWindow.getLocationOnScreen();
		window.setLocation(locationOnScreen.x, locationOnScreen.y + 22);
	}
	
	/**
	 * Climbs the parent chain to the first Dialog or Frame. If the chain ends without one,
	 * including when c is null on the first call, the main frame from SystemProperties is
	 * returned, so the result comes from there rather than from the argument.
	 */
	public static Window findWindow(Component c) {
		if (c == null) {
			return SystemProperties.getMainFrame();
		} else if (c instanceof Dialog || c instanceof Frame) {
			return (Window) c;
		} else {
			return findWindow(c.getParent());
		}
	}
	
	/**
	 * Matches only on the component's left screen x against each device's horizontal span; y is
	 * never compared. If no device contains x, the default screen device is returned.
	 */
	public static GraphicsDevice getPrimaryGraphicsDeviceForWindow(Component w) {
		int x = w.getLocationOnScreen().x;

		for (GraphicsDevice d : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			// The lower bound is inclusive and the upper bound stops one pixel short of the next
			// device, so a window whose x lies exactly on a device edge matches only the device that
			// starts there, not both. Example: a device at x 0 with width 1920 accepts x from 0 to 1919.
			int deviceMinX = d.getDefaultConfiguration().getBounds().x;// A window starting where the device starts belongs to that device
			int deviceMaxX = (int) d.getDefaultConfiguration().getBounds().getWidth() + d.getDefaultConfiguration().getBounds().x - 1;// Remove 1 here to handle case where device x coords start at 0 and mouse x is 0
			if ( x >= deviceMinX && x <= deviceMaxX) {
				return d;
			}
		}
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	}
	
	/**
	 * Shows the focus colour at once, then a 50 ms timer fades the background back toward the
	 * original by at most 5 per colour channel each tick, and ends with an optional flash. A
	 * client property marks the component while an animation runs, so a second call returns at
	 * once instead of stacking timers. Both end paths clear that marker and restore the original
	 * opacity and background.
	 */
	public static void startFocusIllustrationAnimation(JComponent component, Color focusIndicationColor, boolean requestFocus, boolean blink) {
		Object clientProperty = component.getClientProperty("focusAnimationStarted");
		if (clientProperty != null) {
			return;
		}
		component.putClientProperty("focusAnimationStarted", "true");

		// Saved before any change so that both the focus listener and the timer can put the
		// component back exactly as it was.
		final Color backgroundColor = component.getBackground();
		final boolean opaque = component.isOpaque();
		// Forced opaque so the changed background is actually painted during the animation.
		component.setOpaque(true);
		
		Color tempFCol = focusIndicationColor;
		
		if (tempFCol == null) {
			tempFCol = new Color(176, 176, 255);
		}
		final Color focusColor = tempFCol;
		// Stored on the component; no code in this file reads it back.
		component.putClientProperty("focusAnimationOrginalBackground", backgroundColor);
		  
		component.setBackground(focusColor);
		component.updateUI();
		
		// Built first, with an empty listener, so the focus listener below can stop it. The real
		// tick listener is added later, and the 500 ms delay is replaced by 50 before start.
		final Timer timer = new Timer(500, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		// Ends the animation early when focus leaves: stops the timer, restores opacity and
		// background on a later event-dispatch turn, removes itself and clears the marker so a new
		// animation may start.
		FocusAdapter focusAdapter = new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				timer.stop();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						component.setOpaque(opaque);
						component.setBackground(backgroundColor);
					}
				});
				component.removeFocusListener(this);
				component.putClientProperty("focusAnimationStarted", null);
			}
		};
		
		// requestFocusInWindow returns false when focus cannot be granted right now, so one retry
		// is queued on the event thread. The focus listener is only attached on this path, so
		// without requestFocus the timer alone ends the animation.
		if (requestFocus) {
			boolean requestFocus2 = component.requestFocusInWindow();
			if (!requestFocus2) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						component.requestFocusInWindow();
					}
				});
			}
			component.addFocusListener(focusAdapter);
		}

		timer.addActionListener(new ActionListener() {
			// Per-animation state: finalStage flips once the fade is done, and runs counts ticks
			// after that.
			boolean finalStage = false;
			int runs = 0;
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!finalStage) {
					Color background = component.getBackground();
					// Each channel moves by the gap to the original, clamped to [-5, 5]. Example:
					// the default focus colour (176,176,255) against an original of (238,238,238)
					// gives steps of +5, +5 and -5. Red needs 13 ticks, about 650 ms, while blue
					// reaches 238 after 4 ticks and stays there.
					int redModifier = backgroundColor.getRed() - background.getRed();
					int greenModifier = backgroundColor.getGreen() - background.getGreen();
					int blueModifier = backgroundColor.getBlue() - background.getBlue();
					
					redModifier = Math.min(Math.max(-5, redModifier), 5);
					greenModifier = Math.min(Math.max(-5, greenModifier), 5);
					blueModifier = Math.min(Math.max(-5, blueModifier), 5);
					
					Color color = new Color(
							Math.max(0, Math.min(background.getRed() + redModifier, 255)),
							Math.max(0, Math.min(background.getGreen() + greenModifier, 255)),
							Math.max(0, Math.min(background.getBlue() + blueModifier, 255))
							);
					component.setBackground(color);
					// A step that leaves the colour unchanged means every channel already equals
					// the original, so the fade is over.
					if (color.equals(background)) {
						finalStage = true;
					}
				} else {
					// Without blink the first final tick restores and stops. With blink, ticks 1
					// to 4 show the original, tick 5 sets the focus colour (set again at 10), and
					// tick 12 restores and stops, giving one flash of roughly 350 ms.
					runs++;
					
					if (runs % 5 == 0) {
						component.setBackground(focusColor);
					} else if (runs % 12 == 0 || !blink) {
						component.setBackground(backgroundColor);
						component.putClientProperty("focusAnimationStarted", null);
						component.setOpaque(opaque);
						timer.stop();
						component.removeFocusListener(focusAdapter);
					}
				}
				// Repainted on every tick because setBackground alone may not show the change at
				// once during the animation.
				component.repaint();
			}
		});
		
		timer.setRepeats(true);
		
		// This delay, not the 500 passed to the constructor, sets the tick rate.
		timer.setDelay(50);
		timer.start();
	}
	
	public static void startFocusIllustrationAnimation(JComponent component, Color focusColor) {
		startFocusIllustrationAnimation(component, focusColor, true, false);
	}
	
	public static void startFocusIllustrationAnimation(JComponent component) {
		startFocusIllustrationAnimation(component, null, true, false);
	}
	
	/**
	 * Returns only the y that findY picks for a window of this size next to the component, on the
	 * component's screen device.
	 */
	public static int getYLocationRelativeToComponentInsideGraphicsDevice(Dimension windowDimension, Component component) {
		Rectangle rectangle = new Rectangle(component.getLocationOnScreen().x, component.getLocationOnScreen().y, component.getWidth(), component.getHeight());
		GraphicsDevice parent = getPrimaryGraphicsDeviceForWindow(component);
		return findY(rectangle, parent.getDefaultConfiguration().getBounds(), windowDimension);
	}
	
	public static Point setLocationRelativeToComponentInsideGraphicsDevice(Dimension windowDimension, Component component) {
		Rectangle rectangle = new Rectangle(component.getLocationOnScreen().x, component.getLocationOnScreen().y, component.getWidth(), component.getHeight());
		// The component's own screen bounds become the rectangle to attach to.
		return setLocationRelativeToRectangleInsideGraphicsDevice(windowDimension, component, rectangle);
	}
	
	/**
	 * The device comes from componentForGraphicsDevice, which need not be where the rectangle came
	 * from. x and y are fitted on their own, so the window can sit left-aligned and below,
	 * right-aligned and above, or fall back to the device's edge on either axis.
	 */
	public static Point setLocationRelativeToRectangleInsideGraphicsDevice(Dimension windowDimension, Component componentForGraphicsDevice, Rectangle rectangle) {
		GraphicsDevice parent = getPrimaryGraphicsDeviceForWindow(componentForGraphicsDevice);
		int x;
		int y;
		x = findX(rectangle, parent.getDefaultConfiguration().getBounds(), windowDimension);
		y = findY(rectangle, parent.getDefaultConfiguration().getBounds(), windowDimension);
		return new Point(x, y);
	}
	
	/**
	 * Callback applied to each component by runFunctionOnComponents and
	 * recursivlyRunFunctionOnComponents.
	 */
	public interface ComponentModifier {
		public void modifyComponent(Component c);
	}
	
	/**
	 * Chooses a point near c but within the bounds of the window that findWindow returns. For x it
	 * searches from c's right edge minus the window width up to c's left edge plus the width.
	 * Example: c at x 500, width 100, window width 200 gives 400 and 700; with the owner spanning
	 * 0 to 1000, 700 is valid and is returned first. When no value fits, the owner's right or
	 * bottom edge minus the window size is used.
	 */
	public static Point setLocationRelativeToComponentButInsideGarrevex(Dimension windowDimension, Component c) {
		// The result is unused. The call throws if c is not showing, as the later calls would too.
		c.getLocationOnScreen();
		Window mainFrame = findWindow(c);
		int windowMinX = mainFrame.getLocationOnScreen().x;
		int windowMinY = mainFrame.getLocationOnScreen().y;
		int windowMaxX = mainFrame.getLocationOnScreen().x + mainFrame.getSize().width;
		int windowMaxY = mainFrame.getLocationOnScreen().y + mainFrame.getSize().height;
		
		int prefferedX1 = c.getLocationOnScreen().x + c.getWidth() - windowDimension.width;
		int prefferedX2 = c.getLocationOnScreen().x + windowDimension.width;
		
		// Y candidates run from one window height above c's top to one window height below c's
		// bottom.
		int preferredY1 = c.getLocationOnScreen().y - windowDimension.height;
		int preferredY2 = c.getLocationOnScreen().y + c.getHeight() + windowDimension.height;
		
		int suggestedX;
		try {
			suggestedX = findValid(prefferedX1, prefferedX2, windowMinX, windowMaxX);
		} catch (NotFoundException ex) {
			suggestedX = windowMaxX - windowDimension.width;
		}
		
		int suggestedY;
		try {
			suggestedY = findValid(preferredY1, preferredY2, windowMinY, windowMaxY);
		} catch (NotFoundException ex) {
			suggestedY = windowMaxY - windowDimension.height;
		}
		
		return new Point(suggestedX, suggestedY);
	}
	
	/**
	 * Treats the point as a 10 by 18 rectangle, so findY's below choice lands 18 pixels under the
	 * point.
	 */
	public static Point setLocationToPointButInsideGraphicsDevice(Dimension windowDimension, Component componentForGraphicsDevice, Point c) {
		Rectangle rectangle = new Rectangle(c.x, c.y, 10, 18);
		return setLocationRelativeToRectangleInsideGraphicsDevice(windowDimension, componentForGraphicsDevice, rectangle);
	}
	
	/**
	 * Below is tried first and must be strictly greater than the top edge and leave room for the
	 * whole height, then above, then the area's top. Example: area 0 to 1080, rectangle y 1000 and
	 * height 20, window 300: below 1020 exceeds 780, so above 700 is returned.
	 */
	private static int findY(Rectangle areaToAttachTo, Rectangle totalAreaAvailable, Dimension windowSize) {
		int minY = totalAreaAvailable.y;
		int maxY = totalAreaAvailable.y + totalAreaAvailable.height;
		int maxYminusHeight = maxY - windowSize.height;
		
		//Try below first
		int belowY = areaToAttachTo.y + areaToAttachTo.height;
		if (belowY > minY && belowY <= maxYminusHeight) {
			return belowY;
		}
		
		int aboveY = areaToAttachTo.y - windowSize.height;
		if (aboveY >= minY && aboveY <= maxYminusHeight) {
			return aboveY;
		}
		
		return totalAreaAvailable.y;
	}
	
	/**
	 * Tries aligning left edges first, then right edges, then the area's left edge. Example: area
	 * 0 to 1920, rectangle x 1800 and width 100, window 400: 1800 exceeds 1520, so the
	 * right-aligned 1500 is returned.
	 */
	private static int findX(Rectangle areaToAttachTo, Rectangle totalAreaAvailable, Dimension windowSize) {
		int minX = totalAreaAvailable.x;
		int maxX = totalAreaAvailable.x + totalAreaAvailable.width;
		int maxXminusHeight = maxX - windowSize.width;
		
		//Try at location first
		int rightX = areaToAttachTo.x;
		if (rightX >= minX && rightX <= maxXminusHeight) {
			return rightX;
		}
		
		int leftX = areaToAttachTo.x - windowSize.width + areaToAttachTo.width;
		
		if (leftX > minX && leftX <= maxXminusHeight) {
			return leftX;
		}
		
		return totalAreaAvailable.x;
	}
	
	/**
	 * Narrows both ends inward by one per loop, testing the upper end before the lower. It throws
	 * NotFoundException once they meet or cross without a hit; equal inputs throw without any
	 * test.
	 */
	private static int findValid(int minPreferredValue, int maxPreferredValue, int minValue, int maxValue) throws NotFoundException {
		//TODO: Fix the fact that due to way this was implmented this method would return a midway point which would be sub optimal
		while (minPreferredValue < maxPreferredValue) {
			if (isValueValid(maxPreferredValue, minValue, maxValue)) {
				return maxPreferredValue;
			}
			if (isValueValid(minPreferredValue, minValue, maxValue)) {
				return minPreferredValue;
			}
			minPreferredValue++;
			maxPreferredValue--;
		}
		
		throw new NotFoundException();
	}
	
	private static boolean isValueValid(int value, int minValue, int maxValue) {
		// Half-open range: minValue counts as valid, maxValue does not.
		return value >= minValue && value < maxValue;
	}
	
	/**
	 * Method to apply help field text, shown in gray.
	 * 
	 * @param component
	 * @param textToDisplay
	 */
	public static void applyHelpFieldText(JTextComponent component, String textToDisplay) {
		// The HelpText object, attached as a focus listener, handles showing the gray help text.
		component.addFocusListener(new HelpText(component, textToDisplay, Color.gray));
	}
	
	/**
	 * Method to apply help field text, shown in the given color.
	 * 
	 * @param component
	 * @param textToDisplay
	 * @param helpColor
	 */
	public static void applyHelpFieldText(JTextComponent component, String textToDisplay, Color helpColor) {
		component.addFocusListener(new HelpText(component, textToDisplay, helpColor));
	}
	
	/**
	 * Takes components out of keyboard focus traversal while still letting a mouse press focus
	 * them. The press makes the component focusable and requests focus after the current event is
	 * handled; losing focus makes it unfocusable again.
	 */
	public static void removeFocusableButAllowFocusFromMouse(JComponent... components) {
		for (final JComponent c: components) {
			c.setFocusable(false);
			MouseAdapter mouseAdapter = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					c.setFocusable(true);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							c.requestFocusInWindow();
						}
					});
				}
			};
			c.addMouseListener(mouseAdapter);
			// Both listeners are stored under these keys on the component; nothing in this file
			// reads them.
			c.putClientProperty("removeFocusableButAllowFocusFromMouseMouseListener", mouseAdapter);
			
			FocusAdapter focusAdapter = new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					c.setFocusable(false);
				}
			};
			c.addFocusListener(focusAdapter);
			c.putClientProperty("removeFocusableButAllowFocusFromMouseFocusListener", focusAdapter);
		}
	}
	
	/**
	 * Gives each component its own listener, PulsatingBorder and 200 ms timer. Gaining focus wraps
	 * the current border together with the pulsating one and starts the colour cycle; losing focus
	 * stops the timer and sets the border that was captured when the listener was created.
	 */
	public static void applyFocusBorder(JComponent... componets) {
		for (final JComponent c: componets) {
			c.addFocusListener(new FocusListener() {
				final PulsatingBorder border = new PulsatingBorder();
				
				final Timer timer = new Timer(200, new ActionListener() {
					// Green starts at 230 and falls by 15 per tick. After 20 it is below 25, so
					// the step flips; it then rises to 245, above 230, and flips again. With red
					// at 255 and blue at 0, the colour swings between orange and red.
					private int state = 230;
					private Color currentColor = new Color(255, state, 0);
					private int modifier = -15;

					@Override
					public void actionPerformed(ActionEvent e) {
						state = state + modifier;
						if (state > 230) {
							modifier *= -1;
						} else if(state < 25) {
							modifier *= -1;
						}
						System.out.println("state = " + state);
						currentColor = new Color(currentColor.getRed(), Math.min(255, Math.max(0, state)), currentColor.getBlue());
						border.setColor(currentColor);
						c.repaint();
					}
				});
				
				// Captured once when the listener is built; focusLost restores this value, while
				// focusGained uses the border current at that moment.
				final Border orgBorder = c.getBorder();
				@Override
				public void focusGained(FocusEvent e) {
					Border orgBorder = c.getBorder();
					c.setBorder(new CompoundBorder(orgBorder, border));
					timer.start();
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					timer.stop();
					c.setBorder(orgBorder);
					c.repaint();
				}
			});
		}
	}
	
	public static void applyHelpFieldText(JTextComponent component, String textToDisplay, Color helpColor, Color helpBackgroundColor) {
		// Same as the other overloads, with a help background colour and false as the last
		// HelpText argument.
		component.addFocusListener(new HelpText(component, textToDisplay, helpColor, helpBackgroundColor, false));
	}
	
	/**
	 * Skips null entries, and for date pickers attaches the Enter handling to the inner text
	 * editor, since it is the editor that holds focus. The second picker type is matched by class
	 * name, so no compile-time reference to it is needed; its first child must be a JComboBox
	 * whose editor is a JTextField, or the casts throw.
	 */
	public static void enterNextFocus(Component... component) {
		for (Component c: component) {
			if (c != null) {
				if (c instanceof DateComboBox) {
					DateComboBox d = (DateComboBox) c;
					ComboBoxEditor editor = d.getEditor();
					c = editor.getEditorComponent();
				} else if (c.getClass().getName().equals("com.standbysoft.component.date.swing.JDatePicker")) {
					JComboBox datePickerComboBox = (JComboBox) ((Container) c).getComponent(0);
					c = (JTextField) datePickerComboBox.getEditor().getEditorComponent();
				}
				EnterNextFocus.applyFocusAdapter(new Component[]{c});
			}
		}
	}
	
	public static void enterNextFocus(Component component) {
		// Passing an explicit array routes this call to the varargs overload rather than back to
		// itself.
		enterNextFocus(new Component[]{component});
	}
	
	public static void selectAllText(Component... component) {
		for(Component c: component) {
			
			// A DateComboBox is redirected to its editor component so select-all applies to the
			// text field.
			if (c instanceof DateComboBox) {
				DateComboBox d = (DateComboBox) c;
				ComboBoxEditor editor = d.getEditor();
				c = editor.getEditorComponent();
			}
			
			SelectAllUtils.install(c, false);
		}
	}
	
	/**
	 * Raises each side to at least its minimum and treats a null size as 0 by 0. Example: (120,
	 * 30) with minimums (100, 40) gives (120, 40).
	 */
	public static Dimension overrideDimensionSize(Dimension currentPrefferedSize, int minWidth, int minHeight) {
		double width = 0d;
		double height = 0d;
		
		if (currentPrefferedSize != null) {
			width = currentPrefferedSize.getWidth();
			height = currentPrefferedSize.getHeight();
		}
		
		return new Dimension(
				width < minWidth ? minWidth : (int) width,
				height < minHeight? minHeight : (int) height
				);
	}
	
	public static Component wrapInBorderLayoutPanels(Component component) {
		return wrapInBorderLayoutPanels(component, false, false);
	}
	
	/**
	 * The outer panel holds the inner one at EAST or WEST, and the inner panel holds the component
	 * at NORTH or SOUTH. When both panels use BorderLayout, this keeps the component at its
	 * preferred size in one corner.
	 */
	public static Component wrapInBorderLayoutPanels(Component component, boolean rightAlign, boolean bottomAlign) {
		JPanel p = new ZPanel();
		JPanel p2 = new ZPanel();
		p.add(p2, rightAlign ? BorderLayout.EAST : BorderLayout.WEST);
		p2.add(component, bottomAlign ? BorderLayout.SOUTH : BorderLayout.NORTH);
		return p;
	}
	
	public static Component wrapInBorderLayoutPanels(Component component, boolean bottomAlign) {
		JPanel p = new ZPanel();
		// Single-level variant: only vertical alignment, full width.
		p.add(component, bottomAlign ? BorderLayout.SOUTH : BorderLayout.NORTH);
		return p;
	}
	
	
	
	/**
	 * Every default shortcut below is the given key with Alt, firing on key release, registered so
	 * it works while any descendant of parentContainer has focus.
	 */
	public static void registerDefaultInsertKeyboardAction(Action action, int button, JComponent parentContainer) {
		UiUtils.registerKeyboardAction(
				action,
				KeyStroke.getKeyStroke(button, KeyEvent.ALT_DOWN_MASK, true),
				parentContainer 
		);
	}
	
	public static void registerDefaultSaveKeyboardAction(Action action, JComponent parentContainer) {
		UiUtils.registerKeyboardAction(
				action,
				KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK, true),
				parentContainer 
		);
	}
	
	public static void registerDefaultInsertKeyboardAction(Action action, JComponent parentContainer) {
		UiUtils.registerKeyboardAction(
				action,
				KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.ALT_DOWN_MASK, true),
				parentContainer 
		);
	}
	
	public static void registerDefaultDeleteKeyboardAction(Action action, JComponent parentContainer) {
		UiUtils.registerKeyboardAction(
				action,
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_DOWN_MASK, true),
				parentContainer 
		);
	}
	
	public static void registerDefaultOkKeyboardAction(Action action, JComponent parentContainer) {
		UiUtils.registerKeyboardAction(
				action,
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK, true),
				parentContainer 
		);
	}
	
	public static void registerKeyboardAction(Action action, KeyStroke keyStroke, JComponent parentContainer) {
		registerKeyboardAction(action, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, parentContainer);
	}
	
	/**
	 * Uses JComponent.registerKeyboardAction, which binds the key stroke to the action for the
	 * given focus condition.
	 */
	public static void registerKeyboardAction(Action action, KeyStroke keyStroke, int condition, JComponent parentContainer) {
		parentContainer
		.registerKeyboardAction(action, keyStroke, condition);
	}
	
	public static void enterPressesWhenFocused(AbstractButton button) {
		UiUtils.enterPressesWhenFocused(new AbstractButton[] {button});
	}
	
	/**
	 * getFocusTraversalKeys returns an unmodifiable set, so it is copied before F2 is added. Enter
	 * press and release are then bound to the button's own Space press and release actions, so
	 * Enter arms and fires the button as Space does.
	 */
	public static void enterPressesWhenFocused(AbstractButton... buttons) {
		for (AbstractButton button: buttons) {
			//F2 is added as an extra forward focus traversal key; Enter triggers the button like Space.
			Set set = new HashSet(button.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
			set.add(KeyStroke.getKeyStroke("F2"));
			button.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
			button.registerKeyboardAction(
					button.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false)),
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), 
					JComponent.WHEN_FOCUSED
			);
			button.registerKeyboardAction(
					button.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true)),
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), 
					JComponent.WHEN_FOCUSED
			);
		}
	}
	
	/**
	 * Same wiring as enterPressesWhenFocused, but it starts from an empty set when the button
	 * reports no forward traversal keys.
	 */
	public static void enterPressesWhenFocusedNoClear(AbstractButton... buttons) {
		for (AbstractButton button: buttons) {
			Set set;
			if (button.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS) != null) {
				set = new HashSet(button.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
			} else {
				set = new HashSet();
			}
			
			//F2 is added as an extra forward focus traversal key; Enter triggers the button like Space.
			set.add(KeyStroke.getKeyStroke("F2"));
			button.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

			button.registerKeyboardAction(
					button.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false)),
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), 
					JComponent.WHEN_FOCUSED
			);
			button.registerKeyboardAction(
					button.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true)),
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), 
					JComponent.WHEN_FOCUSED
			);
		}
	}
	
	/**
	 * Runs the action on each Enter release while the component has focus, handing it the given
	 * event unchanged; the two-argument overload passes null.
	 */
	public static void enterPressesWhenFocused(Component component, Action actionToPress, ActionEvent event) {
		component.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				super.keyReleased(e);
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					actionToPress.actionPerformed(event);
				}
			}
		});
	}
	
	public static void enterPressesWhenFocused(Component component, Action actionToPress) {
		enterPressesWhenFocused(component, actionToPress, null);
	}
	
	public static void deriveAndSetFontStyle(int style, Component ... components) {
		for (Component t : components) {
			Font font = t.getFont();
			// deriveFont(int) changes only the style and keeps the size, for example Font.BOLD on
			// a 12-point font gives a bold 12-point font.
			font = font.deriveFont(style);
			t.setFont(font);
		}
	}
	
	public static void deriveAndModifyFontSize(float modifierSize, Component ... components) {
		for (Component t : components) {
			Font font = t.getFont();
			// Adds to the current point size, so 12 with a modifier of 2 gives 14, and a negative
			// modifier shrinks it.
			font = font.deriveFont(font.getSize2D() + modifierSize);
			t.setFont(font);
		}
	}
	
	public static void setEditable(boolean editable, JTextComponent ... components) {
		for (JTextComponent t : components) {
			t.setEditable(editable);
		}
	}
	
	public static void setFocusable(boolean focusable, JComponent ... components) {
		for (JComponent t : components) {
			t.setFocusable(focusable);
		}
	}
	
	/**
	 * Provides a mechanism to run some code on all components on the component (including sub components).
	 * @param modifier
	 * @param components 
	 */
	public static void recursivlyRunFunctionOnComponents(ComponentModifier modifier, Component ... components) {
		// Depth-first and pre-order: each container is handed to the modifier before its children.
		for (Component c: components) {
			modifier.modifyComponent(c);
			if (c instanceof Container) {
				recursivlyRunFunctionOnComponents(modifier, ((Container) c).getComponents());
			}
		}
	}
	
	/**
	 * Applies the modifier only to the given components, without descending into children.
	 */
	public static void runFunctionOnComponents(ComponentModifier modifier, Component ... components) {
		for (Component c: components) {
			modifier.modifyComponent(c);
		}
	}
	
	public static boolean isStandardWindow(Window window) {
		System.out.println(window.getClass());
		// Compares exact runtime classes, so a subclass of any listed type does not count as
		// standard.
		return window.getClass().equals(Dialog.class)
					|| window.getClass().equals(Frame.class)
					|| window.getClass().equals(JDialog.class)
					|| window.getClass().equals(JFrame.class)
					|| window.getClass().equals(StandardDialog.class)
					|| window.getClass().equals(com.jidesoft.dialog.StandardDialog.class)
					|| window.getClass().equals(WizardDialog.class)
					|| window.getClass().equals(JOptionPane.class)
					;
	}
	
	/**
	 * Returns the focused window (or its first standard owner), falling back to the main frame.
	 * 
	 * @param mustBeStandardWindow Currently not used.
	 * @return the current window.
	 */
	public static Window getCurrentWindow(boolean mustBeStandardWindow) {
		// Scans every window, and only a focused window other than the main frame is considered. A
		// non-standard window is replaced by its nearest standard owner, which can be null; if
		// nothing is found, the main frame is returned.
		Window currentWindow = null;
		for (Window w : JDialog.getWindows()) {
			if (w.isFocused() && w != SystemProperties.getMainFrame()) {
				if(isStandardWindow(w)) {
					currentWindow = w;
				} else {
					currentWindow = findFirstStandardWindow(w);
				}
			}
		}
		
		if (currentWindow == null) {
			currentWindow = SystemProperties.getMainFrame();
		}
		
		return currentWindow;
	}
	
	private static Window findFirstStandardWindow(Window w) {
		//Returns null if no standard window is found among the owners.
		if (!isStandardWindow(w)) {
			Window owner = w.getOwner();
			if (owner != null) {
				return findFirstStandardWindow(owner);
			} else {
				return null;
			}
		} else {
			return w;
		}
	}
	
	/**
	 * Only these standard Action keys are copied; any other key the template holds is not.
	 */
	private final static String[] actionKeysForCopy = new String[] {
		Action.ACCELERATOR_KEY,
		Action.ACTION_COMMAND_KEY,
		Action.DISPLAYED_MNEMONIC_INDEX_KEY,
		Action.LARGE_ICON_KEY,
		Action.LONG_DESCRIPTION,
		Action.MNEMONIC_KEY,
		Action.NAME,
		Action.SELECTED_KEY,
		Action.SHORT_DESCRIPTION,
		Action.SMALL_ICON
	};
	
	/**
	 * Copies each listed key's value, null included, from template to target.
	 */
	public static void copyActionKeys(Action target, Action template) {
		for (String s: actionKeysForCopy) {
			target.putValue(s, template.getValue(s));
		}
	}
	
	/**
	 * True if the container itself or any descendant found by JideSwingUtilities.getRecursively
	 * owns focus; the handler returns the match, so a non-null result means one was found.
	 */
	public static boolean isFocusOwnerRecursively(Container container) {
		if (container.isFocusOwner()) {
			return true;
		} else {
			return JideSwingUtilities.getRecursively(container, new JideSwingUtilities.GetHandler() {
				@Override
				public boolean condition(Component cmpnt) {
					return cmpnt.isFocusOwner();
				}

				@Override
				public Component action(Component cmpnt) {
					return cmpnt;
				}
			}) != null;
		}
	}
	
	/**
	 * Starts at the component's parent, not the component itself, and returns the handler's action
	 * on the nearest ancestor that meets its condition.
	 */
	public static Component findParent(Container component, JideSwingUtilities.GetHandler handler) {
		Container parent = component.getParent();
		if (parent == null) {
			return null; //Traversal complete and no match
		}
		
		if (handler.condition(parent)) {
			return handler.action(parent);
		} else {
			return findParent(parent, handler);
		}
	}
	
	/**
	 * A titled border whose line is only a 1-pixel black rule along the top.
	 */
	public static Border createTextLineBorder(String string) {
		return BorderFactory.createTitledBorder(
			BorderFactory.createMatteBorder(
				1, 0, 0, 0,
				new Color(0, 0, 0)
			),
			string
		);
	}
	
	/**
	 * Draws a rectangle outline whose stroke width is twice the thickness and whose alpha equals
	 * the thickness. The colour is set from outside, as applyFocusBorder's timer does.
	 */
	public static class PulsatingBorder implements Border {

		/**
		 * A value in the range [0.0, 1.0] specifying the thickness of the border
		 */
		private float thickness;
		/**
		 * The color of the border
		 */
		private Color color;

		public PulsatingBorder() {
			thickness = 1f;
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			// Draws on a copy of the Graphics, so the hint, stroke and composite changes stay off
			// the caller's context.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// One pixel is taken off width and height so the right and bottom edges stay inside
			// the component's bounds.
			Rectangle2D r = new Rectangle2D.Double(x, y,
					width - 1, height - 1);
			g2.setStroke(new BasicStroke(2f * getThickness()));
			// derive takes an alpha from 0 to 1 and throws outside that range, which is why
			// thickness must stay within it.
			g2.setComposite(AlphaComposite.SrcOver.derive(getThickness()));
			g2.setColor(color);
			g2.draw(r);
		}

		@Override
		public Insets getBorderInsets(Component c) {
			// Fixed 2-pixel insets, matching the 2-pixel stroke drawn at the default thickness of
			// 1.
			return new Insets(2, 2, 2, 2);
		}

		@Override
		public boolean isBorderOpaque() {
			return false;
		}

		public float getThickness() {
			return thickness;
		}

		public void setColor(Color color) {
			this.color = color;
		}

		public void setThickness(float thickness) {
			this.thickness = thickness;
		}
	}
}
