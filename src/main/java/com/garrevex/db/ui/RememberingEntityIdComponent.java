/*
 * Shows an entity id field beside a label with the entity's name, and remembers the last valid id
 * through RememberingComponent. The id lives in a ValueHolder bound to the field. The constructor
 * seeds the holder from the stored value. A listener on the holder then checks each new id through
 * EntityService: for a match it updates the label and stores the id, otherwise it puts back the
 * previous id. Clearing the id clears both the label and the stored value.
 */
package com.garrevex.db.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndPrimaryKeyCache;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RememberingEntityIdComponent extends JPanel {

  private final RememberingConfig config;

  private final ValueHolder idHolder;

  private final JTextField idField;
  private final JLabel nameField = new JLabel();

  private final Class<? extends GarrevexModel> entityType;

  public RememberingEntityIdComponent(RememberingConfig config, Class<? extends GarrevexModel> entityType, final boolean integerId) {
    super(new BorderLayout(2, 0));
    this.config = config;
    this.entityType = entityType;
    // 0 or the empty string is the "no id" value that the listener treats as cleared.
    idHolder = new ValueHolder(integerId ? 0 : "");

    String value = RememberingComponent.getValue(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), null);
    // The stored value is applied before the listener is attached, so loading it triggers no
    // lookup and no re-save.
    if (value != null && !value.isEmpty()) {
      if (integerId) {
        // A stored value that is not numeric makes parseInt throw NumberFormatException here.
        idHolder.setValue(Integer.parseInt(value));
      } else {
        idHolder.setValue(value);
      }
    }

    idField = integerId ? CustomComponentFactory.createIntegerField(idHolder) : CustomComponentFactory.createTextField(idHolder);
    idHolder.addPropertyChangeListener(new PropertyChangeListener() {

      private boolean reverting;

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Null, an empty string or 0 all count as cleared; saving null removes the remembered
        // value.
        if (evt.getNewValue() == null || (!integerId ? ((String) evt.getNewValue()).isEmpty() : 0 == (int) evt.getNewValue())) {
          nameField.setText(null);
          RememberingComponent.saveValue(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), null);
        } else {
          // Only an id with a matching entity reaches the label and storage, and it is stored in
          // its toString form.
          if (EntityService.exist(entityType, evt.getNewValue())) {
            nameField.setText(EntityService.getName(entityType, evt.getNewValue()));
            RememberingComponent.saveValue(config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), config.getRememberingKey(), evt.getNewValue().toString());
          } else {
            // An id with no matching entity is undone by restoring the old value; that fires the
            // listener again with the old value, which is not undone a second time.
            if (!reverting) {
              reverting = true;
              try {
                idHolder.setValue(evt.getOldValue());
              } finally {
                reverting = false;
              }
            }
          }
        }
      }
    });

    configIdField(idField);
    configNameField(nameField);

    add(idField, BorderLayout.WEST);
    // With no constraint, the name label fills the center and takes the space left by the id
    // field.
    add(nameField);
  }

  /**
   * Called from the constructor, so an override runs before the subclass's own fields are
   * initialized; it attaches the search using the first element of the cached pair for the entity
   * type.
   */
  protected void configIdField(JTextField idField) {
    sokObject.addSearch(new DBService(entityType), idField, GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(entityType).getFirst(), idHolder, true);
    idField.setColumns(10);
  }

  /**
   * Empty hook for subclasses to style the name label.
   */
  protected void configNameField(JLabel nameField) {
  }

  public RememberingConfig getConfig() {
    return config;
  }

  public ValueHolder getIdHolder() {
    return idHolder;
  }

  public JTextField getIdField() {
    return idField;
  }

  public JLabel getNameField() {
    return nameField;
  }
  
  public Class<? extends GarrevexModel> getEntityType() {
    return entityType;
  }
}
