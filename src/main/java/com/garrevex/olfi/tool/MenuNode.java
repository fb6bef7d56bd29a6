/*
 * Holds one entry of a menu tree. Each entry has a display name and a kind flag that marks it as a
 * chapter (a grouping node) or a topic (a leaf). It also has a form string, which getUrl and
 * setUrl read and write as well, an optional id and an integer menuType. Nodes come from the
 * constructors or from the static factories, which fix the kind and leave the form null for
 * chapters. toString returns the name, so a tree or list renderer shows that text.
 */
package com.garrevex.olfi.tool;

public class MenuNode{

    private String name;
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * These are the kind values stored in type; isChapter tests only for CHAPTER_ITEM, so any
     * other number counts as not a chapter.
     */
    public static final int CHAPTER_ITEM = 0;
    public static final int TOPIC_ITEM = 1;
    private int type = CHAPTER_ITEM;
    private String form;
    private String id;

    public MenuNode(){

    }

    public MenuNode(String name1, int i, String form1){
        name = name1;
        type = i;
        form = form1;
        // The three-argument form leaves the id null, while the four-argument one below sets it.
        id = null;
    }
    
    public MenuNode(String name1, int i, String form1,String ID){
        name = name1;
        type = i;
        form = form1;
        id = ID;
    }

    static MenuNode createChapter(String name){
        return new MenuNode(name, CHAPTER_ITEM, null);
    }

    static MenuNode createSubChapter(String name){
        return new MenuNode(name, CHAPTER_ITEM, null);
    }

    static MenuNode createTopic(String name, String form){
        return new MenuNode(name, TOPIC_ITEM, form);
    }

    public static MenuNode createLager(String name, String form,String id){
        return new MenuNode(name, TOPIC_ITEM, form,id);
    }
    /**
     * Takes the same arguments as createLager but marks the node as a chapter, so isChapter
     * returns true while the node still carries a form and an id.
     */
    public static MenuNode createLager2(String name, String form,String id){
        return new MenuNode(name, CHAPTER_ITEM, form,id);
    }

    static MenuNode createRoot(){
        return createChapter("root");
    }

    public boolean isChapter(){
        return type == CHAPTER_ITEM;
    }

    @Override
    public String toString(){
        return name;
    }

    public String getForm(){
        return form;
    }
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return form;
    }

    public int getMenuType() {
        return menuType;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Defaults to 0 and changes only through setMenuType; getMenuType is the only member of this
     * class that reads it.
     */
    private int menuType = 0;

    public void setUrl(String url) {
        this.form = url;

    }

    /**
     * @param menuType the menuType to set
     */
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }
}
