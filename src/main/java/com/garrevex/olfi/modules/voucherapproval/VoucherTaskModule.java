/*
 * Connects voucher approval to the task framework. Task lifecycle callbacks move the task's
 * related document between CMS folders through VoucherRepositoryUtil. The icon methods pick ok,
 * error or gear images from completion and result state. A MissingResourceException from a move is
 * shown in an error dialog that names the task and the action that failed. Task icons depend on
 * the task's own state, while task-user icons use the user's state only when their group is the
 * one TaskUtil.getActiveUserGroup returns.
 */
package com.garrevex.olfi.modules.voucherapproval;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.TaskModule;
import com.garrevex.olfi.modules.tasks.TaskModules;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import javax.swing.Icon;

/**
 * A single instance registers itself with TaskModules in the constructor, so loading this class is
 * what makes the module available.
 */
public class VoucherTaskModule implements TaskModule
{

	/**
	 * Created when the class is first loaded; the private constructor stops a second registration.
	 */
	public static VoucherTaskModule instance = new VoucherTaskModule();

	public static final String MODULE_VISUAL_NAME = "Bilagsgodkjenning";
	/**
	 * VoucherRepositoryUtil.getVoucherTaskForDocument compares task.getModule() with this value,
	 * so a task counts as a voucher task only when its module equals it exactly.
	 */
	public static final String MODULE_ID = "b5b0b58e-8886-480b-9f11-84d6e101fcda";

	public static final String MODULE_VIEWER = "com.garrevex.olfi.modules.voucherapproval.task.TaskUserReplyImplementation.class";

	public static final String WEB_USER_TYPE = "WEB";
	public static final String GARREVEX_USER_TYPE = "GARREVEX";

	private VoucherTaskModule()
	{
		TaskModules.addTaskModule(this);
	}

	public void showMissingResourceExceptionMessage(MissingResourceException ex, String actionText)
	{
		// The stack trace is printed before the dialog, so the failure also reaches standard error
		// even if the dialog is dismissed unread.
		ex.printStackTrace();
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Mangler dokument", "Kan ikke finne dokument for oppgaven '" + ex.getTask() + "'. Kan ikke utføre hendelse: " + actionText).showDialog();
	}

	public void showTaskNotSavedOrCorruptExceptionMessage(RepositoryNodeNotFoundException ex, String actionText)
	{
		// Reports a task whose repository node cannot be found, in the same way: stack trace
		// first, then a dialog naming the task and the action.
		ex.printStackTrace();
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppgave ikke lagret", "Oppgaven  '" + ex.getTask() + "' ble ikke funnet lagret i systemet. Kan ikke utføre hendelse: " + actionText).showDialog();
	}

	/**
	 * Updates change nothing here; among these callbacks, only taskFinished and taskDeleted move
	 * documents.
	 */
	@Override
	public void taskUpdated(Task task, TaskUser taskUser)
	{
	}

	/**
	 * A task with no related file has nothing to move, so the move methods return without moving.
	 */
	@Override
	public void taskFinished(Task task, TaskUser taskUser)
	{
		try
		{
			// A true result moves the document to the archived path and also relates it to the
			// archived category. A false result moves it to the rejected folder with no category
			// relation.
			if(task.isResult())
			{
				VoucherRepositoryUtil.moveRelatedDocumentToApproved(task);
			}
			else
			{
				VoucherRepositoryUtil.moveRelatedDocumentToNotApproved(task);
			}
		}
		catch(MissingResourceException ex)
		{
			// The action text repeats the isResult test, so the message names the folder that the
			// failed move was aimed at.
			showMissingResourceExceptionMessage(ex, "Flytte bilag til " + (task.isResult() ? "Bilag til bokføring" : "Ikke godkjente bilag"));
		}

	}
	
	
	/**
	 * Creating a task does not relate or move any document.
	 */
	@Override
	public void taskCreated(Task task, String taskOwner)
	{		
		
		
	}
	
	/**
	 * Deleting a voucher task sends its document back to the client inbox.
	 */
	@Override
	public void taskDeleted(Task task, String deleterUserId)
	{
		try
		{
			// The inbox move only saves the node and fires no CmsEvent, so listeners that the
			// other moves notify hear nothing of it.
			VoucherRepositoryUtil.moveRelatedDocumentToInbox(task);
		}
		catch(MissingResourceException ex)
		{
			showMissingResourceExceptionMessage(ex, "Flytte bilag til inbox");
		}

	}
	
