/*
 * Provides the supervision operations of a console: each public method reads a request map and
 * returns a result map with "rtnCode" set to Retcode.SUCESS or Retcode.FAIL, plus data or a
 * "page"/"message" pair. The transaction-log query gathers transaction type and status lists and
 * an organisation subtree. The node query lists node records. Start and stop parse node
 * descriptors, reach each node over JMX through RMI, call the FEP, BEP or TXE management bean
 * chosen by node type, and then save the new node status. Trade reloading sends pipe-split values
 * to a local TXE bean. The three collaborators are injected through setters and must be set before
 * any operation runs.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.atmp.AllOrgs;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.service.atmp.SuperviseService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Supervise4ShepherdService;
import com.dorralor.zjfz.mx4j.BEPServerMBean;
import com.dorralor.zjfz.mx4j.FEPServerMBean;
import com.dorralor.zjfz.util.ResultRet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class Supervise4ShepherdServiceImpl implements Supervise4ShepherdService{
	private static Log log = LogFactory.getLog(Supervise4ShepherdServiceImpl.class);
	
	/**
	 * Supplies the parameter lists, node records and node status updates. If it is left unset, the
	 * getter returns null and the resulting NullPointerException ends in the dataErr failure map.
	 */
	private SuperviseService superviseService;
	
	private OrgService orgService;
	
	/**
	 * Used only to reload organisations from the database before the organisation subtree is
	 * queried.
	 */
	private AllOrgs allOrgs;
	
	
	
	
	public SuperviseService getSuperviseService() {
		return superviseService;
	}
	public void setSuperviseService(SuperviseService superviseService) {
		this.superviseService = superviseService;
	}
	public OrgService getOrgService() {
		return orgService;
	}
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	
	
	public AllOrgs getAllOrgs() {
		return allOrgs;
	}
	public void setAllOrgs(AllOrgs allOrgs) {
		this.allOrgs = allOrgs;
	}
	
	/**
	 * Expects "locale" and "orgNo" in the input map. Any exception prints a stack trace, is
	 * logged, and yields the failure map with page "info" and the localized dataErr text.
	 */
	public Map<String, Object> qryMonitortxlog_list(Map<String, Object> qryMonitortxlog_listHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		
		String locale = Tool.parseString(qryMonitortxlog_listHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			
			List<Object[]> txTypeList = this.getSuperviseService().getConsoleParamBO().getTxTypeList();
	    	List<Object[]> txStatusList = this.getSuperviseService().getConsoleParamBO().getTxStatusList();
	    	//获取所有机构
	    	this.getAllOrgs().getOrgFromDb();
	    	
	    	String orgNo = Tool.parseString(qryMonitortxlog_listHm.get("orgNo"));
	    	
	    	// Matches the organisation itself plus any row naming it in one of upper1 to upper5.
	    	// For example, orgNo "100" returns the row with no=100 and a row whose upper2 is 100.
	    	String qryStr ="select o.no, o.name, o.upper1, o.upper2, o.upper3, o.upper4, o.upper5 from SysOrg o where o.no=? or o.upper1=? or o.upper2=? or upper3=? or upper4=? or upper5=?"; 
	        // Six copies of orgNo, one per placeholder, bound in the same order as the query's
	        // conditions.
	        Object[] param = new Object[]{orgNo,orgNo,orgNo,orgNo,orgNo,orgNo};
	        List orgList = getOrgService().qryOrg(qryStr,param);
	        log.debug("org query result size: ["+orgList.size()+"]");
	        
	        // A null result from getOrgByNo would make getName throw, which lands in the catch
	        // below.
	        String orgname = this.getOrgService().getOrgByNo(orgNo).getName();	
			sucHashMap.put("txTypeList", txTypeList);
			sucHashMap.put("txStatusList", txStatusList);
			sucHashMap.put("orgList", orgList);
			sucHashMap.put("orgList", orgList);
			sucHashMap.put("orgname", orgname);		
			return sucHashMap;
	   
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}
	
	/**
	 * 节点管理查询
	 * 
	 */
	public Map<String, Object> nodeManager(Map<String, Object> nodeManagerHm) {
		// DataAccessException is caught before Exception because Java requires the narrower type
		// first; it maps to the qryErr text, while everything else maps to dataErr.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		
		String locale = Tool.parseString(nodeManagerHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			
			List nodeList = this.getSuperviseService().qryNodeList();  //查询所有节点信息
			
			sucHashMap.put("nodeList", nodeList);
			
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}
	/**
	 * 启动节点程序
	 * 
	 */
	public Map<String, Object> startNode(Map<String, Object> startNodeHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		String locale = Tool.parseString(startNodeHm.get("locale"));
		Resource resource = new Resource(locale);

		try {

			// Each entry has the form "id|namingPort|host|type". For example, "N01|9499|hostA|S"
			// gives id N01, port 9499, host hostA and type S.
			String[] params = (String[]) startNodeHm.get("params");

			log.info("需要启动的节点队列长度：" + params.length);
			
			for (String nodeid : params) {

				log.info("开始启动节点：" + nodeid);
				
	        	// String.split takes a regular expression, so the pipe must be escaped; a bare "|"
	        	// would split between every character.
	        	String[] nodeInfos = nodeid.split("\\|");
	        	
	        	String serverProtocol = "rmi";
				String id=nodeInfos[0];
				// A non-numeric port or fewer than four fields throws here. The outer catch then
				// returns dataErr, and nodes earlier in the array stay started and marked
				// "startup".
				int namingPort=Integer.parseInt(nodeInfos[1]);
				String serverHost =nodeInfos[2];
				String namingHost = nodeInfos[2];
				String nodeType = nodeInfos[3];
				String jndiPath = "/jmx";
				JMXServiceURL url = new JMXServiceURL(
						"service:jmx:"+serverProtocol+"://"+serverHost+"/jndi/rmi://"+namingHost+":"+namingPort+""+jndiPath+"");

				JMXConnector connector = JMXConnectorFactory.connect(url);
				// The inner finally closes this node's connector even when the remote call fails.
				// The exception then reaches the outer catch and stops the loop.
				try {
					MBeanServerConnection connection = connector
							.getMBeanServerConnection();

					System.out.println(connection.getMBeanCount());
				
					ObjectName fepName = new ObjectName("FEP:name=FEPServer");
					ObjectName bepName = new ObjectName("BEP:name=BEPServer1");
				
					// "S" goes to the FEP bean, "C" to the BEP bean and "E" to the TXE SystemCtrl
					// bean. Any other type invokes nothing but still falls through to the status
					// update.
					if (nodeType.equals("S")) {
						// The final argument true makes the proxy also implement
						// NotificationBroadcaster.
						FEPServerMBean fepMBean = MBeanServerInvocationHandler.newProxyInstance(
								connection, fepName, FEPServerMBean.class, true);
						fepMBean.start(id);
					} else if(nodeType.equals("C")){
						BEPServerMBean bepMBean = MBeanServerInvocationHandler.newProxyInstance(
								connection, bepName, BEPServerMBean.class, true);
						bepMBean.start(id);	
					}else if(nodeType.equals("E")){				
						ObjectName dynMBeanName = new ObjectName(
								"TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl");
						// The SystemCtrl bean is registered on the remote server first when
						// absent, so the invoke below can find it.
						if (!connection.isRegistered(dynMBeanName)) {
							connection.createMBean(
									"com.dorralor.zjfz.manage.SystemCtrl",
									dynMBeanName, null, null);
						}
						// Passes the node id as the only argument. A null signature array means no
						// parameter types are sent with the call.
						ResultRet ret = (ResultRet) connection.invoke(dynMBeanName, "start",
								new String[]{id}, null);
						System.out.println(ret.getRetMsg());
				}

					log.info("启动节点成功");
					// 修改节点状态
					NodeTable nodeTable = this.getSuperviseService().qryNodeById(nodeInfos[0]);
					nodeTable.setStatus("startup");
					this.getSuperviseService().modNodeStatus(nodeTable);
				} finally {
					connector.close();
				}
			}

			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", "启动节点成功");		
			return sucHashMap;

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}
	/**
	 * 停止节点
	 * 
	 */
	public Map<String, Object> stopNode(Map<String, Object> stopNodeHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		String locale = Tool.parseString(stopNodeHm.get("locale"));
		Resource resource = new Resource(locale);

		try {

			// Uses the same descriptor format as startNode. Here the FEP and BEP stop calls take
			// no id, and the id serves only to find the node record.
			String[] params = (String[]) stopNodeHm.get("params");
			
			for (String nodeid : params) {
				log.info("开始停止节点：" + nodeid);
	        	String[] nodeInfos = nodeid.split("\\|");
	        	// Logs each descriptor field separately, which shows how a malformed entry was
	        	// split.
	        	for(String node : nodeInfos){
	        		log.info("node=="+node);
	        	}
	        	String serverProtocol = "rmi";
				String id=nodeInfos[0];
				int namingPort=Integer.parseInt(nodeInfos[1]);
				String serverHost =nodeInfos[2];
				String namingHost = nodeInfos[2];
				String nodeType = nodeInfos[3];
				String jndiPath = "/jmx";
				log.debug("service:jmx:"+serverProtocol+"://"+serverHost+"/jndi/rmi://"+namingHost+":"+namingPort+""+jndiPath+"");
				JMXServiceURL url = new JMXServiceURL(
						"service:jmx:"+serverProtocol+"://"+serverHost+"/jndi/rmi://"+namingHost+":"+namingPort+""+jndiPath+"");
				JMXConnector connector = JMXConnectorFactory.connect(url);
				try {
					MBeanServerConnection connection = connector
							.getMBeanServerConnection();
					log.debug("connection.getMBeanCount()=="+connection.getMBeanCount());
					if (nodeType.equals("S")) {
						ObjectName objectName = new ObjectName("FEP:name=FEPServer");
						FEPServerMBean fEPServerMBean = MBeanServerInvocationHandler
								.newProxyInstance(connection, objectName,
										FEPServerMBean.class, true);
						String retStr = fEPServerMBean.stopFEP();
						log.debug("retStr="+retStr);
					} else if(nodeType.equals("C")){
						ObjectName bepName = new ObjectName(
								"BEP:name=BEPServer1");
						BEPServerMBean bepServer = MBeanServerInvocationHandler
								.newProxyInstance(connection, bepName,
										BEPServerMBean.class, true);
						String retStr = bepServer.stopBEP();
					
						log.debug("retStr="+retStr);
					}else if(nodeType.equals("E")){		
					
						// Same lazy registration as in startNode, so the "stop" call below, which
						// passes no arguments, finds the bean.
						ObjectName dynMBeanName = new ObjectName(
								"TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl");
						if (!connection.isRegistered(dynMBeanName)) {
							connection.createMBean(
									"com.dorralor.zjfz.manage.SystemCtrl",
									dynMBeanName, null, null);
						}
						ResultRet ret = (ResultRet) connection.invoke(dynMBeanName, "stop",
								 null, null);
						System.out.println(ret.getRetMsg());
					}
					// 修改节点状态
					NodeTable nodeTable = this.getSuperviseService().qryNodeById(nodeInfos[0]);
					nodeTable.setStatus("shutdown");
					this.getSuperviseService().modNodeStatus(nodeTable);
				} finally {
					connector.close();
				}
			}

			// The success map is returned only after every descriptor has been processed; the
			// message is fixed text rather than a localized resource.
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", "停止节点成功");		
			return sucHashMap;

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}
	
	/**
	 * 热加载交易
	 * @param updateTradesHm
	 */
	public Map<String, Object> updateTrades(Map<String, Object> updateTradesHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		String locale = Tool.parseString(updateTradesHm.get("locale"));
		Resource resource = new Resource(locale);
	
		try {
				
			// Each entry is split on pipes, and the whole resulting array becomes the argument
			// list of loadTrade. For example, "a|b" is sent as {"a","b"}.
			String[] params = (String[]) updateTradesHm.get("params");
			log.info("需要启动的节点队列长度：" + params.length);
			
			for (String tx : params) {
				log.info("开始更新交易：" + tx);
				String[] nodeInfos = tx.split("\\|");
				
				// Always connects to localhost on port 9499, whatever the entry contains. A new
				// connection is opened for each entry.
				JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://localhost/jndi/rmi://localhost:9499/jmx");
				JMXConnector connector = JMXConnectorFactory.connect(url);
				try {
					MBeanServerConnection connection = connector.getMBeanServerConnection();
		
					// Uses the same lazy registration of SystemCtrl as the node operations before
					// invoking loadTrade.
					ObjectName dynMBeanName = new ObjectName("TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl");
					if (!connection.isRegistered(dynMBeanName)) {
						connection.createMBean("com.dorralor.zjfz.manage.SystemCtrl",dynMBeanName, null, null);
					}
					connection.invoke(dynMBeanName, "loadTrade", nodeInfos, null);
					log.info("更新 (" + tx + ") ok !");
				} finally {
					connector.close();
				}
			}
			
			// Reached only when every entry loaded. A failure partway leaves the earlier entries
			// applied and returns the dataErr map.
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", "更新交易成功！");		
			return sucHashMap;

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}
}
