package com.garrevex.gui.components.view.interfaces;

import javax.swing.ImageIcon;

/**
 * TitledView is an interface to support common use of title, subTitle and title icons.
 * 
 * 
 */
public interface TitledView {

    /**
     * Title, subtitle and two icon sizes shared by titled views.
     */
    String getTitle();

    String getSubTitle();

    ImageIcon getTitleIcon();

    ImageIcon getSmallTitleIcon();

}
