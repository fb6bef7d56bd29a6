/*
 * Search panel registered with UpdateManager that searches one or more data objects. activate
 * fills a type combo with each object's table plus extra external and contact entries chosen from
 * the first table and workbench flags, builds catalogue and assortment combos for "varer", and
 * places a searchForm built from all of this. When the type combo loses focus with a changed
 * selection, the panel is replaced by a ContactSearcher or rebuilt through setSearchForm. The
 * where list, main data, modifier, parameter panel, field model and window must be set before
 * activate to take effect.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.selrivo.options.NobbOptionsPage;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.BunnView;
import com.garrevex.olfi.view.interfaces.ObjectSearch;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public final class searchView extends GradientBackgroundPanel implements BunnView, ObjectSearch
{
	private dataForm form;

	public static final String PROPERTYNAME_HELP_VISIBLE = "helpVisible";

	private JComboBox searchType = new JComboBox();

	private JComboBox gruppe = null;
	private String gruppenavn = null;
	private JComboBox sortiment = null;
	private String sortimentnavn = null;

	private ObjectData dataObject;
	private List dataObjects = new ArrayList();
	private List whereList = null;

	/**
	 * setDataObject(Object[]) replaces this with "Søk: " followed by the first object's table.
	 */
	private String tittel = "Søk";

	searchForm searchFormPanel = null;

	private ObjectData maindata;

	public static final String tk1880 = "Telefonkatalogen 1880";
	public static final String brreg = "Eniro Brønnøysund";
	public static final String varekatalog = "Varekatalog...";
	public static final String nobb = "Nobb vareregister";
	public static final String nobb_lev = "Nobb leverandører";
	public static final String contactSearch = "Kontaktperson";

	private String modifier = null;
	private ValueModel fieldModel;
	private Window openWindow;

	private selectableParametersPanel selectableParametersPn = null;

	/**
	 * Registers with UpdateManager under registerId(); the boolean constructor lets callers skip
	 * registration.
	 */
	public searchView()
	{
		UpdateManager.registerBunnView(registerId(), this);
	}

	public searchView(final boolean registerThisBunnview)
	{
		if (registerThisBunnview)
			UpdateManager.registerBunnView(registerId(), this);
	}

	public String getModifier()
	{
		return modifier;
	}

	public void setModifier(String modifier)
	{
		this.modifier = modifier;
	}

	protected String registerId()
	{
		return "Search";
	}

	@Override
	public String getTitle()
	{
		return tittel;
	}

	public void setValue()
	{
		setVisible(false);
	}

	public void setDataForm(dataForm newForm)
	{
		form = newForm;
	}

	public void setDataObject(ObjectData dataObject)
	{
		dataObjects.clear();
		dataObjects.add(dataObject);
		this.dataObject = dataObject;
	}

	Component component;

	public void setComponent(Component component)
	{
		this.component = component;
	}

	/**
	 * Returns 0 if reading the combo selection throws.
	 */
	public int getTableIndex()
	{
		try
		{
			return searchType.getSelectedIndex();
		}
		catch (Exception x)
		{

		}

		return 0;
	}

	public Object[] getDataObject()
	{
		return dataObjects.toArray();
	}

	/**
	 * The array needs at least one element, because the do-while reads index 0 before checking the
	 * length; any exception from the title update is caught and the loop runs regardless.
	 */
	public void setDataObject(Object[] Dataobjects)
	{
		try
		{
			tittel = "Søk: " + ((ObjectData) Dataobjects[0]).getTable();
			UpdateManager.INSTANCE.getBunnPanel().setTitle(tittel);
		}
		catch (Exception x)
		{
		}

		dataObjects.clear();
		int i = 0;
		final int datalength = Dataobjects.length;
		do
		{
			dataObjects.add((ObjectData) Dataobjects[i]);
			i++;
		}
		while (i != datalength);
	}

	public void setSelectableParametersPanel(final selectableParametersPanel selectableParametersPn2)
	{
		selectableParametersPn = selectableParametersPn2;
	}

	public void activate()
	{
		// Each call rebuilds the whole panel with a brand-new type combo.
		this.removeAll();

		final Object[] Dataobjects = dataObjects.toArray();

		// one entry per table that can be searched
		searchType = new JComboBox();
		// Tables take the first positions in dataObjects order, so an index below
		// dataObjects.size() is always a table and the extra entries follow; one "kunde" object
		// with Eniro on gives kunde, tk1880, brreg and Kontaktperson at indices 0 to 3.
		int i = 0;
		final int datalength = Dataobjects.length;

		do
		{
			final ObjectData o = (ObjectData) Dataobjects[i];
			final String table = o.getTable();

			searchType.insertItemAt(table, i);
			i++;
		}
		while (i != datalength);

		// The extra entries depend only on the first object's table.
		if (((ObjectData) Dataobjects[0]).getTable().equalsIgnoreCase("kunde") || ((ObjectData) Dataobjects[0]).getTable().equalsIgnoreCase("leverandor"))
		{
			if (Workbench.isEniro())
			{
				searchType.addItem(tk1880);
				searchType.addItem(brreg);
			}
			searchType.addItem(contactSearch);
		}

		if (((ObjectData) Dataobjects[0]).getTable().equalsIgnoreCase("leverandor") && Workbench.isNobb())
			searchType.addItem(nobb_lev);

		if (((ObjectData) Dataobjects[0]).getTable().equalsIgnoreCase("varer") && Workbench.isNobb())
			searchType.addItem(nobb);

		if (((ObjectData) Dataobjects[0]).getTable().equalsIgnoreCase("kontaktpers") && Workbench.isEniro())
			searchType.addItem(tk1880);

		// For "varer", a catalogue combo with "Alle" (id -1) on top becomes the group filter when
		// catalogues exist and Nobb is off; the user's catalogue id is preselected if non-zero,
		// otherwise "Alle".
		if (((ObjectData) Dataobjects[0]).getTable().equalsIgnoreCase("varer"))
		{
			final zCombo katalogCombo = new zCombo(null, zCombo.varekatalog, null, false);
			if (katalogCombo.getItemCount() != 0 && !NobbOptionsPage.isUsingNobb())
			{

				katalogCombo.addUnit(new comboUnit(new Integer(-1), "Alle"), 0);
				if (Workbench.getUser().getVarekatalogid() != 0)
					katalogCombo.setVerdi(Workbench.getUser().getVarekatalogid());
				else
					katalogCombo.setSelectedIndex(0);

				gruppe = katalogCombo;
				gruppenavn = "Katalog";

			}

			sortiment = null;
			sortimentnavn = null;
			// getClass equality means only an exact OrdreDAO qualifies, not a subclass; the
			// customer's assortment id is preselected, or "Alle" when that id is 0.
			if (maindata != null && maindata.getClass() == OrdreDAO.class)
			{
				int sortiId = 0;
				final OrdreDAO ordre = (OrdreDAO) maindata;
				final int kundeid = ordre.getHodeModel().getKundeid();
				sortiId = KundeUtils.getSortimentId(kundeid);
				final zCombo sortimentCombo = new zCombo(null, zCombo.varesortiment, null, false);
				if (sortimentCombo.getItemCount() != 0)
				{
					sortimentCombo.addUnit(new comboUnit(new Integer(-1), "Alle"), 0);
					if (sortiId != 0)
						sortimentCombo.setVerdi(sortiId);
					else
						sortimentCombo.setSelectedIndex(0);
					sortiment = sortimentCombo;
					sortimentnavn = "Sortiment";
				}
			}
		}
		else
		{
			sortiment = null;
			sortimentnavn = null;
			gruppe = null;
			gruppenavn = null;
		}
		searchType.setSelectedIndex(0);
		UiUtils.enterNextFocus(searchType);
		// Acts only if the selection differs from the one seen at focus gain, so passing through
		// the combo without a change does nothing.
		searchType.addFocusListener(new FocusListener()
		{

			int lastIndex = -1;

			@Override
			public void focusGained(FocusEvent e)
			{
				lastIndex = ((JComboBox) e.getSource()).getSelectedIndex();
			}

			@Override
			public void focusLost(final FocusEvent e)
			{
				final int x = ((JComboBox) e.getSource()).getSelectedIndex();
				if (lastIndex != x)
				{
					// The contact entry replaces the whole panel with a ContactSearcher built from
					// the stored field model and window; every other entry goes to setSearchForm.
					if (contactSearch.equals(searchType.getSelectedItem()))
					{
						searchView.this.removeAll();
						searchView.this.add(new ContactSearcher(fieldModel, openWindow));
						searchView.this.revalidate();
						searchView.this.repaint();

					}
					else
						setSearchForm(x);
				}
			}
		});

		// The first form gets every data object and the assortment combo; forms rebuilt by
		// setSearchForm get neither.
		searchFormPanel = new searchForm(null, dataObjects.toArray(), "postnr", "jallamekk", this, searchType, whereList, gruppe, gruppenavn, sortiment, sortimentnavn, modifier, selectableParametersPn);
		searchFormPanel.setMainData(maindata);
		this.add(searchFormPanel);

		searchFormPanel.topMenu.getToolBar().setVisible(false);

		// With several tables, focus starts in the type combo so a table is chosen first.
		if (dataObjects.size() != 1)
			SwingUtilities.invokeLater(new Runnable()
			{

				@Override
				public void run()
				{
					searchType.requestFocus();
				}
			});

	}

	/**
	 * A new form is built only for a table index that is 0 or comes from a list of several tables;
	 * otherwise the current form reloads its keys. Example: with only kunde, index 1 (tk1880)
	 * fails both i == 0 and size != 1 and falls through; with tables A and B, index 1 rebuilds for
	 * B.
	 */
	public void setSearchForm(final int i)
	{
		if (i == 0 || dataObjects.size() != 1)
			if (i < dataObjects.size())
			{
				// The chosen object fills both slots of the two-element array passed to the new
				// form.
				final Object[] newDataobjects = new Object[2];
				try
				{
					newDataobjects[0] = dataObjects.get(i);
					newDataobjects[1] = dataObjects.get(i);
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
				this.removeAll();
				searchFormPanel = new searchForm(null, newDataobjects, "postnr", "jallamekk", this, searchType, whereList, gruppe, gruppenavn, null, null, modifier, selectableParametersPn);
				searchFormPanel.setMainData(maindata);

				this.add(searchFormPanel);
				updateUI();
				searchFormPanel.topMenu.getToolBar().setVisible(false);
				return;
			}

		searchFormPanel.getKeys();
		searchFormPanel.txt.requestFocus();
	}

	public void setKey(String key, String value)
	{
	}

	public void setTable(String table)
	{
	}

	public void setSubKey(String subKey)
	{
	}

	public void setSubKeyValue(String s)
	{
	}

	public void setWhereList(List whereList)
	{
		this.whereList = whereList;
	}

	public void setMainData(ObjectData d)
	{
		maindata = d;
	}

	public void setFieldModel(ValueModel fieldModel)
	{
		this.fieldModel = fieldModel;
	}

	public Window getOpenWindow()
	{
		return openWindow;
	}

	public void setOpenWindow(Window openWindow)
	{
		this.openWindow = openWindow;
	}

}
