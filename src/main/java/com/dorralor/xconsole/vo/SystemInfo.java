/*
 * Reads host and JVM facts (CPU load, memory, file systems, network interfaces, host name, address
 * and OS details), mostly through the Sigar native library, with JDK system properties and
 * InetAddress supplying a few values. The methods do not depend on each other. Most Sigar-backed
 * methods open their own handle and close it in a finally block, so no Sigar state is shared
 * between calls. Public static methods return Sigar value objects or strings to callers, while
 * several private instance methods print their findings to standard output. The host-name, FQDN
 * and address lookups try the JDK first and fall back to Sigar when that fails.
 */
package com.dorralor.xconsole.vo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.FileSystem;
import org.hyperic.sigar.FileSystemUsage;
import org.hyperic.sigar.Mem;
import org.hyperic.sigar.NetFlags;
import org.hyperic.sigar.NetInterfaceConfig;
import org.hyperic.sigar.NetInterfaceStat;
import org.hyperic.sigar.OperatingSystem;
import org.hyperic.sigar.ProcCpu;
import org.hyperic.sigar.ProcMem;
import org.hyperic.sigar.ProcState;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.hyperic.sigar.SigarNotImplementedException;
import org.hyperic.sigar.Who;

/**
 * 系统参数工具类
 */
public class SystemInfo {

	/**
	 * 取得CPU所有资源
	 *
	 * @throws SigarException
	 */
	public static CpuPerc[] getCpuInfoAll() throws SigarException {
		// Each call opens its own Sigar handle and closes it; the array holds one CpuPerc per CPU,
		// in the order Sigar lists them.
		Sigar sigar = new Sigar();
		try {
			CpuPerc[] cpuArr = sigar.getCpuPercList();
			return cpuArr;
		} finally {
			// Closing in finally releases the native handle whether the query returns or throws.
			sigar.close();
		}
	}

	/**
	 * 取得CPU信息
	 *
	 * @throws SigarException
	 */
	public static CpuPerc getCpuInfo() throws SigarException {

		Sigar sigar = new Sigar();
		try {
			// getCpuPerc gives one combined CpuPerc for the whole machine, unlike the per-CPU
			// array from getCpuInfoAll.
			CpuPerc cpuPerc = sigar.getCpuPerc();

			return cpuPerc;
		} finally {
			sigar.close();
		}
	}

	/**
	 * 取得内存信息
	 *
	 * @throws SigarException
	 */
	public static Mem getRamInfo() throws SigarException {

		Sigar sigar = new Sigar();
		try {
			// Mem holds system-wide physical memory figures, not the JVM heap; getVmRamInfo
			// reports the heap.
			Mem mem = sigar.getMem();
			return mem;
		} finally {
			sigar.close();
		}
	}

	/**
	 * 取得网络流量信息
	 */
	private String getNetworkInfo() {
		// Reports the transmitted byte count of one interface as text, or null when the stats
		// query fails.
		String[] ifNames = null;
		String txbyte = null;
		Sigar sigar = new Sigar();
		try {
			ifNames = sigar.getNetInterfaceList();
		} catch (SigarException e2) {
			e2.printStackTrace();
		}
		// Only index 0 is read, so the result depends on the order in which Sigar lists
		// interfaces.
		String name = ifNames[0];
		try {
			NetInterfaceStat ifstat = sigar.getNetInterfaceStat(name);
			// For example, a TxBytes count of 1024 becomes "1024byte", with no space.
			txbyte = ifstat.getTxBytes() + "byte";
		} catch (SigarNotImplementedException e) {

		} catch (SigarException e) {

			// Both failure branches leave txbyte null, so the caller gets null rather than an
			// exception.
			System.out.println(e.getMessage());

		}
		return txbyte;
	}

	/**
	 * 获取操作系统信息
	 */
	public static String getSystemInfo() {
		// os.name comes from the JVM's system properties, so no Sigar handle is needed here.
		Properties props = System.getProperties();
		return props.getProperty("os.name");
	}

	/**
	 * 获取默认JDK信息
	 */
	public static String getRunLoadInfo() {
		Properties props = System.getProperties();
		// java.vm.name names the JVM implementation that is running this code.
		String runload = props.getProperty("java.vm.name");

		return runload;
	}

	/**
	 * 获取虚拟机空闲内存数
	 */
	private String getVmRamInfo() {
		// freeMemory is in bytes and is integer-divided by 1,048,576; for example, 52,428,800
		// bytes gives "50M", and anything under one MiB gives "0M".
		return Runtime.getRuntime().freeMemory() / (1024 * 1024) + "M";
	}

