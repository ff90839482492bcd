/*
 * Reads, writes and deletes list-valued variables of a jBPM process instance passed as a plain
 * Object. A null object gives null or does nothing, and any other type fails on the cast.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.rdm.platform.api.IProcessInstanceService;

import java.util.List;

import org.jbpm.graph.exe.ProcessInstance;

public class ProcessInstanceService implements IProcessInstanceService {

	@Override
	public List getVariable(Object obj, String id) {
		if(obj == null){
			return null;
		}
		
		ProcessInstance instance = (ProcessInstance)obj;
		
		// The stored value is cast to List, so a variable holding any other type fails here.
		return (List)instance.getContextInstance().getVariable(id);
	}

	@Override
	public void serVariable(Object obj, String id, List values) {
		if(obj == null){
			return;
		}
		ProcessInstance instance = (ProcessInstance)obj;
		instance.getContextInstance().setVariable(id, values);
	}

	@Override
	public void deleteVariable(Object obj, String id) {
		if(obj == null){
			return;
		}
		ProcessInstance instance = (ProcessInstance)obj;
		instance.getContextInstance().deleteVariable(id);
	}

}
