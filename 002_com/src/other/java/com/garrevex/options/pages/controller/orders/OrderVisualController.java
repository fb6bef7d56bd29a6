/*
 * Backs the order options page: it builds the page's widgets, fills them from stored settings and
 * writes the chosen values back when saved. getViewComponents creates a new view, loads the
 * decimal-count settings object from client config, builds every widget and hands view and
 * controller to GroupUtil. save then copies the widget values out. The settings field is the only
 * state kept between calls. save writes only while that field is non-null, so save must follow
 * getViewComponents, and after destroyViewComponents it writes nothing. The static getters and
 * setters read and write the same stored keys, through the property store or RememberingCheckBox,
 * so other code can use these settings without opening the page.
 */
package com.garrevex.options.pages.controller.orders;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.orders.OrderTypeIdNameRow;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OrderVisualController implements GarrevexOptionsPage
{
	public static final String NAME = "Ordre";

	private OrderVisualView view;
	/**
	 * Loaded in getViewComponents and cleared in destroyViewComponents; save uses it as its guard
	 * and writes nothing while it is null.
	 */
	private OrderVisualSettings settings;
	private ClickSlider decimalCount;
	/**
	 * Read-only preview of the decimal count: the number ten shown at the chosen scale, for
	 * example 3 gives "10.000".
	 */
	private JTextField decimalCountExample;
	private JCheckBox lockDuedateInManual;
	private IdNameComboTable restOrderOrderType;
	private IdNameComboTable handymanOrderType;
	private JCheckBox overrideSalesPerson;
	private JCheckBox simpleDeliveryInformation;
	private JCheckBox allowClosedVATPeriode;
	private JCheckBox defaultHeadDiscountFromOrderedBy;
	private JCheckBox defaultLineDiscountFromOrderedBy;
	private RememberingCheckBox alertAboutSeriesNumber;
	private RememberingCheckBox manuallyDelegateSeriesNumber;
	private RememberingCheckBox ordersWithVatDefault;
	private RememberingCheckBox avtalegiroOnlyOnSubscriptions;
	private RememberingCheckBox propsOnOrderActive;
	private RememberingCheckBox trackLineDeliveryDates;
	private RememberingCheckBox lockCurrencyAmountOnOrderLines;
	private RememberingCheckBox woodworkUnitprice;
	/**
	 * Built with the controller rather than in getViewComponents, but shown only when
	 * Workbench.isTrelast() is true.
	 */
	private JLabel woodworkRestPercentLabel = new JLabel("Trelastvarer restprosent");
	private RememberingDecimalSelector woodworkRestPercent;
	/**
	 * Holds an order type id that is stored under "varerUtAvLagerFraOrdretype" and falls back to
	 * 999.
	 */
	private IdNameComboTable varerUtAvLagerFraOrdretype;


	@Override
	public String getName()
	{
		return OrderVisualController.NAME;
	}


	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon( "images/16/edit.png" );
	}


	@Override
	public String getTooltip()
	{
		return "Innstillinger for Ordre";
	}


	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.ORDERS;
	}


	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		// Each call builds a fresh view and fresh widgets, so values the user left unsaved on an
		// earlier view are not carried over.
		view = new OrderVisualView();
		settings = ConfigUtil.getClientConfig( false, false, OrderVisualSettings.CONFIG_ID, OrderVisualSettings.class );

		// setScale only adds zeros here because ten has no fractional part, so no rounding is
		// needed: scale 0 gives "10" and scale 2 gives "10.00".
		BigDecimal ten = BigDecimal.TEN;
		ten = ten.setScale( settings.getDecimalCount() );

		decimalCountExample = new JTextField( ten + "" );
		decimalCountExample.setFocusable( false );
		decimalCountExample.setEditable( false );
		// All three order-type tables offer the same list from OrderTypeIdNameRow, and each one
		// starts on the id its static getter reads.
		restOrderOrderType = new IdNameComboTable( OrderVisualController.getRestOrderType(), OrderTypeIdNameRow.getAllOrdertypes() );
		handymanOrderType = new IdNameComboTable( OrderVisualController.getHandymanOrderType(), OrderTypeIdNameRow.getAllOrdertypes() );
		varerUtAvLagerFraOrdretype = new IdNameComboTable( OrderVisualController.getVarerUtAvLagerFraOrdretype(), OrderTypeIdNameRow.getAllOrdertypes() );
		decimalCount = new ClickSlider( 0, 5, settings.getDecimalCount(), 1 );
		// Keeps the preview field in step with the slider, using the same setScale trick as the
		// starting value.
		decimalCount.addChangeListener( new ChangeListener()
		{
			@Override
			public void stateChanged( ChangeEvent e )
			{
				JSlider source = (JSlider)e.getSource();

				// Swing reports adjusting while the knob is still being dragged, so the preview
				// changes only once the user lets go.
				if( !source.getValueIsAdjusting() )
				{
					int value = source.getValue();
					BigDecimal ton = BigDecimal.TEN.setScale( value );
					decimalCountExample.setText( ton + "" );
				}
			}
		} );
		// These plain check boxes start from the static getters, which read the property store;
		// save writes them back through the matching setters.
		lockDuedateInManual = new JCheckBox( "Manuell forfallsdato l\u00e5ses til valgt dato", isLockManualDueDate() );
		overrideSalesPerson = new JCheckBox( "Innlogget selger overstyrer selger p\u00e5 kunde", isOverrideSalesPerson() );
		simpleDeliveryInformation = new JCheckBox( "Vis enkel lagerstatus", isSimpleDeliveryInformation() );
		allowClosedVATPeriode = new JCheckBox( "Tillat fakturering i avsluttede momsperioder", isAllowClosedVATPeriode() );
		defaultHeadDiscountFromOrderedBy = new JCheckBox( "Hent standard fakturarabatt fra bestiltav", isDefaultHeadDiscountFromOrderedBy() );
		defaultLineDiscountFromOrderedBy = new JCheckBox( "Hent standard linjerabatt fra bestiltav", isDefaultLineDiscountFromOrderedBy() );
		// The key string given to each remembering box is the same key its static getter and
		// setter use elsewhere in this class, so renaming one side breaks the link. The second
		// argument matches the getter's default, which is true only for
		// manuallyDelegateSeriesNumber.
		alertAboutSeriesNumber = new RememberingCheckBox( "orderSeriesWarning", false, false, false, false, "\u00c5pne serienr utmeldingsbilde under ordreregistrering" );
		manuallyDelegateSeriesNumber = new RememberingCheckBox( "manuallyDelegateSeriesNumber", true, false, false, false, "Manuelt tildele serienummer" );
		ordersWithVatDefault = new RememberingCheckBox( "OrdersWithVatDefault", false, false, false, false, "Linjeregistreringsble\u00f8p med moms" );
		avtalegiroOnlyOnSubscriptions = new RememberingCheckBox( "avtalegiroOnlyOnSubscriptions", false, false, false, false, "Avtalegiro skal kun gjelde abonnement" );
		propsOnOrderActive = new RememberingCheckBox( "propsOnOrderActive", false, false, false, false, "Bruk egenskaper p\u00e5 linjer" );
		trackLineDeliveryDates = new RememberingCheckBox( "trackLineDeliveryDates", false, false, false, false, "Spor endringer av leveringsdatoer p\u00e5 linjeniv\u00e5" );
		lockCurrencyAmountOnOrderLines = new RememberingCheckBox( "lockCurrencyAmountOnOrderLines", false, false, false, false, "L\u00e5s valutabel\u00f8p p\u00e5 ordrelinje. Valutabel\u00f8p endres ikke ved kursendring." );
		// Uses the same "woodwork-Rest-Percent" key and zero default as getWoodworkRestPercent,
		// which builds its own selector to read the value.
		woodworkRestPercent = new RememberingDecimalSelector( "woodworkRestPercent", BigDecimal.ZERO, false, false, false );
		// The woodwork rest percent widgets, their label and the unit price box are hidden unless
		// Workbench.isTrelast() is true.
		woodworkRestPercent.setVisible(Workbench.isTrelast());
		woodworkRestPercentLabel.setVisible(Workbench.isTrelast());
		woodworkUnitprice = new RememberingCheckBox( "woodworkUnitprice", false, false, false, false, "Trelast enhetspris" );
		woodworkUnitprice.setVisible(Workbench.isTrelast());
		UiUtils.enterNextFocus( new Component[] { woodworkUnitprice, woodworkRestPercent, decimalCount, restOrderOrderType, handymanOrderType, decimalCount, lockDuedateInManual, overrideSalesPerson, simpleDeliveryInformation,
				allowClosedVATPeriode, defaultHeadDiscountFromOrderedBy, defaultLineDiscountFromOrderedBy, alertAboutSeriesNumber, manuallyDelegateSeriesNumber, avtalegiroOnlyOnSubscriptions, propsOnOrderActive, trackLineDeliveryDates, varerUtAvLagerFraOrdretype } );

		// Runs only after every widget field has been assigned, because GroupUtil receives this
		// controller together with the view.
		replaceComponents();

		// Returns a single entry that pairs the page name with the view.
		return new Pair[] { new Pair<String, JComponent>( OrderVisualController.NAME, view ) };
	}


	@Override
	public void destroyViewComponents()
	{
		// Only the settings reference is dropped. Because save checks it for null, a save after
		// this call writes nothing.
		settings = null;
	}


	public static int getRestOrderType()
	{
		// The stored text is parsed with Integer.parseInt, so a stored value that is not a whole
		// number throws NumberFormatException. "400" is passed as the fallback.
		return Integer.parseInt( ConfigManager.getPropertyStore().getValueNotNull( false, false, "RestOrderType", "Order", "400" ) );
	}


	public static void setRestOrderType( int orderType )
	{
		// The int overload only converts to text and delegates, so both overloads write the same
		// key in the "Order" group.
		setRestOrderType( Integer.toString( orderType ) );
	}


	public static void setRestOrderType( String orderType )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "RestOrderType", orderType, "Order" );
	}


	public static int getHandymanOrderType()
	{
		return Integer.parseInt( ConfigManager.getPropertyStore().getValueNotNull( false, false, "handymanOrderType", "Order", "150" ) );
	}


	public static void setHandymanOrderType( int orderType )
	{
		setHandymanOrderType( Integer.toString( orderType ) );
	}


	public static void setHandymanOrderType( String orderType )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "handymanOrderType", orderType, "Order" );
	}

	public static BigDecimal getWoodworkRestPercent()
	{
		// Builds a throwaway selector with the page's key and zero default and reads its value, so
		// the result is whatever that key holds, or zero.
		return new RememberingDecimalSelector( "woodworkRestPercent", BigDecimal.ZERO, false, false, false ).getSelectedAmount();

	}


	public static boolean isLockManualDueDate()
	{
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValueNotNull( false, false, "LockManualDueDate", "Order", "false" ) );
	}


	public static void setLockManualDueDate( boolean lock )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "LockManualDueDate", Boolean.toString( lock ), "Order" );
	}


	private void replaceComponents()
	{
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName( view, this );
	}


	@Override
	public SaveResult save() throws SaveException
	{
		if( settings != null )
		{
			// The slider value goes into the settings object first and is then stored as client
			// config under OrderVisualSettings.CONFIG_ID.
			settings.setDecimalCount( decimalCount.getValue() );
			ConfigUtil.putClientConfig( settings, false, false, OrderVisualSettings.CONFIG_ID );

			// getSelectedId can throw NotFoundException. It is caught separately for each table,
			// so a table without a usable selection keeps its old stored value and the rest of
			// save still runs.
			try
			{
				OrderVisualController.setRestOrderType( restOrderOrderType.getSelectedId() );
			}
			catch( NotFoundException ex )
			{

			}

			try
			{
				OrderVisualController.setHandymanOrderType( handymanOrderType.getSelectedId() );
			}
			catch( NotFoundException ex )
			{

			}
			
			try
			{
				OrderVisualController.setVarerUtAvLagerFraOrdretype( varerUtAvLagerFraOrdretype.getSelectedId() );
			}
			catch( NotFoundException ex )
			{

			}

			// These six plain check boxes are written through their static setters. The fields of
			// the RememberingCheckBox and RememberingDecimalSelector types are not written in this
			// method.
			OrderVisualController.setLockManualDueDate( lockDuedateInManual.isSelected() );
			OrderVisualController.setOverrideSalesPerson( overrideSalesPerson.isSelected() );
			OrderVisualController.setSimpleDeliveryInformation( simpleDeliveryInformation.isSelected() );
			OrderVisualController.setAllowClosedVATPeriode( allowClosedVATPeriode.isSelected() );
			OrderVisualController.setDefaultHeadDiscountFromOrderedBy( defaultHeadDiscountFromOrderedBy.isSelected() );
			OrderVisualController.setDefaultLineDiscountFromOrderedBy( defaultLineDiscountFromOrderedBy.isSelected() );
		}

		// SaveResult.OK is returned whether or not settings was null and whether or not any
		// order-type write was skipped.
		return SaveResult.OK;
	}


	public static boolean isGatherInvoicesForChains()
	{
		// This uses getValue rather than getValueNotNull. If the value comes back null,
		// Boolean.parseBoolean returns false, so an unset key reads as off. The same holds for the
		// other "orderSettings" flags below.
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValue( false, false, "gatherInvoicesForChains", "orderSettings" ) );
	}


	public static void setGatherInvoicesForChains( boolean gather )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "gatherInvoicesForChains", Boolean.toString( gather ), "orderSettings" );
	}


	public static boolean isOverrideSalesPerson()
	{
		// Stored in the "orderSettings" group, while the due-date lock and the order types use the
		// "Order" group. Reads and writes must name the same group.
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValue( false, false, "OverrideSalesPerson", "orderSettings" ) );
	}


	public static void setOverrideSalesPerson( boolean override )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "OverrideSalesPerson", Boolean.toString( override ), "orderSettings" );
	}


	public static boolean isSimpleDeliveryInformation()
	{
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValue( false, false, "simpleDeliveryInformation", "orderSettings" ) );
	}


	public static void setSimpleDeliveryInformation( boolean override )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "simpleDeliveryInformation", Boolean.toString( override ), "orderSettings" );
	}


	public static boolean isAllowClosedVATPeriode()
	{
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValue( false, false, "allowClosedVATPeriode", "orderSettings" ) );
	}


	public static void setAllowClosedVATPeriode( boolean override )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "allowClosedVATPeriode", Boolean.toString( override ), "orderSettings" );
	}


	public static boolean isAlertAboutSeriesNumber()
	{
		// Reads the same "orderSeriesWarning" key that the alertAboutSeriesNumber box on the page
		// uses, with false as the default.
		return RememberingCheckBox.getValue( false, false, false, "orderSeriesWarning", false );
	}


	public static void setAlertAboutSeriesNumber( boolean alert )
	{
		RememberingCheckBox.saveValue( false, false, false, "orderSeriesWarning", alert );
	}


	public static boolean isManuallyDelegateSeriesNumber()
	{
		// Unlike the other remembered flags, this one defaults to true, so an unset value reads as
		// enabled.
		return RememberingCheckBox.getValue( false, false, false, "manuallyDelegateSeriesNumber", true );
	}


	public static void setManuallyDelegateSeriesNumber( boolean delegate )
	{
		RememberingCheckBox.saveValue( false, false, false, "manuallyDelegateSeriesNumber", delegate );
	}


	public static boolean isOrderWithVat()
	{
		// The key keeps its capitalised form "OrdersWithVatDefault". It must match the page's
		// ordersWithVatDefault box exactly for both to see the same value.
		return RememberingCheckBox.getValue( false, false, false, "OrdersWithVatDefault", false );
	}


	public static void setOrderWithVat( boolean withVat )
	{
		RememberingCheckBox.saveValue( false, false, false, "OrdersWithVatDefault", withVat );
	}


	public static boolean isAvtalegiroOnlyOnSubscriptions()
	{
		return RememberingCheckBox.getValue( false, false, false, "avtalegiroOnlyOnSubscriptions", false );
	}


	public static void setAvtalegiroOnlyOnSubscriptions( boolean onlyOnSubscriptions )
	{
		RememberingCheckBox.saveValue( false, false, false, "avtalegiroOnlyOnSubscriptions", onlyOnSubscriptions );
	}


	public static boolean isDefaultHeadDiscountFromOrderedBy()
	{
		// Stored under "discountFromOrderedBy", while the line-level flag below uses
		// "discountFromOrderedByLine". The two flags are separate keys.
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValue( false, false, "discountFromOrderedBy", "orderSettings" ) );
	}


	public static void setDefaultHeadDiscountFromOrderedBy( boolean fromOrderedBy )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "discountFromOrderedBy", Boolean.toString( fromOrderedBy ), "orderSettings" );
	}


	public static boolean isDefaultLineDiscountFromOrderedBy()
	{
		return Boolean.parseBoolean( ConfigManager.getPropertyStore().getValue( false, false, "discountFromOrderedByLine", "orderSettings" ) );
	}


	public static void setDefaultLineDiscountFromOrderedBy( boolean fromOrderedBy )
	{
		ConfigManager.getPropertyStore().putValue( false, false, "discountFromOrderedByLine", Boolean.toString( fromOrderedBy ), "orderSettings" );
	}


	public static boolean isPropsOnOrderActive()
	{
		return RememberingCheckBox.getValue( false, false, false, "propsOnOrderActive", false );
	}


	public static void setPropsOnOrderActive( boolean active )
	{
		RememberingCheckBox.saveValue( false, false, false, "propsOnOrderActive", active );
	}


	public static boolean isTrackLineDeliveryDates()
	{
		return RememberingCheckBox.getValue( false, false, false, "trackLineDeliveryDates", false );
	}


	public static void setTrackLineDeliveryDates( boolean active )
	{
		RememberingCheckBox.saveValue( false, false, false, "trackLineDeliveryDates", active );
	}


	public static boolean isLockCurrencyAmountOnOrderLines()
	{
		return RememberingCheckBox.getValue( false, false, false, "lockCurrencyAmountOnOrderLines", false );
	}


	public static void setLockCurrencyAmountOnOrderLines( boolean active )
	{
		RememberingCheckBox.saveValue( false, false, false, "lockCurrencyAmountOnOrderLines", active );
	}
	
	
	public static void setWoodworkUnitprice( boolean active ) 
	{
		RememberingCheckBox.saveValue( false, false, false, "woodworkUnitprice", active );		
	}
	
	public static boolean isWoodworkUnitprice() 
	{
		// Shares the "woodworkUnitprice" key and false default with the page's woodworkUnitprice
		// box.
		return RememberingCheckBox.getValue( false, false, false, "woodworkUnitprice", false );
	}
	
	
	public static int getVarerUtAvLagerFraOrdretype()
	{
		// Parsed like the other order-type ids, with "999" passed as the fallback.
		return Integer.parseInt( ConfigManager.getPropertyStore().getValueNotNull( false, false, "varerUtAvLagerFraOrdretype", "Order", "999" ) );
	}


	public static void setVarerUtAvLagerFraOrdretype( String orderType )
	{
		// Unlike the rest and handyman order types, this setter has only a String form, and save
		// passes the table's selected id straight to it.
		ConfigManager.getPropertyStore().putValue( false, false, "varerUtAvLagerFraOrdretype", orderType, "Order" );
	}
	
	
	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

}
