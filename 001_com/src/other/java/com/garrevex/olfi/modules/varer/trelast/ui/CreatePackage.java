/*
 * Builds the input panel for registering a new package of a merchandise item and turns what was
 * typed into a PackageData object. A banner names the item, and two inner panels bind their fields
 * to ValueHolder fields that the outer class owns. Listeners on the run-length and plank-count
 * holders keep the read-only average length and the actual and nominal volumes up to date.
 * getPackageData then reads those same holders, together with the item's dimensions, to fill the
 * result. getStorageId exposes the storage holder so the caller can read the chosen storage.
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
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class CreatePackage extends JPanel{
	/**
	 * May be null: the banner and the volume listeners allow for that, but getPackageData
	 * dereferences it directly and so needs a non-null item.
	 */
	private final varerObject merchandise;
	/**
	 * Has no initial value, so getPackageData passes a null package number until something is
	 * typed.
	 */
	private final ValueHolder packageNumber = new ValueHolder();
	private final ValueHolder productionDate = new ValueHolder(new Date());
	private final ValueHolder storage = new ValueHolder(0);
	private final ValueHolder length = new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder plankCount = new ValueHolder(0);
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
		// With no item, the fixed texts "Tom vare" and "Tom vareId" stand in for the name and id.
		add(getBanner(merchandise != null ?  merchandise.getVarenavn() : "Tom vare", merchandise != null ? merchandise.getVareid() : "Tom vareId"), BorderLayout.NORTH);
		mainView.add(new MerchandiseInformation(), BorderLayout.NORTH);
		wrapper.add(new PackageInformation(), BorderLayout.NORTH);
		mainView.add(wrapper);
		add(mainView);
		mainView.setBorder(new EmptyBorder(2, 2, 2, 2));
	}

	public JComponent getBanner(String merchandiseName, String merchandiseId) {
		return new ZBanner(merchandiseName, merchandiseId, GarrevexIcons.getIcon("images/32/box_new.png"));
	}
	
	/**
	 * Takes the actual width and thickness straight from the item and takes the count, length and
	 * volumes from the bound holders, so it reflects whatever the listeners last computed.
	 */
	public PackageData getPackageData() {
		PackageData packageData = new PackageData();
		//Merchandise Information 
		packageData.setAktuellBredde(merchandise.getBredde());
		packageData.setAktuellTykkelse(merchandise.getHoyde());
		packageData.setAktueltVolum((BigDecimal) actualVolume.getValue());
		packageData.setAntall((Integer) plankCount.getValue());
		packageData.setPakkeNr(packageNumber.getValue() != null ? packageNumber.getValue().toString() : null);
		packageData.setLopeMeter((BigDecimal) length.getValue());
		try {
			// Nominal size is the actual size plus the item's nominal addition, or plus zero when
			// that addition is null or 0; for example width 98 with addition 2 gives 100. If
			// either dimension is null, the exception is swallowed and both nominal sizes stay
			// unset.
			packageData.setNominellBredde(merchandise.getBredde().add(merchandise.getNominellbredde() != null && merchandise.getNominellbredde().compareTo(BigDecimal.ZERO) != 0?
					merchandise.getNominellbredde() : BigDecimal.ZERO));
			packageData.setNominellTykkeles(merchandise.getHoyde().add(merchandise.getNominellhoyde() != null && merchandise.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0?
					merchandise.getNominellhoyde() : BigDecimal.ZERO));
		} catch (Exception e) {}
		// Uses the actual volume whenever the nominal volume is null or zero, so an item without
		// nominal additions still gets a volume.
		packageData.setNomineltVolum((BigDecimal) (nominalVolume.getValue() != null && ((BigDecimal) nominalVolume.getValue()).compareTo(BigDecimal.ZERO) != 0? nominalVolume.getValue() : 
			actualVolume.getValue()));
		packageData.setProduktNr(merchandise.getVareid());
		packageData.setDato((Date) productionDate.getValue());
		return packageData;
	}

	public ValueHolder getStorageId() {
		return storage;
	}

	private JLabel getLabel(String text) {
		JLabel label =  new JLabel(text);
		// A fixed 100x20 size keeps the label column the same width in both grids.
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
			add(CreatePackage.this.getLabel("Pakke nummer:"));
			add(CustomComponentFactory.createIntegerField(packageNumber));
			add(CreatePackage.this.getLabel("Lager:"));
			JComboBox j;
			add((j =new zCombo(storage, zCombo.lager, null, false)));
			// Preselects the first storage entry, but only when the combo has entries, so an empty
			// list does not cause an invalid index.
			if(j.getModel().getSize() > 0){
				j.setSelectedIndex(0);
			}
			// Lays out 2 rows by 2 columns, matching the two label/field pairs added above; adding
			// a pair means raising the row count.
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
			add(CreatePackage.this.getLabel("Løpemeter:"));
			add(CustomComponentFactory.createBigDecimalField(length));
			add(CreatePackage.this.getLabel("Antall Lengder:"));
			JTextField j;
			add((j=CustomComponentFactory.createIntegerField(plankCount)));
			j.setHorizontalAlignment(SwingConstants.RIGHT);
			j.setPreferredSize(new Dimension(150,20));
			
			add(CreatePackage.this.getLabel("Produksjons dato:"));
			add(CustomComponentFactory.createComboDateField(productionDate));
			
			add(CreatePackage.this.getLabel("Snitt Lengde:"));
			add((j=CustomComponentFactory.createBigDecimalField(averageLength)));
			j.setEditable(false);

			add(CreatePackage.this.getLabel("Aktueltvolum:"));
			add((j=CustomComponentFactory.createBigDecimalField(actualVolume)));
			j.setEditable(false);
			
			add(CreatePackage.this.getLabel("Nomineltvolum:"));
			add((j = CustomComponentFactory.createBigDecimalField(nominalVolume)));
			j.setEditable(false);
			
			// Six rows of label/field pairs; the row count has to match the twelve components
			// added above.
			SpringUtilities.makeCompactGrid(this, 6, 2, 2, 2, 2, 2);
			
			// Recomputes only the average length when the count changes; the volumes depend on
			// length alone and are left alone here.
			plankCount.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					int value = (Integer) evt.getNewValue();
					BigDecimal len = (BigDecimal) length.getValue();
					if(value != 0) {
						// Scale 2 with HALF_UP, for example length 10 over 3 lengths gives 3.33; a
						// count of 0 skips the division and keeps the previous average.
						averageLength.setValue(len.divide(new BigDecimal(Integer.toString(value)),2, RoundingMode.HALF_UP));
					}
				}
			});
			// On each new run length, refreshes the average (when the count is non-zero) and both
			// volumes from the item's dimensions.
			length.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					int divisor = (Integer) plankCount.getValue();
					BigDecimal newValue = (BigDecimal) evt.getNewValue();
					if(divisor != 0) {
						averageLength.setValue(newValue.divide(new BigDecimal(Integer.toString((divisor))), 2,RoundingMode.HALF_UP));
					}
					if(merchandise != null) {
						try{
							// Height times width/1000000 times length, for example 48 × 98 /
							// 1000000 × 100 = 0.4704; if any factor is null, the volume falls back
							// to zero.
							actualVolume.setValue(merchandise.getHoyde().multiply(merchandise.getBredde().divide(new BigDecimal("1000000")).multiply(newValue)));
						} catch(Exception e) {
							actualVolume.setValue(BigDecimal.ZERO);
						}
						try{
							// Adds the nominal additions to height and width first, for example
							// (2+48) × (2+98) / 1000000 × 100 = 0.5; if a dimension or addition is
							// null, the volume becomes zero.
							nominalVolume.setValue(merchandise.getNominellhoyde().add(merchandise.getHoyde())
							.multiply(merchandise.getNominellbredde().add(merchandise.getBredde())).divide(new BigDecimal("1000000")).multiply(newValue));
						} catch(Exception e) {
							nominalVolume.setValue(BigDecimal.ZERO);
						}
					}
				}
			});
		}
	}
}
