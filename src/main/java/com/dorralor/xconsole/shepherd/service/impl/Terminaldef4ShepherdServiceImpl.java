/*
 * Handles the device (terminal) pages of the management console: listing with paging, add, modify,
 * delete, detail view and requesting a terminal master key for one device. Each public method
 * reads string values from the request map through Tool.parseString. It checks and loads data
 * through TerminaldefService and OrgService, then returns one of two maps it builds up front: a
 * success map with rtnCode set to Retcode.SUCESS, or a failure map with rtnCode Retcode.FAIL, page
 * "info" and a message. Add, modify and delete each come as a pair: one method loads what the form
 * shows, and a submit method performs the change. Both services are injected through setters, and
 * every service call sits inside a try block, so an unset service surfaces as a failure map, not a
 * thrown exception.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.TerminalParamDef;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.service.atmp.TerminaldefService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Terminaldef4ShepherdService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless apart from the two injected services, so the methods can be called in any order; the
 * submit methods re-read everything they need from the request map instead of relying on an
 * earlier page call.
 */
public class Terminaldef4ShepherdServiceImpl implements
		Terminaldef4ShepherdService {

	private static Log log = LogFactory
			.getLog(Terminaldef4ShepherdServiceImpl.class);

	/**
	 * Gives access to the DAOs used here (device catalog, parameter version, device definition)
	 * and to the add, modify, delete and key operations; after a write, getRetMsg supplies the
	 * text placed in the success map.
	 */
	private TerminaldefService terminaldefService;
	/**
	 * Used to check that an organization number exists (checkOrgEx) and to look up its name
	 * (qryOrgName), where a null name counts as a missing organization.
	 */
	private OrgService orgService;

	public TerminaldefService getTerminaldefService() {
		return terminaldefService;
	}

	public void setTerminaldefService(TerminaldefService terminaldefService) {
		this.terminaldefService = terminaldefService;
	}

	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	/*
	 * 设备管理查询设备相关信息
	 */
	public Map<String, Object> qryTerm(Map<String, Object> qryHm) {
		// 定义返回的 Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		// 初始化 Map 中的返回状态
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {
			// myOrgNo is not echoed back to the page; it is only passed as the last argument of
			// the paged query.
			String myOrgNo = Tool.parseString(qryHm
					.get("myOrgNo"));
			// 取得当前页
			String curPage = Tool.parseString(qryHm.get("curPage"));
			// 获取查询时传递过来的查询条件
			String termid = Tool.parseString(qryHm.get("termid"));
			String termtype = Tool.parseString(qryHm.get("termtype"));
			String orgno = Tool.parseString(qryHm.get("orgno"));
			// 从参数中获取机构名称
			String orgname = Tool.parseString(qryHm.get("orgname"));
			// 根据设备类型获取设备类型名称
			String termTypeName = TerminalParamDef.getTerminalTypeName(termtype);

			// 设备类别列表
			String qryDevCatalogListHQL = "from DevCatalogTable d order by d.name";
			// The device catalog list ordered by name is loaded on every query and returned as
			// "devCatalog", whether or not a filter is set.
			List<?> devCatalogList = this.getTerminaldefService()
					.getDevCatalogTableDAO().find(qryDevCatalogListHQL);

			// 取得当前页数据
			Map<String, Object> map = this.getTerminaldefService()
					.qryTerminaldefAllByPage(curPage, "10",
							termid, termtype, orgno, myOrgNo);

			// The page size is fixed at "10". The result is used only when the service returns a
			// HashMap; its keys curPage, totalRow and totalPage are copied as they are, and
			// "result" is renamed to "list". A null or any other Map type yields the fixed "数据异常"
			// failure.
			if (map instanceof HashMap) {
				HashMap<String, Object> hm = (HashMap<String, Object>) map;
				sucHashMap.put("curPage", hm.get("curPage"));
				sucHashMap.put("totalRow", hm.get("totalRow"));
				sucHashMap.put("totalPage", hm.get("totalPage"));
				sucHashMap.put("list", hm.get("result"));

				// The filter values (termid, orgno, orgname, termtype) are put back unchanged next
				// to the page data, together with termTypeName taken from TerminalParamDef.
				sucHashMap.put("termid", termid);
				sucHashMap.put("orgno", orgno);
				sucHashMap.put("orgname", orgname);
				sucHashMap.put("devCatalog", devCatalogList);

				sucHashMap.put("termtype", termtype);
				sucHashMap.put("termTypeName", termTypeName);

				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常");
				return errHashMap;
			}
		} catch (Exception e) {
			// Unlike the other methods, this catch returns the fixed "数据异常" text rather than the
			// exception message.
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * 添加设备页面
	 * 
	 * @param qryHm
	 *            公共的Map对象(该值不为空)
	 * @return 处理结果Map对象
	 */
	public Map<String, Object> addTerm(Map<String, Object> qryHm) {

		// 定义返回的Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();

		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {

			// 设备类别列表
			String hql = "from DevCatalogTable d order by d.name";
			// qryHm is not read here; the method only returns the full device catalog list and
			// every Paraversion row, as "devCatalog" and "verctrlList".
			List devCatalogList = this.getTerminaldefService()
					.getDevCatalogTableDAO().find(hql);

			// 版本管理列表
			String verhql = "from Paraversion";
			List verctrlList = this.getTerminaldefService()
					.getParaversionDAO().find(verhql);

			sucHashMap.put("devCatalog", devCatalogList);
			sucHashMap.put("verctrlList", verctrlList);

			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * Creates a new device from the submitted form after three existence checks; on success the
	 * page key is "pageinfo", while every failure uses "info".
	 */
	public Map<String, Object> addTermSubmit(Map<String, Object> qryHm) {

		// 定义返回的 Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		// 初始化 Map 中的返回状态
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {
			// 获取单个传递过来的参数
			String termid = Tool.parseString(qryHm.get("termid"));
			String area = Tool.parseString(qryHm.get("area"));
			String ipaddr = Tool.parseString(qryHm.get("ipaddr"));
			String termtype = Tool.parseString(qryHm.get("termtype"));
			String orgno = Tool.parseString(qryHm.get("orgno"));
			String address = Tool.parseString(qryHm.get("address"));
			String parameterver = Tool.parseString(qryHm.get("parameterver"));
			String currbatchno = Tool.parseString(qryHm.get("currbatchno"));
			String currstatus = Tool.parseString(qryHm.get("currstatus"));
			String txinfo = Tool.parseString(qryHm.get("txinfo"));
			// 获取虚拟柜员号、管理员帐号、管理员名称等设备相关信息
			String txTeller = Tool.parseString(qryHm.get("virtualTellerNo"));
			// Several request keys differ from the entity properties they fill: virtualTellerNo to
			// txTeller, termaccountno to manangerAccount, managementname to managerName, cardflag
			// to iscardflag, accounttype to ppflag, checkorg to orgAccounting.
			String manangerAccount = Tool.parseString(qryHm.get("termaccountno"));
			String managerName = Tool.parseString(qryHm.get("managementname"));
			String iscardflag = Tool.parseString(qryHm.get("cardflag"));
			String ppflag = Tool.parseString(qryHm.get("accounttype"));
			String orgAccounting = Tool.parseString(qryHm.get("checkorg"));
			String cifNo = Tool.parseString(qryHm.get("cifNo"));

			// 判断终端号是否已经存在
			boolean flag = this.getTerminaldefService().checkTermEx(termid);
			// The checks run in this order: duplicate terminal number, IP address already in use,
			// then missing organization. The first one that fails returns at once, so nothing is
			// written.
			if (flag) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "对不起，你所添加的设备已存在！");
				return errHashMap;
			}

			// 判断终端IP是否已经存在
			flag = this.getTerminaldefService().checkTermIpEx(ipaddr);
			if (flag) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "对不起，该IP已被占用！");
				return errHashMap;
			}

			// 判断机构号是否存在
			flag = this.getOrgService().checkOrgEx(orgno);
			if (!flag) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "对不起，您所选择的设备所属机构已不存在！");
				return errHashMap;
			}

			// 初始化对象
			Terminaldef term = new Terminaldef();
			term.setTermid(termid);
			term.setIpaddr(ipaddr);
			term.setOrgno(orgno);
			term.setTermtype(termtype);
			term.setAddress(address);
			term.setParameterver(parameterver);
			term.setCurrbatchno(currbatchno);
			term.setCurrstatus(currstatus);
			term.setTxinfo(txinfo);
			term.setArea(area);
			// 设置虚拟柜员号、管理员帐号等设备设置向信息
			term.setTxTeller(txTeller);
			term.setManangerAccount(manangerAccount);
			term.setManagerName(managerName);
			term.setIscardflag(iscardflag);
			term.setPpflag(ppflag);
			term.setOrgAccounting(orgAccounting);
			term.setCifNo(cifNo);

			// 判断操作执行结果
			int retCode = this.getTerminaldefService().addTerm(term);
			// The service reports success as 0. Any other code gives the generic "数据异常！" message
			// instead of the service text.
			if (retCode == 0) {
				sucHashMap.put("page", "pageinfo");
				sucHashMap.put("message", this.getTerminaldefService()
						.getRetMsg());
				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常！");
				return errHashMap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 修改设备(修改设置向信息)页面
	 * 
	 * @param qryHm
	 *            公共的Map容器(该值不为空)
	 * @return 结果的Map容器
	 */
	public Map<String, Object> modTerm(Map<String, Object> qryHm) {

		// 定义返回的Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();

		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {
			// The device is loaded by termid alone; the area value is parsed but plays no part in
			// the lookup.
			String termid = Tool.parseString(qryHm.get("termid"));
			Tool.parseString(qryHm.get("area"));

			Terminaldef term = this.getTerminaldefService()
					.getTerminaldefDAO().findById(termid);

			// 判断数据是否存在
			if (term == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备已不存在！");
				return errHashMap;
			}

			// 取得所属机构号，并检查所属机构是否存在
			String orgNo = term.getOrgno();
			String orgName = this.getOrgService().qryOrgName(orgNo);
			// A null organization name stops the page even though the device itself exists.
			if (orgName == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备的所属机构已不存在！");
				return errHashMap;
			}

			// 检查设备支持的交易信息
			if (term.getTxinfo() != null && term.getTxinfo().length() != 8) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备支持的交易信息串值不为8位，请检查数据库！");
				return errHashMap;
			}

			// 检查代理业务种类
			if (term.getProxytxtype() != null
					&& term.getProxytxtype().length() != 32) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备支持的代理业务种类串值不为32位，请检查数据库！");
				return errHashMap;
			}

			// 设备类别列表
			String hql = "from DevCatalogTable d order by d.name";
			// The catalog and version lists are the same ones addTerm returns, so both forms can
			// offer the same choices.
			List devCatalogList = this.getTerminaldefService()
					.getDevCatalogTableDAO().find(hql);

			// 版本管理列表
			String verhql = "from Paraversion";
			List verctrlList = this.getTerminaldefService()
					.getParaversionDAO().find(verhql);

			// 放入到返回的Map中
			sucHashMap.put("term", term);
			// The loaded entity is returned as it is, together with the organization name resolved
			// above.
			sucHashMap.put("devCatalog", devCatalogList);
			sucHashMap.put("orgName", orgName);
			sucHashMap.put("verctrlList", verctrlList);

			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 修改设备提交(修改设置向信息)动作操作处理
	 * 
	 * @param qryHm
	 *            公共Map容器(该值不为空)
	 * @return 结果Map容器
	 */
	public Map<String, Object> modTermSubmit(Map<String, Object> qryHm) {

		// 定义返回的 Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {
			// 获取传递过来的参数
			String termid = Tool.parseString(qryHm.get("termid"));
			// area is read here and written to the entity later, unlike in the page methods where
			// it is parsed but not kept.
			String area = Tool.parseString(qryHm.get("area"));

			// 选择数据
			Terminaldef term = this.getTerminaldefService()
					.getTerminaldefDAO().findById(termid);

			// 判断设备是否已不存在
			if (term == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备已不存在！");
				return errHashMap;
			}

			// 获取传递过来的其他的参数
			String ipaddr = Tool.parseString(qryHm.get("ipaddr"));
			String termtype = Tool.parseString(qryHm.get("termtype"));
			String orgno = Tool.parseString(qryHm.get("orgno"));
			String address = Tool.parseString(qryHm.get("address"));
			String parameterver = Tool.parseString(qryHm.get("parameterver"));
			String currbatchno = Tool.parseString(qryHm.get("currbatchno"));
			String currstatus = Tool.parseString(qryHm.get("currstatus"));
			String txinfo = Tool.parseString(qryHm.get("txinfo"));

			// 获取虚拟柜员号、管理员帐号等设备相关信息
			String txTeller = Tool.parseString(qryHm.get("virtualTellerNo"));
			String manangerAccount = Tool.parseString(qryHm.get("termaccountno"));
			String managerName = Tool.parseString(qryHm.get("managementname"));
			String iscardflag = Tool.parseString(qryHm.get("cardflag"));
			String ppflag = Tool.parseString(qryHm.get("accounttype"));
			String orgAccounting = Tool.parseString(qryHm.get("checkorg"));
			String cifNo = Tool.parseString(qryHm.get("cifNo"));

			// 判断该机构号是否存在
			boolean flag = this.getOrgService().checkOrgEx(orgno);
			// Only the organization is checked before updating. termid is the lookup key and is
			// never set, so the device identity stays the same. Every other copied field is
			// overwritten with the value parsed from the request, including keys the request
			// leaves out.
			if (!flag) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "对不起，您所选择的设备所属机构已不存在！");
				return errHashMap;
			}

			// 初始化对象
			term.setIpaddr(ipaddr);
			term.setOrgno(orgno);
			term.setTermtype(termtype);
			term.setAddress(address);
			term.setParameterver(parameterver);
			term.setCurrbatchno(currbatchno);
			term.setCurrstatus(currstatus);
			term.setTxinfo(txinfo);
			term.setArea(area);

			// 设置虚拟柜员号、管理员帐号等设备设置向信息
			term.setTxTeller(txTeller);
			term.setManangerAccount(manangerAccount);
			term.setManagerName(managerName);
			term.setIscardflag(iscardflag);
			term.setPpflag(ppflag);
			term.setOrgAccounting(orgAccounting);
			term.setCifNo(cifNo);

			// 判断操作
			int retCode = this.getTerminaldefService().modTerm(term);
			// As in addTermSubmit, 0 means success, and the service's getRetMsg text is shown with
			// page "pageinfo".
			if (retCode == 0) {
				sucHashMap.put("page", "pageinfo");
				sucHashMap.put("message", this.getTerminaldefService()
						.getRetMsg());
				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常！");
				return errHashMap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 删除设备
	 * 
	 * @param qryHm
	 *            公共Map容器(该值不为空)
	 * @return 操作结果Map容器
	 */
	public Map<String, Object> delTerm(Map<String, Object> qryHm) {

		// 定义返回的Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();

		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {

			// Only loads the device and returns it as "term"; nothing is deleted here, as removal
			// happens in delTermSubmit.
			String termid = Tool.parseString(qryHm.get("termid"));
			Tool.parseString(qryHm.get("area"));

			// 根据设备ID进行数据选择
			Terminaldef term = this.getTerminaldefService()
					.getTerminaldefDAO().findById(termid);

			// 判断数据是否存在
			if (term == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备已不存在！");
				return errHashMap;
			}

			sucHashMap.put("term", term);

			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 删除设备提交操作
	 * 
	 * @param qryHm
	 *            公共的Map容器(该值不为空)
	 * @return 操作结果Map容器
	 */
	public Map<String, Object> delTermSubmit(Map<String, Object> qryHm) {

		// 定义返回的Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();

		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {
			// 获取参数
			String termid = Tool.parseString(qryHm.get("termid"));
			Tool.parseString(qryHm.get("area"));

			// 根据设备ID检查值是否存在
			Terminaldef term = this.getTerminaldefService()
					.getTerminaldefDAO().findById(termid);

			// 判断设备是否存在
			if (term == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备已不存在！");
				return errHashMap;
			}

			// 判断删除是否成功
			int retCode = this.getTerminaldefService().delTerm(term);
			// The entity found above is handed to the service for deletion, so a device removed
			// between the lookup and this call is handled by the service, not by the null check.
			if (retCode == 0) {
				sucHashMap.put("page", "pageinfo");
				sucHashMap.put("message", this.getTerminaldefService()
						.getRetMsg());
				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常！");
				return errHashMap;
			}

		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 查看设备
	 * 
	 * @param qryHm
	 *            公共的Map容器 (该值不为空)
	 * @return 查询结果Map容器
	 */
	public Map<String, Object> qryTermDetail(Map<String, Object> qryHm) {

		// 定义返回的Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();

		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {

			// 获取传递过来的参数
			String termid = Tool.parseString(qryHm.get("termid"));
			Tool.parseString(qryHm.get("area"));

			// 根据设备ID进行数据选择
			Terminaldef term = this.getTerminaldefService()
					.getTerminaldefDAO().findById(termid);

			// 判断数据是否存在
			if (term == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备已不存在！");
				return errHashMap;
			}

			// 取得所属机构号，并检查所属机构是否存在
			String orgNo = term.getOrgno();
			// The detail view needs both the device and its organization name; a missing
			// organization fails the whole request.
			String orgName = this.getOrgService().qryOrgName(orgNo);

			// 判断数据是否存在
			if (orgName == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备的所属机构已不存在！");
				return errHashMap;
			}

			sucHashMap.put("term", term);
			sucHashMap.put("orgName", orgName);

			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 为单台交易设备申请密钥
	 * 
	 * @param qryHm
	 *            公共的Map容器(该值不为空)
	 * @return 查询结果Map容器
	 */
	public Map<String, Object> saveTMKForOneTerm(Map<String, Object> qryHm) {

		// 定义返回的Map
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();

		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		try {

			// 获取传递过来的参数
			String termid = Tool.parseString(qryHm.get("termid"));
			// The key request uses termid only; area is parsed but ignored.
			Tool.parseString(qryHm.get("area"));

			// 根据终端号查询设备定义表
			Terminaldef term = this.getTerminaldefService()
					.getTerminaldefDAO().findById(termid);

			if (term != null) {

				// 生成密钥时对应的交易码
				// 要发送到渠道的报文内容
				String outTxCode = "TMK";
				// The message sent to the channel is a separator, the terminal number, a separator
				// and the transaction code. For termid "T001" this gives "|T001|TMK".
				StringBuffer sb = new StringBuffer("");
				String split = "|";
				sb.append(split);

				// TMK申请之终端号
				sb.append(termid);
				sb.append(split);
				sb.append(outTxCode);

				String msg = sb.toString();

				// The service fills this empty list as an output argument. On return code "0",
				// entries 0, 1 and 2 are returned as ak, bk and kcv, so fewer than three entries
				// throws and ends in the catch below.
				List<String> tmkComponents = new ArrayList<String>();
				String retCode = this.getTerminaldefService().saveTmkComponents(term,
						msg, tmkComponents);

				// The key service returns a String code, compared here with "0", whereas the add,
				// modify and delete services return an int.
				if ("0".equals(retCode)) {

					sucHashMap.put("ak", tmkComponents.get(0));
					sucHashMap.put("bk", tmkComponents.get(1));
					sucHashMap.put("kcv", tmkComponents.get(2));
					return sucHashMap;
				} else {
					errHashMap.put("page", "info");
					errHashMap.put("message", "申请密钥失败！");
					return errHashMap;
				}

			} else {
				log.error("申请密钥的设备不存在");
				errHashMap.put("page", "info");
				errHashMap.put("message", "该设备已不存在！");
				return errHashMap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception in this method, including one from the list access above, is
			// reported with the same channel-connection-failure text instead of the exception
			// message.
			log.error("申请密钥发生系统异常：渠道连接失败");
			errHashMap.put("page", "info");
			errHashMap.put("message", "申请密钥发生系统异常：渠道连接失败！");
			return errHashMap;
		}
	}

}