	/**
	 * The host name comes from the JDK first; a Sigar handle is created only if that throws, and
	 * if Sigar fails too the result is "localhost.unknown".
	 */
	private String getPlatformName() {
		String hostname = "";
		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (Exception exc) {
			Sigar sigar = new Sigar();
			try {
				hostname = sigar.getNetInfo().getHostName();
			} catch (SigarException e) {
				hostname = "localhost.unknown";
			} finally {
				sigar.close();
			}
		}
		return hostname;
	}

	private Object getOsInfo() {
		// Prints every OS field Sigar exposes through getInstance and then returns that same
		// object.
		OperatingSystem OS = OperatingSystem.getInstance();

		System.out.println("OS.getArch() = " + OS.getArch());
		System.out.println("OS.getCpuEndian() = " + OS.getCpuEndian());
		System.out.println("OS.getDataModel() = " + OS.getDataModel());
		System.out.println("OS.getDescription() = " + OS.getDescription());
		System.out.println("OS.getMachine() = " + OS.getMachine());
		System.out.println("OS.getName() = " + OS.getName());
		System.out.println("OS.getPatchLevel() = " + OS.getPatchLevel());
		System.out.println("OS.getVendor() = " + OS.getVendor());
		System.out.println("OS.getVendorCodeName() = " + OS.getVendorCodeName());
		System.out.println("OS.getVendorName() = " + OS.getVendorName());
		System.out.println("OS.getVendorVersion() = " + OS.getVendorVersion());
		System.out.println("OS.getVersion() = " + OS.getVersion());

		return OS;
	}
	/**
	 * Prints one block per login session Sigar reports, numbered from 0; a null or empty list
	 * returns without any output.
	 */
	private void testWho() {
		Sigar sigar;
		try {
			sigar = new Sigar();

		Who[] who = sigar.getWhoList();
		if ((who == null) || (who.length <= 0))
			return;

		for (int i = 0; i < who.length; i++) {
			System.out.println("\n~~~~~~~~~" + String.valueOf(i)
					+ "~~~~~~~~~");

			Who _who = who[i];

			System.out.println("getDevice() = " + _who.getDevice());
			System.out.println("getHost() = " + _who.getHost());
			System.out.println("getTime() = " + _who.getTime()); // 登录时间
			System.out.println("getUser() = " + _who.getUser());// 登录用户名

		}
		} catch (SigarException e) {
			// Any Sigar failure, including one from getWhoList, is printed here and not rethrown.
			e.printStackTrace();
		}

	}
	/**
	 * 取得文件系统信息
	 *
	 * @throws SigarException
	 */
	public static List getFileSystemInfo() throws SigarException {
		// Builds a raw List of two-element Object arrays, {mount directory, FileSystemUsage}, with
		// one entry per local-disk file system.
		Sigar sigar = new Sigar();
		try {
			FileSystem[] fslist = sigar.getFileSystemList();
			List list = new ArrayList();
			for (int i = 0; i < fslist.length; i++) {

				FileSystem fs = fslist[i];

				FileSystemUsage usage = null;

				// Usage is queried only for local disks, so network, CD-ROM or swap entries never
				// trigger a usage call; inside this branch the switch can only reach case 2.
				if (fs.getType() == FileSystem.TYPE_LOCAL_DISK) {
					usage = sigar.getFileSystemUsage(fs.getDirName());

					switch (fs.getType()) {
					case 0: // TYPE_UNKNOWN :未知
						break;

					case 1: // TYPE_NONE
						break;

					case 2: // TYPE_LOCAL_DISK : 本地硬盘
						// For example, an entry is {"/", usage}, so callers cast element 0 to
						// String and element 1 to FileSystemUsage.
						Object[] o = { fs.getDirName(), usage };
						list.add(o);

						break;

					case 3: // TYPE_NETWORK ：网络
						break;

					case 4: // TYPE_RAM_DISK ：内存盘
						break;

					case 5: // TYPE_CDROM ：光驱
						break;

					case 6: // TYPE_SWAP ：页面交换
						break;

					}

				}

			}
			return list;
		} finally {
			sigar.close();
		}
	}

	public static FileSystemUsage getFileSystemInfo(String name) throws SigarException {
		Sigar sigar = new Sigar();
		try {
			// Looks up usage for the one directory given; any SigarException propagates to the
			// caller after the handle is closed.
			FileSystemUsage usage = sigar.getFileSystemUsage(name);
			return usage;
		} finally {
			sigar.close();
		}
	}


	private String getFQDN() {
		// Returns the JDK's canonical host name, or Sigar's FQDN when the local host cannot be
		// resolved, or null when both fail.
		Sigar sigar = new Sigar();
		try {
			return InetAddress.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) {
			try {
				return sigar.getFQDN();
			} catch (SigarException ex) {
				return null;
			} finally {
				sigar.close();
			}
		}
	}

