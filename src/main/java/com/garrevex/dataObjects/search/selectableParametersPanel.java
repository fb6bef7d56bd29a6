/*
 * Panel implementing selectableParametersListener; its getter returns the public selwtf list
 * itself, not a copy, and each button passed to addActionComponent calls setSelectableWhereList on
 * every action event.
 */
package com.garrevex.dataObjects.search;

import com.garrevex.dataObjects.utils.whereStatement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

public class selectableParametersPanel extends JPanel implements selectableParametersListener
{
	public List<whereStatement> selwtf = new ArrayList<>();

	public void addActionComponent(final AbstractButton comp)
	{
		comp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				setSelectableWhereList();
			}

		});
	}

	public void setSelectableWhereList()
	{

	}

	@Override
	public List<whereStatement> getSelectableWhereList()
	{
		return selwtf;
	}

}
