/*
 * Exposes host CPU, memory and file-system figures gathered through Sigar by the SystemInfo
 * helper. Each query returns the helper's result as a plain Object, or the Integer -1 when Sigar
 * throws. Callers must check the runtime type before casting. main is a console probe that prints
 * overall CPU shares and per-process statistics for processes found by a PTQL query.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.service.atmp.SysInfoService;
import com.dorralor.xconsole.vo.SystemInfo;

import java.util.List;

import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.Mem;
import org.hyperic.sigar.ProcCpu;
import org.hyperic.sigar.ProcMem;
import org.hyperic.sigar.ProcStat;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.hyperic.sigar.ptql.ProcessFinder;

public class SysInfoServiceImpl extends RetInfo implements SysInfoService {

	public Object qryCpuInfoAll() {
		// Starts as an autoboxed Integer -1, which stays in place if the call throws.
		Object obj = -1;
		try {
			CpuPerc[] cpuPerc = SystemInfo.getCpuInfoAll();
			obj = cpuPerc;
		} catch (SigarException e) {
			e.printStackTrace();
		}
		return obj;
		
	}

	public Object qryCpuInfo() {
		try {
			CpuPerc cpuPerc = SystemInfo.getCpuInfo();
			return cpuPerc;
		} catch (SigarException e) {
			e.printStackTrace();
			return -1;
		}
		
	}

	public Object qryMemInfo() {
		try {
			Mem mem = SystemInfo.getRamInfo();
			return mem;
		} catch (SigarException e) {
			e.printStackTrace();
			return -1;
		}
		
	}

	public Object qryDirInfo() {
		try {
			List list = SystemInfo.getFileSystemInfo();
			return list;
		} catch (SigarException e) {
			e.printStackTrace();
			return -1;
		}
		
	}
	
	public static void main(String[] args) {
		SysInfoServiceImpl service = new SysInfoServiceImpl();
		// qryCpuInfo returns Integer -1 on failure, so this cast holds only when Sigar succeeds.
		CpuPerc cpu = (CpuPerc)service.qryCpuInfo();
		System.out.println("User :"+CpuPerc.format(cpu.getUser()));
		System.out.println("Sys :"+CpuPerc.format(cpu.getSys()));
		System.out.println("Wait :"+CpuPerc.format(cpu.getWait()));
		System.out.println("Nice :"+CpuPerc.format(cpu.getNice()));
		System.out.println("Idle :"+CpuPerc.format(cpu.getIdle()));
		System.out.println("Total :"+CpuPerc.format(cpu.getCombined()));
		
		Sigar m_Sigar = new Sigar();
		// A PTQL query that selects processes whose state name equals the given value exactly.
		String query = "State.Name.eq=360Safe";
		try {
			// Returns the ids of all matching processes, and an empty array when none match.
			long pids[] = ProcessFinder.find(m_Sigar, query);
			System.out.println(pids.length);				
			for (int i = 0; i < pids.length; i++) {
				System.out.println(pids[i]);

				String argsProc[] = m_Sigar.getProcArgs(pids[i]);
				for (int j = 0; j < argsProc.length; j++) {
					System.out.println("argsProc==" + argsProc[j]);
				}
				// Per-process CPU figures for this pid; getPercent is a fraction of one CPU.
				ProcCpu procCpu = m_Sigar.getProcCpu(pids[i]);//进程的CPU使用率
				System.out.println("procCpu.getPercent()==" + procCpu.getPercent()); //进程百分比
				System.out.println("procCpu.getSys()==" + procCpu.getSys()); //进程系统时间
				System.out.println("procCpu.getStartTime()==" + procCpu.getStartTime());
				System.out.println("procCpu.getLastTime() ==" + procCpu.getLastTime());
				System.out.println("procCpu.getTotal()==" + procCpu.getTotal());
				System.out.println("procCpu.getUser()==" + procCpu.getUser());//进程用户态时间

				ProcMem procMem = m_Sigar.getProcMem(pids[i]);//进程内存使用情况
				System.out.println("procMem.getSize()==" + procMem.getSize());

				// A system-wide process count that does not depend on the pid, so it prints the
				// same figure on every iteration.
				ProcStat procstat = m_Sigar.getProcStat(); //进程统计
				System.out.println("procstat.getTotal()==" + procstat.getTotal());
			}

		} catch (SigarException e) {
			e.printStackTrace();
		}	
		
	}
}
