/*
 * Swing form for entering one new timber package of a given product: package number, storage,
 * running metres, number of lengths and production date. Average length and the actual and nominal
 * volumes are derived by listeners on the length and count holders and shown read-only.
 * getPackageData reads the holders and the product's dimensions into a new PackageData, and
 * getStorageId exposes the storage holder.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.varer.trelast.PackageData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class CreatePackage extends JPanel {

    /**
     * May be null: the banner then shows placeholder text and the length listener skips the volume
     * math.
     */
    private final varerObject merchandise;
    /**
     * Bound to an integer field; getPackageData turns any non-null value into text and passes null
     * on otherwise.
     */
    private final ValueHolder packageNumber = new ValueHolder();
    private final ValueHolder productionDate = new ValueHolder(new Date());
    private final ValueHolder storage = new ValueHolder(0);

    /**
     * Running metres; every change recomputes the average length and both volumes.
     */
    private final ValueHolder length = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder plankCount = new ValueHolder(0);
    /**
     * These three are derived only: the fields bound to them are not editable.
     */
    private final ValueHolder averageLength = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder actualVolume = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder nominalVolume = new ValueHolder(BigDecimal.ZERO);

    public CreatePackage(varerObject merchandise) {
        super(new BorderLayout());
        this.merchandise = merchandise;
        init();
    }

    private void init() {
        JPanel mainView = new ZPanel();
        JPanel wrapper = new ZPanel();
        // Placeholder texts keep the banner usable when no product is given.
        add(getBanner(
                merchandise != null ? merchandise.getVarenavn() : "Tom vare",
                merchandise != null ? merchandise.getVareid() : "Tom vareId"),
                BorderLayout.NORTH);

        mainView.add(new MerchandiseInformation(),
                BorderLayout.NORTH);

        wrapper.add(new PackageInformation(),
                BorderLayout.NORTH);

        mainView.add(wrapper);
        add(mainView);
        mainView.setBorder(new EmptyBorder(2, 2, 2, 2));
    }

    public JComponent getBanner(String merchandiseName, String merchandiseId) {
        return new ZBanner(merchandiseName,
                merchandiseId,
                GarrevexIcons.getIcon("images/32/box_new.png"));
    }

    /**
     * Builds a fresh PackageData from the holder values as they stand, with no validation; actual
     * width and thickness come from the product's width and height.
     */
    public PackageData getPackageData() {
        PackageData packageData = new PackageData();
        packageData.setAktuellBredde(merchandise.getBredde());
        packageData.setAktuellTykkelse(merchandise.getHoyde());

        packageData.setAktueltVolum((BigDecimal) actualVolume.getValue());
        packageData.setAntall((Integer) plankCount.getValue());
        packageData.setPakkeNr(packageNumber.getValue() != null ? packageNumber.getValue().toString() : null);
        packageData.setLopeMeter((BigDecimal) length.getValue());

        // Nominal width uses the product's nominal width unless it is null or zero, then falls
        // back to the actual width, e.g. nominal 0 with width 198 gives 198; thickness below
        // follows the same rule with the height.
        packageData.setNominellBredde(merchandise.getNominellbredde() != null
                && merchandise.getNominellbredde().compareTo(BigDecimal.ZERO) != 0 ? merchandise.getNominellbredde()
                : merchandise.getBredde());

        packageData.setNominellTykkeles(merchandise.getNominellhoyde() != null
                && merchandise.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0 ? merchandise.getNominellhoyde() : merchandise.getHoyde());

        // Nominal volume falls back to the actual volume when it is null or zero.
        packageData.setNomineltVolum((BigDecimal) (nominalVolume.getValue() != null
                && ((BigDecimal) nominalVolume.getValue()).compareTo(BigDecimal.ZERO) != 0 ? nominalVolume.getValue() : actualVolume.getValue()));
        packageData.setProduktNr(merchandise.getVareid());
        packageData.setDato((Date) productionDate.getValue());
        return packageData;
    }

    /**
     * Returns the holder passed to the storage combo itself, not a copy of its value.
     */
    public ValueHolder getStorageId() {
        return storage;
    }

    /**
     * A fixed 100 by 20 preferred size keeps label widths equal across rows.
     */
    private JLabel getLabel(String text) {
        JLabel label = new JLabel(text);
        label.setPreferredSize(new Dimension(100, 20));
        return label;
    }

    class MerchandiseInformation extends ZPanel {

        public MerchandiseInformation() {
            super(new SpringLayout());
            init();
        }

        private void init() {
            setBorder(BorderUtil.createRoundCornerBorder("Vare Informasjon"));

            add(getLabel("Pakke nummer:"));
            add(CustomComponentFactory.createIntegerField(packageNumber));

            add(getLabel("Lager:"));
            JComboBox j;
            // Preselects the first storage entry when the combo has any.
            add(j = new zCombo(storage, zCombo.lager, null, false));
            if (j.getModel().getSize() > 0) {
                j.setSelectedIndex(0);
            }

            // The four children, in add order, fill a 2 by 2 grid of label and field pairs, so
            // rows must be added as pairs.
            SpringUtilities.makeCompactGrid(this, 2, 2, 2, 2, 2, 2);
        }
    }

    class PackageInformation extends ZPanel {

        public PackageInformation() {
            super(new SpringLayout());
            init();
        }

        private void init() {
            setBorder(BorderUtil.createRoundCornerBorder("Pakkedata"));

            add(getLabel("Løpemeter:"));
            add(CustomComponentFactory.createBigDecimalField(length));

            add(getLabel("Antall Lengder:"));
            JTextField j;
            add(j = CustomComponentFactory.createIntegerField(plankCount));
            j.setHorizontalAlignment(JTextField.RIGHT);
            j.setPreferredSize(new Dimension(150, 20));

            add(getLabel("Produksjons dato:"));
            add(CustomComponentFactory.createComboDateField(productionDate));

            add(getLabel("Snitt Lengde:"));
            add(j = CustomComponentFactory.createBigDecimalField(averageLength));
            j.setEditable(false);

            add(getLabel("Aktueltvolum:"));
            add(j = CustomComponentFactory.createBigDecimalField(actualVolume));
            j.setEditable(false);

            add(getLabel("Nomineltvolum:"));
            add(j = CustomComponentFactory.createBigDecimalField(nominalVolume));
            j.setEditable(false);

            // The six label and field pairs above fill the 6 by 2 grid; adding a row means raising
            // the row count here too.
            SpringUtilities.makeCompactGrid(this, 6, 2, 2, 2, 2, 2);

            // Average length is running metres divided by the number of lengths, two decimals,
            // half-up: 100 and 30 give 3.33. A count of 0 leaves the previous average in place.
            plankCount.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    int value = (Integer) evt.getNewValue();
                    BigDecimal len = (BigDecimal) length.getValue();
                    if (value != 0) {
                        averageLength.setValue(len.divide(new BigDecimal(Integer.toString(value)), 2, BigDecimal.ROUND_HALF_UP));
                    }
                }
            });

            // Same average rule from the length side, using the current count; volumes depend only
            // on length, so they are recomputed only in this listener.
            length.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    int divisor = (Integer) plankCount.getValue();
                    BigDecimal newValue = (BigDecimal) evt.getNewValue();
                    if (divisor != 0) {
                        averageLength.setValue(newValue.divide(new BigDecimal(Integer.toString(divisor)), 2, BigDecimal.ROUND_HALF_UP));
                    }

                    if (merchandise != null) {
                        try {
                            // Actual volume is height times width divided by 1,000,000 times
                            // length: 48, 198 and 100 give 0.9504. Division by a power of ten
                            // always terminates, so no scale is needed; any exception, such as a
                            // null dimension, gives zero.
                            actualVolume.setValue(merchandise.getHoyde().multiply(merchandise.getBredde().divide(new BigDecimal("1000000")).multiply(newValue)));
                        } catch (Exception e) {
                            actualVolume.setValue(BigDecimal.ZERO);
                        }

                        try {
                            // Rebuilt from the product's nominal and actual dimension fields and
                            // the new length; a missing value makes it zero.
                            nominalVolume.setValue((merchandise.getNominellhoyde().add(merchandise.getHoyde())).multiply(merchandise.getNominellbredde().add(merchandise.getBredde())).divide(new BigDecimal("1000000")).multiply(newValue));
                        } catch (Exception e) {
                            nominalVolume.setValue(BigDecimal.ZERO);
                        }
                    }

                }
            });
        }
    }
}
