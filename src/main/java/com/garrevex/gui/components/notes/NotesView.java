/*
 * Shows a NotesModel as a bordered card: a header with icon, title and date, the content in a
 * wrapping text area that can sit inside a scroll pane, and a footer naming the author. The
 * constructor first builds the layout in init, then gives the text area a right-click menu whose
 * only action copies the whole text to the system clipboard. Last, it removes every mouse listener
 * from the text area and its child components. Getters expose the built labels and text area so
 * callers can restyle them.
 */
package com.garrevex.gui.components.notes;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Med kontekstmeny.
 */
public class NotesView extends ZPanel {

	public static final Color INTERNAL_NOTE_COLOR = new Color(230, 247, 255);

	/**
	 * Default background used when the model supplies no content background color.
	 */
	private static final Color bg = ColorConstants.SUM_BACKGROUND_COLOR;
	private final NotesModel note;

	private final boolean scrollable;

	private final JLabel titleIcon = new JLabel();

	private final JLabel title = new JLabel();
	private final JLabel authorIcon = new JLabel();
	private final JLabel author = new JLabel();
	private final JLabel date = new JLabel();
	private final JTextArea content = new JTextArea();

	public NotesView(NotesModel note, boolean scrollable) {
		this.note = note;
		this.scrollable = scrollable;

		init();

		JPopupMenu menu = new JPopupMenu();
		Action copy = new AbstractAction("Kopier", GarrevexIcons.getIcon("images/16/copy.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Copies the full content text, not only the current selection; the
				// StringSelection is passed both as the data and as its own clipboard owner.
				StringSelection selec = new StringSelection(content.getText());
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(selec, selec);

			}
		};
		menu.add(copy);

		content.setWrapStyleWord(true);
		content.setLineWrap(true);
		// Runs after init, so the text area already holds the note content when the menu and the
		// listener removal below are applied.
		content.setComponentPopupMenu(menu);

		// Remove the text area's mouse listeners
		JideSwingUtilities.setRecursively(content, new JideSwingUtilities.Handler() {

			@Override
			public boolean condition(Component cmpnt) {
				// Matches the text area itself and every component beneath it.
				return true;
			}

			@Override
			public void action(Component cmpnt) {
				
				// Takes a copy of the listener array first so that each listener is removed in
				// turn; this includes the mouse listener the default caret installs, while mouse
				// motion listeners stay. Listeners added later are not affected.
				MouseListener[] mouseListeners = cmpnt.getMouseListeners();
				
				for (MouseListener mouseListener : mouseListeners) {
					cmpnt.removeMouseListener(mouseListener);
				}
			}

			@Override
			public void postAction(Component cmpnt) {
				
			}
		});

	}

	private void init() {

		JPanel wrapper = new JPanel(new BorderLayout());
		JPanel topWrapper = new JPanel(new BorderLayout());
		JPanel footerWrapper = new JPanel(new BorderLayout());

		wrapper.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		topWrapper.add(title);
		topWrapper.add(date, BorderLayout.EAST);

		// With no date the label stays empty and unpadded.
		if (note.getDate() != null) {
			date.setBorder(new EmptyBorder(2, 2, 2, 2));
			date.setText(FormatHelper.formatDateAsDateTime(note.getDate()));
		}

		title.setText(note.getTitle());

		topWrapper.setBorder(new MatteBorder(0, 0, 1, 0, Color.DARK_GRAY));

		// Falls back to the generic note icon when the model supplies none.
		ImageIcon icon = GarrevexIcons.getIcon("images/16/note.png");
		if (note.getIcon() != null) {
			icon = note.getIcon();
		}

		titleIcon.setIcon(icon);

		titleIcon.setBorder(new EmptyBorder(2, 2, 2, 2));
		topWrapper.add(titleIcon, BorderLayout.WEST);
		topWrapper.add(title);

		wrapper.add(topWrapper, BorderLayout.NORTH);

		content.setEditable(true);
		content.setOpaque(true);
		content.setBorder(new EmptyBorder(5, 5, 5, 5));
		content.setText(note.getContent());

		// When scrollable, the text area goes into a borderless scroll pane so the outer line
		// border is the only frame.
		if (scrollable) {
			JScrollPane jScrollPane = new JScrollPane(content);
			jScrollPane.setBorder(null);
			wrapper.add(jScrollPane);
		} else {
			wrapper.add(content);
		}

		wrapper.setOpaque(true);
		setOpaque(true);

		// The same color, either the model's or the default, is applied to all five panels so no
		// stripe of another color shows between header, content and footer.
		if (note.getContentBackgroundColor() != null) {
			setBackground(note.getContentBackgroundColor());
			topWrapper.setBackground(note.getContentBackgroundColor());
			wrapper.setBackground(note.getContentBackgroundColor());
			content.setBackground(note.getContentBackgroundColor());
			footerWrapper.setBackground(note.getContentBackgroundColor());
		} else {
			setBackground(bg);
			topWrapper.setBackground(bg);
			wrapper.setBackground(bg);
			content.setBackground(bg);
			footerWrapper.setBackground(bg);
		}

		// The footer starts with the author title; the author's name is appended after a space and
		// the user icon is shown only when an author object is present.
		String bottomText = note.getAuthorTitle();
		if (note.getAuthor() != null) {
			bottomText += " " + note.getAuthor().getNavn();
			authorIcon.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
			authorIcon.setBorder(new EmptyBorder(2, 2, 2, 2));
			footerWrapper.add(authorIcon, BorderLayout.WEST);
		}
		author.setText(bottomText);

		footerWrapper.setBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY));
		footerWrapper.add(author);

		wrapper.add(footerWrapper, BorderLayout.SOUTH);

		add(wrapper);
	}

	public NotesModel getNote() {
		return note;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public JLabel getTitle() {
		return title;
	}

	public JLabel getAuthor() {
		return author;
	}

	public JLabel getDate() {
		return date;
	}

	public JTextArea getContent() {
		return content;
	}

	public static Color getBg() {
		return bg;
	}

	public JLabel getTitleIcon() {
		return titleIcon;
	}

	public JLabel getAuthorIcon() {
		return authorIcon;
	}

}
