/*
 * Holds one dimension record as a mutable bean whose fields have upper-case names and mix
 * primitives with boxed Integers, while every accessor takes and returns int or boolean. Boxed
 * fields start null, so getter behaviour differs: getParentDimensionID maps null to 0, but the
 * other getters that unbox do not. Setters store values as given, with no validation and no
 * relation between fields.
 */
package com.prilaren.model;

public class Dimension {


    /**
     * Fields declared Integer start as null, but their getters and setters use int. Read
     * DimensionID, SubSelectMin or SubSelectMax only after setting them,
     * because unboxing null throws NullPointerException.
     */
    private Integer DimensionID = null;
    private String DimensionIDExt;
    private String DimensionIDText;
    private String Description;
    private String Color;
    private boolean ShowRecord ;
    private int UpdateInfoExt ;
    /**
     * Once setParentDimensionID runs the field can no longer be null, because the setter takes
     * int; a stored 0 and a never-set value therefore both read as 0.
     */
    private Integer ParentDimensionID;
    private String ParentDimensionIDExt ;
    /**
     * An int, not a boolean like the UseOn fields, so it may hold values other than 0 and 1;
     * nothing here restricts it.
     */
    private int PassiveDimension ;
    /**
     * Each UseOn flag is independent and defaults to false, so all five read false on a new
     * Dimension until set.
     */
    private boolean UseOnCustomer ;
    private boolean UseOnAssignment ;
    private boolean UseOnAssignmentProduct ;
    private boolean UseOnAssignmentService ;
    private boolean UseOnEmployee ;
    /**
     * SubSelectMin and SubSelectMax are set independently; nothing here requires min to stay at or
     * below max, so a pair such as 5 and 2 is stored unchanged.
     */
    private Integer SubSelectMin ;
    private Integer SubSelectMax ;

    public int getDimensionID() {
        return DimensionID;
    }

    public void setDimensionID(int dimensionID) {
        DimensionID = dimensionID;
    }

    public String getDimensionIDExt() {
        return DimensionIDExt;
    }

    public void setDimensionIDExt(String dimensionIDExt) {
        DimensionIDExt = dimensionIDExt;
    }

    public String getDimensionIDText() {
        return DimensionIDText;
    }

    public void setDimensionIDText(String dimensionIDText) {
        DimensionIDText = dimensionIDText;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public boolean isShowRecord() {
        return ShowRecord;
    }

    public void setShowRecord(boolean showRecord) {
        ShowRecord = showRecord;
    }

    public int getUpdateInfoExt() {
        return UpdateInfoExt;
    }

    public void setUpdateInfoExt(int updateInfoExt) {
        UpdateInfoExt = updateInfoExt;
    }

    /**
     * Auto-unboxes. A dimension with no parent value set reads as 0, the int default.
     */
    public int getParentDimensionID() {
        return ParentDimensionID == null ? 0 : ParentDimensionID;
    }

    public void setParentDimensionID(int parentDimensionID) {
        ParentDimensionID = parentDimensionID;
    }

    public String getParentDimensionIDExt() {
        return ParentDimensionIDExt;
    }

    public void setParentDimensionIDExt(String parentDimensionIDExt) {
        ParentDimensionIDExt = parentDimensionIDExt;
    }

    public int getPassiveDimension() {
        return PassiveDimension;
    }

    public void setPassiveDimension(int passiveDimension) {
        PassiveDimension = passiveDimension;
    }

    public boolean isUseOnCustomer() {
        return UseOnCustomer;
    }

    public void setUseOnCustomer(boolean useOnCustomer) {
        UseOnCustomer = useOnCustomer;
    }

    public boolean isUseOnAssignment() {
        return UseOnAssignment;
    }

    public void setUseOnAssignment(boolean useOnAssignment) {
        UseOnAssignment = useOnAssignment;
    }

    public boolean isUseOnAssignmentProduct() {
        return UseOnAssignmentProduct;
    }

    public void setUseOnAssignmentProduct(boolean useOnAssignmentProduct) {
        UseOnAssignmentProduct = useOnAssignmentProduct;
    }

    public boolean isUseOnAssignmentService() {
        return UseOnAssignmentService;
    }

    public void setUseOnAssignmentService(boolean useOnAssignmentService) {
        UseOnAssignmentService = useOnAssignmentService;
    }

    public boolean isUseOnEmployee() {
        return UseOnEmployee;
    }

    public void setUseOnEmployee(boolean useOnEmployee) {
        UseOnEmployee = useOnEmployee;
    }

    public int getSubSelectMin() {
        return SubSelectMin;
    }

    /**
     * Boxing on assignment means the field is no longer null after the first call, so from then on
     * getSubSelectMin returns the stored value.
     */
    public void setSubSelectMin(int subSelectMin) {
        SubSelectMin = subSelectMin;
    }

    public int getSubSelectMax() {
        return SubSelectMax;
    }

    public void setSubSelectMax(int subSelectMax) {
        SubSelectMax = subSelectMax;
    }

}
