/*
 * Builds a chat window between the logged-in user and one conversation partner, given by selgerid.
 * A banner names both sides, a MessageConversationComponent shows the exchange in a scroll pane,
 * and a text field at the bottom sends its text through MessageService when its action fires on
 * Enter. After each send, and once after the window is packed, the scroll pane is pushed to its
 * bottom on a later event so the end of the conversation is in view.
 */
package com.garrevex.olfi.modules.messaging.ui.windows;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.messaging.MessageService;
import com.garrevex.olfi.modules.messaging.ui.MessageConversationComponent;
import com.garrevex.olfi.modules.user.userimage.UserImageUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class MessageWindow extends StandardFrame
{
	private static final Color back = new Color (146, 179, 232);
	
	public MessageWindow (String conversationPartner)
	{
		super (conversationPartner + " - " + RecordNameUtil.getSelgerNavn (conversationPartner), null, GarrevexIcons.getIcon("images/32/note.png"));
		selgerObject me = Workbench.getUser();
		me.getSelgerid();
		
		// Final copy of the partner id so the anonymous listener can capture it; it is the
		// recipient passed to sendMessage and part of the preference key.
		final String from = conversationPartner; 
		MessageConversationComponent messageConversationComponent = new MessageConversationComponent (Workbench.getUser().getSelgerid(), conversationPartner);
		
		JPanel sendWrapper = new JPanel (new BorderLayout());
		sendWrapper.setBackground (back);
		final JTextField jTextField = new JTextField();
		
		sendWrapper.setBorder (new EmptyBorder (2, 2, 2, 2));
		
		JPanel wrapper = new JPanel (new BorderLayout());
		sendWrapper.add (jTextField);
		wrapper.add (createBanner (me, conversationPartner), BorderLayout.NORTH);
		messageConversationComponent.setBorder (new EmptyBorder (4, 0, 4, 0));
		final JScrollPane jScrollPane = new JScrollPane(messageConversationComponent);
		wrapper.add (jScrollPane);
		wrapper.add (sendWrapper, BorderLayout.SOUTH);
		wrapper.setBackground (Color.WHITE);
		
		// Scrolls 12 pixels per unit step of the vertical bar.
		jScrollPane.getVerticalScrollBar().setUnitIncrement (12);
		
		jTextField.addActionListener (new ActionListener ()
		{
			@Override
			public void actionPerformed (ActionEvent e)
			{
				// Whitespace-only input is ignored, but non-blank text is sent untrimmed.
				if (!jTextField.getText().trim().isEmpty())
				{
					MessageService.getInstance().sendMessage (jTextField.getText(), from);
					jTextField.setText ("");
					// Queued behind the current event so anything added to the conversation while
					// sending can be laid out first; setting the value to the maximum is clamped
					// by the scroll bar to its last position.
					SwingUtilities.invokeLater (new Runnable ()
					{
						@Override
						public void run()
						{
							jScrollPane.getVerticalScrollBar().setValue (jScrollPane.getVerticalScrollBar().getMaximum());
						}
					});
				}
				
			}
		});
		
		setView (wrapper);
		setButtonPanelVisible (false);
		// One preference key per partner, so each conversation window keeps its own location and
		// size.
		setRememberWindowPreferences ("messages_" + from);
		setRememberLocation (true);
		setRememberSize(true);
		setPreferredSize (new Dimension (400, 300));
		// Packing first sizes the frame to its 400 x 300 preferred size, so centering uses that
		// size.
		pack();
		JideSwingUtilities.centerWindow(this);
		SwingUtilities.invokeLater (new Runnable ()
		{
			@Override
			public void run()
			{
				jScrollPane.getVerticalScrollBar().setValue (jScrollPane.getVerticalScrollBar().getMaximum());
			}
		});
	}
 
	/**
	 * Banner with the partner's name and thumbnail on the left, top-aligned, and the current
	 * user's name on the right, bottom-aligned with text before icon; each thumbnail appears only
	 * when the lookup returns one.
	 */
	private Component createBanner (selgerObject me, String other)
	{
		JPanel jPanel = new JPanel (new BorderLayout());
		jPanel.setBackground (back);
		JLabel fromLabel = new JLabel (" " + RecordNameUtil.getSelgerNavn (other));
		fromLabel.setVerticalAlignment (SwingConstants.TOP);
		fromLabel.setFont (fromLabel.getFont().deriveFont (16f).deriveFont (Font.BOLD));
		Image userImage = UserImageUtil.getUserImageThumbnail (other);
		if (userImage != null)
		{
			fromLabel.setIcon (new ImageIcon (userImage));
		}
		
		jPanel.add (fromLabel, BorderLayout.WEST);
		
		JLabel toLabel = new JLabel (me.getNavn() + " ");
		toLabel.setFont (toLabel.getFont().deriveFont (16f).deriveFont (Font.ITALIC));
		toLabel.setVerticalAlignment (SwingConstants.BOTTOM);
		Image toUserImage = UserImageUtil.getUserImageThumbnail (me.getSelgerid());
		if (toUserImage != null)
		{
			toLabel.setIcon (new ImageIcon (toUserImage));
		}
		 
		toLabel.setHorizontalTextPosition (SwingConstants.LEADING);
		
		jPanel.add (toLabel, BorderLayout.EAST);
		jPanel.setBorder (new MatteBorder (0, 0, 1, 0, Color.DARK_GRAY));
		return jPanel;
	}
}
