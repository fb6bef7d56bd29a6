/*
 * Builds popup submenus of bean properties for a text component, where choosing an item inserts a
 * "$p{field}" placeholder at the caret. Each requested group gets a menu titled by JobHelper. When
 * the group has an object, that menu gets one item per property not listed in the group's hidden
 * fields. A fixed "Firma" menu always comes last and is built from Workbench.getFirma() with a
 * hard-coded exclusion list. One PropertyListener is shared by all items and reads the field to
 * insert from each item's action command.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jgoodies.binding.beans.Model;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.beanproperty.BeanPropertyWrapper;
import com.garrevex.core.Workbench;
import com.garrevex.gui.menu.MenuScroller;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

public class BeanParamPopupBuilder {

    /**
     * The returned array holds the group menus in the order given, then the Firma menu. With no
     * group ids it holds only the Firma menu.
     */
    public static JMenu[] getPopupItems(JTextComponent textComponent, String... groupId) {
        ArrayList<JMenuItem> menus = new ArrayList<JMenuItem>();
        JMenu groupMenu;
        JMenuItem menuItem = null;
        PropertyListener popupListener = new PropertyListener(textComponent);
        for (String group : groupId) {
            // The menu is added before the group object is checked, so a group without an object
            // still shows as an empty submenu.
            menus.add(groupMenu = new JMenu(JobHelper.getGroupName(group)));
            Model groupObject = JobHelper.getGroupObject(group);
            if (groupObject != null) {
                String[] hiddenFields = JobHelper.getGroupHiddenFields(group);
                BeanPropertyWrapper[] properties = BeanPropertyUtil.getBeanPropertryWrapperProperties(JobHelper.getGroupObject(group), hiddenFields);
                for (BeanPropertyWrapper property : properties) {
                    groupMenu.add(menuItem = new JMenuItem(property.getName()));
                    // The action command carries the raw field name, which PropertyListener wraps
                    // in "$p{...}" when the item is chosen.
                    menuItem.setActionCommand(property.getField());
                    menuItem.addActionListener(popupListener);
                }
                // The group menu is handed to MenuScroller with a count of 30.
                MenuScroller.setScrollerFor(groupMenu, 30);
            }
        }

        // Firma properties whose field appears in this list are left out of the Firma menu.
        String[] hiddenFields = {
            "kontokodenavnvare", "rentevarenavn", "kontokodenavntime", "kontokodenavntime", "delfakturavarenavn",
            "rabattvarenavn", "rabattvarenavn", "gebyrvarenavn", "innestaaendevarenavn", "firmaid", "bankkontoidplassering",
            "bankkontoidskatt", "bankkontoidfaktura", "kontoskatt", "kontoplassering", "arbeidgivernr", "skattekommune",
            "revisor", "lagerid", "modulustype", "kidgrunnlag", "avrunding", "purrenivaa0", "purrenivaa1", "purrenivaa2",
            "purreantnivaa0", "purreantnivaa1", "purreantnivaa2", "purregebyrnivaa1", "purregebyrnivaa2", "purrerentesats",
            "purrebetalingsbet", "purresistedato", "purreminstebelop", "inkassokundenr", "valutaid", "ocrkundenr", "ocravtaleid",
            "ocrkidid", "ocrbilagsartid", "oautobest", "olevbest", "olevbest", "ocrkontoid", "vgrnivaa1", "vgrnivaa2", "vgrnivaa3",
            "epocketkode", "kontantkundeid", "rabattvare", "innestaaendevarenr", "timevarenr", "rabattvarenr", "fortryktblankett",
            "handymanconn", "sammenslaavarer", "kidformatid", "remplussdager", "remhbkontogebyr", "rembetalinghelg", "remkreditforfall",
            "rembilagsart", "remdatosistkjoring", "remdatoforrigekjoring", "rembankkontoidinnland", "rembankkontoidutland",
            "remdivisjon", "remoperatorid", "antdagbokforinger", "timegruppering", "timereg", "aboantgrunnlagdager", "abonement",
            "avsluttetregnskapsaar", "smtpserver", "remforetaksnr", "regnskapfordelingskonto", "mvatermin", "fastprisvareid",
            "delfakturavareid", "meltara", "stdprisavtale", "bruklinjerabatt", "kreditlagervareaction", "hlklientnr", "brukerdatabase",
            "kontokodeinternvare", "kontokodeinterntime", "autoreserverlager", "autoreserverinnkjop", "autoreserverinnminnkjop",
            "handymanvarenr", "renteminbelop", "rentevare", "rentepaabetalt", "tvavdeling", "tvprosjekt", "tvdimensjon1", "tvdimensjon2",
            "gebyrvareid", "innkjoptilregnskap", "gebyrgrense", "avtalegirokundenr", "avtalegiroavtalenr", "factkidid", "egendefordrenr",
            "timevarenavn", "factoringselskapid", "purrelopedager"
        };
        menus.add(groupMenu = new JMenu("Firma"));
        BeanPropertyWrapper[] properties = BeanPropertyUtil.getBeanPropertryWrapperProperties(Workbench.getFirma(), hiddenFields);
        for (BeanPropertyWrapper property : properties) {
            groupMenu.add(menuItem = new JMenuItem(property.getName()));
            // The "firma." prefix makes the inserted placeholder read "$p{firma.<field>}", which
            // keeps Firma fields apart from group fields of the same name.
            menuItem.setActionCommand("firma." + property.getField());
            menuItem.addActionListener(popupListener);
        }
        MenuScroller.setScrollerFor(groupMenu, 30);

        // The list is typed as JMenuItem, but only JMenu instances are ever added to it, so
        // converting it to a JMenu array is valid.
        return menus.toArray(new JMenu[menus.size()]);
    }

    /**
     * Inserts a placeholder into the text component it was built with, using the chosen menu
     * item's action command as the field name.
     */
    static class PropertyListener implements ActionListener {

        JTextComponent textArea;

        public PropertyListener(JTextComponent textArea) {
            this.textArea = textArea;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // For example, command "navn" gives "$p{navn}", which is 8 characters long.
            String insertText = "$p{" + e.getActionCommand() + "}";
            int caretPos = textArea.getCaretPosition();
            String text = textArea.getText();
            // The text is split at the caret. With text "abcd" and caret 2 the halves are "ab" and
            // "cd", giving "ab$p{navn}cd".
            String textBeforeCaret = text.substring(0, caretPos);
            String textAfterCaret = text.substring(caretPos);
            // The whole text is replaced rather than edited in place, and any selected text is
            // kept, not overwritten.
            textArea.setText(textBeforeCaret + insertText + textAfterCaret);
            // The caret is moved to just after the inserted placeholder, so in the example it goes
            // from 2 to 2 + 8 = 10.
            textArea.setCaretPosition(caretPos + insertText.length());
        }
    }

}
