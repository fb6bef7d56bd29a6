/*
 * Keeps every log message and a separate completion summary in two buffers, and renders them into
 * the log tab's text area according to which display radio button is selected. Messages arrive
 * through appendLogMessage, appendLogSeparatorLine, addTasksDone and appendCompletionMessage, but
 * only appendLogMessage redraws, and only while the area is showing. Other redraws come from the
 * radio buttons, the refresh label, setShowCompletionMessage and outside callers of
 * writeLogToTextArea. The constructor needs the tab pane to already hold exactly one tab, so that
 * the log tab lands at index 1.
 */
package com.garrevex.gui.dialog.progress.tiplogprogress;

import com.garrevex.gui.components.scrollpane.AutoScrollPaneController;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Controller for the log panel
 */
public class ProgressLogController implements ProgressLogger, ActionListener {

	/**
	 * All log messages
	 */
	private StringBuffer messages = new StringBuffer(300000);

	/**
	 * Filled only by appendCompletionMessage, and shown after the log under a header only while
	 * showCompletionMessage is true.
	 */
	private final StringBuffer completionMessage = new StringBuffer(10000);

	/**
	 * Created at field initialisation, before the constructor body runs, so the constructor can
	 * take the text area, buttons and scroll pane from it.
	 */
	private ProgressLogView view = new ProgressLogView();

	/**
	 * Elements in the ProgressLogView
	 */
	private JTextArea logView;
	private final JTabbedPane tabController;
	private ScrollPane scrollPane;
	private AutoScrollPaneController scroller;
	private JLabel refreshButton;
	private JRadioButton showAll;
	private JRadioButton showNewest;
	private JRadioButton showSummary;




	/**
	 * Correct only if exactly one tab was added to the shared pane before this controller's
	 * constructor adds its own.
	 */
	public static final int TAB_INDEX = 1;

	/**
	 * Character budget for the "newest" display mode, used by createNewestViewMessage.
	 */
	private static int numberOfCharsToShow = 4000;

	/**
	 * Whether the completion message is shown in the log area
	 */
	private boolean showCompletionMessage = false;


