/*
 * Shows a white panel with the given HTML message text in a read-only, transparent editor pane,
 * placed in a scroll pane below a centred logo and caption header. Links in the text open through
 * UrlLauncher when clicked.
 */
package com.garrevex.olfi.modules.welcomemessage;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class WelcomeMessage extends JPanel implements HyperlinkListener
{
	private final String	topText		= "Du har mottatt en melding fra Garrevex!";
	private JEditorPane		htmlPane	= new JEditorPane();
	
	public WelcomeMessage(String messages)
	{
		setBackground(Color.white);
		setLayout(new BorderLayout());
		
		htmlPane.setOpaque(false);
		htmlPane.setEditable(false);
		htmlPane.setContentType("text/html");
		// The cast only holds because setContentType("text/html") on the line before installs an
		// HTML editor kit, so these two calls must stay in this order.
		HTMLEditorKit kit = (HTMLEditorKit) htmlPane.getEditorKit();
		Document doc = htmlPane.getDocument();
		StringReader r = new StringReader(messages);
		try
		{
			// Parses the message markup into the pane's own document at offset 0; a read failure
			// is only printed, leaving whatever was parsed.
			kit.read(r, doc, 0);
		} catch (IOException ex)
		{
			ex.printStackTrace();
		} catch (BadLocationException ex)
		{
			ex.printStackTrace();
		}
		
		JPanel logoHeader = new ZPanel();
		JLabel logo = new JLabel();
		logo.setIcon(GarrevexIcons.getIcon("images/logos/garrevex.png"));
		logoHeader.setLayout(new BoxLayout(logoHeader, BoxLayout.Y_AXIS));
		logo.setAlignmentX(0.5f);
		logoHeader.add(logo);
		logo = new JLabel("Nyhetsblogg");
		logoHeader.add(logo);
		logo.setAlignmentX(0.5f);
		add(logoHeader, BorderLayout.NORTH);
		
		final ScrollPane scrollPane = new ScrollPane(htmlPane);
		scrollPane.setBackground(Color.white);
		add(scrollPane);
		
		htmlPane.addHyperlinkListener(this);
		// Deferred to the event queue so the scroll-to-top runs after the pending layout of the
		// newly filled pane.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				scrollPane.getVerticalScrollBar().setValue(0);
				scrollPane.getHorizontalScrollBar().setValue(0);
			}
		});
		
	}
	
	@Override
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Only clicks open a link; hover enter and exit events are ignored.
		if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
		{
			UrlLauncher.openURL(e.getURL().toString());
		}
		
	}
	
}
