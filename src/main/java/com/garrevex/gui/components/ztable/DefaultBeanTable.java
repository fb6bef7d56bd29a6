/*
 * A BeanTable over a row list fixed at construction. Each constructor passes its title arguments
 * on to the matching BeanTable constructor and keeps the list.
 */
package com.garrevex.gui.components.ztable;

import java.util.List;

import javax.swing.ImageIcon;

public class DefaultBeanTable<T> extends BeanTable<T> {

    private final List<T> rows;

    public DefaultBeanTable(String configId, Object model, List<T> rows) {
        super(configId, model);
        this.rows = rows;
    }

    public DefaultBeanTable(String configId, String title, Object model, List<T> rows) {
        super(configId, title, model);
        this.rows = rows;
    }

    public DefaultBeanTable(String configId, String title, String subTitle, Object model, List<T> rows) {
        super(configId, title, subTitle, model);
        this.rows = rows;
    }

    public DefaultBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, Object model, List<T> rows) {
        super(configId, title, subTitle, titleIcon, model);
        this.rows = rows;
    }

    public DefaultBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon, Object model, List<T> rows) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon, model);
        this.rows = rows;
    }

    @Override
    public List<T> initializeRows() {
        return rows;
    }

}