	/**
	 * Creates the log view and adds it as a tab
	 */
	ProgressLogController(final JTabbedPane tabController) {
		this.logView = this.view.getLogArea();
		this.tabController = tabController;
		this.tabController.add("Logg", this.view);
		// setEnabledAt throws if index 1 does not exist, which is why the pane must already hold a
		// tab at index 0.
		this.setEnabled(false);
		this.scrollPane = this.view.getScrollPane();
		// The scroller is set to follow the bottom, so the newest lines stay in view as the text
		// grows.
		this.scroller = new AutoScrollPaneController(this.scrollPane, this.logView);
		this.scroller.setScrollToBottom(true);
		this.logView.setBackground(Color.WHITE);
		this.logView.setLineWrap(true);
		this.logView.setWrapStyleWord(true);
		this.showAll = this.view.getShowAll();
		this.showNewest =  this.view.getShowNewest();
		this.showSummary = this.view.getShowSummary();
		this.showAll.addActionListener(this);
		this.showNewest.addActionListener(this);
		this.showSummary.addActionListener(this);
		this.refreshButton = this.view.getRefresh();
		this.refreshButton.setIcon(GarrevexIcons.getIcon("images/16/refresh.png"));
		// A click re-renders the log, which picks up messages appended while the area was not
		// showing.
		this.refreshButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				ProgressLogController.this.writeLogToTextArea();
			}
		});

	}

	/**
	 * Sets wether the tab is enabled/disabled.
	 *
	 * @param enabled
	 */
	public void setEnabled(final boolean enabled) {
		this.tabController.setEnabledAt(TAB_INDEX, enabled);

	}

	@Override
	public void appendLogMessage(final String message) {
		// A null message adds nothing, but a showing area is still redrawn.
		if (message != null) {
			this.messages.append(message);
			// Each message ends with CRLF, and createNewestViewMessage relies on the '\n' to find
			// line starts.
			this.messages.append("\r\n");

		}
		// Messages appended while the area is hidden stay only in the buffer until the next
		// writeLogToTextArea call.
		if (this.logView.isShowing()) {

			this.writeLogToTextArea();
		}
	}


	/**
	 * The "all" button yields the whole buffer, "newest" the trimmed tail, and any other selection
	 * (the summary button) an empty log part. The area's whole text is then replaced, with the
	 * summary appended when showCompletionMessage is set.
	 */
	public void writeLogToTextArea() {
		String messageToDisplay;
		if (this.showAll.isSelected()) {
			messageToDisplay = this.messages.toString();
		} else if (this.showNewest.isSelected()){
			messageToDisplay = createNewestViewMessage();
		} else {
			messageToDisplay = "";
		}
		if (this.showCompletionMessage) {
			StringBuffer messageWithSummary = new StringBuffer(messageToDisplay.length() + this.completionMessage.length() + 1000);
			// The separator is skipped when the log part is empty, as in summary-only mode, so the
			// summary header starts at the top.
			if (messageToDisplay.length() > 0) {
				messageWithSummary.append(messageToDisplay);
				messageWithSummary.append("\r\n-------------------------\r\n");
			}
			messageWithSummary.append("Oppsummering:\r\n\r\n");
			messageWithSummary.append(this.completionMessage);
			this.logView.setText(messageWithSummary.toString());
		} else {
			this.logView.setText(messageToDisplay);
		}
	}

	@Override
	public void appendLogSeparatorLine(){
		// appendLogMessage adds one more CRLF after this separator.
		this.appendLogMessage("\r\n-------------------------\r\n");
	}

	public void giveFocus() {
		// Changing the selected tab fires the pane's change listeners before the scroll to the
		// bottom.
		this.tabController.setSelectedIndex(TAB_INDEX);
		this.scroller.scrollToBottom();
	}

	/**
	 * @return the completionMessage
	 */
	public StringBuffer getCompletionMessage() {
		// Returns the live buffer, so a caller's appends go straight into the summary.
		return this.completionMessage;
	}

	public StringBuffer getTasksDone() {
		// Returns the live log buffer itself.
		return messages;
	}

	public void setTasksDone(StringBuffer tasksDone){
		// Swaps the buffer used by all later renders, but does not redraw.
		this.messages = tasksDone;
	}

	public void addTasksDone(String doneTask){
		// Appends a bare "\n" and does not redraw; the text appears on the next render.
		this.messages.append(doneTask + "\n");

	}

	@Override
	public String getCurrentText() {
		// Returns what is on screen, which can lag behind the buffer when appends happened while
		// the area was hidden.
		return this.logView.getText();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Registered on all three radio buttons, so any mode change re-renders.
		writeLogToTextArea();

	}



	@Override
	public void appendCompletionMessage(final String message) {
		// Does not redraw; the text shows only on a render made while showCompletionMessage is
		// true.
		this.completionMessage.append(message + "\r\n");

	}



	@Override
	public void setShowCompletionMessage(final boolean showMessage) {
		this.showCompletionMessage = showMessage;
		// Whatever the argument, the summary button is enabled, shown and selected, so the render
		// below takes the empty-log branch and shows only the summary, or nothing if the flag is
		// false.
		this.showSummary.setEnabled(true);
		this.showSummary.setVisible(true);
		this.showSummary.setSelected(true);
		// setSelected does not fire action listeners, so the redraw has to be explicit.
		this.writeLogToTextArea();

	}

	/**
	 * Returns the index just after the first line break, or 0 if there is none
	 */
	private static int findFirstLineBreak(final String input) {

		// For "ab\ncd" this returns 3, so the substring starts at "cd"; with no '\n' it returns 0
		// and the string is kept whole.
		for (int i = 0; i < input.length(); i++) {
			if (input.codePointAt(i) == '\n') {
				return i + 1;
			}

		}
		return 0;
	}

	/**
	 * Stand-alone run that prints a sample string's width in the text area's default font, then
	 * strips a sample up to its first line break: the break is found at index 7, so 8 is returned,
	 * leaving "h\nehe" of length 5.
	 */
	public static void main(final String[] args) {
		String s = "       \nh\nehe";

		JTextArea area = new JTextArea();
		FontMetrics m = area.getFontMetrics(area.getFont());
		System.out.println(m.stringWidth("LOLOLOLOL"));

		int i = findFirstLineBreak(s);
		s = s.substring(i);
		System.out.println(s.length());
		System.out.println(s);

	}

	/**
	 * Scrolls the log area to the bottom
	 */
	public void scrollToBottom() {
		this.scroller.scrollToBottom();

	}

	/**
	 * Returns the newest part of the log, without the partial first line when truncated
	 */
	private String createNewestViewMessage() {
		String message;
		// For a 10,000-character log, the tail starts at index 6000. That tail usually begins
		// mid-line, so everything up to its first '\n' is dropped. A log of 4000 characters or
		// fewer is returned whole.
		if (this.messages.length() > numberOfCharsToShow) {
			message = this.messages.substring(this.messages.length()
					- numberOfCharsToShow);
		} else {
			return this.messages.toString();
		}

		return message.substring(findFirstLineBreak(message));
	}
}
