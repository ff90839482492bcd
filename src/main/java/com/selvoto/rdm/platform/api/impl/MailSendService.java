/*
 * Sends notification mail for users and business objects. The first sendMail turns comma-separated
 * user ids into parallel name and address arrays, builds a template model and loads attachments
 * from the revision repository or the local storage folder before calling the mail bean. The
 * second sendMail looks at the object type and hands the whole job to a task, workflow or
 * lifecycle mail helper. Any other type sends nothing.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.attachment.model.OperateReference;
import com.selvoto.power.lifecycle.model.Storage;
import com.selvoto.power.lifecycle.service.IDisposeService;
import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.DBDataConstants;
import com.selvoto.power.platform.mail.api.MailService;
import com.selvoto.power.platform.util.file.util.StationUtil;
import com.selvoto.power.platform.util.tools.ConvertUtil;
import com.selvoto.power.platform.util.tools.SpringUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.power.platform.workflow.model.BaseData;
import com.selvoto.power.platform.workflow.service.vo.WorkflowDataVo;
import com.selvoto.power.platform.workflow.util.WorkflowModelUtil;
import com.selvoto.power.rdpdm.pdmRevision.RevisionFactory;
import com.selvoto.power.rdpdm.pdmRevision.revisionControl.IRevisionControl;
import com.selvoto.power.rdpdm.web.util.PdmUtil;
import com.selvoto.power.rdsys.service.remind.EntityDataMailUtil;
import com.selvoto.power.rdsys.service.remind.TaskCommunicateUtil;
import com.selvoto.power.rdsys.service.remind.WorkflowDataMailUtil;
import com.selvoto.rdm.platform.api.IMailSendService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.util.ByteArrayDataSource;

public class MailSendService implements IMailSendService {

	@Override
	public void sendMail(String toUserIds, String ccUserIds, String title,
			String content, List<OperateReference> attachments) throws Throwable {
		// The mail bean is looked up by name on every call instead of being injected.
		MailService mailService = (MailService)SpringUtil.getBean("mailService");
		
		String[] tosNames = null;
		String[] tosEmails = null;
		String[] ccsNames = null;
		String[] ccsEmails = null;
		// A null id string leaves both arrays null all the way into sendMime, so a mail can have
		// no To or no Cc list.
		if(toUserIds != null){
			String[][] user = getUserEmail(toUserIds);
			tosNames = user[0];
			tosEmails = user[1];
		}
		if(ccUserIds != null){
			String[][] user = getUserEmail(ccUserIds);
			ccsNames = user[0];
			ccsEmails = user[1];
		}
		
		// The body reaches sendMime only through this model, keyed by subject, templateName and
		// content.
		Map modelMap = new HashMap();
		modelMap.put("subject", title);
		modelMap.put("templateName", "mailTemp.vm");
		modelMap.put("content", content);
		
		// The attachment argument may be null, either for no references or for references over the
		// size limit.
		mailService.sendMime(tosNames, tosEmails, ccsNames, ccsEmails, null, null, null, getAttachments(attachments), modelMap);
	}

	@Override
	public void sendMail(String toUserIds, String ccUserIds, String objectType,
			String objectId, String title,String remark) throws Exception {
		// The first matching check wins; a type matching none of the three branches falls through
		// silently.
		if("TSK".equals(objectType)){
			TaskCommunicateUtil.sendCommunicateMail(objectId, toUserIds, ccUserIds, title, remark);
		}else if(Constants.isWorkflowEntity(objectType)){
			// An empty model object of the type's class is created and given only the id before
			// the helper uses it.
			BaseData data = (BaseData)ConvertUtil.getObject(WorkflowModelUtil.getBaseDataModelName(objectType));
			data.setId(objectId);
			WorkflowDataMailUtil.sendMail(data, objectType, toUserIds, ccUserIds, title, remark);
		}else if(Constants.isLifecycleEntity(objectType)){
			IDisposeService disposeService = (IDisposeService)SpringUtil.getBean("disposeService");
			WorkflowDataVo data = disposeService.getData(objectType, objectId);
			// Only this branch splits the recipient ids into arrays; the other two pass the raw
			// comma-separated strings.
			EntityDataMailUtil.sendComMail(data, ".entity.communicate", toUserIds == null?null:toUserIds.split(","), ccUserIds == null?null:ccUserIds.split(","), null, title, remark);
		}
	}

	
	/**
	 * Builds a map from "name.ext" to an in-memory data source. It returns null for a null or
	 * empty list, and also when the summed getFileSize values exceed the limit.
	 */
	private Map getAttachments(List<OperateReference> referenceList){
		Map attachMap = null;
		
		if(referenceList != null && !referenceList.isEmpty()){
			float sumSize = 0;
			for(OperateReference o : referenceList){
				sumSize +=o.getFileSize();
			}
			
			// The default of 1024*1000*100 = 102,400,000 applies only when the system config gives
			// no maximum file size.
			float maxSize = 1024*1000*100;
			Float limitSize = DBDataConstants.getSystemConfig().getMaxFileSize();
			if(limitSize != null){
				maxSize = limitSize;
			}
			
			// Exceeding the limit drops every attachment instead of keeping the ones that would
			// fit.
			if(sumSize > maxSize){
				return null ;
			}
			
			attachMap = new HashMap();
			FileInputStream fis = null;
			File file = null;
			IRevisionControl rc = null;
			String fileName = null;
			
			Storage srg = StationUtil.getDefaultStorage();
			String dir = StationUtil.getStorageFolder(srg.getDirAddress());
			// With no configured folder the working directory becomes the base for the containment
			// check.
			File baseDir = new File(dir == null || dir.length() == 0 ? "." : dir);
			
			for(OperateReference o : referenceList){
				// The map is keyed by this name, so two references with the same name and
				// extension keep only the later file.
				fileName = o.getFileName()+"."+o.getExtendName();
				// An exception for one reference is swallowed, so only that file is missing and
				// the loop continues.
				try {
					// References with a document file id are read through revision control into
					// memory. Others come from the storage folder.
					if(!ValidateUtil.isNullOrEmpty(o.getDocFileId())){
						rc = RevisionFactory.getInstance().getRevisionControl(DBDataConstants.getSvnToken());
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						rc.readFile(PdmUtil.getURL(o.getAddress()), os);
						attachMap.put(fileName, 
								new ByteArrayDataSource(os.toByteArray(),"application/"+o.getExtendName()));
					}else{
						// The address is appended to the folder as is. The file is attached only
						// if its canonical path lies under baseDir.
						file = new File(dir + o.getAddress());
						if(isInsideFolder(baseDir, file)){
							fis = new FileInputStream(file);
							// The MIME type is built from the extension, e.g. "pdf" gives
							// "application/pdf".
							attachMap.put(fileName, new ByteArrayDataSource(fis,"application/"+o.getExtendName()));
						}
					}
				} catch (Exception e) {
					//ignore
				} finally {
					if(fis != null){
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		return attachMap;
	}

	/**
	 * Canonical paths resolve ".." and links first, so a base of "/data/store" with an address of
	 * "/../etc/x" resolves to "/data/etc/x" and is rejected.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator stops "/data/store" from matching a sibling such as
		// "/data/store2/x".
		if(!basePath.endsWith(File.separator)){
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
    
    /**
     * Returns {names, emails}, each array the same length as the id list and aligned with it by
     * index.
     */
    private String[][] getUserEmail(String userIds){
    	if(userIds == null){
    		return new String[][] {null,null};
    	}
    	
    	String[] ids = userIds.split(",");
    	String[] user = null;
    	String[] names = new String[ids.length];
    	String[] emails = new String[ids.length];
    	for(int i=0;i<ids.length;i++){
    		// A null id is looked up as the empty string.
    		user = DBDataConstants.getUserMailInfo(String.valueOf(ids[i] == null?"":ids[i]));
    		// An id with no mail info leaves null at its index so later entries keep their
    		// positions.
    		if(user != null){
    			names[i] = user[0];
    			emails[i] = user[1];
    		}
    	}
    	return new String[][] {names,emails};
    }

}
