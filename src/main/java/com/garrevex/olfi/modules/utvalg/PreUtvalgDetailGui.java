/*
 * Shows one saved selection. A read-only description area is titled with the selection's name, a
 * read-only utvalgPanel with its criteria sits below it, and a vertical panel of actions is on the
 * right. The constructor stores the selection, type and owning PreUtvalgGui, and then init places
 * the details panel and calls addName, which builds the layout and calls addUtvalg. Each action
 * passes the selection to the owning PreUtvalgGui to edit, delete, show or print it. Print gets
 * its label and icon, and its click does anything, only when the type is not graf, tabell or PIVOT
 * (case ignored).
 */
package com.garrevex.olfi.modules.utvalg;

import com.jidesoft.swing.AutoResizingTextArea;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.icons.GarrevexIcons;

import com.jidesoft.swing.PartialSide;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PreUtvalgDetailGui extends JPanel
{

	private UtvalgObject u;
	private String type;
	/**
	 * Container placed at the top of this panel; addName puts its content at the north of details.
	 */
	JPanel details = new JPanel(new BorderLayout());
	JPanel utvalg = new JPanel(new BorderLayout());
	PreUtvalgGui gu;

	public PreUtvalgDetailGui(String type, UtvalgObject u, PreUtvalgGui gu)
	{
		this.u = u;
		this.gu = gu;
		this.type = type;
		setLayout(new BorderLayout());
		setOpaque(false);
		details.setOpaque(false);
		utvalg.setOpaque(false);
		// init must run after the fields are set, because addName reads u and the actions read
		// type and gu.
		init();
	}

	private void addName()
	{

		AutoResizingTextArea b = new AutoResizingTextArea();
		b.setEditable(false);
		b.setWrapStyleWord(true);
		b.setBackground(Color.WHITE);
		// Read-only description that wraps at word boundaries.
		b.setText(u.getDescription());
		
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);

		JPanel p2 = new JPanel(new BorderLayout());
		p2.setOpaque(false);

		
		JScrollPane besk = new JScrollPane(b);
		besk.setBackground(Color.WHITE);
		// The title "Gjeldende utvalg: " plus the name is drawn above an etched line on the north
		// side only, inside 2-pixel empty padding.
		besk.setBorder(BorderFactory.createCompoundBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH),"Gjeldende utvalg: "+u.getName(), JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		p2.add(besk, BorderLayout.NORTH);
	
				
		p.add(p2,BorderLayout.CENTER);
		p.add(getButtonPanel(),BorderLayout.EAST);
		
		details.add(p, BorderLayout.NORTH);

		// The criteria panel goes into the centre of p2, below the description at its north.
		addUtvalg(p2);
	}

	/**
	 * Creates a left-aligned, hyperlink-style button with the given text and icon.
	 */
	static JideButton createJideButton(String name, Icon icon)
	{
		JideButton button = new JideButton(name, icon);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		return button;
	}
	
	public Component getButtonPanel()
	{
		// Four actions in the order edit, delete, show and print, shown under the heading
		// "Funksjoner".
		Action[] s = new Action[4];
		
		s[0] = new AbstractAction()
		{
			{
				putValue(Action.NAME, "Endre");
				putValue(SHORT_DESCRIPTION, "Rediger utvalget");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				gu.endreUtvalg(u);
			}
		};
		s[1] = new AbstractAction()
		{
			{
				putValue(Action.NAME, "Slett utvalg");
				putValue(SHORT_DESCRIPTION, "Slett utvalget");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				gu.slette(u);
			}
		};
		
		s[2] = new AbstractAction()
		{
			
			{
				putValue(Action.NAME, "Vis");
				putValue(SHORT_DESCRIPTION, "Vis på skjerm");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The click event is passed on to runReport together with the selection.
				gu.runReport(e,u);
			}

		};
		s[3] = new AbstractAction()

		{
			
			{
				// For a type such as "Tabell" the test fails, so this action has no name,
				// description or icon; the same test is repeated in actionPerformed, so its click
				// also does nothing for that type.
				if(!type.equalsIgnoreCase("graf") && !type.equalsIgnoreCase("tabell") && !type.equalsIgnoreCase("PIVOT"))
				{
					putValue(Action.NAME, "Skriv ut");
					putValue(SHORT_DESCRIPTION, "Skriv ut til printer");
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
				}

			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(!type.equalsIgnoreCase("graf") && !type.equalsIgnoreCase("tabell") && !type.equalsIgnoreCase("PIVOT"))
				{
					gu.printer(u);
				}
			}

		};
		return new VerticalButtonPanel(s, "Funksjoner");
		
	}

	private void addUtvalg(JPanel p)
	{
		// The criteria are shown read-only, so they cannot be changed from this view.
		utvalgPanel b = new utvalgPanel(false);
		b.setReadOnly(true);
		b.setUtvalg(u, false);
		p.add(b, BorderLayout.CENTER);
	}

	private void init()
	{
		add(details, BorderLayout.NORTH);
		details.add(utvalg, BorderLayout.CENTER);
		addName();
	}
}
