/*
 * Draws one Action as a tile: an icon taken from the action's large or small icon key above or
 * beside its name, with the name shown in a read-only transparent text pane. update() discards and
 * rebuilds all children for the current ViewStyle, sets per-style text limits, and fixes the
 * preferred, minimum and maximum sizes so a grid layout cannot stretch the tile. getName shortens
 * long names and tries to keep the file extension. getTextDividedOverLines, with the recursive
 * getElementTranslated, wraps text over a set number of lines and ends with "..." when it runs out
 * of room. main shows fifteen demo tiles in a dialog.
 */
package com.garrevex.gui.components.thumbnailview;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;

public class ThumbnailWrapper extends JPanel {

	/**
	 * Limit passed to getName for the displayed name; update() overwrites it for each style.
	 */
	private int maxCharsToDisplay = 80;
	
	private final Action action;
	
	private int maxLength = 20;
	private int maxLines = 3;
	
	protected boolean selected = false;

	protected ViewStyle style = ViewStyle.AS_LARGE_ICON;

	public ThumbnailWrapper(Action thumbnail) {
		super();
		action = thumbnail;
		setBackground(Color.lightGray);
		update();
	}

	public Action getThumbnail() {
		return action;
	}

	/**
	 * Starts with removeAll so that calling it again does not stack old icon and name panels on
	 * top of the new ones.
	 */
	private void update() {
		removeAll();
		setBorder(null);
		setLayout(new BorderLayout());

		ZPanel iconWrapper;
		ZPanel nameWrapper;

		// The large style stacks the icon above the name, both centred; the other styles put the
		// icon at the left.
		if (style == ViewStyle.AS_LARGE_ICON) {
			iconWrapper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			nameWrapper = new ZPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			add(iconWrapper, BorderLayout.NORTH);
			add(nameWrapper);
			maxCharsToDisplay = 10;
			maxLength = 8;
			maxLines = 3;
		}
		else if (style == ViewStyle.AS_SMALL_ICON) {
			iconWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			nameWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			add(iconWrapper, BorderLayout.WEST);
			add(nameWrapper);
			maxCharsToDisplay = 10;
			maxLength = 15;
			maxLines = 2;
		}
		else {
			iconWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			nameWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			add(iconWrapper, BorderLayout.WEST);
			add(nameWrapper);
			maxCharsToDisplay = 0;
			maxLength = 30;
			maxLines = 1;
		}

		Component icon = getIconComponent();
		Component name = getNameComponent();

		// The width comes from the name panel alone and the height is the name height plus the
		// icon height, which fits the stacked large-icon layout.
		Dimension size = new Dimension((int)name.getPreferredSize().getWidth(), (int)(name.getPreferredSize().getHeight() + icon.getPreferredSize().getHeight()));

		iconWrapper.add(icon);
		nameWrapper.add(name);

		setPreferredSize(size);
		setMaximumSize(size);
		setMinimumSize(size);

		if (selected) {
			setOpaque(true);
			setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
		}
		else {
			setOpaque(true);
			setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
		}
	}

	/**
	 * Names no longer than maxLength come back unchanged. Otherwise, an extension shorter than
	 * maxLength - 5 is kept after "(...)": "a_very_long_filename.pdf" with 20 gives
	 * "a_very_long(...).pdf". Any other long name is cut to maxLength - 3 characters plus "...":
	 * "rapport.docx" with 10 gives "rapport...". A long name needs maxLength of at least 3.
	 */
	private String getName(String name, int maxLength, boolean showExtension) {
		if (name.length() > maxLength) {
			String extension;
			if (showExtension) {
				if (name.lastIndexOf(".") != -1) {
					extension = name.substring(name.lastIndexOf("."));
					if (extension.length() < (maxLength - 5)) {
						return name.substring(0, maxLength - (5 + extension.length())) + "(...)" + extension;
					}
					else {
						return name.substring(0, maxLength - 3) + "...";
					}
				}
				else {
					
					return name.substring(0, maxLength - 3) + "...";
				}
			}
			else {
				return name.substring(0, maxLength - 3) + "...";
			}
		}
		return name;
	}

	public Component getNameComponent() {
		ZPanel panel = new ZPanel();
		JTextPane textArea = new JTextPane();
		
		Dimension size;
		if (style == ViewStyle.AS_LARGE_ICON) {
			size = new Dimension(40, 25);
		}
		else if (style == ViewStyle.AS_SMALL_ICON) {
			size = new Dimension(16, 16);
		}
		else {
			size = new Dimension(16, 16);
		}

		// The action's NAME must be a non-null String, because getName reads its length.
		textArea.setText(getName((String) action.getValue(Action.NAME), maxCharsToDisplay, true));

		textArea.setMinimumSize(size);
		textArea.setPreferredSize(size);
		textArea.setMinimumSize(size);
		textArea.setSize(size);

		if (style == ViewStyle.AS_LARGE_ICON) {
			panel.add(textArea);
		}
		else {
			panel.add(textArea);
		}
		textArea.setOpaque(false);
		textArea.setEditable(false);
		textArea.setFocusable(false);
		return panel;
	}

