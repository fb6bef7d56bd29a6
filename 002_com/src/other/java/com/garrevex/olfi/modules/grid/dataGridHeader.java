/*
 * A Swing header panel for a grid that offers paging buttons and an optional selection (utvalg)
 * panel. When the grid does not show all records, the forward and back buttons shift the data
 * object's start offset by ModelObject.limit, call DBTools.page, refresh the grid and rebuild the
 * "fra til til av total" label. setLabel gets the total from getTot, which runs a count(*) query
 * only when the where text has changed since the last count, and otherwise reuses the stored
 * value. useUtvalg toggles the selection panel in the centre of the layout, building it on first
 * use with search fields and default from/to values, and oppdater rebuilds a panel that already
 * exists.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBTools;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.search.SearchUtil;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.UtvalgDefaultVerdier;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class dataGridHeader extends JPanel
	{
	
	/**
	 * Shows the range text that setLabel builds.
	 */
	JLabel x = new JLabel();
	final ObjectData d;
	
	/**
	 * Pressing neste moves one page forward and pressing forrige moves one page back; setLabel
	 * enables or disables each of them.
	 */
	public JButton neste = new JButton(GarrevexIcons.getIcon("images/16/media_step_forward.png"));
	JButton forrige = new JButton(GarrevexIcons.getIcon("images/16/media_step_back.png"));
	dataGrid grid;
	JPanel cursor = new JPanel();
	public MainUtvalgPanel mainUtvalgPanel = null;
	/**
	 * True while the selection panel should be shown; useUtvalg flips it and oppdater checks it
	 * before adding the rebuilt panel.
	 */
	boolean utvalg = false;
	
	public dataGridHeader(ObjectData dd, dataGrid gg)
		{
		setOpaque(false);
		this.d = dd;
		this.grid = gg;
		setLayout(new BorderLayout());
		// With showAllRecords set, no paging controls are added and the label is never built here.
		if ( !gg.showAllRecords )
			{
			add(cursor, BorderLayout.SOUTH);
			neste.setBorder(null);
			neste.setSize(16, 16);
			forrige.setBorder(null);
			forrige.setSize(16, 16);
			cursor.add(forrige);
			cursor.add(x);
			cursor.add(neste);
			neste.addActionListener(new ActionListener()
				{
				
				public void actionPerformed(ActionEvent e)
					{
					setLimit();
					}
				});
			forrige.addActionListener(new ActionListener()
				{
				
				public void actionPerformed(ActionEvent e)
					{
					setLimitNegate();
					}
				});
			
			setLabel();
			}
		}
	
	/**
	 * Default from/to values; each is applied by upper-cased field name whenever a selection panel
	 * is configured.
	 */
	public List<UtvalgDefaultVerdier> defaultutvalg = new ArrayList<UtvalgDefaultVerdier>();
	private boolean useHeader = true;
	/**
	 * Stored total as text: "0", the counted number, or "Ukjent" when the count query returns no
	 * row.
	 */
	private String tot;
	
	public MainUtvalgPanel getMainUtvalgPanel()
		{
		return mainUtvalgPanel;
		}
	
	public List<UtvalgDefaultVerdier> getDefaultutvalg()
		{
		return defaultutvalg;
		}
	
	public boolean isUseHeader()
		{
		return useHeader;
		}
	
	public void setUseHeader(boolean useHeader)
		{
		this.useHeader = useHeader;
		}
	
	/**
	 * Acts only when a panel already exists, replacing it with a fully configured new one so that
	 * current search fields and defaults apply. The new panel is added to the layout only while
	 * utvalg is true.
	 */
	public void oppdater()
		{
		if ( mainUtvalgPanel != null )
			{
			remove(mainUtvalgPanel);
			mainUtvalgPanel = new MainUtvalgPanel(this.d.getTable() , true);
			mainUtvalgPanel.usetButton(true);
			mainUtvalgPanel.setUseHeader(isUseHeader());
			mainUtvalgPanel.setGrid(this.grid);
			
			mainUtvalgPanel.initHead(true);
			mainUtvalgPanel.update(SearchUtil.getSearchFields(this.d.getTable()));
			if ( !this.defaultutvalg.isEmpty() )
				{
				for ( int i = 0 ; i < this.defaultutvalg.size() ; i++ )
					{
					UtvalgDefaultVerdier b = this.defaultutvalg.get(i);
					mainUtvalgPanel.setFraTilVerdier(b.getFelt().toUpperCase() , b.getFra() , b.getTil());
					}
				}
			if ( utvalg )
				{
				add(mainUtvalgPanel , BorderLayout.CENTER);
				updateUI();
				}
			}
		}
	
	/**
	 * Builds a panel without button, header, grid or field setup, and useUtvalg will not configure
	 * it later, because useUtvalg configures only when mainUtvalgPanel is null.
	 */
	public void createUtvalgPanel()
		{
		mainUtvalgPanel = new MainUtvalgPanel(this.d.getTable() , true);
		}
	
	public void useUtvalg()
		{
		// c takes the new value of utvalg: true means the panel is to be shown.
		boolean c = false;
		if ( utvalg == false )
			{
			c = true;
			utvalg = true;
			}
		else
			{
			c = false;
			utvalg = false;
			}
		if ( c )
			{
			try
				{
				
				// The panel is built only once, so later toggles re-add the same instance with its
				// entered values.
				if ( mainUtvalgPanel == null )
					{
					mainUtvalgPanel = new MainUtvalgPanel(this.d.getTable() , true);
					mainUtvalgPanel.usetButton(true);
					mainUtvalgPanel.setUseHeader(isUseHeader());
					mainUtvalgPanel.setGrid(this.grid);
					
					mainUtvalgPanel.initHead(true);
					
					mainUtvalgPanel.update(SearchUtil.getSearchFields(this.d.getTable()));
					if ( !this.defaultutvalg.isEmpty() )
						{
						for ( int i = 0 ; i < this.defaultutvalg.size() ; i++ )
							{
							UtvalgDefaultVerdier b = this.defaultutvalg.get(i);
							mainUtvalgPanel.setFraTilVerdier(b.getFelt().toUpperCase() , b.getFra() , b.getTil());
							}
						}
					}
				add(mainUtvalgPanel , BorderLayout.CENTER);
				}
			catch ( Exception e )
				{
				// A failure while building is only printed, and utvalg stays flipped to true.
				e.printStackTrace();
				}
			
			}
		else
			{
			// Hiding only detaches the panel and keeps the instance for the next toggle.
			remove(mainUtvalgPanel);
			}
		updateUI();
		}
	
	private void setLimitNegate()
		{
		// Moves one page back; for example, with limit 50 the offset goes from 100 to 50. The page
		// call uses mode 3 here, while setLimit uses 2.
		d.setFrom(d.getFrom() - ModelObject.limit);
		DBTools.page(3 , ((ModelObject) d).getWhereObject());
		grid.UpdateGrid();
		setLabel();
		}
	
	private void setLimit()
		{
		d.setFrom(d.getFrom() + ModelObject.limit);
		DBTools.page(2 , ((ModelObject) d).getWhereObject());
		grid.UpdateGrid();
		setLabel();
		}
	
	/**
	 * Example with limit 50, from 100 and total 120: til becomes 150, and since 120 <= 150 it is
	 * cut to "120" and neste is disabled. forrige is enabled, fra becomes 101, and the text reads
	 * "101 til 120 av 120". A non-numeric total such as "Ukjent" parses as 0, which disables
	 * neste.
	 */
	public void setLabel()
		{
		if ( d != null )
			{
			cursor.setVisible(true);
			String fra = "0";
			String til = ModelObject.limit + d.getFrom() + "";
			String mellom = " til ";
			String mellom2 = " av ";
			// getTot may hide the cursor panel again when the total fits in one page, after it was
			// made visible just above.
			String totant = getTot();
			int tot = 0;
			try
				{
				tot = Integer.parseInt(totant);
				}
			catch ( Exception e )
				{
				}
			int tilint = Integer.parseInt(til);
			int atx = ModelObject.limit;
			fra = "" + d.getFrom();
			if ( tot <= tilint )
				{
				til = "" + tot;
				neste.setEnabled(false);
				}
			else
				{
				neste.setEnabled(true);
				}
			if ( d.getFrom() <= 0 )
				{
				forrige.setEnabled(false);
				}
			else
				{
				forrige.setEnabled(true);
				}
			fra = ""+(Integer.parseInt(fra) + 1);
			String label = fra + mellom + til + mellom2 + totant;
			x.setText(label);
			}
		else
			{
			cursor.setVisible(false);
			}
		}
	
	/**
	 * Where text for which tot was last counted; a new count runs only when the current where text
	 * differs.
	 */
	String w = "xx";
	
	private String getTot()
		{
		jData jdata = new jData();
		try
			{
			if ( !WhereUtil.getWhere(((ModelObject) d).getWhereObject()).equals(w) )
				{
				// w keeps the text as it was before the where is reset and the passive filter is
				// re-added below.
				w = WhereUtil.getWhere(((ModelObject) d).getWhereObject());
				this.tot = "0";
				d.clearWhere();
				// When the grid's passive flag is false and a passive field is set, only rows with
				// that field equal to "0" are counted.
				if ( !(Boolean) grid.passiv.getValue() && grid.passivfield != null )
					{
					d.addWhere(this.grid.passivfield , "0" , "=");
					}
				// These two tables are never counted, so tot stays "0" for them.
				if ( !d.getTable().equalsIgnoreCase("form_resultat") && !d.getTable().equalsIgnoreCase("resultatregnskap") )
					{
					jdata.queryNoWarning("select count(*) as ant from " + d.getTable() + " " + WhereUtil.getWhere(((ModelObject) d).getWhereObject()));
					
					if ( jdata.gotoFirst() )
						{
						this.tot = jdata.getPropertyString("ant");
						}
					else
						{
						this.tot = "Ukjent";
						}
					}
				}
			try
				{
				// A non-numeric tot such as "Ukjent" throws here and is ignored, which leaves the
				// cursor visible.
				if ( Integer.parseInt(tot) <= ModelObject.limit )
					{
					cursor.setVisible(false);
					}
				}
			catch ( Exception e )
				{
				}
			}
		finally
			{
			// The jData is closed in finally even if the query throws.
			jdata.close();
			}
		return this.tot;
		}
	
	/**
	 * Requires mainUtvalgPanel to be built first, by useUtvalg or createUtvalgPanel.
	 */
	public void acceptSelection()
		{
		this.mainUtvalgPanel.okAction();
		}
	
	}
