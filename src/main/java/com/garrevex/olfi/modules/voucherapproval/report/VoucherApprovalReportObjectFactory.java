/*
 * Builds one report row from a repository node in three steps. It takes the node's id, name and
 * parent path. It copies voucher data by property name and looks up the supplier from the
 * organization number and bank account. It sorts the task's users into approved, rejected and
 * unanswered lists. If the voucher data or the task is missing, that step is skipped and its
 * fields keep their defaults. A reflection error during the copy is printed, and the partly filled
 * row is still returned.
 */
package com.garrevex.olfi.modules.voucherapproval.report;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class VoucherApprovalReportObjectFactory {

	public static VoucherApprovalReportObject createVoucherApprovalReportObjectForRepNode(rep_nodeObject nodeObject){
		VoucherApprovalReportObject voucherApprovalReportObject=new VoucherApprovalReportObject();
		
		voucherApprovalReportObject.setDocumentId(nodeObject.getNode_id());
		voucherApprovalReportObject.setDocumentName(nodeObject.getName());
		voucherApprovalReportObject.setDocumentPath(nodeObject.getParentpath());
		
		VoucherData vd=VoucherDataStorage.getVoucherData(nodeObject);
		
		if (vd!=null){
			try {
				// Copies each readable property of the voucher data onto the writable property of
				// the same name on the row; this is where the invoice and posting fields are
				// filled.
				BeanUtils.copyProperties(voucherApprovalReportObject, vd);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
			int supplierId=leverandorUtil.getLeverandorIdByOrgnrAndAccount(vd.getOrganizationNo(), vd.getBankAccount());
			
			// If the lookup gives 0, supplierId stays 0 and supplierName stays null.
			if (supplierId!=0){
				voucherApprovalReportObject.setSupplierId(supplierId);
				voucherApprovalReportObject.setSupplierName(RecordNameUtil.getLeverandorNavn(supplierId));
			}
		}
		
		Task voucherTask=VoucherRepositoryUtil.getVoucherTaskForDocument(nodeObject);
		
		List<String> approvedUserNames=new ArrayList<>();
		List<String> rejectedUserNames=new ArrayList<>();
		List<String> noanswerUserNames=new ArrayList<>();
		
		if (voucherTask!=null){
			// Every user lands in exactly one list: completed with a true result goes to approved,
			// completed with a false result goes to rejected, and not completed goes to no answer.
			for (TaskUserGroup taskUserGroup : voucherTask.getUserGroup()) {
				voucherApprovalReportObject.setAllApprovalsRequired(taskUserGroup.isAllRequired());
				for (TaskUser taskUser : taskUserGroup.getUser()) {
					List<String> listToAddTo;
					if (taskUser.isCompleted()){
						if (taskUser.isResult()){
							listToAddTo=approvedUserNames;
						}else{
							listToAddTo=rejectedUserNames;
						}
					}else{
						listToAddTo=noanswerUserNames;
					}
					// Users with an internal id are shown as "name (id)"; other users are shown by
					// their plain user id.
					if (taskUser.getGarrevexUserId()!=null){
						listToAddTo.add(RecordNameUtil.getSelgerNavn(taskUser.getGarrevexUserId())+" ("+taskUser.getGarrevexUserId()+")");
					}else{
						listToAddTo.add(taskUser.getUserId());
					}
				}
			}
			
			// list text without the surrounding brackets
			String userNames=Arrays.toString(approvedUserNames.toArray());
			// For example, the list ["A (5)", "B (7)"] becomes "[A (5), B (7)]" and then "A (5), B
			// (7)". An empty list gives "[]" and then an empty string.
			voucherApprovalReportObject.setApprovedVoucherApprovers(userNames.substring(1,userNames.length()-1));
			
			userNames=Arrays.toString(rejectedUserNames.toArray());
			voucherApprovalReportObject.setRejectedVoucherApprovers(userNames.substring(1,userNames.length()-1));
			
			userNames=Arrays.toString(noanswerUserNames.toArray());
			voucherApprovalReportObject.setNoAnswerVoucherApprovers(userNames.substring(1,userNames.length()-1));
			
			voucherApprovalReportObject.setFinished(voucherTask.isCompleted());
			voucherApprovalReportObject.setApproved(voucherApprovalReportObject.isApproved());
		}
		
		return voucherApprovalReportObject;
	}
	
}
