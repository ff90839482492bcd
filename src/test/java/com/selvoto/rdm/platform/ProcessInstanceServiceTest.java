/*
 * Tests that process variables set on a jBPM process instance can be read back and deleted, using
 * a process definition parsed from inline XML with a single start-to-end transition. It also
 * expects set, delete and get to accept a null instance, with get then returning null.
 */
package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvoto.rdm.platform.api.IProcessInstanceService;

import java.util.Arrays;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.junit.Test;

public class ProcessInstanceServiceTest {

	@Test
	public void variablesAreSetReadAndDeleted() {
		Host.start();
		ProcessInstance instance = new ProcessInstance(ProcessDefinition.parseXmlString(
				"<process-definition name='review'><start-state name='start'><transition to='end'/></start-state>"
						+ "<end-state name='end'/></process-definition>"));
		IProcessInstanceService service = PowerAPI.processInstance();
		// Stores a list value; the next line expects an equal list back.
		service.serVariable(instance, "reviewers", Arrays.asList("u1", "u2"));
		assertEquals(Arrays.asList("u1", "u2"), service.getVariable(instance, "reviewers"));
		service.deleteVariable(instance, "reviewers");
		assertNull(service.getVariable(instance, "reviewers"));
		// With a null instance, set and delete are expected not to throw, and the read that
		// follows gives null.
		service.serVariable(null, "reviewers", Arrays.asList("u1"));
		service.deleteVariable(null, "reviewers");
		assertNull(service.getVariable(null, "reviewers"));
	}
}