	private String getDefaultIpAddress() {

		String address = null;
		try {
			address = InetAddress.getLocalHost().getHostAddress();
			if (!"127.0.0.1".equals(address)) {
				return address;
			}
		} catch (UnknownHostException e) {

		}

		Sigar sigar = new Sigar();
		try {
			address = sigar.getNetInterfaceConfig().getAddress();
		} catch (SigarException e) {
			address = "127.0.0.1";
		} finally {
			sigar.close();
		}
		return address;

	}

	/**
	 * Returns the hardware address of the first interface that passes the filter below, or null if
	 * none passes or any step throws.
	 */
	private String getMAC() {
		String hwaddr = null;
		Sigar sigar = null;
		try {
			sigar = new Sigar();
			String[] ifaces = sigar.getNetInterfaceList();
			for (int i = 0; i < ifaces.length; i++) {
				NetInterfaceConfig cfg = sigar.getNetInterfaceConfig(ifaces[i]);
				if ("127.0.0.1".equals(cfg.getAddress())
						|| (cfg.getFlags() & NetFlags.IFF_LOOPBACK) != 0L
						|| "00:00:00:00:00:00".equals(cfg.getHwaddr())) {
					continue;
				}
				hwaddr = cfg.getHwaddr();
				// break keeps the first match, so the result follows Sigar's interface order.
				break;
			}
			return ((hwaddr != null) ? hwaddr : null);
		} catch (Exception e) {
			return null;
		} finally {
			if (sigar != null) {
				sigar.close();
			}
		}

	}

	/**
	 * Prints the full configuration of every interface that passes the same loopback and zero-MAC
	 * filter as getMAC.
	 */
	private void getEthernetInfo() {
		Sigar sigar = null;
		try {
			sigar = new Sigar();
			String[] ifaces = sigar.getNetInterfaceList();
			for (int i = 0; i < ifaces.length; i++) {
				NetInterfaceConfig cfg = sigar.getNetInterfaceConfig(ifaces[i]);
				if ("127.0.0.1".equals(cfg.getAddress())
						|| (cfg.getFlags() & NetFlags.IFF_LOOPBACK) != 0L
						|| "00:00:00:00:00:00".equals(cfg.getHwaddr())) {
					continue;
				}
				System.out.println("cfg.getAddress() = " + cfg.getAddress());
				System.out
						.println("cfg.getBroadcast() = " + cfg.getBroadcast());
				System.out.println("cfg.getHwaddr() = " + cfg.getHwaddr());
				System.out.println("cfg.getNetmask() = " + cfg.getNetmask());
				System.out.println("cfg.getDescription() = "
						+ cfg.getDescription());
				System.out.println("cfg.getType() = " + cfg.getType());
				System.out.println("cfg.getDestination() = "
						+ cfg.getDestination());
				System.out.println("cfg.getFlags() = " + cfg.getFlags());
				System.out.println("cfg.getMetric() = " + cfg.getMetric());
				System.out.println("cfg.getMtu() = " + cfg.getMtu());
				System.out.println("cfg.getName() = " + cfg.getName());
				System.out.println();
				continue;

			}
		} catch (Exception e) {
			// Any failure ends the loop early and is printed; the finally block still closes the
			// handle.
			System.out.println("Error while creating GUID" + e);
		} finally {
			if (sigar != null) {
				sigar.close();
			}
		}

	}


	/**
	 * Uses the caller's Sigar handle and does not close it, so the caller owns its lifetime; for
	 * each PID it prints state, memory and CPU figures.
	 */
	private void printCupproc(Sigar sigar) {
		long[] ids = null;
		try {
			ids = sigar.getProcList();
		} catch (SigarException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < ids.length; i++) {
			long id = ids[i]; // 取得进程ID
			ProcState pState = null;
			ProcMem pMem = null;
			try {
				pState = sigar.getProcState(id); // 取得进程的状态信息。依赖于PID值
				pMem = sigar.getProcMem(id); // 取得进程的内存信息。依赖于PID值
			} catch (SigarException e1) {
				e1.printStackTrace();
			}
			System.out.println("PID=" + id + pState.toString());
			System.out.println(pMem.toString());

			ProcCpu pCpu = new ProcCpu();

			try {
				// A PID whose CPU sample throws is skipped by continue, after its state and memory
				// have already been printed.
				pCpu.gather(sigar, id);
			} catch (SigarException e) {
				continue;
			} // 采集数据
			System.out.println("------------------" + pCpu.toString());

		}
	}

	public static void main(String[] args) throws Exception {
		SystemInfo p = new SystemInfo();
		// Quick manual check that prints the system memory summary from getRamInfo.
		System.out.println(p.getRamInfo());
	}

}
