/*
 * Starts a progress action that counter-posts the selected nodes to the diary. It first asks
 * whether a new voucher number should be generated. The answer, the node list and the progress
 * dialog all go to a single MotPosterToDiaryRunnable.
 */
package com.garrevex.cms.gui.jcrtree.actions;

import com.garrevex.cms.gui.actions.runnables.MotPosterToDiaryRunnable;
import com.garrevex.cms.gui.jcrtree.NodeProgressList;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

/**
 *
 * Action class for counter-posting the selected nodes to the diary.
 *
 */
public class MotPosterToDiaryAction extends AbstractProgressAction {

	private final NodeProgressList list;

	public MotPosterToDiaryAction(final NodeProgressList list) {
		putValue(NAME, "Motposter til dagbok");
		putValue(SHORT_DESCRIPTION, "Motposter til dagbok");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
		this.list = list;

	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		
                
                // The question comes before the runnable is built, because its answer is a
                // constructor argument of that runnable.
                QuestionBox q = MessageBox.createQuestionMessageBox("Bilagsnummer", "\u00d8nsker du \u00e5 generere nytt bilagsnummer?", true);
                q.showDialog();
                
                boolean res = false;
                // Only a YES result sets the flag; any other dialog result leaves it false.
                if(q.getResult() == ZDialog.YES) res = true;
                
		// The array holds exactly one runnable, which carries the dialog so it can report
		// progress.
		return new Runnable[]{
                        new MotPosterToDiaryRunnable(list, res, dialog)
		};




	}
}
