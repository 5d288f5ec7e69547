/*
 * Caches every SysOrg as an organisation number to name entry in a static map visible to all
 * instances. getOrgFromDb needs the DAO injected first. Each call adds or overwrites entries and
 * never removes any, so an organisation deleted from the database stays cached. With duplicate
 * numbers, the last row read wins.
 */
package com.dorralor.xconsole.common.atmp;

import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.dao.basicdao.SysOrgDAO;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AllOrgs {

	private static final Log log = LogFactory.getLog(AllOrgs.class);
	
	private SysOrgDAO sysOrgDAO;
	
	public static HashMap<String, String> allOrgsMap = new HashMap<String, String>();
	
	@SuppressWarnings("unchecked")
	public void getOrgFromDb() {
		List<SysOrg> list = getSysOrgDAO().find("from SysOrg as o ");
		SysOrg sysOrg = null;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				sysOrg = list.get(i);
				log.info("sysOrg.getNo()=*************="+sysOrg.getNo());
				allOrgsMap.put(sysOrg.getNo(), sysOrg.getName());
			}
		}else {
			log.info("数据库中没有机构信息！");
		}
	}
	
	public SysOrgDAO getSysOrgDAO() {
		return sysOrgDAO;
	}

	public void setSysOrgDAO(SysOrgDAO sysOrgDAO) {
		this.sysOrgDAO = sysOrgDAO;
	}
}
