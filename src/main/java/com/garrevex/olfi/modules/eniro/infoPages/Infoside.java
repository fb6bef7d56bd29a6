/*
 * Builds a read-only two-column table of contact and company facts from a customer record and a
 * company report, and installs it in the DETAIL1 slot of a form layout. The constructor loads the
 * form and hands it to build, which fills a GarrevexTableModel row by row through a running row
 * counter. It then wraps the model in a span-capable table, styles it, and attaches a mouse
 * listener. Cells marked with a name open that link when clicked, and cells marked "search" start
 * a new lookup on the main search form. A customer without a name gets a single banner row and no
 * listener.
 */
package com.garrevex.olfi.modules.eniro.infoPages;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jidesoft.grid.CellSpanTable;
import com.jidesoft.grid.JideTable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.spantable.GarrevexCell;
import com.garrevex.gui.components.spantable.GarrevexSpanRenderer;
import com.garrevex.gui.components.spantable.GarrevexTableModel;
import com.garrevex.olfi.modules.eniro.MainSearchPanel;
import com.garrevex.olfi.services.regnskap.domain.Branch;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;
import com.garrevex.olfi.services.regnskap.domain.Daughter;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public class Infoside extends JPanel
{
	/**
	 * Everything is built once here; k must be non-null, and r must be non-null whenever k has a
	 * name, because build reads from both.
	 */
	public Infoside(kundeObject k, CompanyReport r)
	{
		setLayout(new BorderLayout());
		FormPanel p = new FormPanel("forms/ENIROINFOSIDE.jfrm");
		build(p, k, r);
		add(p, java.awt.BorderLayout.CENTER);
	}

	/**
	 * Styles the full-width section title rows such as "Kontakt Informasjon" and
	 * "Underavdelinger".
	 */
	private static void formatHeader(GarrevexCell c)
	{
		c.setBackground(Color.lightGray);
		c.setBold(true);
	}

	/**
	 * teller is the next free row. Each filled row advances it, and a bare teller++ leaves an
	 * empty spacer row between sections.
	 */
	private static void build(FormPanel p, kundeObject k, CompanyReport r)
	{
		FormAccessor f = p.getFormAccessor("MASTER");

		GarrevexSpanRenderer myRenderer;
		myRenderer = new GarrevexSpanRenderer();

		GarrevexTableModel tableModel = new GarrevexTableModel();

		int teller = 0;
		
		// A missing name is the only test for "no data". It sends the customer to the banner
		// branch instead of the full table.
		if (k.getNavn() != null)
		{
			// A branch id of "0" is treated the same as no branch id, so the industry code row is
			// left out.
			if (k.getBransjeid() != null && !k.getBransjeid().equals("0"))
			{
				GarrevexCell c;
				// næringskode
				tableModel.setValue(teller, 0, c = new GarrevexCell("Næringskode"));
				// An empty or null NACE code shows "Ingen". The extra teller++ below then leaves a
				// blank row before the contact section.
				tableModel.setValue(teller++, 1, c = new GarrevexCell((r.getCompany().getNace() != null && r.getCompany().getNace().length() > 0) ? r.getCompany().getNace() : "Ingen"));

				teller++;
			}
			
			GarrevexCell c;

			tableModel.setValue(teller, 0, c = new GarrevexCell("Kontakt Informasjon"));
			// The arguments are evaluated left to right, so teller++ passes the current row as the
			// span's end. The span covers columns 0 and 1 of one row, and only then does the
			// counter move on.
			tableModel.addSpan(teller, 0, teller++, 1);
			formatHeader(c);
			
			// gateadresse
			if (k.getAdresse1() != null)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell("Gateadresse"));
				// The street line advances the counter, so the postcode and place go on the next
				// row in column 1 under an empty label cell. For example, "0150" and "Oslo" give
				// "0150 Oslo".
				tableModel.setValue(teller++, 1, new GarrevexCell(k.getAdresse1()));
				String psted = "";
				if (k.getPostnrid() != null)
					psted = k.getPostnrid();
				if (k.getPoststed() != null)
					psted = psted+" "+k.getPoststed();
				if (psted != null)
					tableModel.setValue(teller++, 1, new GarrevexCell(psted));
			}

			// postadresse
			if (k.getPadresse1() != null)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell("Postadresse"));
				tableModel.setValue(teller++, 1, c = new GarrevexCell(k.getPadresse1()));
				String psted = "";
				if (k.getPpostnrid() != null)
					psted = k.getPpostnrid();
				if (k.getPpoststed() != null)
					psted = psted+" "+k.getPpoststed();
				if (psted != null)
					tableModel.setValue(teller++, 1, new GarrevexCell(psted));
			}

			// Telefon / faks
			String tlf = "";
			// Phone and fax share one row. With both set, the label is "Telefon / Faks" and the
			// value is "phone / fax"; with only fax set, the row reads "Faks"; with neither set,
			// no row is added.
			String tlf2 = "";
			if (k.getTelefon() != null && k.getTelefon().length()!=0)
			{
				tlf = "Telefon";
				tlf2 = k.getTelefon();
			}
			if (k.getTelefax() != null && k.getTelefax().length()!=0)
			{
				if (tlf.length()!=0)
				{
					tlf += " / Faks";
					tlf2 += " / "+k.getTelefax();
				}
				else
				{
					tlf += "Faks";
					tlf2 += ""+k.getTelefax();
				}
			}
			if (tlf.length()!=0)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell(tlf));
				tableModel.setValue(teller++, 1, c = new GarrevexCell(tlf2));
			}

			// mobil
			if (k.getMobil() != null)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell("Mobil"));
				tableModel.setValue(teller++, 1, c = new GarrevexCell(k.getMobil()));
			}

			// email
			if (k.getEmail() != null)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell("E-post"));
				tableModel.setValue(teller++, 1, c = new GarrevexCell(k.getEmail()));
				// Setting the name to a mailto: link is what makes the click handler open the mail
				// client for this cell. The "url" command itself is not acted on there.
				c.setForeground(Color.blue);
				c.setActionCommand("url");
				c.setActionText("mailto:"+k.getEmail());
				c.setName("mailto:"+k.getEmail());
			}

			// url
			if (k.getWebadresse() != null)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell("Webside"));
				tableModel.setValue(teller++, 1, c = new GarrevexCell(k.getWebadresse()));
				c.setForeground(Color.blue);
				c.setActionCommand("url");
				c.setActionText(k.getWebadresse());
				c.setName(k.getWebadresse());
			}

			// Blank row between the contact block and the company block.
			teller++;
			
			tableModel.setValue(teller, 0, c = new GarrevexCell("Foretaksinformasjon"));
			tableModel.addSpan(teller, 0, teller++, 1);
			formatHeader(c);

			// selskapsnavn
			tableModel.setValue(teller, 0, c = new GarrevexCell("Selskaps navn"));
			// These company rows are added unconditionally, even when the report field is null.
			tableModel.setValue(teller++, 1, c = new GarrevexCell(r.getCompany().getCompanyName()));
			

			// org no
			tableModel.setValue(teller, 0, c = new GarrevexCell("Org nr"));
			tableModel.setValue(teller++, 1, c = new GarrevexCell(r.getCompany().getCompanyId()));

			// aksjekapital
			if (r.getCompany().getAccountingAk()!=null && r.getCompany().getAccountingAk().replaceAll("[^0-9]", "").length() > 0)
			{
				tableModel.setValue(teller, 0, c = new GarrevexCell("Aksjekapital"));
				// Keeps only the digits before parsing, so separators and currency text are
				// dropped; a value with no digits at all leaves the row out.
				tableModel.setValue(teller++, 1, c = new GarrevexCell(new BigDecimal(r.getCompany().getAccountingAk().replaceAll("[^0-9]", ""))));
				c.setHorizontalAdjustment(GarrevexCell.LEFT);
			}

			// stiftelsesdato
			tableModel.setValue(teller, 0, c = new GarrevexCell("Stiftelsesdato"));
			tableModel.setValue(teller++, 1, c = new GarrevexCell(r.getCompany().getEstablishedDate()));

			// kontakt person
			tableModel.setValue(teller, 0, c = new GarrevexCell("Kontakt person"));
			tableModel.setValue(teller++, 1, c = new GarrevexCell(r.getCompany().getContactName()));

			// rolle
			tableModel.setValue(teller, 0, c = new GarrevexCell("Rolle"));
			tableModel.setValue(teller++, 1, c = new GarrevexCell(r.getCompany().getContactRole()));

			// antall ansatte
			tableModel.setValue(teller, 0, c = new GarrevexCell("Antall ansatte"));
			tableModel.setValue(teller++, 1, c = new GarrevexCell(r.getCompany().getNumberOfEmployees()));

			// underavdelinger
			if (r.getCompany().getBranches().getBrancheList().size()>0)
			{
				// Blank row before the branch section, which appears only when the report lists at
				// least one branch.
				teller++;
				tableModel.setValue(teller, 0, c = new GarrevexCell("Underavdelinger"));
				tableModel.addSpan(teller, 0, teller++, 1);
				formatHeader(c);

				for (Iterator iterator = r.getCompany().getBranches().getBrancheList().iterator(); iterator.hasNext();)
				{
					Branch b = (Branch)iterator.next();
					// Branches with an empty or null name are dropped without using a row, so no
					// gaps appear in the list.
					if (b.getName() != null && b.getName().length()>0)
					{
						tableModel.setValue(teller, 0, c = new GarrevexCell(b.getName()));
						tableModel.addSpan(teller, 0, teller++, 1);
					}
				}
			}

			// Datterselskaper
			if (r.getCompany().getDaughters().getDaughters().size() != 0)
			{
				teller++;
				tableModel.setValue(teller, 0, c = new GarrevexCell("Datterselskaper"));
				tableModel.addSpan(teller, 0, teller++, 1);
				formatHeader(c);

				for (Iterator iterator = r.getCompany().getDaughters().getDaughters().iterator(); iterator.hasNext();)
				{
					Daughter b = (Daughter)iterator.next();
					if (b.getName() != null && b.getName().length()>0)
					{
						tableModel.setValue(teller, 0, c = new GarrevexCell(b.getName()));
						tableModel.addSpan(teller, 0, teller++, 1);
						// Daughter rows get a "search" command but no name. A click therefore
						// starts a lookup for that company instead of opening a link.
						c.setForeground(Color.blue);
						c.setActionCommand("search");
						c.setActionText(b.getName());
					}
				}
			}

			// One renderer serves every Object cell. It draws the colours, bold text and spans set
			// on each GarrevexCell above.
			final JideTable _table = new CellSpanTable(tableModel.getModel());
			_table.setDefaultRenderer(Object.class, myRenderer);
			myRenderer.setDefaultBackground(Color.white);
			myRenderer.setDisableFocusMarker(true);

			_table.getTableHeader().setReorderingAllowed(false);
			_table.setRowSelectionAllowed(false);
			_table.setColumnSelectionAllowed(false);
			_table.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
			_table.getColumnModel().getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_INTERVAL_SELECTION);
			_table.setAutoResizeMode(JideTable.AUTO_RESIZE_OFF);

			// The first column is capped at 80 pixels so labels stay narrow. Any failure while
			// styling is ignored, so the table is still installed.
			try
			{
				TableColumn col = _table.getColumnModel().getColumn(0);
				col.setPreferredWidth(80);
				col.setMaxWidth(80);
				_table.setRowMargin(0);
				_table.getColumnModel().setColumnMargin(0);
				_table.setGridColor(Color.white);
			}
			catch (Exception ignore) {}
			_table.setName("DETAIL1");
			// The new table replaces the form component named DETAIL1. The name is set first, so
			// the replacement keeps the same name.
			f.replaceBean("DETAIL1", _table);

			// Only mouse release is handled. Press, click, enter and exit are empty so the
			// listener interface is satisfied.
			_table.addMouseListener(new MouseListener()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
				}

				@Override
				public void mouseReleased(MouseEvent e)
				{
					// Uses the cell at the mouse point; a release outside any cell is ignored.
					int row = _table.rowAtPoint(e.getPoint());
					int column = _table.columnAtPoint(e.getPoint());
					if (row < 0 || column < 0)
						return;
					// Every value this model holds is a GarrevexCell, so the cast holds. Positions
					// that were never set return null and are skipped.
					GarrevexCell c = (GarrevexCell)_table.getValueAt(row, column);
					if (c != null)
					{
						// Email and web rows carry their link in the name, which is passed to
						// UrlLauncher. Cells without a name, like daughters, skip this step.
						if (c.getName() != null)
							UrlLauncher.openURL(c.getName());
						if (c.getActionCommand() != null && c.getActionText()!= null)
						{
							if (c.getActionCommand().equals("search"))
							{
								// Passes the daughter's name to the main search form and scrolls
								// it back to the top, so the new result is seen.
								MainSearchPanel p = ((MainSearchPanel)UpdateManager.INSTANCE.getMainForm());
								p.setKey("1880", c.getActionText());
								p.scrollToTop();
							}
						}
					}
				}

				@Override
				public void mouseEntered(MouseEvent e)
				{
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
				}

			});
		}
		else
		{
			GarrevexCell c;
			// Without a name, a single grey, bold, centred banner spans both columns. The table
			// gets no styling and no mouse handling.
			tableModel.setValue(teller, 0, c = new GarrevexCell("Ingen informasjon"));
			c.setBackground(Color.GRAY);
			c.setForeground(Color.white);
			c.setHorizontalAdjustment(GarrevexCell.CENTER);
			c.setBold(true);
			tableModel.addSpan(teller, 0, teller++, 1);

			final JideTable _table = new CellSpanTable(tableModel.getModel());
			_table.setDefaultRenderer(Object.class, myRenderer);
			_table.setName("DETAIL1");
			f.replaceBean("DETAIL1", _table);
		}
	}
}
