/*
 * Describes a named group of form fields with an id and an index; ZFormFactory turns each group
 * into one panel with a row per field.
 */
package com.garrevex.zform;

import com.garrevex.zform.components.ZField;

import java.util.List;

public interface ZGroup {

    public List<ZField> getZfields();

    public void setZfields(List<ZField> zfields);

    public String getGroupId();

    public void setGroupId(String groupId);

    public String getName();

    public void setName(String name);

    public int getIndex();

    public void setIndex(int index);
}
