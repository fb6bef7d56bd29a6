/*
 * Builds a two-column Swing panel for registering a received purchase line: the caller's component
 * fills a bordered card on the left, and a sidebar on the right lists DESADV quantity suggestions
 * for the selected line. The constructor hands the selected line, the suggestion list, the
 * related-documents flag and the shared count field to the sidebar builders. Every "Bruk" button
 * writes its quantity into that one count field through applyCount, which is the panel's only
 * effect outside itself. The summary card totals all matched quantities and offers that total as a
 * single button. It adds a warning card when the total is above the ordered quantity, and an empty
 * list shows a message chosen by the flag.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ReceptionRegistrationDesadvPanel extends JPanel {
	/**
	 * Palette shared by all builders; ACCENT is both the fill of enabled buttons and the text
	 * colour of source-type badges, so changing it affects both.
	 */
	private static final Color PAGE_BG = new Color(243, 247, 251);
	private static final Color SIDEBAR_BG = Color.WHITE;
	private static final Color CARD_BG = new Color(249, 251, 254);
	private static final Color CARD_BORDER = new Color(205, 217, 230);
	private static final Color ACCENT = new Color(29, 78, 216);
	private static final Color MUTED = new Color(88, 102, 118);
	private static final Color SUCCESS = new Color(18, 122, 72);
	private static final Color TITLE = new Color(23, 37, 54);
	private static final Color ACCENT_SOFT = new Color(230, 238, 252);
	private static final Color EMPTY_BG = new Color(246, 248, 251);
	private static final Color WARNING_BG = new Color(255, 244, 222);
	private static final Color WARNING_BORDER = new Color(245, 191, 66);
	private static final Color WARNING_TEXT = new Color(133, 77, 14);

	/**
	 * selectedLine, suggestions and countField must be non-null: the sidebar reads the line's
	 * quantity and item id, calls size() and isEmpty() on the list, and every button writes into
	 * the field.
	 */
	public ReceptionRegistrationDesadvPanel(JComponent leftContent, PurchaseLinje selectedLine,
			List<ReceptionDesadvSuggestion> suggestions, boolean hasRelatedDocuments,
			JFormattedTextField countField) {
		// The horizontal gap of 16 separates the left card from the sidebar placed in the EAST
		// region.
		super(new BorderLayout(16, 0));
		setOpaque(true);
		setBackground(PAGE_BG);
		setBorder(new EmptyBorder(14, 14, 14, 14));
		setPreferredSize(new Dimension(1260, 470));
		add(createLeftWrapper(leftContent), BorderLayout.CENTER);
		add(createSidebar(selectedLine, suggestions, hasRelatedDocuments, countField), BorderLayout.EAST);
	}

	/**
	 * Because the wrapper sits in CENTER, it takes whatever width the sidebar leaves, so the
	 * 420x420 preferred size is only a starting hint.
	 */
	private JComponent createLeftWrapper(JComponent leftContent) {
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.setOpaque(true);
		wrapper.setBackground(Color.WHITE);
		wrapper.setBorder(createCardBorder());
		wrapper.setPreferredSize(new Dimension(420, 420));
		wrapper.add(leftContent, BorderLayout.CENTER);
		return wrapper;
	}

	/**
	 * Stacks title, subtitle, stats strip, summary card and a scrollable suggestion list
	 * vertically. Each child sets LEFT_ALIGNMENT because a Y_AXIS BoxLayout lines children up by
	 * alignmentX, and mixed values would shift them sideways.
	 */
	private JComponent createSidebar(PurchaseLinje selectedLine, List<ReceptionDesadvSuggestion> suggestions,
			boolean hasRelatedDocuments, JFormattedTextField countField) {
		JPanel sidebar = new JPanel();
		sidebar.setOpaque(true);
		sidebar.setBackground(SIDEBAR_BG);
		sidebar.setLayout(new BoxLayout(sidebar, BoxLayout.Y_AXIS));
		sidebar.setBorder(new CompoundBorder(createCardBorder(), new EmptyBorder(18, 18, 18, 18)));
		sidebar.setPreferredSize(new Dimension(640, 470));

		JLabel title = new JLabel("DESADV-forslag");
		title.setAlignmentX(LEFT_ALIGNMENT);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
		title.setForeground(TITLE);
		sidebar.add(title);
		sidebar.add(Box.createVerticalStrut(2));

		JLabel subtitle = new JLabel(
				"<html>Velg om du vil bruke antall fra ett dokument eller summen fra alle dokumentene.</html>");
		subtitle.setAlignmentX(LEFT_ALIGNMENT);
		subtitle.setForeground(MUTED);
		sidebar.add(subtitle);
		sidebar.add(Box.createVerticalStrut(4));
		sidebar.add(createStatsStrip(suggestions));
		sidebar.add(Box.createVerticalStrut(4));
		sidebar.add(createSummaryCard(selectedLine, suggestions, countField));
		sidebar.add(Box.createVerticalStrut(6));

		JPanel listPanel = new JPanel();
		listPanel.setOpaque(false);
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
		// An empty list gets one explanatory card. Otherwise cards are separated by 4px struts
		// with none after the last, so three suggestions give card, strut, card, strut, card.
		if (suggestions.isEmpty()) {
			listPanel.add(createEmptyState(hasRelatedDocuments));
		} else {
			for (int i = 0; i < suggestions.size(); i++) {
				listPanel.add(createSuggestionCard(suggestions.get(i), countField));
				if (i < suggestions.size() - 1) {
					listPanel.add(Box.createVerticalStrut(4));
				}
			}
		}

		// Horizontal scrolling is turned off so long text cannot widen the sidebar. The list panel
		// and viewport are transparent so the white sidebar background shows through.
		JScrollPane scrollPane = new JScrollPane(listPanel);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(600, 310));
		sidebar.add(scrollPane);
		return sidebar;
	}

	private JComponent createStatsStrip(List<ReceptionDesadvSuggestion> suggestions) {
		JPanel strip = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
		strip.setOpaque(false);
		strip.setAlignmentX(LEFT_ALIGNMENT);
		// The chip shows the number of suggestions passed in, whatever the number of distinct
		// documents behind them.
		strip.add(createChip(suggestions.size() + " dokument"));
		strip.add(createChip("Klikk for å bruke antall"));
		return strip;
	}

	private JComponent createSummaryCard(PurchaseLinje selectedLine, List<ReceptionDesadvSuggestion> suggestions,
			JFormattedTextField countField) {
		// Adds up every suggestion's matched quantity; each must be non-null here, since
		// BigDecimal.add rejects null.
		BigDecimal totalSuggestion = BigDecimal.ZERO;
		for (ReceptionDesadvSuggestion suggestion : suggestions) {
			totalSuggestion = totalSuggestion.add(suggestion.getMatchedQuantity());
		}
		// Effectively final copy so the button lambda below can capture the total.
		BigDecimal totalSuggestionFinal = totalSuggestion;

		JPanel card = createCardPanel();
		card.setLayout(new BoxLayout(card, BoxLayout.Y_AXIS));
		// The height cap stops BoxLayout from stretching the card to fill the sidebar; the
		// unbounded width lets it span the full column.
		card.setMaximumSize(new Dimension(Integer.MAX_VALUE, 108));

		JLabel label = new JLabel("Oppsummering");
		label.setForeground(TITLE);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 12f));
		label.setAlignmentX(LEFT_ALIGNMENT);
		card.add(label);
		card.add(Box.createVerticalStrut(2));

		JLabel ordered = new JLabel(
				"Opprinnelig bestilt: " + formatQuantity(selectedLine.getAntall()) + " "
						+ vareUtil.getBasisUnit(selectedLine.getVareid()));
		ordered.setForeground(TITLE);
		ordered.setAlignmentX(LEFT_ALIGNMENT);
		card.add(ordered);

		JLabel total = new JLabel("Sum fra alle DESADV: " + formatQuantity(totalSuggestionFinal));
		total.setForeground(SUCCESS);
		total.setFont(total.getFont().deriveFont(Font.BOLD, 14f));
		total.setAlignmentX(LEFT_ALIGNMENT);
		card.add(Box.createVerticalStrut(2));
		card.add(total);

		// Enabled only for a total above zero, so an empty list (total 0) shows a disabled button
		// that never fires its listener.
		JButton useTotalButton = createActionButton("Bruk total",
				totalSuggestionFinal.compareTo(BigDecimal.ZERO) > 0);
		useTotalButton.addActionListener(e -> applyCount(countField, totalSuggestionFinal));
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttonRow.setOpaque(false);
		buttonRow.add(useTotalButton);
		buttonRow.setAlignmentX(LEFT_ALIGNMENT);
		card.add(Box.createVerticalStrut(4));
		card.add(buttonRow);

		// Strictly greater: ordered 10 with a total of 12 adds the warning, a total of exactly 10
		// does not. Unlike formatQuantity, compareTo needs getAntall to be non-null.
		if (totalSuggestionFinal.compareTo(selectedLine.getAntall()) > 0) {
			card.add(Box.createVerticalStrut(4));
			card.add(createWarningCard(totalSuggestionFinal, selectedLine.getAntall()));
		}

		return card;
	}

	/**
	 * Lays out one suggestion as a text column (title with badge, Ref/Dato details, bold quantity)
	 * in CENTER and a button over the source name in EAST. The 72px height cap keeps cards from
	 * stretching.
	 */
	private JComponent createSuggestionCard(final ReceptionDesadvSuggestion suggestion, final JFormattedTextField countField) {
		JPanel card = createCardPanel();
		card.setLayout(new BorderLayout(10, 0));
		card.setMaximumSize(new Dimension(Integer.MAX_VALUE, 72));

		JPanel textColumn = new JPanel();
		textColumn.setOpaque(false);
		textColumn.setLayout(new BoxLayout(textColumn, BoxLayout.Y_AXIS));

		JPanel topRow = new JPanel(new BorderLayout(8, 0));
		topRow.setOpaque(false);
		JLabel title = new JLabel(getTitle(suggestion));
		title.setFont(title.getFont().deriveFont(Font.BOLD, 13f));
		title.setForeground(TITLE);
		topRow.add(title, BorderLayout.CENTER);

		JLabel badge = new JLabel(suggestion.getSourceType(), SwingConstants.CENTER);
		// A JLabel paints its background only when opaque, so the badge needs this for its tinted
		// fill to show.
		badge.setOpaque(true);
		badge.setBackground(ACCENT_SOFT);
		badge.setForeground(ACCENT);
		badge.setBorder(new EmptyBorder(2, 6, 2, 6));
		topRow.add(badge, BorderLayout.EAST);
		textColumn.add(topRow);

		JLabel details = new JLabel(createDetailsHtml(suggestion));
		details.setForeground(MUTED);
		details.setAlignmentX(LEFT_ALIGNMENT);
		textColumn.add(Box.createVerticalStrut(2));
		textColumn.add(details);

		JLabel qty = new JLabel("Antall: " + formatQuantity(suggestion.getMatchedQuantity()));
		qty.setForeground(TITLE);
		qty.setFont(qty.getFont().deriveFont(Font.BOLD, 14f));
		qty.setAlignmentX(LEFT_ALIGNMENT);
		textColumn.add(Box.createVerticalStrut(2));
		textColumn.add(qty);

		JPanel actionColumn = new JPanel();
		actionColumn.setOpaque(false);
		actionColumn.setLayout(new BoxLayout(actionColumn, BoxLayout.Y_AXIS));
		JButton useButton = createActionButton("Bruk antall", true);
		// The quantity is read from the suggestion when the button is clicked, while the label
		// above shows the value read when the card was built.
		useButton.addActionListener(e -> applyCount(countField, suggestion.getMatchedQuantity()));
		useButton.setAlignmentX(RIGHT_ALIGNMENT);
		actionColumn.add(useButton);
		actionColumn.add(Box.createVerticalStrut(4));
		JLabel sourceName = new JLabel(getSecondaryInfo(suggestion));
		sourceName.setForeground(MUTED);
		sourceName.setHorizontalAlignment(SwingConstants.RIGHT);
		sourceName.setAlignmentX(RIGHT_ALIGNMENT);
		actionColumn.add(sourceName);

		card.add(textColumn, BorderLayout.CENTER);
		card.add(actionColumn, BorderLayout.EAST);
		return card;
	}

	/**
	 * The flag tells apart related documents that exist with no matching line and no related
	 * documents at all, and each case gets its own message.
	 */
	private JComponent createEmptyState(boolean hasRelatedDocuments) {
		JPanel card = createCardPanel();
		card.setLayout(new BoxLayout(card, BoxLayout.Y_AXIS));
		card.setBackground(EMPTY_BG);
		card.setMaximumSize(new Dimension(Integer.MAX_VALUE, 95));

		String text;
		if (hasRelatedDocuments) {
			text = "<html><b>Ingen treff på denne linjen</b><br>"
					+ "Fant relaterte dokumenter, men ingen matchende DESADV-linjer for denne innkjøpslinjen.</html>";
		} else {
			text = "<html><b>Ingen DESADV funnet</b><br>Ingen relaterte DESADV eller pakkseddel-dokumenter funnet på dette innkjøpet.</html>";
		}

		JLabel label = new JLabel(text);
		label.setForeground(MUTED);
		label.setAlignmentX(LEFT_ALIGNMENT);
		card.add(label);
		return card;
	}

	/**
	 * Common base for cards: opaque fill, a rounded 1px line and 8px padding. Callers set the
	 * layout and maximum size.
	 */
	private JPanel createCardPanel() {
		JPanel card = new JPanel();
		card.setOpaque(true);
		card.setBackground(CARD_BG);
		card.setAlignmentX(LEFT_ALIGNMENT);
		card.setBorder(new CompoundBorder(new LineBorder(CARD_BORDER, 1, true), new EmptyBorder(8, 8, 8, 8)));
		return card;
	}

	/**
	 * Shows ordered and summed quantities side by side; the only caller is the summary card, when
	 * the sum exceeds the order.
	 */
	private JComponent createWarningCard(BigDecimal totalSuggestion, BigDecimal orderedQuantity) {
		JPanel warning = new JPanel();
		warning.setOpaque(true);
		warning.setBackground(WARNING_BG);
		warning.setAlignmentX(LEFT_ALIGNMENT);
		warning.setLayout(new BoxLayout(warning, BoxLayout.Y_AXIS));
		warning.setBorder(new CompoundBorder(new LineBorder(WARNING_BORDER, 1, true), new EmptyBorder(6, 8, 6, 8)));

		JLabel title = new JLabel("Kontroller mottaket");
		title.setForeground(WARNING_TEXT);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 12f));
		title.setAlignmentX(LEFT_ALIGNMENT);
		warning.add(title);

		JLabel text = new JLabel("<html>Bestilt: " + formatQuantity(orderedQuantity)
				+ "  |  DESADV-sum: " + formatQuantity(totalSuggestion)
				+ "<br>Kontroller mottaket før du bruker totalen.</html>");
		text.setForeground(WARNING_TEXT);
		text.setAlignmentX(LEFT_ALIGNMENT);
		warning.add(Box.createVerticalStrut(2));
		warning.add(text);
		return warning;
	}

	/**
	 * Two nested rounded 1px lines, a lighter outer one and a CARD_BORDER inner one; used for the
	 * left wrapper and the sidebar.
	 */
	private Border createCardBorder() {
		Border line = new LineBorder(CARD_BORDER, 1, true);
		Border outer = new LineBorder(new Color(224, 230, 238), 1, true);
		return new CompoundBorder(outer, line);
	}

	/**
	 * Enabled buttons get the accent fill with white text. Disabled ones fall back to the
	 * look-and-feel button colours from UIManager.
	 */
	private JButton createActionButton(String text, boolean enabled) {
		JButton button = new JButton(text);
		button.setEnabled(enabled);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.setFocusPainted(false);
		button.setOpaque(true);
		button.setBackground(enabled ? ACCENT : UIManager.getColor("Button.background"));
		button.setForeground(enabled ? Color.WHITE : UIManager.getColor("Button.foreground"));
		button.setBorder(new EmptyBorder(5, 10, 5, 10));
		button.setMargin(new Insets(0, 0, 0, 0));
		return button;
	}

	private JComponent createChip(String text) {
		JLabel chip = new JLabel(text);
		chip.setOpaque(true);
		chip.setBackground(new Color(242, 245, 249));
		chip.setForeground(MUTED);
		chip.setBorder(new EmptyBorder(3, 7, 3, 7));
		return chip;
	}

	/**
	 * Setting the value commits the BigDecimal to the formatted field. Focusing and selecting the
	 * text then lets the user overwrite it simply by typing.
	 */
	private void applyCount(JFormattedTextField countField, BigDecimal quantity) {
		countField.setValue(quantity);
		countField.requestFocusInWindow();
		countField.selectAll();
	}

	/**
	 * Builds a one-row HTML table with "Ref" and "Dato"; a null or empty document number or date
	 * is shown as "-".
	 */
	private String createDetailsHtml(ReceptionDesadvSuggestion suggestion) {
		StringBuilder html = new StringBuilder("<html><table cellpadding='0' cellspacing='0' width='100%'>");
		html.append("<tr><td><b>Ref:</b></td><td>&nbsp;");
		if (suggestion.getDocumentNumber() != null && !suggestion.getDocumentNumber().isEmpty()) {
			html.append(suggestion.getDocumentNumber());
		} else {
			html.append("-");
		}
		html.append("</td><td>&nbsp;&nbsp;&nbsp;<b>Dato:</b></td><td>&nbsp;");
		if (suggestion.getDocumentDate() != null && !suggestion.getDocumentDate().isEmpty()) {
			html.append(suggestion.getDocumentDate());
		} else {
			html.append("-");
		}
		html.append("</td></tr></table></html>");
		return html.toString();
	}

	/**
	 * Falls back in order: source type plus document number, then source name, then "Dokument";
	 * for example type "DESADV" with number "123" gives "DESADV 123".
	 */
	private String getTitle(ReceptionDesadvSuggestion suggestion) {
		if (suggestion.getDocumentNumber() != null && !suggestion.getDocumentNumber().isEmpty()) {
			return suggestion.getSourceType() + " " + suggestion.getDocumentNumber();
		}
		if (suggestion.getSourceName() != null && !suggestion.getSourceName().isEmpty()) {
			return suggestion.getSourceName();
		}
		return "Dokument";
	}

	/**
	 * Null is formatted as zero, so a missing quantity displays as 0.
	 */
	private String formatQuantity(BigDecimal value) {
		return FormatterTool.formatBigDecimal(value == null ? BigDecimal.ZERO : value);
	}

	/**
	 * Returns the source name only when it is non-empty and differs from the document number, so
	 * the card does not repeat the title. A name longer than 34 characters is cut to 31 plus
	 * "...", e.g. 40 characters become exactly 34.
	 */
	private String getSecondaryInfo(ReceptionDesadvSuggestion suggestion) {
		if (suggestion.getSourceName() != null && !suggestion.getSourceName().isEmpty()
				&& !suggestion.getSourceName().equals(suggestion.getDocumentNumber())) {
			String sourceName = suggestion.getSourceName();
			if (sourceName.length() > 34) {
				return sourceName.substring(0, 31) + "...";
			}
			return sourceName;
		}
		return "";
	}
}
