/*
 * Static helpers that tie Swing components together: text changes switch Actions, components or a
 * JIDE dialog page's "NEXT" button on and off, toggle buttons drive enabled or editable state, and
 * there are also painting, number-field and overlay helpers. It extends BorderUtil, so the border
 * factories are reachable through this class too. The class holds no state. Each binder sets an
 * initial state once, then adds a listener that recomputes that state from scratch on every
 * change. Each call adds another listener, so binding the same component twice stacks listeners
 * that both run on every edit.
 */
package com.garrevex.gui.utilities;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.OverlayTextArea;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.inputverifiers.DatabaseInputVerifier;
import com.garrevex.gui.components.inputverifiers.NotEmptyInputVerifier;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.gui.components.overlayable.OverlayableEmptyDocumentListener;
import com.garrevex.gui.components.overlayable.OverlayableFocusListener;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Rectangle;
import java.math.BigDecimal;

import javax.swing.Action;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.validator.EmailValidator;

/**
 * A JComponent utility class for setting disabling and dependencies
 * 
 */
public class ComponentUtil extends BorderUtil {
	/**
	 * Demo entry point that shows a 1024x768 dialog painted with a white-black-white left-to-right
	 * gradient through the three-color fillGradient.
	 */
	public static void main(String args[]) {
		JPanel testComponent = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				Rectangle rectangle = new Rectangle(0, 0, this.getWidth(), this.getHeight());
				fillGradient((Graphics2D) g, rectangle, Color.WHITE, Color.BLACK, Color.WHITE, false);
			}
		};
		testComponent.setPreferredSize(new Dimension(1024, 768));
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);

	}

	/**
	 * Uses the component's full size from 0,0, as a paintComponent override would need, and hands
	 * off to the Rectangle overload.
	 */
	public static void fillGradient(Graphics2D g2d, Component c, Color colorA, Color colorMiddle, Color colorB, boolean vertical) {
		Rectangle rectangle = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		ComponentUtil.fillGradient(g2d, rectangle, colorA, colorMiddle, colorB, vertical);
	}

	/**
	 * Builds a three-stop gradient from two JIDE two-color fills that meet at the midpoint, both
	 * using colorMiddle. Horizontal with width 100 and height 40 gives (0,0,50,40) fading colorA
	 * to colorMiddle and (50,0,50,40) fading colorMiddle to colorB. Both halves are placed from
	 * 0,0 and ignore the rectangle's x and y. For odd sizes, such as width 101, setRect rounds
	 * outward, so both halves get width 51 and share column 50.
	 */
	public static void fillGradient(Graphics2D g2d, Rectangle rectangle, Color colorA, Color colorMiddle, Color colorB,
			boolean vertical) {
		Rectangle rectangle1 = new Rectangle();
		if (vertical) {
			rectangle1.setRect(0, 0, rectangle.getWidth(), (rectangle.getHeight() / 2));
		} else {
			rectangle1.setRect(0, 0, (rectangle.getWidth() / 2), rectangle.getHeight());
		}
		Rectangle rectangle2 = new Rectangle();
		if (vertical) {
			rectangle2.setRect(0, (rectangle.getHeight() / 2), rectangle.getWidth(), (rectangle.getHeight() / 2));
		} else {
			rectangle2.setRect((rectangle.getWidth() / 2), 0, (rectangle.getWidth() / 2),
					rectangle.getHeight());
		}

		JideSwingUtilities.fillGradient(g2d, rectangle1, colorA, colorMiddle, vertical);
		JideSwingUtilities.fillGradient(g2d, rectangle2, colorMiddle, colorB, vertical);
	}

	/**
	 * Plain two-color variant over the whole component, with no middle split.
	 */
	public static void fillGradient(Graphics2D g2d, Component c, Color colorA, Color colorB, boolean vertical) {
		Rectangle rectangle = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		JideSwingUtilities.fillGradient(g2d, rectangle, colorA, colorB, vertical);
	}

	/**
	 * Adds a simple InputVerifier instance to a JTextComponent implementation and enables the given actions only while
	 * the text is not empty.
	 * 
	 * @param component
	 *          The JTextComponent instance to bind (typically JTextArea or JTextField).
	 * @param defaultValue
	 *          The initial enabled state of the actions
	 * @param actionsToAlter
	 *          One or more Action dependencies
	 */
	public static void addNotEmptyInputVerifier(final JTextComponent component, boolean defaultValue, final Action... actionsToAlter) {
		// Sets the initial state first because the listener below only runs after the document
		// changes.
		setEnabled(defaultValue, actionsToAlter);
		component.setInputVerifier(new NotEmptyInputVerifier());
		// Recomputes from the current text on every event rather than from the event's content, so
		// inserts, removals and attribute changes all lead to the same check.
		DocumentListener documentListener = new DocumentListener() {
			private void verify(DocumentEvent e) {
				if (component.getText().isEmpty()) {
					setEnabled(false, actionsToAlter);
				} else {
					setEnabled(true, actionsToAlter);
				}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				verify(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				verify(e);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				verify(e);
			}

		};
		component.getDocument().addDocumentListener(documentListener);
	}
	
	/**
	 * Adds a simple InputVerifier instance to a JTextComponent implementation and enables the given actions only while
	 * the text is not empty.
	 * 
	 * @param component
	 *          The JTextComponent instance to bind (typically JTextArea or JTextField).
	 * @param actionsToAlter
	 *          One or more Action dependencies
	 */
	public static void addNotEmptyInputVerifier(final JTextComponent component, final Action... actionsToAlter) {
		// Actions start enabled only when an array was passed and the field already has text. For
		// example, a field holding "abc" starts its actions enabled, and an empty field starts
		// them disabled.
		addNotEmptyInputVerifier(component, (actionsToAlter != null && (component.getText() != null && component.getText().length() != 0)), actionsToAlter);
	}

	public static void addNotEmptyInputVerifier(final JTextComponent component, boolean defaultValue, final Component... componentToDisable) {
		setEnabled(defaultValue, componentToDisable);
		component.setInputVerifier(new NotEmptyInputVerifier());
		DocumentListener documentListener = new DocumentListener() {
			private void verify(DocumentEvent e) {
				// Checks for null as well as empty, so a null text also counts as empty and
				// disables the components.
				if (component.getText() == null || component.getText().isEmpty()) {
					setEnabled(false, componentToDisable);
				} else {
					setEnabled(true, componentToDisable);
				}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				verify(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				verify(e);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				verify(e);
			}

		};
		component.getDocument().addDocumentListener(documentListener);
	}
	/**
	 * Creates a DocumentListener that searches for a non empty String value when typing. The Components specified will be deactivated when an empty string value is detected and activated again when a valid string is detected.
	 * @param component to evaluate
	 * @param componentToDisable One or more components to deactivate when the textComponent input is empty
	 */
	public static void addNotEmptyInputVerifier(final JTextComponent component, final Component... componentToDisable) {
		// Same initial-state rule as the Action overload: components start enabled only when the
		// array is non-null and the field already has text.
		addNotEmptyInputVerifier(component,(componentToDisable != null && (component.getText() != null && component.getText().length() != 0)) , componentToDisable);
	}

	public static void addNotEmptyInputVerifier(final AbstractDialogPage page, final JTextComponent... component) {
		// Starts with NEXT enabled. Validation first runs on the first edit of any of the fields.
		addNotEmptyInputVerifier(page, true, component);
	}

	/**
	 * The initial enable flag decides the NEXT button's state until the first edit. After that,
	 * only the field contents decide it.
	 */
	public static void addNotEmptyInputVerifier(final AbstractDialogPage page, boolean enable, final JTextComponent... components) {
		// 3302 disables and 3301 enables the "NEXT" button
		if (!enable) {
			page.fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
		} else {
			page.fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
		}
		for (JTextComponent component : components) {
			component.setInputVerifier(new NotEmptyInputVerifier());
			// Each field gets its own listener, but every listener re-checks the whole group. A
			// change in one field can therefore disable NEXT because of another field, and it
			// refreshes every field's border.
			DocumentListener documentListener = new DocumentListener() {

				private void verify(DocumentEvent e) {
					boolean disable = false;
					for (JTextComponent c : components) {
						// Any single empty field is enough to disable NEXT and gets the error
						// border. Non-empty fields have their border restored.
						if (c.getText().isEmpty()) {
							ErrorBorder.setErrorBorder(c);
							if (!disable) {
								disable = true;
							}
						} else {
							ErrorBorder.fixBorder(c);
						}
					}
					if (disable) {
						page.fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
					} else {
						page.fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
					}
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					verify(e);
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					verify(e);
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					verify(e);
				}

			};
			component.getDocument().addDocumentListener(documentListener);
		}

	}
	
	
	/**
	 * Same wiring as the not-empty variant, but each field is tested with
	 * DatabaseInputVerifier.isValid, and pages that are ProgressWizardPage also get a status
	 * message.
	 */
	public static void addIfNotDatabaseNameDisableComponents(final AbstractDialogPage page,boolean enable, final JTextComponent... components) {
		if(!enable) {
			page.fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
		} else {
			page.fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
		}
		for(JTextComponent component : components) {
			component.setInputVerifier(new DatabaseInputVerifier());
			DocumentListener documentListener = new DocumentListener() {
				private void verify(DocumentEvent e) {
					// Opposite rule to the not-empty variant: one valid field anywhere in the
					// group is enough to set success and enable NEXT. Invalid fields still receive
					// the error border.
					boolean success = false;
					for (JTextComponent c : components) {
						if (DatabaseInputVerifier.isValid(false, c.getText())) {
							ErrorBorder.fixBorder(c);
							success = true;
						} else {
							ErrorBorder.setErrorBorder(c);
						}
					}
					if (!success) {
						page.fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
						// The instanceof check limits the message to progress pages, while other
						// AbstractDialogPage types only get the button change.
						if(page instanceof ProgressWizardPage)
							((ProgressWizardPage)page).setProgressText("Databasenavnet er ikke st\u00f8ttet av MySQL");
					} else {			
						page.fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
						if(page instanceof ProgressWizardPage)
							((ProgressWizardPage)page).setProgressText("Databasenavnet er st\u00f8ttet av MySQL");
					}
					
					
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					verify(e);
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					verify(e);
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					verify(e);
				}

			};
			component.getDocument().addDocumentListener(documentListener);
			
		}
		
		
		
	}

	
	

	/**
	 * Binds a document listener to a generic text component and disables the given actions until a valid e-mail address is given.
	 * 
	 * @param component
	 *          The text component to bind
	 * @param actionsToAlter
	 *          The action/actions to disable when no valid e-mail address is given
	 */
	public static void addIfNotEmailDisableComponents(final JTextComponent component, final Action... actionsToAlter) {
		// Only disables at bind time. If the starting text is already a valid address, the actions
		// keep their current state until the first edit.
		if (component.getText() == null || component.getText().length() == 0 || !EmailValidator.getInstance().isValid(component.getText())) {
			setEnabled(false, actionsToAlter);
		}

		DocumentListener documentListener = new DocumentListener() {
			private void verify(DocumentEvent e) {
				// EmailValidator is consulted only after the null and length checks, so empty text
				// never reaches it.
				if (component.getText() != null && component.getText().length() != 0 && EmailValidator.getInstance().isValid(component.getText())) {
					setEnabled(true, actionsToAlter);
				} else {
					setEnabled(false, actionsToAlter);
				}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				verify(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				verify(e);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				verify(e);
			}

		};

		component.getDocument().addDocumentListener(documentListener);
	}


	
	/**
	 * Same shape as the database variant, with OrganizationNumberInputVerifier in place of
	 * DatabaseInputVerifier. NEXT is enabled once at least one field in the group passes, and
	 * failing fields get the error border.
	 */
	public static void addIfNotOrgNumberDisableComponents(final AbstractDialogPage page, boolean enable, final JTextComponent... components) {
		
		if(!enable) {
			page.fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
		} else {
			page.fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
		}
		for(JTextComponent component : components) {
			// The adapter is set up to reject comma, minus and period. Unlike getIntegerField,
			// this method does not register it as a key listener itself.
			NumbersInputAdapter nia = new NumbersInputAdapter(component);
			nia.setAllowComma(false);
			nia.setAllowMinus(false);
			nia.setAllowPeriod(false);
			component.setInputVerifier(new OrganizationNumberInputVerifier());
			DocumentListener documentListener = new DocumentListener() {
				private void verify(DocumentEvent e) {
					boolean success = false;
					for (JTextComponent c : components) {
						if (OrganizationNumberInputVerifier.isValid(true, c.getText())) {
							ErrorBorder.fixBorder(c);
							success = true;
						} else {
							ErrorBorder.setErrorBorder(c);
						}
					}
					if (!success) {
						page.fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
					} else {			
						page.fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
					}
					
					
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					verify(e);
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					verify(e);
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					verify(e);
				}

			};
			component.getDocument().addDocumentListener(documentListener);
			
		}
		
	}



	/**
	 * The same verifier instance is shared by all given fields. A null or empty array does
	 * nothing.
	 */
	public static void setInputVerifier(InputVerifier inputVerifier,JTextComponent... components) {
		if (components != null && components.length > 0) {
			for (JTextComponent comp : components)
				comp.setInputVerifier(inputVerifier);
		}

	}

	/**
	 * Null or empty varargs are a no-op, which lets callers pass optional component lists without
	 * checking them first.
	 */
	public static void setEnabled(boolean bool, Component... componentsToDisable) {
		if (componentsToDisable != null && componentsToDisable.length > 0) {
			for (Component comp : componentsToDisable) {
				comp.setEnabled(bool);
			}
		}
	}
	
	public static void setEditable(boolean bool, JTextComponent... componentsToDisable) {
		if (componentsToDisable != null && componentsToDisable.length > 0) {
			for (JTextComponent comp : componentsToDisable) {
				comp.setEditable(bool);
			}
		}
	}

	/**
	 * Action counterpart of the Component overload, with the same null and empty handling.
	 * addNotEmptyInputVerifier calls it once at bind time and again on every document change.
	 */
	public static void setEnabled(boolean bool, Action... actionsToDisable) {
		if (actionsToDisable != null && actionsToDisable.length > 0) {
			for (Action action : actionsToDisable) {
				action.setEnabled(bool);
			}
		}

	}
	/**
	 * Depth-first: nested containers are handled before the child itself is set, and leaf children
	 * are set directly. The root is switched last. A null root throws IllegalArgumentException
	 * instead of being ignored.
	 */
	public static void setAllComponentsEnabled(boolean enable, JComponent jComp) {
		if (jComp != null) {
			for (Component comp : jComp.getComponents()) {
				// Only a JComponent with children recurses. Plain AWT containers and empty
				// JComponents are still toggled by the setEnabled call below.
				if (comp instanceof JComponent && ((JComponent) comp).getComponentCount() > 0) {
					setAllComponentsEnabled(enable, (JComponent) comp);
				}
				comp.setEnabled(enable);
			}
			jComp.setEnabled(enable);
		} else {
			throw new IllegalArgumentException("The component you are trying to setEnabled is null");
		}
	}
	
	public static void disableAllComponents(JComponent jComp) {
		setAllComponentsEnabled(false, jComp);
	}

	public static void enableAllComponents(JComponent jComp) {
		setAllComponentsEnabled(true, jComp);
	}

	/**
	 * A ChangeListener fires on any button-model change, such as rollover or press, not only on
	 * selection. The state is therefore always recomputed from isSelected rather than toggled. The
	 * direct call afterwards syncs the targets before any change happens.
	 */
	public static void addEnableOnSelect(final JToggleButton checkBox, final JComponent... componentsToEnable) {
		checkBox.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setEnabled(checkBox.isSelected(), componentsToEnable);
			}
		});
		setEnabled(checkBox.isSelected(), componentsToEnable);
	}

	/**
	 * Inverse of addEnableOnSelect: the targets are enabled while the button is not selected.
	 */
	public static void addDisableOnSelect(final JToggleButton checkBox, final JComponent... componentsToEnable) {
		checkBox.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setEnabled(!checkBox.isSelected(), componentsToEnable);
			}
		});
		setEnabled(!checkBox.isSelected(), componentsToEnable);
	}
	
	/**
	 * Switches editability instead of enabled state, so the text stays selectable and readable
	 * while the button is unselected.
	 */
	public static void addEditableOnSelect(final JToggleButton checkBox, final JTextComponent... componentsToEnable) {
		checkBox.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setEditable(checkBox.isSelected(), componentsToEnable);
			}
		});
		setEditable(checkBox.isSelected(), componentsToEnable);
	}
	
	/**
	 * Inverse of addEditableOnSelect: the fields become read-only while the button is selected.
	 */
	public static void addNotEditableOnSelect(final JToggleButton checkBox, final JTextComponent... componentsToEnable) {
		checkBox.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setEditable(!checkBox.isSelected(), componentsToEnable);
			}
		});
		setEditable(!checkBox.isSelected(), componentsToEnable);
	}

	/**
	 * The int goes through Integer.toString, so a negative value starts as text such as "-5".
	 */
	public static JTextField getIntegerField(int value) {
		return getIntegerField(Integer.toString(value));
	}

	public static JTextField getIntegerField(String value) {
		JTextField t = new JTextField(value);
		t.setHorizontalAlignment(SwingConstants.RIGHT);
		// Comma and period are turned off so that only whole numbers can be typed. Minus is not
		// configured here and keeps the adapter's own setting.
		NumbersInputAdapter nia = new NumbersInputAdapter(t);
		nia.setAllowComma(false);
		nia.setAllowPeriod(false);
		t.addKeyListener(nia);
		return t;
	}
	
	/**
	 * BigDecimal.toString can produce exponent notation, for example "1E+3", and that text becomes
	 * the field's initial content as is. A null value throws before the field is created.
	 */
	public static JTextField getDecimalField(BigDecimal value) {
		return getDecimalField(value.toString());
	}

	public static JTextField getDecimalField(String value) {
		JTextField t = new JTextField(value);
		t.setHorizontalAlignment(SwingConstants.RIGHT);
		NumbersInputAdapter nia = new NumbersInputAdapter(t);
		// Both comma and period are allowed as the decimal separator.
		nia.setAllowComma(true);
		nia.setAllowPeriod(true);
		t.addKeyListener(nia);
		return t;
	}

	/**
	 * Searches only direct children, not nested containers, and returns the first match or null. A
	 * null name throws because equals is called on it.
	 */
	public static Component getComponentByName(Panel parent, String name) {
		for (Component p : parent.getComponents())
			if (name.equals(p.getName()))
				return p;
		return null;
	}

	/**
	 * Creates an OverlayTextArea with the supplied text as normal text and the overlayTextWhenEmpty param as the empty text
	 * on overlay.
	 * 
	 * @return The DefaultOverlayable instance containing the created scrolling OverlayTextArea.
	 */
	public static DefaultOverlayable createOverlayTextArea(String text, String overlayTextWhenEmpty ) {
		// The text area is wrapped in a ScrollPane, and the DefaultOverlayable wraps that pane.
		// Callers must add the returned overlayable to their layout, not the text area itself.
		OverlayTextArea textArea = new OverlayTextArea(text);
		ScrollPane pane = new ScrollPane(textArea);
		DefaultOverlayable overlayTextArea = new DefaultOverlayable(pane);
		// The hint is wrapped in StyledLabelBuilder markup that paints it gray.
		overlayTextArea.addOverlayComponent(StyledLabelBuilder.createStyledLabel("{"+overlayTextWhenEmpty +":f:gray}"));
		// Both listeners get the text area and the overlayable, so the gray hint can respond to
		// document changes and to focus changes.
		textArea.getDocument().addDocumentListener(new OverlayableEmptyDocumentListener(textArea, overlayTextArea));
		textArea.addFocusListener(new OverlayableFocusListener(textArea, overlayTextArea));
		return overlayTextArea;
	}

}
