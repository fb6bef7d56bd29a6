/*
 * Message panel for one order head. Existing messages are shown as HTML in a JavaFX browser placed
 * in MELDINGER. The form's own DBService always holds a fresh blank message. OK stamps it with the
 * order id and the current user's selgerid, saves it, starts a new blank message and reloads the
 * HTML. ENDRE opens subOrdreNotaterEdit in the main form, limited to this order's messages.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.swing.util.UIFactory;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.javafx.browser.JavaFXBrowserController;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;

public class subOrdrenotater2 extends dataForm
{
    public int hodeid = 0;
    JEditorPane rapp = new JEditorPane();

    public subOrdrenotater2(final int hodeid)
    {
        super(forms_2.getForm(forms_2.form_ordremelding), new DBService(meldingObject.class), forms_2.form_ordre + "8", forms_2.form_ordremelding, true);
        // Failures while stripping the toolbar are only printed, so the panel is still built.
        try
        {
            removeAllButClose();
            topMenu.getToolBar().setVisible(false);
            setMalVisible(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.hodeid = hodeid;
        ids = forms_2.form_ordremelding;
        setPreferredSize(null);
        // Starts a new record and clears the changed flag, so an untouched form is not seen as
        // having edits.
        clearNewMessageBox();

        final JButton ok = getJButton("OK");
        final JButton endre = getJButton("ENDRE");
        endre.setIcon(GarrevexIcons.getIcon("images/16/edit.png"));

        rapp = UIFactory.createHTMLPane(false, false);

        rapp.setMargin(new Insets(0, 10, 0, 5));


        final JavaFXBrowserController javaFXBrowserController = new JavaFXBrowserController();
        javaFXBrowserController.getStatusBar().setVisible(false);

        JComponent s = javaFXBrowserController.getView();

        replaceComponent("MELDINGER", s);


        endre.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                openSubEdit();
            }
        });

        // The OK listener uses this copy, so a later change to the public hodeid field does not
        // move where new messages are saved.
        final int hid = hodeid;

        ok.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ((meldingObject) ((DBService) data).getModel()).setHodeid(hid);
                ((meldingObject) ((DBService) data).getModel()).setSelgerid(Workbench.getUser().getSelgerid());
                // The order of steps matters: save, clear the changed flag, start a new blank
                // message, then reload the HTML, so the list includes the message just saved.
                data.lagre(data.getModel());
                data.getPresentation().resetChanged();
                clearNewMessageBox();
                javaFXBrowserController.openContent(OrdreUtils.getMessagesAsHtml(hid));
                getComponent("TEKST").requestFocus();
            }
        });

        clearNewMessageBox();
        javaFXBrowserController.openContent(OrdreUtils.getMessagesAsHtml(hid));
    }

    /**
     * On each activation a new blank message is started and rapp is refilled from the hodeid field
     * before dataForm's own activation runs.
     */
    @Override
    public void activate()
    {
        clearNewMessageBox();

        rapp.setText(OrdreUtils.getMessagesAsHtml(hodeid));

        super.activate();
    }

    /**
     * The persistent where keeps the edit form to messages with this hodeid, for example hodeid =
     * 42. The edit form is then shown as the main form's new panel, with the main form set as its
     * super form.
     */
    private void openSubEdit()
    {
        DBService da = new DBService(meldingObject.class);
        da.addPersistentWhere("hodeid", hodeid + "", "=");

        subOrdreNotaterEdit s = new subOrdreNotaterEdit(da);
        s.activate();
        s.setSuperForm(getMainForm(), null);
        getMainForm().setNewMainPanel(null, s);
    }

    /**
     * ny() replaces the current model with a new record. The changed flag is reset afterwards,
     * because creating the record would otherwise mark the form as edited.
     */
    private void clearNewMessageBox()
    {
        data.ny();
        data.getPresentation().resetChanged();
    }
}