	@Override
	public String getModuleId()
	{
		return MODULE_ID;
	}

	@Override
	public String getModuleVisualName()
	{
		return MODULE_VISUAL_NAME;
	}

	@Override
	public Icon getSmallTaskIcon(Task task)
	{
		// Completion is checked first, so an unfinished task always shows the gear icon, whatever
		// isResult returns.
		if(task.isCompleted())
		{
			if(task.isResult())
			{
				return GarrevexIcons.getIcon("images/16/voucher_ok.png");
			}
			else
			{
				return GarrevexIcons.getIcon("images/16/voucher_error.png");
			}
		}
		else
		{
			return GarrevexIcons.getIcon("images/16/voucher_gear.png");
		}
	}

	@Override
	public Icon getMediumTaskIcon(Task task)
	{
		if(task.isCompleted())
		{
			if(task.isResult())
			{
				return GarrevexIcons.getIcon("images/24/voucher_ok.png");
			}
			else
			{
				return GarrevexIcons.getIcon("images/24/voucher_error.png");
			}
		}
		else
		{
			return GarrevexIcons.getIcon("images/24/voucher_gear.png");
		}
	}

	@Override
	public Icon getLargeTaskIcon(Task task)
	{
		if(task.isCompleted())
		{
			if(task.isResult())
			{
				return GarrevexIcons.getIcon("images/32/voucher_ok.png");
			}
			else
			{
				return GarrevexIcons.getIcon("images/32/voucher_error.png");
			}
		}
		else
		{
			return GarrevexIcons.getIcon("images/32/voucher_gear.png");
		}
	}

	/**
	 * Icons are picked from the task user's own state only when their group is the active one;
	 * every other group shows the pending gear icon.
	 */
	@Override
	public Icon getSmallTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser)
	{
		// For example, a user in a later group who has already answered still shows the gear,
		// because only the active group's users are judged by their own state.
		boolean turnToAct = group.equals(TaskUtil.getActiveUserGroup(task));
		boolean garrevexUser = taskUser.getGarrevexUserId() != null;
		if(turnToAct)
		{
			if(garrevexUser)
			{
				if(taskUser.isCompleted())
				{
					if(taskUser.isResult())
					{
						return GarrevexIcons.getIcon("images/16/voucher_ok.png");
					}
					else
					{
						return GarrevexIcons.getIcon("images/16/voucher_error.png");
					}
				}
				else
				{
					return GarrevexIcons.getIcon("images/16/voucher_gear.png");
				}
			}
			else
			{
				// Users in the active group without a GarrevexUserId are not handled and throw here.
				throw new RuntimeException("Fiks ikoner");
			}
		}
		else
		{
			return GarrevexIcons.getIcon("images/16/voucher_gear.png");
		}
	}

	@Override
	public Icon getMediumTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser)
	{
		boolean turnToAct = group.equals(TaskUtil.getActiveUserGroup(task));
		// Unlike the small variant, this does not check the GarrevexUserId, so users without one
		// get an icon here instead of an exception.
		if(turnToAct)
		{
			if(taskUser.isCompleted())
			{
				if(taskUser.isResult())
				{
					return GarrevexIcons.getIcon("images/24/voucher_ok.png");
				}
				else
				{
					return GarrevexIcons.getIcon("images/24/voucher_error.png");
				}
			}
			else
			{
				return GarrevexIcons.getIcon("images/24/voucher_gear.png");
			}
		}
		else
		{
			return GarrevexIcons.getIcon("images/24/voucher_gear.png");
		}
	}

	@Override
	public Icon getLargeTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser)
	{
		// Follows the same rules as the medium variant, using the 32-pixel images.
		boolean turnToAct = group.equals(TaskUtil.getActiveUserGroup(task));
		if(turnToAct)
		{
			if(taskUser.isCompleted())
			{
				if(taskUser.isResult())
				{
					return GarrevexIcons.getIcon("images/32/voucher_ok.png");
				}
				else
				{
					return GarrevexIcons.getIcon("images/32/voucher_error.png");
				}
			}
			else
			{
				return GarrevexIcons.getIcon("images/32/voucher_gear.png");
			}
		}
		else
		{
			return GarrevexIcons.getIcon("images/32/voucher_gear.png");
		}
	}
	
	public static boolean isVoucherModuleEnabled()
	{
		// Returns a constant, so callers never see the module as disabled.
		return true;
	}

}
