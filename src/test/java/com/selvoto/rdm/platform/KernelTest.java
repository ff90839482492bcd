package com.selvoto.rdm.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvoto.power.entity.model.Project;
import com.selvoto.rdm.platform.dao.util.ConnectionUtil;
import com.selvoto.rdm.platform.service.calculate.impl.PhaseCalculationImpl;
import com.selvoto.rdm.platform.service.calculate.impl.WholeCalculationImpl;
import com.selvoto.rdm.platform.service.calculate.util.CalculateUtil;

import java.util.List;

import org.junit.Test;

public class KernelTest {

	@Test
	public void startsFromTheWebappFolder() throws Exception {
		Host.start();
		assertTrue(Kernel.dbcpMap.containsKey("rdm"));
		assertEquals("rdm", ConnectionUtil.DEFAULT_POOLID);
		assertTrue(CalculateUtil.getInstance("project_phase") instanceof PhaseCalculationImpl);
		assertTrue(CalculateUtil.getInstance("project_whole") instanceof WholeCalculationImpl);

		Project p = new Project();
		p.setId("kernel-p1");
		p.setName("Apollo");
		PowerAPI.rdmDao().saveObject(p);
		List list = PowerAPI.rdmDao().getAllByHQL("select p.name from Project p where p.id = ?", "kernel-p1");
		assertEquals("Apollo", list.get(0));
	}
}
