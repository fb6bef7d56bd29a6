package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.frakt.FraktOrdrePanel;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMTargetComponent;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.emailcomposer.attachments.adders.OrderAttachmentAdder;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.individ.ui.SubOrdreIndivid;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.kundesenter.ui.CustomerCenterPanel;
import com.garrevex.olfi.modules.ordre.actions.AddNewStructureAction;
import com.garrevex.olfi.modules.ordre.actions.AlterBatchNumber;
import com.garrevex.olfi.modules.ordre.actions.AlterCost;
import com.garrevex.olfi.modules.ordre.actions.AlterDiscount;
import com.garrevex.olfi.modules.ordre.actions.AlterDiscount2;
import com.garrevex.olfi.modules.ordre.actions.AlterMVA;
import com.garrevex.olfi.modules.ordre.actions.AlterOrderlineLevdato;
import com.garrevex.olfi.modules.ordre.actions.AlterOrderlineLevdatoOnsket;
import com.garrevex.olfi.modules.ordre.actions.AlterStorage;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.actions.EditMerchandise;
import com.garrevex.olfi.modules.ordre.actions.EditPreCut;
import com.garrevex.olfi.modules.ordre.actions.EditPropValuesForLine;
import com.garrevex.olfi.modules.ordre.actions.MoveLineDown;
import com.garrevex.olfi.modules.ordre.actions.MoveLineUp;
import com.garrevex.olfi.modules.ordre.actions.MoveSelectedLinesToIndex;
import com.garrevex.olfi.modules.ordre.actions.OpenStructureEditorAction;
import com.garrevex.olfi.modules.ordre.actions.OrderMerchFromSupplier;
import com.garrevex.olfi.modules.ordre.actions.SeAvregning;
import com.garrevex.olfi.modules.ordre.actions.ShowOrderLinePriceDecisionAction;
import com.garrevex.olfi.modules.ordre.actions.ShowReserveSerieDialogAction;
import com.garrevex.olfi.modules.ordre.actions.UpdatePriceOnOrder;
import com.garrevex.olfi.modules.ordre.actions.ViewPackage;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.keyfigures.ShowKeyFiguresForOrderAction;
import com.garrevex.olfi.modules.ordre.participants.actions.SetParticipantsForOrderAction;
import com.garrevex.olfi.modules.ordre.relatedpurchases.ShowOrdersRelatedPurchasesAction;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.subforms.SubAdresser;
import com.garrevex.olfi.modules.ordre.subforms.SubBetaling;
import com.garrevex.olfi.modules.ordre.subforms.SubFastpris;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.modules.ordre.subforms.SubOpplysninger;
import com.garrevex.olfi.modules.ordre.subforms.SubTrelast;
import com.garrevex.olfi.modules.ordre.transferlines.TransferLinesDialog;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.action.PrintLabelAction;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.sertifisering.SertifiseringInfoFrame;
import com.garrevex.sertifisering.SertifiseringUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

	private final ZPanel attachmentWrapper = new ZPanel();
	private SelectionListener listener = null;
	private Action alterMVA = new AlterMVA(this);
	private Action alterCost = new AlterCost(this);
	private Action alterDiscount = new AlterDiscount(this);
	private Action alterDiscount2 = new AlterDiscount2(this);
	private Action printLabel = new PrintLabelAction(PrintLabelAction.PRINT_PRINTER, this, PrintLabelAction.VIEW_ORDERFORM);
	private Action printLabelToScreen = new PrintLabelAction(PrintLabelAction.PRINT_SCREEN, this, PrintLabelAction.VIEW_ORDERFORM);
	private Action printLabelShelf = new PrintLabelAction(PrintLabelAction.PRINT_SHELFLABEL, this, PrintLabelAction.VIEW_ORDERFORM);
	private Action printLabelXML = new PrintLabelAction(PrintLabelAction.PRINT_XML, this, PrintLabelAction.VIEW_ORDERFORM);
	private Action orderFromSupplier = new OrderMerchFromSupplier(this);
	private Action editPropValuesForLine = new EditPropValuesForLine(this);
	private Action recalc = new UpdatePriceOnOrder(this);
	private Action delete = new DeleteLines(this);
	private Action moveUp = new MoveLineUp(this);
	private Action moveDown = new MoveLineDown(this);
	private Action moveToIndex = new MoveSelectedLinesToIndex(this);
	private Action alterStorage = new AlterStorage(this);
	private Action addTextAction;
	private Action alterBatchNr = new AlterBatchNumber(this);
	private Action alterOrderlineLevdatoOnsket = new AlterOrderlineLevdatoOnsket(this);
	private Action alterOrderlineLevdato = new AlterOrderlineLevdato(this);
	private Action alterMerch = new EditMerchandise(this);
	private Action viewPackage = new ViewPackage(this);
	private Action seAvregning = new SeAvregning(this);
	private Action precut = new EditPreCut(this);
	private Action showReserveSerieDialog = new ShowReserveSerieDialogAction(this);
	private TabbedPane tab = null;
	private JPanel mainPanel = null;
	private JPanel upperPanel = null;
	private JPanel lowerPanel = null;
	public JTextField kundeid = null;
	private SubHode subHode = null;
	private SubAdresser subAdresser = null;
	private SubBetaling subBetaling = null;
	private SubFastpris subFastpris = null;
	public OrdreLinjeTable ordreTable = null;
	private OrdreSumTable ordresumTable = null;
	public OrdreDbTable dbstatus = null;
	
	public dataForm headInfoPanel = null;
	public ContextPopupMenu tablePopupMenu = null;


	private WoodworkDetailsControllerHode ordresumFraktHode;
	private WoodworkDetailsControllerHode ordresumTrelastHode;


	public OrdreDAO hodedata = null;
	/**
	 * Builds the order window: the header tabs on top, and below them the order-line table with
	 * its context menu, key bindings and totals panel. Navigation and search buttons are removed
	 * from the top menu because this form edits a single order.
	 */
	private JComponent buildOrdreForm() {
		
		topMenu.removeButton(TopMenu.menuButton_new);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		mainPanel = new JPanel(new BorderLayout());
		upperPanel = new JPanel(new BorderLayout());
		lowerPanel = new JPanel(new BorderLayout());


		tab = new TabbedPane(null);
		subHode = new SubHode((OrdreDAO) data);
		subHode.setOrdreForm(this);
		kundeid = subHode.getJTextField("KUNDEID");
		kundeid.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.isControlDown() || e.isAltDown()) {

				}
			}
		});
		tab.add("Hode",getSubHode());
		final JPanel opplysninger = new JPanel(new BorderLayout());
		opplysninger.setOpaque(true);
		tab.add("Opplysninger", opplysninger);
		// The info, address and payment sub-forms are built on worker threads. Each is placed in
		// its tab in done(), on the event thread, so the tabs stay empty until their worker
		// finishes.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){
			protected void done() {
				opplysninger.add(headInfoPanel);
				super.done();
			}
			@Override
			protected Void doInBackground() throws Exception {
				headInfoPanel = new SubOpplysninger((OrdreDAO) data);
				return null;
			}
		};
		sw.execute();
		final JPanel adresser = new JPanel(new BorderLayout());
		adresser.setOpaque(true);
		tab.add("Adresser", adresser);
		SwingWorker<Void, Void> sw1 = new SwingWorker<Void, Void>(){
			protected void done() {
				adresser.add(subAdresser);
				super.done();
			}
			@Override
			protected Void doInBackground() throws Exception {
				subAdresser = new SubAdresser((DBService) data);
				return null;
			}
		};
		sw1.execute();
		final JPanel betaling = new JPanel(new BorderLayout());
		betaling.setOpaque(true);
		tab.add("Betaling", betaling);
		SwingWorker<Void, Void> sw2 = new SwingWorker<Void, Void>(){
			protected void done() {
				betaling.add(subBetaling);
				super.done();
			}
			@Override
			protected Void doInBackground() throws Exception {
				// ordresumFraktHode is assigned further down in this method. This worker can read
				// it before that assignment and pass null.
				subBetaling = new SubBetaling((DBService) data,ordresumFraktHode);
				return null;
			}
		};
		sw2.execute();
		subFastpris = new SubFastpris((DBService) data, this);
		tab.add("Fastpris",subFastpris);
		tab.add("Vedlegg", attachmentWrapper);
		AbstractValueModel model = data.getPresentation().getModel("hodeid");
		model.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateAttachmentTab();
			}
			
		});
		updateAttachmentTab();
		final ZPanel shipmentWrapper = new ZPanel();

		
		final ZPanel eventsWrapper = new ZPanel();
		
		AbstractValueModel headModel = data.getPresentation().getModel("hodeid");
		final AbstractValueModel customerModel = data.getPresentation().getModel("kundeid");
		headModel.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateShipmentWrapper(shipmentWrapper);
				
				updateEventsWrapper(eventsWrapper);
			}
			
		});
		
		data.getPresentation().getModel("fastprisstatus").addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateFastprisTabColor();
			}
		});
		customerModel.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The customer-change reaction runs only once the data is loaded. Focus then goes
				// to the item field when a customer id is set (text other than "0"), and otherwise
				// to the customer field.
				if(data.isHentet()) {
					updateFastprisTabColor();
					updateShipmentWrapper(shipmentWrapper);
					SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){

						@Override
						protected Void doInBackground() throws Exception {
							
							
							return null;
						}
						
						@Override
						protected void done() {
							if(!kundeid.getText().equals("0")) {
								System.err.println("Har kundeid");
								focusMerchandiseId();
							} else {
								focusKundeid();
							}
						}
						
					};
					sw.execute();
				}
					
			}
			
		});
		
		
		
		

		updateFastprisTabColor();

		this.topMenu.addToolBarButton("notater", this.topMenu.getButtonCount());
		this.topMenu.addToolBarButton("hist", this.topMenu.getButtonCount());
		if(Workbench.isVelreZa() && SecurityUtils.haveUserRights("Handyman sync", Workbench.getUser())) {
			this.topMenu.addToolBarButton("velreza", this.topMenu.getButtonCount());
		}
		if(Workbench.isPrilaren() && SecurityUtils.haveUserRights("Prilaren sync", Workbench.getUser())) {
			this.topMenu.addToolBarButton("prilaren", this.topMenu.getButtonCount());
		}
		if(AndroidHoursUtil.isAndroidReady()) {
			this.topMenu.addToolBarButton(new AddToAndroidHourSyncAction(null, SyncElementType.ORDER) {
				@Override
				public IDName getIdNameReperesentation() {
					hodeObject ho = hodedata.getHodeModel();
					IDName idName = new Order();
					idName.setId(Integer.toString(ho.getHodeid()));
					idName.setName(ho.getNavn() + "#" + ho.getOrdrenr() + "#" + ho.getVaaresref());
					return idName;

				}
			}, this.topMenu.getButtonCount());

		}
		this.topMenu.addToolBarButton(new ShowOrdersRelatedPurchasesAction() {
			{
				putValue(NAME, "");
			}
			@Override
			public linjeObject getLine() {
				return super.getLine();
			}
			@Override
			public hodeObject getOrderHead() {
				return hodedata.getHodeModel();
			}
		}, this.topMenu.getButtonCount());
		SetParticipantsForOrderAction setParticipantsForOrderAction = new SetParticipantsForOrderAction(hodedata.getHodeModel()) {

			@Override
			public hodeObject getOrder() {
				return hodedata.getHodeModel();
			}
		};
		this.topMenu.addToolBarButton(setParticipantsForOrderAction, this.topMenu.getButtonCount());


		this.topMenu.addToolBarButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/mail.png")) {
			public void actionPerformed(ActionEvent e) {
				lagre();
				hodeObject ho = hodedata.getHodeModel();
				
				EmailComposerController emailComposerController = new EmailComposerController("ordre");
				emailComposerController.addDNDFileDrop();
				emailComposerController.addDefaultAttachmentAdders();
				
				OrderAttachmentAdder orderAttachmentAdder = new OrderAttachmentAdder(ho);
				
				emailComposerController.addAttachmentAdder(orderAttachmentAdder);
				
				List<EmailAttachment> attachments = orderAttachmentAdder.getAttachments();
				
				CRMTargetComponent logTargetComponent  = emailComposerController.getCRMTargetComponent();
				// This is the default subject and message. When there is exactly one attachment,
				// its name prefix picks a more specific subject. For a single offer, the CMS
				// "offer" format group may override both through text replacement on the head.
				String emailSubject = "Ordre "+ho.getOrdrenr()+" ordredato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
				String emailMesage = "Se vedlegg";
				for(EmailAttachment a : attachments) {
					if(a.getName().startsWith("Tilbud")) {
						if(attachments.size() == 1) {
							emailSubject = "Tilbud "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
							emailMesage = "Se vedlegg for tilbud";
							try {
								String formatGroup = "offer";
								FormatGroup f = (FormatGroup) CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", formatGroup, FormatGroup.class);
								if(f == null) {
									f = new FormatGroup();
									f.setGroupname(formatGroup);
									f.setKey(formatGroup);
								}
								String replaceSubject = BeanPropertyUtil.replaceText(ho, f.getEmailsubject());
								if(replaceSubject != null && !replaceSubject.isEmpty())
									emailSubject = replaceSubject;
								String replaceMsg = BeanPropertyUtil.replaceText(ho, f.getEmailtext());
								if(replaceMsg != null && !replaceMsg.isEmpty())
									emailMesage = replaceMsg;
							} catch(Exception eee) {
								eee.printStackTrace();
							}
						}
						// Any offer attachment, even among several, logs the CRM event as an offer
						// instead of the emailed event.
						if(logTargetComponent != null) {
							logTargetComponent.addCRMEventType(CRMSystemEventTypes.OFFER.getEventType());
							logTargetComponent.removeCRMEventType(CRMSystemEventTypes.EMAILED.getEventType());
						}
					}else if(a.getName().startsWith("Ordrebekreftelse")) {
						if(attachments.size() == 1) {
							emailSubject = "Ordrebekreftelse "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
							emailMesage = "Se vedlegg for ordre";
						}
					}else if(a.getName().startsWith("Plukkliste")) {
						if(attachments.size() == 1) {
							emailSubject = "Plukkliste "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getPlistedato())+" / "+ho.getPlistenr();
							emailMesage = "Se vedlegg for plukklisten";
					
						}
					}else if(a.getName().startsWith("Fakturakopi")) {
						if(attachments.size() == 1) {
							emailSubject = "Fakturakopi "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
							emailMesage = "Se vedlegg for fakturakopien";
					
						}
					}
					emailComposerController.getEmailMessageController().addAttachment(a);
				}
				emailComposerController.getEmailMessageController().addToAddress(ho.getEpost());
				// The CRM log links the project, customer, ordering customer and salesperson when
				// they are set, and always tries to link the order itself. Ids of 0 or null are
				// skipped.
				if(logTargetComponent != null) {
					if(ho.getProsjektid() != null) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.PROJECT.getTargetProvider().getLogTargetForPrimaryKey(ho.getProsjektid());
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					if(ho.getKundeid() != 0) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getKundeid()));
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					if(ho.getBestiltavid() != 0) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getBestiltavid()));
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					if(ho.getSelgerid() != null) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.SALESPERSON.getTargetProvider().getLogTargetForPrimaryKey(ho.getSelgerid());
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					CRMEventTarget logTargetForPrimaryKey = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getHodeid()));
					if(logTargetForPrimaryKey != null) {
						logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
					}
				}
				emailComposerController.getEmailMessageController().setSubject(emailSubject);
				emailComposerController.getEmailMessageController().setMessage(emailMesage, true);
				emailComposerController.showComposer();

			}
		},this.topMenu.getButtonCount());
		this.topMenu.addToolBarButton(new ShowKeyFiguresForOrderAction(this) {
			{
				putValue(NAME, "");
			}
			@Override
			public hodeObject getOrderHead() {
				return hodedata.getHodeModel();
			}
		}, this.topMenu.getButtonCount());
		if (Workbench.getFirma().getTimereg() == true) {
			try {
				this.topMenu.addToolBarButton("timer", this.topMenu.getButtonCount());
			} catch (Exception ex3) {
				ex3.printStackTrace();
			}
		}
		this.topMenu.addToolBarButton(new AbstractAction("Hendelser",GarrevexIcons.getIcon("images/16/history.png")) {
			public void actionPerformed(ActionEvent e) {
				// Events can be added only for a saved order, that is one with a head id other
				// than 0. When the dialog closes, the events tab is refreshed.
				if(hodedata.getHodeModel().getHodeid() != 0) {
					java.util.List<CRMEventTarget> targets = new ArrayList<>();
					CRMEventTarget logTargetForPrimaryKey = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(hodedata.getHodeModel().getHodeid()+"");
					targets.add(logTargetForPrimaryKey);
					CRMEventTarget kundeTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(hodedata.getHodeModel().getKundeid()+"");
					targets.add(kundeTarget);
					if(logTargetForPrimaryKey != null) {
						CRMManualEntryEditorDialog crmManualEntryEditorDialog = new CRMManualEntryEditorDialog(panel, targets);
						crmManualEntryEditorDialog.showDialogInCenter();
						crmManualEntryEditorDialog.addWindowListener(new WindowAdapter() {
							
							@Override
							public void windowClosed(WindowEvent e) {
								updateEventsWrapper(eventsWrapper);
							}
						});
					}
				}
			}
		},this.topMenu.getButtonCount());
		if(Workbench.isKundesenter() || Workbench.isDeveloperMode()) {
			this.topMenu.addToolBarButton(new AbstractAction("Kundesenter" + hodedata.getHodeModel().getOrdretypeid(),GarrevexIcons.getIcon("images/16/check.png")) {
				public void actionPerformed(ActionEvent e) {
					// The customer-centre panel opens only for a saved order of the start order
					// type. The activity analysis opens only for one of the end order type, and
					// any other order gets an error message.
					if(hodedata.getHodeModel().getHodeid() != 0 && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart()) {
						CustomerCenterPanel customerCenterPanel = new CustomerCenterPanel(OrdreForm.this);
						showOverlay(customerCenterPanel, "Kundesenter ordre");
					}else if(hodedata.getHodeModel().getHodeid() != 0 && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()){
						JPanel orderActivityPanel = CustomerCenterUIUtils.getOrderActivityPanel(hodedata.getHodeModel().getParent_master_id(), OrdreForm.this);
						showOverlay(orderActivityPanel, "Analyse kundeordre");
					}else {
						MessageBox.createErrorMessageBox("Kundesenter" , "Kan kun åpnes i fra Kundesenter ordretypeid : " + CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart()).showDialog();
					}
				}
			},this.topMenu.getButtonCount());
		}
		if(LicenseManager.isProductBoughtWithCurrentLicense("30012") || LicenseManager.isProductBoughtWithCurrentLicense("30017") || Workbench.isDeveloperMode()) {
			this.tab.add("Individ", new SubOrdreIndivid((OrdreDAO) data));
		}
		// The freight head is created here whether or not freight is enabled, because the payment
		// form is also given it.
		if(ordresumFraktHode == null)
			ordresumFraktHode = new WoodworkDetailsControllerHode();
		if(Workbench.isSpedisjon() || Workbench.isDeveloperMode()) {
			if(ordresumFraktHode == null)
				ordresumFraktHode = new WoodworkDetailsControllerHode();
			this.tab.add("Frakt / Spedisjon", new FraktOrdrePanel((OrdreDAO) data, ordresumFraktHode));
		}
		if(Workbench.isTrelast()) {
			if(ordresumTrelastHode == null)
				ordresumTrelastHode = new WoodworkDetailsControllerHode();
			this.tab.add("Trelast", new SubTrelast((DBService) data, ordresumTrelastHode, SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()));
		}
		tab.add("Forsendelse",shipmentWrapper);
		updateShipmentWrapper(shipmentWrapper);
		if (LicenseManager.isProductBoughtWithCurrentLicense("21286")) {
			tab.add("Hendelser", eventsWrapper);
			updateEventsWrapper(eventsWrapper);
		}
		// Sertifiseringer
		if(SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()) {
			SertifiseringInfoFrame sertFrame = new SertifiseringInfoFrame(data.getPresentation(), true);
			sertFrame.sertListBtnPn.add(SertifiseringUtil.createButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/document_dirty.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					hodedata.getOrdreLinjer().addIntoLinjeSertListFromHodeSertList(((hodeObject)hodedata.getModel()).getSertifiseringer());
				}
			}, "rediger linje-sertifiseringer"));
			tab.add("Sertifisering", sertFrame);
		}
		upperPanel.add(tab,"North");
		mainPanel.add(upperPanel,"North");
		buildVarelinje();



		try {
			ordreTable = new OrdreLinjeTable(this);
			ordresumTable = new OrdreSumTable(this);
			dbstatus = new OrdreDbTable(this);
		} catch (IntrospectionException ie) {
			ie.printStackTrace();
		}

		// The popup is attached to the line table and its owner is set to this form.
		tablePopupMenu = new ContextPopupMenu("Table") {

			public void mouseClicked(MouseEvent evt) {
				// The menu is built anew on every right click while it is hidden, so its entries
				// always reflect the current selection and order head.
				if (evt.getButton() == MouseEvent.BUTTON3 && !isVisible()) {
					Object[] ob = ordreTable.getSelectedObjects();
					JPopupMenu popupMenu = new JPopupMenu();
					
					// Customer-centre orders with a parent and an order type at or above the end
					// type get a reduced menu. That branch always returns after showing its menu,
					// so none of the general entries below are added for them.
					if(Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id() > 0 && hodedata.getHodeModel().getOrdretypeid() >= CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
						popupMenu.add(addTextAction);
						popupMenu.addSeparator();
						// If one line is selected we enable view note
						if(ob != null && ob.length == 1) {

							hodeObject currentHead = getHodeModel();
							// selected line
							linjeObject selectedLine = (linjeObject) ob[0]; 
							if(selectedLine.getLinjeid() > 0) {
								popupMenu.add(OrderNotes.NotesAction(currentHead.getHodeid(), selectedLine.getLinjeid()));
								popupMenu.addSeparator();
							}
							// Package registration is offered only for order types between the
							// customer-centre end type and 600, both excluded.
							if(currentHead.getOrdretypeid() < 600 && currentHead.getOrdretypeid() > CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
								if(selectedLine != null && selectedLine.getEnhet() != null) {

									if(TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid(),selectedLine.getVenhetid())) {
										JMenu regPakkeMotLinje = new JMenu("Registrer pakker mot linje");
										regPakkeMotLinje.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeMotLinje);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på pnr",1);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på lm",0);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på opr.dato",2);
									} else {
										JMenu regPakkeM = new JMenu("Registrer pakker");
										regPakkeM.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeM);
										addRegpakker(regPakkeM,selectedLine,"Sortert på pnr",1);
										addRegpakker(regPakkeM,selectedLine,"Sortert på lm",0);
										addRegpakker(regPakkeM,selectedLine,"Sortert på opr.dato",2);
									}
								}

								popupMenu.add(viewPackage);

							}

						}
					
					if(Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id() > 0 && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
						popupMenu.addSeparator();
						if(ob != null && ob.length == 1) {
							final linjeObject selectedLine = (linjeObject) ob[0];
							
							popupMenu.add(new AbstractAction("Tilbakekall/slett ordrelinje", GarrevexIcons.getIcon("images/16/garbage.png")) {

								@Override
								public void actionPerformed(ActionEvent e) {
									if(QuestionDialogHelper.showQuestionMessageBox("Tilbakekall/slett ordrelinje", "Er du sikker på at du vil gjøre dette?")) {
										String deActivateOrderLineAction = CustomerCenterUtil.deActivateOrderLineAction(getOrdreDao(),selectedLine,this);
										MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Tilbakekall/slett ordrelinje",deActivateOrderLineAction).showDialog();
									}
								}
							});
							popupMenu.addSeparator();
						
						}
						
					}
					if(Workbench.isAvregning() || Workbench.isDeveloperMode()) {
						popupMenu.add(seAvregning);
					}
					popupMenu.addSeparator();
					
					popupMenu.show(evt.getComponent(),evt.getX(),evt.getY());
					return;
					
					
					}					
					// No selection means no line actions. In developer mode only the structure
					// action is shown, and otherwise no menu appears at all.
					if (ob == null) {
						if(Workbench.isDeveloperMode()) {
							popupMenu.add(new AddNewStructureAction(getOrdreForm(), getOrdreForm()));
							popupMenu.show(evt.getComponent(),evt.getX(),evt.getY());
						}
						return;
					}

					popupMenu.add(moveUp);
					popupMenu.add(moveDown);
					popupMenu.add(moveToIndex);
					popupMenu.add(new AbstractAction("Tabellsortering til linjesortering", GarrevexIcons.getIcon("images/16/sort_ascending.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							// The view order of the table is written back into the line list. Each
							// row's line gets its row index as line number and is moved to that
							// index. Math.min keeps the insert index inside the list after the
							// removal.
							int rowCount = ordreTable.getRowCount();
							//Må finne de reelle ordrelinjer fra tabellen modellen
							Object[] ordrelinjer = ordreTable.getOrdrelinjer();
							List<linjeObject> originalOrder = new ArrayList<>(hodedata.getOrdreLinjer().getLinjer());
							for(int i = 0; i < rowCount; i++){
								linjeObject o = (linjeObject) ordrelinjer[ordreTable.getActualRowAt(i)];
								o.setLinjenr(i);
								OrdreLinjer ordreLinjer = hodedata.getOrdreLinjer();
								List<linjeObject> linjer = ordreLinjer.getLinjer();
								linjer.remove(o);
								linjer.add(Math.min(i, linjer.size()), o);
							}
							// The line order is flagged as changed only when the resulting list
							// differs from the one taken before sorting, so a sort that changes
							// nothing does not mark the order dirty.
							if(!originalOrder.equals(hodedata.getOrdreLinjer().getLinjer())) {
								hodedata.getOrdreLinjer().markLineOrderChanged();
							}
							oppdaterOrdrelinjer(true, false);

						}
					});
					popupMenu.add(new AbstractAction("Flytt linjer til ny ordre", GarrevexIcons.getIcon("images/16/package_into.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							Model[] ob = ordreTable.getSelectedObjects();
							List<linjeObject> lines = new ArrayList<>();
							for(Model l : ob) {
								lines.add((linjeObject) l);
							}
							
							new TransferLinesDialog(lines, getOrdreDao()).showDialogInCenter();
							ordreTable.updateTable(true, false, hodedata);
						}
						
					});
					popupMenu.add(addTextAction);

					popupMenu.addSeparator();
					popupMenu.add(delete);
					popupMenu.addSeparator();
					if (Workbench.isTrelast() == true) {


						if(ob.length == 1) {
							hodeObject currentHead = getHodeModel();
							if(currentHead.getOrdretypeid() < 600) {
								// selected line
								linjeObject selectedLine = (linjeObject) ob[0]; 

								if(selectedLine != null && selectedLine.getEnhet() != null) {

									if(TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid(),selectedLine.getVenhetid())) {
										JMenu regPakkeMotLinje = new JMenu("Registrer pakker mot linje");
										regPakkeMotLinje.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeMotLinje);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på pnr",1);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på lm",0);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på opr.dato",2);
									} else {
										JMenu regPakkeM = new JMenu("Registrer pakker");
										regPakkeM.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeM);
										addRegpakker(regPakkeM,selectedLine,"Sortert på pnr",1);
										addRegpakker(regPakkeM,selectedLine,"Sortert på lm",0);
										addRegpakker(regPakkeM,selectedLine,"Sortert på opr.dato",2);

									}
								}
							}
						}
						popupMenu.add(getChangeUnitType(ob));
						popupMenu.add(precut);
						popupMenu.add(viewPackage);
						if(Workbench.isAvregning() || Workbench.isDeveloperMode()) {
							popupMenu.add(seAvregning);
						}
						popupMenu.addSeparator();
					}
					// The variant and supplier choosers are built from the first selected line.
					// The supplier chooser is additionally disabled unless exactly one line is
					// selected.
					JMenu alterVariant = addVariantChooser((linjeObject) ob[0]);
					popupMenu.add(alterVariant);
					popupMenu.add(editPropValuesForLine);
					popupMenu.add(alterOrderlineLevdatoOnsket);
					popupMenu.add(alterOrderlineLevdato);
               
					popupMenu.add(alterMerch);

					popupMenu.add(alterCost);
					popupMenu.add(alterDiscount);
					popupMenu.add(alterDiscount2);
					popupMenu.add(alterMVA);
					popupMenu.add(alterStorage);
					popupMenu.add(alterBatchNr);
					popupMenu.add(showReserveSerieDialog);
					if(ob.length == 1 && Workbench.isDeveloperMode()) {
						popupMenu.add(new ShowOrderLinePriceDecisionAction(getOrdreForm(), (linjeObject)ob[0]));
					}
					JMenu printMenu = new JMenu("Print etikett");
					printMenu.setIcon(GarrevexIcons.getIcon("images/16/package_print.png"));
					printMenu.add(printLabel);
					printMenu.add(printLabelToScreen);
					printMenu.add(printLabelShelf);
					if(Workbench.isDeveloperMode())
						printMenu.add(printLabelXML);
					popupMenu.add(printMenu);
					popupMenu.addSeparator();

					JMenu addSupplier = addLeverandorChooser((linjeObject) ob[0]);
					addSupplier.setEnabled(ob.length == 1 && addSupplier.isEnabled());
					popupMenu.add(addSupplier);
					
					popupMenu.add(orderFromSupplier);
					popupMenu.add(new AbstractAction("Opprett innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							Model[] selectedObjects = ordreTable.getSelectedObjects();
							List<linjeObject> linesSelected = new ArrayList(Arrays.asList(selectedObjects));
							
							Map<Integer, List<linjeObject>> supplierToOrderLines = new HashMap<>();
							new HashMap<>();
							// Lines are dropped unless they have an item id, stock control, a
							// supplier id other than 0, a quantity above zero and an existing
							// supplier record. Only the remaining lines are grouped by supplier
							// id.
							for(Iterator<linjeObject> it = linesSelected.iterator();it.hasNext();) {
								linjeObject object = it.next();
								if(object.getVareid() == null || object.getVareid().isEmpty()) {
									it.remove();
									continue;
								}
								if(!object.getLagerstyring()) {
									it.remove();
									continue;
								}
								if(object.getLeverandorid() == 0) {
									it.remove();
									continue;
								}
								if(object.getAntall().compareTo(BigDecimal.ZERO) <=0) {
									it.remove();
									continue;
								}
								if(!ExistUtils.doRecordExist(object.getLeverandorid(), "leverandor")) {
									it.remove();
									continue;
								}
								List<linjeObject> get = supplierToOrderLines.get(object.getLeverandorid());
								if(get == null) {
									get = new ArrayList<>();
									supplierToOrderLines.put(object.getLeverandorid(), get);
								}
								get.add(object);
								
							}
							if(supplierToOrderLines.isEmpty()) {
								MessageBox.createErrorMessageBox(ordreTable, "Kan ikke bestille", "Ingen varer kan bestilles. For å være bestillbare må varen være lagerstyrt, ha leverandør og ikke være på lager").showDialog();

							}else {
								
								
								//Viser dialog og innkjøpsordre(r) popper opp..?
								final StandardDialog standardDialog = new StandardDialog(ordreTable, "Innkjøp", null, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"), true);
								standardDialog.setButtonPanelVisible(false);
								final TabbedPane tabController = new TabbedPane("purchase");
								Map<String, String> basicUnitType = new HashMap<>();
								Map<String, Set<String>> validUnitTypes = new HashMap<>();
								Map<String, Set<String>> bannedUnitTypes = new HashMap<>();
								// One purchase form and one tab are created per supplier. The unit
								// caches are shared across suppliers, so an item seen earlier
								// reuses its earlier lookups.
								for(Integer i : supplierToOrderLines.keySet()) {
									final InnkjopForm of = new InnkjopForm() {

										// Saving a purchase tab removes it. The dialog is disposed
										// once the last tab is gone, so it closes only after every
										// generated purchase order is saved.
										@Override
										public void saveAndClose() {
											super.saveAndClose();
											tabController.removeTab(this);
											if(tabController.getTabCount() == 0) {
												standardDialog.dispose();
											}
										}
									};
									// These steps set up the purchase form and open a new head.
									// The head fields below are then written onto that new head.
									of.getVarelinje().buildVarelinje(null);
									of.activate();
									of.addSaveAndCose();
									of.ny();
									((hodeObject)of.hodedata.getModel()).setOrdretypeid(10012);
									// In the purchase form created here, the supplier id from the
									// grouping key is written into the customer-id field of the
									// new head.
									of.getHodeModel().setKundeid(i);
									of.getHodeModel().setVaaresref("Fra ordrenr: "+getHodeModel().getOrdrenr());
									of.getHodeModel().setLevdatoonsket(getHodeModel().getLevdatoonsket());
									//First aggregated amounts
									Map<Pair<String,String>,BigDecimal> amountsToOrder = new HashMap<>();
									for(linjeObject l : supplierToOrderLines.get(i)) {
										String vareid = l.getVareid();
										Set<String> validTypes = validUnitTypes.get(vareid);
										String unitToUse = null;
										if(validTypes == null) {
											validTypes = new HashSet<>();
											validUnitTypes.put(vareid, validTypes);
										}
										// Units are compared in lower case, so each item's
										// known-valid and known-banned unit sets work
										// case-insensitively. Each unit is therefore looked up in
										// the database at most once per item during this action.
										if(!validTypes.contains(l.getEnhet().toLowerCase())) {
											Set<String> bannedTypes = bannedUnitTypes.get(vareid);
											if(bannedTypes == null) {
												bannedTypes = new HashSet<>();
												bannedUnitTypes.put(vareid, bannedTypes);
											}
											if(!bannedTypes.contains(l.getEnhet().toLowerCase())) {
												jData sql = new jData();
												try {
													sql.query("select enhetsalg, ENHETSSTYRING from varer where vareid = '"+vareid.replace("'", "''")+"'");
													if(sql.gotoFirst()) {
														String basisUnit = sql.getPropertyString("enhetsalg");
														basicUnitType.put(vareid, basisUnit);
														// When the item uses unit control, the line's unit
														// is kept only if v_enhet lists it as a purchase
														// unit. Otherwise the item's basic sales unit is
														// used and the line unit is remembered as banned.
														if(sql.getPropertyboolean("ENHETSSTYRING")) {
															sql.query("select 1 from v_enhet where vareid = '"+vareid.replace("'", "''")+"' and innkjop = 1 and enhetid = '"+l.getEnhet().replace("'", "''")+"'");
															if(sql.gotoFirst()) {
																validTypes.add(l.getEnhet().toLowerCase());
																unitToUse = l.getEnhet();
															}else {
																bannedTypes.add(l.getEnhet().toLowerCase());
																unitToUse = basisUnit;
															}

														}else {
															unitToUse = l.getEnhet();
														}
													}
												}finally {
													sql.close();
												}
											}

										}
										// This is reached when the unit is already banned, or when
										// the item row was not found. The cached basic unit is
										// used, then a fresh lookup, and "STK" when the item row
										// does not exist.
										if(unitToUse == null) {
											if(basicUnitType.containsKey(l.getVareid())) {
												unitToUse = basicUnitType.get(l.getVareid());
											}else {
												jData sql = new jData();
												try {
													sql.query("select enhetsalg, ENHETSSTYRING from varer where vareid = '"+vareid.replace("'", "''")+"'");
													if(sql.gotoFirst()) {
														unitToUse = sql.getPropertyString("enhetsalg");
														basicUnitType.put(vareid, unitToUse);
													}else {
														unitToUse = "STK";
														basicUnitType.put(vareid, unitToUse);
													}
												}finally {
													sql.close();
												}
											}
										}
										Pair merchandiseUnitToOrder = new Pair(l.getVareid(),unitToUse);
										BigDecimal get = amountsToOrder.get(merchandiseUnitToOrder);
										if(get == null) {
											get = BigDecimal.ZERO;
										}
										// When the order unit differs from the line unit, the
										// quantity is converted with the line's unit factor.
										// Example: 5 units with factor 2.4 add 12 to the total.
										if(unitToUse.equalsIgnoreCase(l.getEnhet()))
											get = get.add(l.getAntall());
										else {
											get = get.add(l.getAntall().multiply(l.getEnhetsfaktor()));
										}
										amountsToOrder.put(merchandiseUnitToOrder, get);
									}
									OrdreDAO ordreDao = of.getOrdreDao();
									for(Pair<String, String> merchandiseAndUnit : amountsToOrder.keySet()) {
										linjeObject newOrdreLinje = ordreDao.getLinjeObject();
										newOrdreLinje.setVareid(merchandiseAndUnit.getFirst());
										newOrdreLinje.setEnhet(merchandiseAndUnit.getSecond());
										newOrdreLinje.setAntall(amountsToOrder.get(merchandiseAndUnit));
										of.addNewOrdreLinje(newOrdreLinje, of.getVarelinje());
									}
									
									tabController.addTab(of.getHodeModel().getKundeid() + " - "+ of.getHodeModel().getNavn(), of);
								}
								standardDialog.setView(tabController);
								standardDialog.setPreferredSize(new Dimension(1000, 750));
								standardDialog.showDialogInCenter();
							}
						}
						
					});
					if(Workbench.isDeveloperMode()) {
						popupMenu.addSeparator();
						popupMenu.add(new AddNewStructureAction(getOrdreForm(), getOrdreForm()));
						popupMenu.add(new OpenStructureEditorAction(getOrdreForm(), getOrdreForm(),(linjeObject)ob[0]));
						popupMenu.addSeparator();
					}
					popupMenu.add(recalc);
					popupMenu.show(evt.getComponent(),evt.getX(),evt.getY());
				}


				// A left click hides any open popup.
				if (evt.getButton() == MouseEvent.BUTTON1) {
					this.setVisible(false);
				}

			}
		};
		tablePopupMenu.setOwner(this);
		ordreTable.addMouseListener(tablePopupMenu);

		InputMap im = ordreTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = ordreTable.getActionMap();

		// The menu shortcut key with up, down or T moves the selected lines or adds a text line.
		// These bindings are active while focus is anywhere inside the table.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"moveUp");
		am.put("moveUp", moveUp);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"moveDown");
		am.put("moveDown", moveDown);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"addText");
		am.put("addText", addTextAction);
		lowerPanel.setBackground(Color.white);
		lowerPanel.add(getLowerPanel(hodedata.isInnkjop()),"South");
		lowerPanel.add(ordreTable.getTableWithScrollPane(),"Center");

		mainPanel.add(lowerPanel,"Center");
		mainPanel.setFocusCycleRoot(true);
		mainPanel.setBackground(java.awt.Color.WHITE);
		mainPanel.setBorder(null);
		// One listener watches both row and column selection, so it reacts to cell changes in
		// either direction.
		listener = new SelectionListener(ordreTable);
		ordreTable.getSelectionModel().addListSelectionListener(listener);
		ordreTable.getColumnModel().getSelectionModel()
		.addListSelectionListener(listener);
		return mainPanel;
	}

}
