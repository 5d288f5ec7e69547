package com.dorralor.xconsole.service.atmp.impl;

import static org.junit.Assert.assertTrue;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.service.atmp.SysInfoService;

import java.util.List;

import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.Mem;
import org.junit.Test;

/** The system information page's data: Sigar's native library loads and answers. */
public class SuperviseSysInfoTest extends WebTestBase {

	@Test
	public void cpuMemoryAndDisksComeFromSigar() {
		SysInfoService service = (SysInfoService) root.getBean("sysInfoService");
		assertTrue(service.qryCpuInfo() instanceof CpuPerc);
		assertTrue(((CpuPerc[]) service.qryCpuInfoAll()).length > 0);
		assertTrue(((Mem) service.qryMemInfo()).getTotal() > 0);
		assertTrue(service.qryDirInfo() instanceof List);
	}
}
