/*
 * First page of the hosting migration: it shows the agreement, the prices and the current database
 * size, and lets the user continue only after ticking a checkbox. setupWizardButtons disables
 * NEXT. initContentPane then picks one of three contents, and only the agreement branch adds the
 * checkbox whose listener re-enables NEXT. The static helpers query the database through jData,
 * and each closes its handle in a finally block.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.mypage.MergeUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Welcome Page 
 */
@SuppressWarnings("serial")
public class HostingWelcomePage extends WelcomeWizardPage
{
	/**
	 * Created unchecked, so NEXT starts disabled to match setupWizardButtons.
	 */
	JCheckBox cc = new JCheckBox("Jeg har lest og forstått innholdet i driftsavtalen.", false);

	public HostingWelcomePage()
	{
		super("AVTALE OM FLYTTING TIL SKYBASERT DRIFTSMILJØ");
	}

	public void setupWizardButtons()
	{
		super.setupWizardButtons();
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
		fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");
		fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
	}
	
	@Override
	protected void initContentPane()
	{
		super.initContentPane();
		
		// Already-hosted and already-merged clients get only a message and no checkbox, so nothing
		// on this page enables NEXT for them.
		if (Workbench.isHosted())
		{
			addText("Denne klienten er allerede i Garrevex Hosting");
		}
		else if (MergeUtil.isClientHostingMerged((BasicDbPool) UpdateManager.INSTANCE.getDbpool())==1)
		{
			addText("Denne klienten er allerede migrert til Garrevex Hosting");

		}
		else
		{
			addText("Avtale om overføring av eksisterende database til Garrevex sitt skybaserte driftsmiljø hos Amazon Web Service (AWS).");
			addText("Rutinen overfører komplett regnskap og fakturahistorikk, samt bevegelser og logger fra de siste 2 årene.\nLøsningen bruker samme brukerstyring som Garrevex Portal og forutsetter derfor at denne er aktivert.");
			addText("Priser for drifting: \n"
					+ "Garrevex Portal:                       144,- pr mnd.\n"
					+ "Drift pr bruker:                   250,- pr mnd.\n"
					+ "\nPris pr GB over 5 GB*:      100,- pr mnd.\n"
					+ "Ekstern lesetilgang**:      250,- pr mnd.\n"
					+ "Etabl.ekst.lesetilgang:  1.000,- pr stk.\n"
					+ "\n*Ditt firma bruker "+getStorageString()+"GB lagringsplass pr nå.\n"
					+ "**Ekstern lesetilgang må aktiveres for å gi lesetilgang til DB."
			);
			addText("Last ned, og les gjennom komplett driftsavtale via link nedenfor.\nTrykk deretter på AKTIVER for å starte overføring til Garrevex Driftssenter.");


			final JLabel url = new JLabel("Last ned Garrevex Driftssenter driftsavtale",GarrevexIcons.getIcon("images/16/url.png"),SwingConstants.LEADING);
			url.setForeground(Color.BLACK);
			// Hovering turns the label blue and leaving turns it black again, as link feedback; a
			// click opens the agreement link.
			url.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					UrlLauncher.openURL("https://www.vendor.example/driftssenter/");
				}

				public void mouseExited(MouseEvent e)
				{
					url.setForeground(Color.BLACK);
					super.mouseExited(e);
				}
				public void mouseEntered(MouseEvent e)
				{
					url.setForeground(Color.BLUE);
					super.mouseEntered(e);
				}
				
			});

			addComponent(url);
			
			final JLabel url2 = new JLabel("Last ned Garrevex Driftssenter veiledning",GarrevexIcons.getIcon("images/16/url.png"),SwingConstants.LEADING);
			url2.setForeground(Color.BLACK);
			url2.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					UrlLauncher.openURL("https://support.vendor.example/hjelp/erp/ajourhold/driftsenter/ ");
				}

				public void mouseExited(MouseEvent e)
				{
					url2.setForeground(Color.BLACK);
					super.mouseExited(e);
				}
				public void mouseEntered(MouseEvent e)
				{
					url2.setForeground(Color.BLUE);
					super.mouseEntered(e);
				}
				
			});

			addComponent(url2);
			// Ties NEXT to the checkbox: each state change enables it when the box is checked and
			// disables it when unchecked.
			cc.addChangeListener(new ChangeListener()
			{
				
				@Override
				public void stateChanged(ChangeEvent e)
				{
					if (cc.isSelected())
					{
						fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT", "Neste");						
					}
					else
					{
						fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");						

					}
					
				}
			});
		
			addComponent(cc);
		
		}
	}

	public static String getStorageString()
	{
		BigDecimal b = getStorage();
		// No grouping and at most two fractional digits; the query already rounds to one decimal,
		// so 12.5 stays "12.5".
		DecimalFormat ptformatter = new DecimalFormat("###.##");
		return ptformatter.format(b);
	}

	public static BigDecimal getStorage()
	{
		jData d = new jData();
		try
		{
			// The connection's current catalog names the schema whose tables are summed.
			String catalog = d.conn.getCatalog();

			// Sums data and index bytes of all tables in that schema and divides by 1024 three
			// times, so 13421772800 bytes gives 12.5 after rounding to one decimal; GROUP BY
			// yields at most one row.
			d.query("SELECT\n"
					+ "    table_schema AS 'DB Name',\n"
					+ "    ROUND(SUM(data_length + index_length) / 1024 / 1024 / 1024, 1) AS 'size'\n"
					+ "FROM\n"
					+ "    information_schema.tables\n"
					+ "WHERE\n"
					+ "    table_schema = '"+catalog+"'\n"
					+ "GROUP BY\n"
					+ "    table_schema;");
			// No row, for example when the schema has no tables, and any exception both give zero,
			// so the price text still shows a number.
			if (d.gotoFirst())
			{
				return d.getPropertyBigDecimalNotNull("size");
			}
			else
			{
				return BigDecimal.ZERO;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return BigDecimal.ZERO;
		}
		finally
		{
			d.close();
		}

	}
	/**
	 * Counts distinct user ids with a LOGON entry in ziriuslog during the last six months; returns
	 * 0 when there is no row.
	 */
	public static int getusers()
	{
		jData d = new jData();
		// Unlike getStorage there is no catch, so query errors reach the caller after the finally
		// block closes the handle.
		try
		{
			
			d.query("SELECT count(distinct userid) as ant FROM ziriuslog WHERE CODE = 'LOGON' and \n" + 
					"ziriuslog.DATETIME > now() - INTERVAL 6 month");
			if (d.gotoFirst())
			{
				return d.getPropertyint("ant");
			}
			else
			{
				return 0;
			}
		}
		finally
		{
			d.close();
		}

	}
	
	

	 
}
