/*
 * Backs the transaction monitoring pages. Each query and export method takes a map of request
 * parameters and returns a new map whose rtnCode is Retcode.SUCESS or Retcode.FAIL; a failure
 * reply also carries page "info" and a message. The list methods read filter strings and a page
 * number, pass the filters in a string map to the injected TxQueryService, and then add dropdown
 * lists from its console parameter object to the reply. The export methods build a randomly named
 * .txt path under the web application root, create the file, and let TxQueryService fill it using
 * a locale resource bundle. Apart from the setters, no method writes any field, so the injected
 * services must be set before any call.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.atmp.AllOrgs;
import com.dorralor.xconsole.service.atmp.TxQueryService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.TxQuery4ShepherdService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Project xconsole
 * @Title TxQuery4ShepherdServiceImpl.java
 * @Package com.dorralor.xconsole.shepherd.service.impl
 * @Description 业务监控流水查询功能实现类
 */
public class TxQuery4ShepherdServiceImpl implements TxQuery4ShepherdService {

	/**
	 * Shared logger. The outer error handlers print the stack trace to standard error and log only
	 * the exception message here.
	 */
	private static Log log = LogFactory.getLog(TxQuery4ShepherdServiceImpl.class);

	/**
	 * Source of every query, dropdown list, cost check and export. Every method except selectLine
	 * dereferences it inside a try, so an unset service turns those calls into an error reply
	 * rather than an exception.
	 */
	private TxQueryService txQueryService;

	private OrgService orgService;

	private AllOrgs allOrgs;

	private final int specialRecord[] = {6, 7, 9, 10, 11, 13, 15, 20, 24};

	public TxQueryService getTxQueryService() {
		return txQueryService;
	}

