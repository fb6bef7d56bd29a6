/*
 * Renders a non-empty String cell as a note icon followed by the text. The same text, wrapped into
 * HTML, becomes the tooltip. The label's preferred width can optionally be fixed. The static
 * convertStringToHtml splits text with LineBreakUtil at a given line length and joins the pieces
 * with <br> after an opening <html> tag.
 */
package com.garrevex.workflow.flow.renderers;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

public class StringAsNoteComponentRenderer extends DefaultGarrevexRenderer {

	private final String header;
	/**
	 * Preferred label width in pixels; 0 or less leaves the preferred size untouched. The
	 * single-argument constructor uses 60.
	 */
	private final int width;

	public StringAsNoteComponentRenderer(String header) {
		this(header, 60);
	}

	public StringAsNoteComponentRenderer(String header, int width) {
		this.header = header;
		this.width = width;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Text, tooltip and icon are cleared first, so a null, non-String or empty value gives a
		// blank cell.
		l.setText(null);
		l.setToolTipText(null);
		l.setIcon(null);
		if (value instanceof String) {
			String text = (String) value;
			if (text != null && !text.isEmpty()) {
				// Tooltip lines are broken at 150 characters, while the cell itself shows the
				// unbroken text.
				String convertStringToHtml = convertStringToHtml(text, 150);
				l.setIcon(GarrevexIcons.getIcon("images/13/note.png"));
				l.setToolTipText(convertStringToHtml);
				l.setText(text);
				
				if (width > 0) {
					// Only the width is configurable; the height is fixed at 14.
					l.setPreferredSize(new Dimension(width, 14));					
				}
			}
		}

		return l;
	}

	public static String convertStringToHtml(String text, int lineLength) {
		if (text == null || text.isEmpty()) {
			return null;
		}

		boolean firstLine = true;
		List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(text, lineLength);
		// The initial capacity is the text length plus 8 characters per expected break. For
		// example, 300 characters at line length 150 reserve 300 + 2*8 = 316.
		StringBuilder stringBuilder = new StringBuilder(text.length() + (text.length() / lineLength) * 8);
		stringBuilder.append("<html>");
		for (String s : breakTextIntoLines) {
			// Empty lines are skipped only until the first non-empty one. Lines "", "a", "", "b"
			// give "<html>a<br><br>b<br>": the leading blank is dropped, but the inner blank stays
			// as an extra break.
			if (firstLine && s.isEmpty()) {
				continue;
			}
			firstLine = false;
			stringBuilder.append(s).append("<br>");
		}
		return stringBuilder.toString();
	}

	private ClickListener getListener(JLabel l) {
		for (MouseListener m : l.getMouseListeners()) {
			if (m instanceof ClickListener) {
				return (ClickListener) m;
			}
		}

		ClickListener clickListener = new ClickListener();
		l.addMouseListener(clickListener);
		return clickListener;
	}

	private class ClickListener extends MouseAdapter {
		
		private String message;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (message != null && message.length() > 0) {
				MessageBox.createMessageBox(header, message).showDialog();
			}
		}

	}

}
