/*
 * Manages picking packages for one order line. It uses a number field, a combo for numbers with
 * several matches, a DualList of available and chosen packages, and a detail viewer. Pressing
 * Enter or the ok button runs populateMerchandiseList, which first searches the list controller's
 * available packages; if none match, it asks TrelastUtil for other packages with that number. Each
 * candidate then goes through movePackageRight or checkAndSelectPackage. The list controller owns
 * the package lists, while this class keeps the ordered, delivered and difference totals current
 * through list-selection events and type 16 events from the viewer.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PackageChooserController
       implements
        ListSelectionListener, 
        CmsEventInterface
{
    private final PackageChooserLayout layout = new PackageChooserLayout();
    private final JTextField packageNumber = new JTextField();
    private final JComboBox<trelast_pakkeObject> merchandiseList = new JComboBox();
    private final DualList packageDualList = new DualList();
    private final PackageInformationComponent packageDataViewer = new PackageInformationComponent();

    /**
     * Ordered holds the line quantity, delivered the number of chosen packages, and diff the
     * difference between them; the fields below show these values read-only.
     */
    private final ValueHolder orderedModel = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder deliveredModel = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder diffModel = new ValueHolder(BigDecimal.ZERO);

    private final JTextField totalOrdered = CustomComponentFactory.createBigDecimalField(orderedModel);
    private final JTextField totalDelivered = CustomComponentFactory.createBigDecimalField(deliveredModel);
    private final JTextField totalDifference = CustomComponentFactory.createBigDecimalField(diffModel);

    /**
     * Runs the same search as Enter in the number field. selectOtherPackage disables the button
     * while a package found outside the list is being checked.
     */
    private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            populateMerchandiseList();
        }
    });
    private final PackageChooserDataDualListController listController;
    private final linjeObject line;
    /**
     * Package numbers already taken on other lines of the same order; checkAndSelectPackage
     * refuses to reserve any of them again.
     */
    private final List<String> usedPackageNumbers;
    
    PackageChooserController(
                  linjeObject line, 
                  List<trelast_pakkeObject> selectedPackages, 
                  List<String> usedPackageNumbers,
                  int sortBy
                            )
    {
        this.line = line;
        this.usedPackageNumbers = usedPackageNumbers;
        
        // Created before initComponents, which reads the chosen packages and searches through this
        // controller.
        listController = new PackageChooserDataDualListController(
                                                packageDualList, packageDataViewer, 
                                                line, selectedPackages, 
                                                usedPackageNumbers,sortBy);

        orderedModel.setValue(line.getAntall());

        initComponents();

        JideSwingUtilities.setOpaqueRecursively(packageDualList, false);
        JideSwingUtilities.setOpaqueRecursively(packageDataViewer, false);

        // Field initializers have already run, so every component named in this class exists when
        // it is passed to GroupUtil with the layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        
        // Filtering while typing is set up only when this order option returns true. If reading
        // the option fails, the error is printed and the chooser still works through Enter and ok.
        try {
            if(com.garrevex.options.pages.controller.orders.OrderVisualController.isWoodworkFiltrerPackacgeRegInOrder()){
                setPakkenrTypingAction();
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
        // Update events from the viewer come back through onEvent.
        packageDataViewer.setUpdateListener(this);
    }
    
    private void setPakkenrTypingAction(){
        // Passes the number field to the list controller before any typing listener is added.
        listController.dataModelChangesForOriginalList(packageNumber);
        
        packageNumber.getDocument().addDocumentListener(
            new DocumentListener() {
              public void insertUpdate(DocumentEvent e) {
                onTextChange();
              }
              public void removeUpdate(DocumentEvent e) {
                onTextChange();
              }
              // changedUpdate reports only attribute changes, which leave the text unchanged, so
              // it is ignored.
              public void changedUpdate(DocumentEvent e) {}
                private void onTextChange() {
                    try {
                        
                        // Each insert or removal passes the whole current text, not only the
                        // changed part.
                        listController.setSelectionForPakkenr(packageNumber.getText());
                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
              }
            );
    }

    private void initComponents() {

        UiUtils.selectAllText(packageNumber);

        // Selection changes in the dual list's model call valueChanged, which recomputes the
        // totals.
        packageDualList.getModel().addListSelectionListener(this);

        // totalOrdered, totalDelivered, totalDifference
        totalOrdered.setEditable(false);
        totalDelivered.setEditable(false);
        totalDifference.setEditable(false);
        totalOrdered.setFocusable(false);
        totalDelivered.setFocusable(false);
        totalDifference.setFocusable(false);

        // The totals are computed before the first search, so the fields show the starting
        // selection.
        orderedModel.setValue(line.getAntall());
        updatePickedCount();

        populateMerchandiseList();
        addValueListeners();
        // The combo stays disabled except while several matches are on offer.
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
    }

    private void addValueListeners() {
        merchandiseList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A pick from the match popup is moved straight to the chosen side.
                movePackageRight((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            }
        });

        packageNumber.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    populateMerchandiseList();
                }
            }
        });
    }

    private void populateMerchandiseList() {
        try {
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
            if ((packageNumber.getText() != null) && (packageNumber.getText().trim().length() > 0)) {

                // Only packages still on the available side are searched here.
                List<trelast_pakkeObject> pakker  = listController.getPackagesFromTheOriginalList(packageNumber.getText());
                
                if (!pakker.isEmpty()) {
                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }
                } else {
                    // The message tells a number that is already chosen apart from one that was
                    // not found. It is shown only when the wider search does not yield exactly one
                    // alternative.
                    String Info = listController.isPackageInTheSelectedList(packageNumber.getText())
                                                ? "Pakke: " + packageNumber.getText().trim() + " er allerede blitt valgt"
                                                : "Fant ikke pakke: " + packageNumber.getText().trim();
     
                    // Searches for other packages with this number, leaving out the package ids
                    // that the list controller already holds for it.
                    List<trelast_pakkeObject> pakkeList = TrelastUtil.checkExistOtherPackagesForPakkenr(packageNumber.getText(), listController.getAllPakkidList(packageNumber.getText()));
                    
                    if(pakkeList != null && !pakkeList.isEmpty()){
                        
                        // A single alternative is checked and selected without asking. Several
                        // alternatives open the search dialog only after the user agrees.
                        if(pakkeList.size() == 1){
                            selectOtherPackage(pakkeList.get(0));
                            return;
                        }else{
                            if(MessageBox.createQuestionMessageBox(packageNumber, "Pakke sjekking", Info.trim() + "\n\nVil du søke videre i hele systemet for alternativer?")
                                    .showDialog() == ZDialog.YES){
                                showSearch(packageNumber.getText(),listController.getAllPakkidList(packageNumber.getText()));
                                return;
                            }
                        }
                    }else{
                        MessageBox.createErrorMessageBox("Pakke info", Info.trim()).showDialog();
                    }

                    // Reached when nothing was taken from the wider search; the empty model set
                    // below also clears any earlier matches.
                    packageNumber.requestFocusInWindow();
                }
            }

            merchandiseList.setModel(comboModel);
            merchandiseList.setEnabled(false);

            // An empty result was handled above, so there is no zero-size branch. One match is
            // moved right at once, because DefaultComboBoxModel selects the first element added;
            // several matches open the popup so the user can choose.
            if (comboModel.getSize() == 1) {
                movePackageRight((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            } else if (comboModel.getSize() > 1) {
                merchandiseList.setEnabled(true);
                merchandiseList.showPopup();
                merchandiseList.setPopupVisible(true);
                merchandiseList.requestFocusInWindow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void movePackageRight(trelast_pakkeObject pakke) {
        // An empty string from the list controller means the move succeeded; any other text gives
        // the reason it failed.
        String errorInfo = listController.movePackageNumberRight(pakke);
        if(errorInfo.trim().equals("")){
            // After a successful move the search state is reset, so the next number can be typed
            // at once.
            merchandiseList.setModel(new DefaultComboBoxModel());
            merchandiseList.setEnabled(false);
            packageNumber.setText("");
            packageNumber.requestFocusInWindow();
            return;
        }
        
        SimpleAlert.showAlert(errorInfo.trim(), packageNumber);
    }
    
    private void showSearch(String packageNumberToSearch, String excludedPakkeIdList){
        // Returns the package the user picked in the wider search, or null when none was picked,
        // which ends the flow.
        trelast_pakkeObject selectedPakke = TrelastUtil.getOtherPackagesForPakkenr(packageNumber, packageNumberToSearch, excludedPakkeIdList);
            if(selectedPakke == null){
                return;
            }
            selectOtherPackage(selectedPakke);
    }
    
    private void selectOtherPackage(trelast_pakkeObject selectedPakke){
        // The ok button is disabled and unfocusable while the checks and their dialogs run. It is
        // re-enabled through invokeLater, after events already queued on the event thread are
        // handled. Focus is put back on the number field both immediately and at that later point.
        ok.setEnabled(false);
        ok.setFocusable(false);
        packageNumber.requestFocusInWindow();
        try{
            checkAndSelectPackage(selectedPakke);
        }finally{
            packageNumber.requestFocusInWindow();
            SwingUtilities.invokeLater(new Runnable() { 
              public void run() { 
                  packageNumber.requestFocusInWindow();
                  ok.setEnabled(true);
                  ok.setFocusable(true);
              } 
            });
        }
    }
    
    void checkAndSelectPackage(trelast_pakkeObject selectedPakke){
        // Packages for which getSplittet, getProdusert_til or getUkurant is true are refused
        // outright, before any list or reservation check.
        if(selectedPakke.getSplittet() || selectedPakke.getProdusert_til() || selectedPakke.getUkurant()){
            MessageBox.createErrorMessageBox(packageDualList,"Ugyldig pakke", "Pakke:  " + selectedPakke.getPakkenr().trim() + " er ugyldig!").showDialog();
            return;
        }
        
        // A true result means the list controller has already dealt with the package, so nothing
        // more is done here.
        if(listController.checkAndSelectPakke(selectedPakke)){
            return;
        }
        
        // Only non-passive packages are checked for reservations. They are first compared,
        // ignoring case and with the number trimmed, against numbers used on other lines of the
        // order, and then checked through TrelastUtil.isPackageInUse, where any non-empty text
        // means refusal.
        if(!selectedPakke.getPassiv()){
            for(String usedPakkenr : usedPackageNumbers){
                if(usedPakkenr.equalsIgnoreCase(selectedPakke.getPakkenr().trim())){
                    MessageBox.createErrorMessageBox(packageDualList,"Reservert tidligere", "Pakke:  " + selectedPakke.getPakkenr().trim() + " er reservert på en annen linje i samme ordre!").showDialog();
                    return;
                }
            }
            String info = TrelastUtil.isPackageInUse(selectedPakke, "velge");
            if(!info.trim().equals("")){
                MessageBox.createErrorMessageBox(packageDualList,"Feil ved valg av pakke", info.trim()).showDialog();
                return;
            }
        }
        
        // This call may return a different package object, which is used from here on; a null
        // result stops the selection.
        selectedPakke = TrelastUtil.checkAndTransferPackage(packageDualList, selectedPakke,line);
        if (selectedPakke == null){
            return;
        }
        // The package is added to the available side and then moved across, the same path a
        // package already in the list takes.
        listController.addPackageToAvailablePackage(selectedPakke);
        packageDualList.getModel().addListSelectionListener(this);
        
        String errorInfo = listController.movePackageNumberRight(selectedPakke);
        if(errorInfo.trim().equals("")){
            packageNumber.setText("");
            return;
        }
        MessageBox.createErrorMessageBox(packageDualList,"Feil ved valg av pakke", errorInfo.trim()).showDialog();
        
    }

    /**
     * CMS Event interface method
     */
    @Override
    public void onEvent(CmsEvent event) 
    {
        // Only type 16 events refresh the chosen packages' data and the totals; other event types
        // are ignored.
        if ( event.getType() == 16 )
        {
            listController.updateSelectedPackageInfo();
            updatePickedCount();
        }
    }

    private void updatePickedCount() 
    {
        // This counts chosen packages rather than meters. With 5 ordered and 3 packages chosen,
        // delivered is 3 and the difference is 3 - 5 = -2. The cast below needs the ordered value
        // to be a BigDecimal.
        BigDecimal numberOfMetersChosen = 
                new BigDecimal(listController.getSelectedPackages().size());
        deliveredModel.setValue(numberOfMetersChosen);
        BigDecimal ordered = (BigDecimal) orderedModel.getValue();
        BigDecimal difference = numberOfMetersChosen.subtract(ordered);
        diffModel.setValue(difference);
    }

    public PackageChooserDataDualListController getListController() {
        return listController;
    }

    public PackageChooserLayout getLayout() {
        return layout;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Any selection change in the dual list's model refreshes the totals.
        updatePickedCount();
    }
}