	/**
	 * Setter injection point; it must run before any query or export method is called.
	 */
	public void setTxQueryService(TxQueryService txQueryService) {
		this.txQueryService = txQueryService;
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
	 * @Method: qryBiztxlogToday
	 * @Description 查询今日流水（获取参数）
	 * @param qryHmToday
	 *            包含查询参数
	 * @return Map<String,Object> 所需参数
	 */
	public Map<String, Object> qryBiztxlogToday(Map<String, Object> qryHmToday) {
		// Both replies are built up front with their rtnCode, so each return path only adds its
		// page data or its error message.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		// No input parameter is read here, so qryHmToday may be empty or even null and the reply
		// still succeeds if the lists load.
		try {
			// 获取下拉菜单所需数据
			List<Object[]> txTypeList = getTxQueryService().getConsoleParamBO().getTxTypeList();// 交易类型下拉菜单内容
			List<Object[]> txStatusList = getTxQueryService().getConsoleParamBO().getTxStatusList();// 当前交易状态下拉菜单内容
			// 给返回集添加具体内容
			sucHashMap.put("txtypeList", txTypeList);
			sucHashMap.put("txstatusList", txStatusList);
			return sucHashMap;
		} catch (Exception e) {
			// A failure while loading the lists, for example a null console parameter object, is
			// logged and answered with the generic 数据异常 message instead of being rethrown.
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: qryBiztxlogTodayList
	 * @Description 查询今日流水列表
	 * @param qryHmTodayList
	 *            包含查询参数
	 * @return Map<String,Object> 今日流水列表
	 */
	public Map<String, Object> qryBiztxlogTodayList(Map<String, Object> qryHmTodayList) {
		// Flow: read the filters, resolve the page, run the query in its own try, stop on an err
		// entry, and only then add the dropdown lists and paging fields.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取查询条件参数
			String userId = Tool.parseString(qryHmTodayList.get("userId"));// 用户ID
			String userOrgNo = Tool.parseString(qryHmTodayList.get("userOrgNo"));// 用户机构ID
			String page = Tool.parseString(qryHmTodayList.get("page"));// 当前页数
			String txserialno = Tool.parseString(qryHmTodayList.get("txserialno"));// 交易流水号
			String primaryaccount = Tool.parseString(qryHmTodayList.get("primaryaccount"));// 磁条卡号
			String txtype = Tool.parseString(qryHmTodayList.get("txtype"));// 交易类型
			String respcode = Tool.parseString(qryHmTodayList.get("respcode"));// 响应码
			String agenttype = Tool.parseString(qryHmTodayList.get("agenttype"));// 代理类型
			String termid = Tool.parseString(qryHmTodayList.get("termid"));// 终端号
			String txstatus = Tool.parseString(qryHmTodayList.get("txstatus"));// 当前交易状态
			// The service receives the filters under the same keys they arrived with, so the page
			// and the query layer share one set of names.
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("txserialno", txserialno);
			paramMap.put("primaryaccount", primaryaccount);
			paramMap.put("txtype", txtype);
			paramMap.put("respcode", respcode);
			paramMap.put("agenttype", agenttype);
			paramMap.put("termid", termid);
			paramMap.put("txstatus", txstatus);
			// 获取当前页数(默认为第一页)
			int requestedPage = 1;
			// An empty page keeps page 1, and "3" gives 3. A non-numeric value such as "x" makes
			// parseInt throw NumberFormatException, which the outer catch turns into the 数据异常
			// reply.
			if (!page.equals("")) {
				requestedPage = Integer.parseInt(page);
			}
			// 获取查询结果
			Map<String, Object> resultMap = null;
			// The query has its own try, so a database failure is reported as 查询数据失败 and logged
			// with its stack trace, kept apart from parameter errors caught further out.
			try {
				resultMap = getTxQueryService().getBiztxlogToday(requestedPage, userId, paramMap, userOrgNo);
			} catch (Exception e) {
				log.error("分页查询数据库出错：" + e.getMessage(), e);
				errHashMap.put("page", "info");
				errHashMap.put("message", "查询数据失败");
				return errHashMap;
			}
			// The service can also report a handled failure by putting a non-null err value in its
			// result; that value becomes the message shown to the user.
			if (resultMap.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resultMap.get("err"));
				return errHashMap;
			}
			// 获取页面所需其他参数
			// 获取下拉菜单所需数据
			List<Object[]> txTypeList = getTxQueryService().getConsoleParamBO().getTxTypeList();// 交易类型下拉菜单内容
			List<Object[]> txStatusList = getTxQueryService().getConsoleParamBO().getTxStatusList();// 当前交易状态下拉菜单内容
			List<Object[]> currencyTypeList = getTxQueryService().getConsoleParamBO().getCurrencyTypeListList();// 币种下拉菜单内容
			// 给返回集添加具体内容
			sucHashMap.put("resultList", resultMap.get("result"));// 查询结果列表
			sucHashMap.put("totalPage", resultMap.get("totalPage"));
			sucHashMap.put("totalRow", resultMap.get("totalRow"));
			sucHashMap.put("curPage", requestedPage);
			sucHashMap.put("txtypeList", txTypeList);
			sucHashMap.put("txstatusList", txStatusList);
			sucHashMap.put("currencyTypeList", currencyTypeList);
			return sucHashMap;
		} catch (Exception e) {
			// Unlike the inner handler, this log call leaves out the exception object, so only its
			// message reaches the log.
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: qryBiztxlogTodayListByPage
	 * @Description 分页查询今日流水列表
	 * @param qryHmTodayListByPage
	 *            包含查询参数
	 * @return Map<String,Object> 分页查询结果
	 */
	public Map<String, Object> qryBiztxlogTodayListByPage(Map<String, Object> qryHmTodayListByPage) {
		// Works like qryBiztxlogTodayList, except that the caller supplies the total row count and
		// a selected column count, which are parsed and echoed back.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取查询条件参数
			String userId = Tool.parseString(qryHmTodayListByPage.get("userId"));// 用户ID
			String userOrgNo = Tool.parseString(qryHmTodayListByPage.get("userOrgNo"));// 用户机构ID
			String page = Tool.parseString(qryHmTodayListByPage.get("page"));// 当前页数
			String txserialno = Tool.parseString(qryHmTodayListByPage.get("txserialno"));// 交易流水号
			String primaryaccount = Tool.parseString(qryHmTodayListByPage.get("primaryaccount"));// 磁条卡号
			String txtype = Tool.parseString(qryHmTodayListByPage.get("txtype"));// 交易类型
			String respcode = Tool.parseString(qryHmTodayListByPage.get("respcode"));// 响应码
			String agenttype = Tool.parseString(qryHmTodayListByPage.get("agenttype"));// 代理类型
			String termid = Tool.parseString(qryHmTodayListByPage.get("termid"));// 终端号
			String txstatus = Tool.parseString(qryHmTodayListByPage.get("txstatus"));// 当前交易状态
			Integer totalRow = 0;// 记录总数
			// This method reads the counts from the keys totalRowStr and selectedColCountStr,
			// whereas qryBiztxlogHistoryListByPage reads totalRow and selectedColCount. A caller
			// must use the key names of the method it calls.
			String totalRowStr = Tool.parseString(qryHmTodayListByPage.get("totalRowStr"));// 记录总数的字符串
			Integer selectedColCount = 0;// 已选中的列数
			String selectedColCountStr = Tool.parseString(qryHmTodayListByPage.get("selectedColCountStr"));// 已选中的列数字符串
			// A blank count stays 0 and "250" becomes 250. A non-numeric value makes
			// Integer.valueOf throw, which ends in the 数据异常 reply.
			if (!"".equals(totalRowStr))
				totalRow = Integer.valueOf(totalRowStr);
			if (!"".equals(selectedColCountStr))
				selectedColCount = Integer.valueOf(selectedColCountStr);
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("txserialno", txserialno);
			paramMap.put("primaryaccount", primaryaccount);
			paramMap.put("txtype", txtype);
			paramMap.put("respcode", respcode);
			paramMap.put("agenttype", agenttype);
			paramMap.put("termid", termid);
			paramMap.put("txstatus", txstatus);
			// 获取当前页数(默认为第一页)
			int requestedPage = 1;
			if (!page.equals("")) {
				requestedPage = Integer.parseInt(page);
			}
			// 获取查询结果
			Map<String, Object> resultMap = null;
			try {
				// The caller's total row count is handed to the service together with the page,
				// the filters and the user's organisation.
				resultMap = getTxQueryService().getBiztxlogTodayByPage(requestedPage, userId, paramMap, userOrgNo,
						totalRow);
			} catch (Exception e) {
				log.error("分页查询数据库出错：" + e.getMessage(), e);
				errHashMap.put("page", "info");
				errHashMap.put("message", "查询数据失败");
				return errHashMap;
			}
			if (resultMap.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resultMap.get("err"));
				return errHashMap;
			}
			// 获取页面所需其他参数
			// 获取下拉菜单所需数据
			List<Object[]> txTypeList = getTxQueryService().getConsoleParamBO().getTxTypeList();// 交易类型下拉菜单内容
			List<Object[]> txStatusList = getTxQueryService().getConsoleParamBO().getTxStatusList();// 当前交易状态下拉菜单内容
			List<Object[]> currencyTypeList = getTxQueryService().getConsoleParamBO().getCurrencyTypeListList();// 币种下拉菜单内容
			// 给返回集添加具体内容
			sucHashMap.put("resultList", resultMap.get("result"));// 查询结果列表
			sucHashMap.put("totalPage", resultMap.get("totalPage"));
			// totalRow is the value the caller sent, not one taken from the service result: 250
			// sent in comes back as 250.
			sucHashMap.put("totalRow", totalRow);
			sucHashMap.put("curPage", requestedPage);
			sucHashMap.put("txtypeList", txTypeList);
			sucHashMap.put("txstatusList", txStatusList);
			sucHashMap.put("currencyTypeList", currencyTypeList);
			// selectedColCount is not passed to the query; it is only handed back, so 5 in gives 5
			// out.
			sucHashMap.put("selectedColCount", selectedColCount);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: qryBiztxlogHistory
	 * @Description 查询历史流水（获取参数）
	 * @param qryHmHistory
	 *            包含查询参数
	 * @return Map<String, Object> 所需参数
	 */
	public Map<String, Object> qryBiztxlogHistory(Map<String, Object> qryHmHistory) {
		// Identical to qryBiztxlogToday: it returns only the transaction type and status lists and
		// never reads qryHmHistory.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取下拉菜单所需数据
			List<Object[]> txTypeList = getTxQueryService().getConsoleParamBO().getTxTypeList();// 交易类型下拉菜单内容
			List<Object[]> txStatusList = getTxQueryService().getConsoleParamBO().getTxStatusList();// 当前交易状态下拉菜单内容
			// 给返回集添加具体内容
			sucHashMap.put("txtypeList", txTypeList);
			sucHashMap.put("txstatusList", txStatusList);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: qryBiztxlogHistoryList
	 * @Description 查询历史流水列表
	 * @param qryHmHistoryList
	 *            包含查询参数
	 * @return Map<String,Object> 查询列表
	 */
	public Map<String, Object> qryBiztxlogHistoryList(Map<String, Object> qryHmHistoryList) {
		// Mirrors qryBiztxlogTodayList, adds startdate and enddate to the filters, and queries
		// getBiztxlogHistory instead.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取查询条件参数
			String userId = Tool.parseString(qryHmHistoryList.get("userId"));// 用户ID
			String userOrgNo = Tool.parseString(qryHmHistoryList.get("userOrgNo"));// 用户机构ID
			String page = Tool.parseString(qryHmHistoryList.get("page"));// 当前页数
			String txserialno = Tool.parseString(qryHmHistoryList.get("txserialno"));// 交易流水号
			String primaryaccount = Tool.parseString(qryHmHistoryList.get("primaryaccount"));// 磁条卡号
			String txtype = Tool.parseString(qryHmHistoryList.get("txtype"));// 交易类型
			String respcode = Tool.parseString(qryHmHistoryList.get("respcode"));// 响应码
			String agenttype = Tool.parseString(qryHmHistoryList.get("agenttype"));// 代理类型
			String termid = Tool.parseString(qryHmHistoryList.get("termid"));// 终端号
			// The dates are forwarded as the raw parsed strings. Unlike exportBiztxlogHistory,
			// this method does not pass them through Tool.dateFormatChange.
			String startdate = Tool.parseString(qryHmHistoryList.get("startdate"));// 开始日期
			String enddate = Tool.parseString(qryHmHistoryList.get("enddate"));// 结束日期
			String txstatus = Tool.parseString(qryHmHistoryList.get("txstatus"));// 当前交易状态
			Map<String, String> paramMap = new HashMap<String, String>();// 创建用于存放上列参数的集合
			// 将查询参数放入集合（paramMap）中
			paramMap.put("txserialno", txserialno);
			paramMap.put("primaryaccount", primaryaccount);
			paramMap.put("txtype", txtype);
			paramMap.put("respcode", respcode);
			paramMap.put("agenttype", agenttype);
			paramMap.put("termid", termid);
			paramMap.put("startdate", startdate);
			paramMap.put("enddate", enddate);
			paramMap.put("txstatus", txstatus);
			// 获取当前页数(默认为第一页)
			int requestedPage = 1;
			// The same page rule applies: blank means 1, and a non-numeric value ends in the 数据异常
			// reply.
			if (!page.equals("")) {
				requestedPage = Integer.parseInt(page);
			}
			// 获取查询结果
			Map<String, Object> resultMap = null;
			try {
				resultMap = getTxQueryService().getBiztxlogHistory(requestedPage, userId, paramMap, userOrgNo);
			} catch (Exception e) {
				log.error("分页查询数据库出错：" + e.getMessage(), e);
				errHashMap.put("page", "info");
				errHashMap.put("message", "查询数据失败");
				return errHashMap;
			}
			// An err entry from the history query stops processing before any dropdown list is
			// fetched.
			if (resultMap.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resultMap.get("err"));
				return errHashMap;
			}
			// 获取页面所需其他参数
			// 获取下拉菜单所需数据
			List<Object[]> txTypeList = getTxQueryService().getConsoleParamBO().getTxTypeList();// 交易类型下拉菜单内容
			List<Object[]> txStatusList = getTxQueryService().getConsoleParamBO().getTxStatusList();// 当前交易状态下拉菜单内容
			List<Object[]> currencyTypeList = getTxQueryService().getConsoleParamBO().getCurrencyTypeListList();// 币种下拉菜单内容
			// 给返回集添加具体内容
			sucHashMap.put("resultList", resultMap.get("result"));// 查询结果列表
			sucHashMap.put("totalPage", resultMap.get("totalPage"));
			// Here totalRow comes from the service result, because this method receives no count
			// from the caller.
			sucHashMap.put("totalRow", resultMap.get("totalRow"));
			sucHashMap.put("curPage", requestedPage);
			sucHashMap.put("txtypeList", txTypeList);
			sucHashMap.put("txstatusList", txStatusList);
			sucHashMap.put("currencyTypeList", currencyTypeList);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: qryBiztxlogHistoryListByPage
	 * @Description 分页查询历史流水列表
	 * @param qryHmHistoryListPage
	 *            包含查询参数
	 * @return Map<String,Object> 分页查询列表
	 */
	public Map<String, Object> qryBiztxlogHistoryListByPage(Map<String, Object> qryHmHistoryListPage) {
		// Mirrors qryBiztxlogTodayListByPage for history records, with the date range added to the
		// filters and getBiztxlogHistoryByPage as the query.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取查询条件参数
			String userId = Tool.parseString(qryHmHistoryListPage.get("userId"));// 用户ID
			String userOrgNo = Tool.parseString(qryHmHistoryListPage.get("userOrgNo"));// 用户机构ID
			String page = Tool.parseString(qryHmHistoryListPage.get("page"));// 当前页数
			String txserialno = Tool.parseString(qryHmHistoryListPage.get("txserialno"));// 交易流水号
			String primaryaccount = Tool.parseString(qryHmHistoryListPage.get("primaryaccount"));// 磁条卡号
			String txtype = Tool.parseString(qryHmHistoryListPage.get("txtype"));// 交易类型
			String respcode = Tool.parseString(qryHmHistoryListPage.get("respcode"));// 响应码
			String agenttype = Tool.parseString(qryHmHistoryListPage.get("agenttype"));// 代理类型
			String termid = Tool.parseString(qryHmHistoryListPage.get("termid"));// 终端号
			String startdate = Tool.parseString(qryHmHistoryListPage.get("startdate"));// 开始日期
			String enddate = Tool.parseString(qryHmHistoryListPage.get("enddate"));// 结束日期
			String txstatus = Tool.parseString(qryHmHistoryListPage.get("txstatus"));// 当前交易状态
			// The counts are read from the keys totalRow and selectedColCount here, not from the
			// keys with the Str suffix that the today variant uses.
			String totalRowStr = Tool.parseString(qryHmHistoryListPage.get("totalRow"));// 记录总数字符串
			Integer totalRow = 0;// 记录总数
			String selectedColCountStr = Tool.parseString(qryHmHistoryListPage.get("selectedColCount"));// 已选中的列数字符串
			Integer selectedColCount = 0;// 已选中的列数
			// A blank totalRow sends 0 to the service and returns totalRow 0; a non-numeric one
			// ends in the 数据异常 reply.
			if (!"".equals(totalRowStr))
				totalRow = Integer.valueOf(totalRowStr);
			if (!"".equals(selectedColCountStr))
				selectedColCount = Integer.valueOf(selectedColCountStr);
			Map<String, String> paramMap = new HashMap<String, String>();// 创建用于存放上列参数的集合
			// 将查询参数放入集合（paramMap）中
			paramMap.put("txserialno", txserialno);
			paramMap.put("primaryaccount", primaryaccount);
			paramMap.put("txtype", txtype);
			paramMap.put("respcode", respcode);
			paramMap.put("agenttype", agenttype);
			paramMap.put("termid", termid);
			paramMap.put("startdate", startdate);
			paramMap.put("enddate", enddate);
			paramMap.put("txstatus", txstatus);
			// 获取当前页数(默认为第一页)
			int requestedPage = 1;
			if (!page.equals("")) {
				requestedPage = Integer.parseInt(page);
			}
			// 获取查询结果
			Map<String, Object> resultMap = null;
			try {
				// As in the today variant, the caller's total row count travels with the page and
				// the filters to the paged history query.
				resultMap = getTxQueryService().getBiztxlogHistoryByPage(requestedPage, userId, paramMap, userOrgNo,
						totalRow);
			} catch (Exception e) {
				log.error("分页查询数据库出错：" + e.getMessage(), e);
				errHashMap.put("page", "info");
				errHashMap.put("message", "查询数据失败");
				return errHashMap;
			}
			if (resultMap.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resultMap.get("err"));
				return errHashMap;
			}
			// 获取页面所需其他参数
			// 获取下拉菜单所需数据
			List<Object[]> txTypeList = getTxQueryService().getConsoleParamBO().getTxTypeList();// 交易类型下拉菜单内容
			List<Object[]> txStatusList = getTxQueryService().getConsoleParamBO().getTxStatusList();// 当前交易状态下拉菜单内容
			List<Object[]> currencyTypeList = getTxQueryService().getConsoleParamBO().getCurrencyTypeListList();// 币种下拉菜单内容
			// 给返回集添加具体内容
			sucHashMap.put("resultList", resultMap.get("result"));// 查询结果列表
			sucHashMap.put("totalPage", resultMap.get("totalPage"));
			// The echoed totalRow is the caller's value, while totalPage comes from the service.
			sucHashMap.put("totalRow", totalRow);
			sucHashMap.put("curPage", requestedPage);
			sucHashMap.put("txtypeList", txTypeList);
			sucHashMap.put("txstatusList", txStatusList);
			sucHashMap.put("currencyTypeList", currencyTypeList);
			sucHashMap.put("selectedColCount", selectedColCount);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: selectLine
	 * @Description 读取用户参数，仅返回成功标识
	 * @param selectHmLine
	 *            包含查询参数
	 * @return Map<String, Object> 返回码
	 */
	public Map<String, Object> selectLine(Map<String, Object> selectHmLine) {
		// Builds a success reply unless reading userId throws; the parsed value is not kept and no
		// service is called.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		// If selectHmLine is null, get throws NullPointerException and the error reply is returned
		// instead.
		try {
			// 获取查询条件参数
			Tool.parseString(selectHmLine.get("userId"));// 用户ID
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: exportBiztxlog
	 * @Description 导出今日流水
	 * @param exportBiztxlogHm
	 *            包含查询参数
	 * @return Map<String, Object> 返回导出路径
	 */
	public Map<String, Object> exportBiztxlog(Map<String, Object> exportBiztxlogHm) {
		// Creates a new text file and has TxQueryService.exportBiztxlog fill it; no filter from
		// the request is passed on, only the file and the resource bundle. The reply carries the
		// file's server path.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取查询条件参数
			ServletContext context = (ServletContext) exportBiztxlogHm.get("context");
			// locale selects which resource bundle GetResource returns for the file's text.
			String locale = Tool.parseString(exportBiztxlogHm.get("locale"));
			// 路径
			StringBuffer path = new StringBuffer();
			// For example, "/srv/app" gives "/srv/app/atmp/download/temp/<uuid>.txt".
			String programPath = context.getRealPath("/");
			// The separator is added only when the real path lacks one, so "/srv/app/" also yields
			// a single separator before atmp.
			String systemSeparator = System.getProperty("file.separator");
			path.append(new StringBuilder(String.valueOf(programPath)).append(programPath.endsWith(systemSeparator) ? "" : systemSeparator).append("atmp").append(systemSeparator).append("download")
					.append(systemSeparator).append("temp").append(systemSeparator).toString());
			// A random UUID name gives each export its own file, so two exports at the same time
			// do not write into one file.
			path.append(UUID.randomUUID().toString());
			path.append(".txt");
			log.info("生成的txt文件路径：[" + path.toString() + "]");
			File f = new File(path.toString());
			// createNewFile does not create the atmp/download/temp directories. If they are
			// missing it throws IOException, and the export returns the error reply.
			if (!f.isFile()) {
				f.createNewFile();
			}
			// 获取当前语种的资源包资源
			Resource resource = GetResource.getOneResource(context, locale);
			// 往txt文件中添加流水数据
			txQueryService.exportBiztxlog(f, resource);
			// 将文件路径传递到前台
			sucHashMap.put("path", path.toString());
			// The reply holds the same server file-system path that was logged and written.
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

	/**
	 * @Method: exportBiztxlogHistory
	 * @Description 生成历史流水文件
	 * @param exportBiztxlogHistoryHm
	 *            包含查询参数
	 * @return Map<String, Object> 返回导出路径
	 */
	public Map<String, Object> exportBiztxlogHistory(Map<String, Object> exportBiztxlogHistoryHm) {
		// Exports history records for a date range: converts the dates, asks the service whether
		// the range is within its cost limit, then creates and fills a file exactly as
		// exportBiztxlog does and echoes the path and dates.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			// 获取查询条件参数
			ServletContext context = (ServletContext) exportBiztxlogHistoryHm.get("context");
			String locale = Tool.parseString(exportBiztxlogHistoryHm.get("locale"));
			// Both dates go through Tool.dateFormatChange before any use, so the cost check, the
			// export and the reply all see the converted form.
			String startDate = Tool.dateFormatChange(Tool.parseString(exportBiztxlogHistoryHm.get("startdate")));
			String endDate = Tool.dateFormatChange(Tool.parseString(exportBiztxlogHistoryHm.get("enddate")));
			// 判断是否能进行导出
			if (!getTxQueryService().checkCostLimit(startDate, endDate)) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "对不起，您要导出的数据总量超过限制!请尝试缩短时间段。");
				return errHashMap;
			}
			// 路径
			StringBuffer path = new StringBuffer();
			// The path is built the same way as in exportBiztxlog, so both exports share the temp
			// directory and the UUID naming.
			String programPath = context.getRealPath("/");
			String systemSeparator = System.getProperty("file.separator");
			path.append(new StringBuilder(String.valueOf(programPath)).append(programPath.endsWith(systemSeparator) ? "" : systemSeparator).append("atmp").append(systemSeparator).append("download")
					.append(systemSeparator).append("temp").append(systemSeparator).toString());
			path.append(UUID.randomUUID().toString());
			path.append(".txt");
			log.info("生成的txt文件路径：[" + path.toString() + "]");
			File f = new File(path.toString());
			if (!f.isFile()) {
				f.createNewFile();
			}
			// 获取当前语种的资源包资源
			Resource resource = GetResource.getOneResource(context, locale);
			// 往txt文件中添加流水数据
			txQueryService.exportBiztxlogHistory(f, startDate, endDate, resource);
			// 将文件路径传递到前台
			sucHashMap.put("path", path.toString());
			// The dates are echoed back as yyyyMMdd.
			sucHashMap.put("startDate", startDate);
			// The end date is returned in the same converted form that the cost check and the
			// export used.
			sucHashMap.put("endDate", endDate);
			return sucHashMap;
		} catch (Exception e) {
			// A failure in date conversion, the cost check, file creation or writing ends here
			// with the generic message, and any file already created stays in the temp directory.
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}

}