	/**
	 * The large style uses LARGE_ICON_KEY at 32x32; the other styles use SMALL_ICON at 16x16.
	 */
	public Component getIconComponent() {
		JLabel label = new JLabel();
		Dimension size;
		if (style == ViewStyle.AS_LARGE_ICON) {
			label.setIcon((Icon) action.getValue(Action.LARGE_ICON_KEY));
			size = new Dimension(32, 32);
		}
		else {
			label.setIcon((Icon) action.getValue(Action.SMALL_ICON));
			size = new Dimension(16, 16);
		}
		label.setMinimumSize(size);
		label.setPreferredSize(size);
		label.setMinimumSize(size);
		return label;
	}

	/**
	 * Text that is null or fits in maxLineLength comes back unchanged. Longer text is split into
	 * whitespace-separated tokens and joined with single spaces. Long tokens are broken mid-word
	 * by getElementTranslated. lastLineUsedChars and currentLine track the position, and when the
	 * lines run out the last four characters are replaced with "...".
	 */
	protected String getTextDividedOverLines(String text, int maxLineLength, int maxLines) {
		// Capacity allows for full lines, one newline per line, and the ellipsis.
		StringBuffer displayText = new StringBuffer(maxLines*maxLineLength + maxLines + 3);
		if (text != null) {
			if (text.length() > maxLineLength) {
				StringTokenizer st = new StringTokenizer(text);
				int lastLineUsedChars = 0;
				int currentLine = 0;
				while (st.hasMoreTokens()) {
					String currentElement = st.nextToken();
					if (lastLineUsedChars > 0) {
						displayText.append(" ");
						lastLineUsedChars++;
					}
					// A line that is exactly full after the space moves on to the next line; if
					// that was the last line, the text is trimmed and ends in "...".
					if (lastLineUsedChars == maxLineLength) {
						currentLine++;
						lastLineUsedChars = 0;
						if ((maxLines - currentLine) == 0) {
							displayText.setLength(displayText.length() - 4);
							displayText.append("...");
							break;
						}
					}
					// For example, "alpha beta gamma" with width 10 and 2 lines gives "alpha bet"
					// on the first line and "a gamma" on the second, because "beta" is given only
					// 10 - 6 - 1 = 3 columns on the first line.
					Pair<List<String>, Integer> asd = getElementTranslated(currentElement, maxLineLength - lastLineUsedChars - 1, maxLineLength - 1, maxLines - currentLine);
					List<String> element = asd.getFirst();
					displayText.append(element.get(0));
					if (element.size() > 1) {
						for (int i = 1 ; i < element.size() ; i++) {
							displayText.append("\n" + element.get(i));
							currentLine++;
							if (i == element.size() - 1) {
								lastLineUsedChars = element.get(i).length();
							}
						}
					}
					else {
						lastLineUsedChars += element.get(0).length();
					}

					if (currentLine != maxLines) {
						continue;
					}
					else {
						// An ellipsis is added when tokens remain or when the last piece used up
						// its line (left is 0).
						if (st.hasMoreTokens() || asd.getSecond() == 0) {
							displayText.setLength(displayText.length() - 4);
							displayText.append("...");
						}
						break;
					}
				}
			}
			else {
				return text;
			}
		}
		else {
			return text;
		}
		return displayText.toString();
	}

	/**
	 * A word shorter than the room left comes back whole, with the room still left after it.
	 * Otherwise the first currentLineCharsLeft characters fill the current line, and the remainder
	 * is split recursively over fresh lines of maxLineLength for as long as linesLeft allows. When
	 * no lines remain, the rest of the word is dropped and left is 0.
	 */
	private Pair<List<String>, Integer> getElementTranslated(String element, int currentLineCharsLeft, int maxLineLength, int linesLeft) {
		List<String> lines = new ArrayList<String>(linesLeft);
		if (element.length() < currentLineCharsLeft) {
			lines.add(element);
			return new Pair<List<String>, Integer>(lines, currentLineCharsLeft - element.length());
		}

		String currentElement = element.substring(0, currentLineCharsLeft);
		lines.add(currentElement);

		int left = 0;
		if ((linesLeft - 1) > 0) {
			Pair<List<String>, Integer> asd = getElementTranslated(element.substring(currentElement.length()), maxLineLength, maxLineLength, (linesLeft - 1));
			List<String> rest = asd.getFirst();
			left = asd.getSecond();
			lines.addAll(rest);
		}
		return new Pair<List<String>, Integer>(lines, left);
	}

	/**
	 * Builds a sample action with a default name unless filnavn is non-null, plus small and large
	 * icons from the icon loader.
	 */
	private static Action getDemoAction(final String filnavn) {
		return new AbstractAction() {
			{
				putValue(Action.NAME, "Her har vhgdfhgdfhgdfhgdfgfhdghdfhi en fil");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
				putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/32/businessmen.png"));
				if (filnavn != null) {
					putValue(Action.NAME, filnavn);
				}
			}

			@Override
			public void actionPerformed(ActionEvent e) {

			}
		};
	}

	public static void main(String[] args) {
		Container testComponent = new JPanel(new SpringLayout());
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));
		testComponent.add(new ThumbnailWrapper(getDemoAction(null)));

		testComponent.setBackground(Color.white);

		// Lays out 15 / 3 = 5 rows of 3 tiles with a 10-pixel start offset and 10-pixel gaps.
		SpringUtilities.makeCompactGrid(
				testComponent,
				testComponent.getComponentCount() / 3,
				3,
				10,
				10,  //initX, initY
				10, 10);//xPad, yPad

		testComponent.setPreferredSize(new Dimension(1024, 768));
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(new JScrollPane(UiUtils.wrapInBorderLayoutPanels(testComponent)));
		// Closing the dialog disposes it.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}

}
