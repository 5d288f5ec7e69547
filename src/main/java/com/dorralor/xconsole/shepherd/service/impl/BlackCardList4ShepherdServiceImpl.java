/*
 * Black-card list maintenance: adding a card, removing one and paging through the list, all
 * exposed as map-in, map-out calls over the injected BlackCardListService. Each method first
 * builds a success map and a failure map tagged with Retcode values, then creates a Resource from
 * the request's "locale" value for messages, and returns one of the two maps with "page" and
 * "message" set. Add and delete look the card up first, so adding an existing card or deleting a
 * missing one fails without writing. Both queries build the same HQL with an optional substring
 * filter and a page size of 10.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.dao.atmp.BlackCardList;
import com.dorralor.xconsole.service.atmp.BlackCardListService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.BlackCardList4ShepherdService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * description:黑名单Service
 *
 */
public class BlackCardList4ShepherdServiceImpl implements
		BlackCardList4ShepherdService {

	/** 日志记录器 . */
	private static Log log = LogFactory.getLog(BlackCardList4ShepherdServiceImpl.class);
	// 黑名单 Service
	private BlackCardListService blackCardListService;

	public BlackCardListService getBlackCardListService() {
		return blackCardListService;
	}

	/**
	 * Every public method reaches this service through the getter, so it must be set before any of
	 * them is called.
	 */
	public void setBlackCardListService(BlackCardListService blackCardListService) {
		this.blackCardListService = blackCardListService;
	}


	/**
	 * 直接添加卡号到黑名单
	 */
	@Override
	public Map<String, Object> addBlackCardSubmit(Map<String, Object> addBlackCardSubmitHm) {
		// Both result maps are built before any work, so each return path only adds "page" and
		// "message"; callers tell the outcomes apart by "rtnCode".
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码

		// The locale is resolved outside the try block so the catch blocks can still build
		// localized messages.
		String locale = Tool.parseString(addBlackCardSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			String cardNumber = Tool.parseString(addBlackCardSubmitHm.get("cardNumber")); // 卡号
			String account = Tool.parseString(addBlackCardSubmitHm.get("account")); // 操作员
			
			// A non-null lookup result means the card is already listed, and the call returns the
			// failure map without inserting.
			BlackCardList blackCardCheck = getBlackCardListService()
				.getBlackCardById(cardNumber);
			if(blackCardCheck!=null){
				errHashMap.put("page", "info");
				errHashMap.put("message", "该卡已在黑名单中！");
				return errHashMap;
			}

			BlackCardList blackCard = new BlackCardList();
			blackCard.setBlackCardNo(cardNumber);
			blackCard.setOpNo(account);
			// The stored update time is the current system time, and the operator comes from the
			// request's "account" value.
			blackCard.setUpdateTime(CalendarUtil.getSysTimeYMDHMS1());
			getBlackCardListService().addBlackCard(blackCard);
			
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", resource.srcStr("atmp.prompt.succeed"));
			return sucHashMap;
		} catch (DataAccessException e) {
			// DataAccessException is caught before the general Exception, so database failures
			// report the qryErr message and anything else reports systemErr.
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			log.error("添加黑名单卡异常：" + e.getMessage(), e);
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * 分页查询黑名单
	 */
	@Override
	public Map<String, Object> qryBlackCardList(Map<String, Object> qryBlackCardListHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码

		String locale = Tool.parseString(qryBlackCardListHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			int curPageInt;
			String curPage = Tool.parseString(qryBlackCardListHm.get("curPage")).trim(); // 当前页数

			// A blank page means page 1, while a non-numeric value makes Integer.parseInt throw
			// and the method returns the systemErr message.
			if ("".equals(curPage)) { // 未指定页数时取第一页
				curPageInt = 1;
			} else {
				curPageInt = Integer.parseInt(curPage);
			}
			String cardNumber = Tool.parseString(qryBlackCardListHm.get("cardNumber")).trim(); // 卡号
			
			//组合查询
			List<String> paramValue = new ArrayList<String>();
			StringBuffer hql = new StringBuffer();
			hql.append("from BlackCardList");
			// The filter is a substring match: card number "6222" becomes the parameter "%6222%",
			// giving "from BlackCardList where blackCardNo like ? order by blackCardNo".
			if(cardNumber!=null && !cardNumber.equals("")){
				hql.append(" where blackCardNo like ?");
				paramValue.add("%"+cardNumber+"%");
			}
			// 排序
			hql.append(" order by blackCardNo");
			String qryString = hql.toString();
			log.debug("查询语句HQL["+qryString+"]");
			Map<String, Object> map = null;
			// The parameter list goes to the service only when the query has a placeholder;
			// otherwise null is passed, so the parameter count always matches the HQL.
			if(cardNumber!=null && !cardNumber.equals("")){
				map = getBlackCardListService().getBlackCardList(qryString, paramValue, curPageInt, 10);
			}
			else{
				map = getBlackCardListService().getBlackCardList(qryString, null, curPageInt, 10);
			}
			
			// A null map reports the generic query error, while a service-side "err" entry is
			// passed through to the caller as the message unchanged.
			if (map == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
				return errHashMap;
			} else if (map.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", map.get("err"));
				return errHashMap;
			}
			List<BlackCardList> blackCardList = (List<BlackCardList>) map.get("result");

			// The returned curPage is the page that was requested, while the totals come from the
			// service's map.
			sucHashMap.put("curPage", curPageInt);
			sucHashMap.put("totalRow", map.get("totalRow"));
			sucHashMap.put("totalPage", map.get("totalPage"));
			sucHashMap.put("blackCardList", blackCardList);
			return sucHashMap;

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * 分页查询黑名单
	 */
	@Override
	public Map<String, Object> qryBlackCardListByPage(Map<String, Object> qryBlackCardListByPageHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码

		String locale = Tool.parseString(qryBlackCardListByPageHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			// Blank values default to page 1 and a total of 0, and unlike qryBlackCardList these
			// strings are not trimmed, so surrounding spaces make parsing throw.
			int curPageInt = 1;
			int totalRowInt = 0;
			String curPage = Tool.parseString(qryBlackCardListByPageHm.get("curPage")); // 当前页数
			String totalRow = Tool.parseString(qryBlackCardListByPageHm.get("totalRow")); // 总记录数
			String cardNumber = Tool.parseString(qryBlackCardListByPageHm.get("cardNumber")); // 卡号
			
			if (!curPage.equals("")) {
				curPageInt = Integer.parseInt(curPage);
			}
			if (!totalRow.equals("")) {
				totalRowInt = Integer.parseInt(totalRow);
			}
			log.info("curPage value ["+curPageInt+"]");
			log.info("totalRow value ["+totalRowInt+"]");
			
			//组合查询
			List<String> paramValue = new ArrayList<String>();
			StringBuffer hql = new StringBuffer();
			hql.append("from BlackCardList");
			if(cardNumber!=null && !cardNumber.equals("")){
				hql.append(" where blackCardNo like ?");
				paramValue.add("%"+cardNumber+"%");
			}
			// 排序
			hql.append(" order by blackCardNo");
			String qryString = hql.toString();
			log.debug("查询语句HQL["+qryString+"]");
			Map<String, Object> map = null;
			if(cardNumber!=null && !cardNumber.equals("")){
				// Unlike qryBlackCardList, this passes the caller's totalRow value through to
				// getBlackCardListByPage along with the page number and size.
				map = getBlackCardListService().getBlackCardListByPage(qryString, paramValue, curPageInt, 10, totalRowInt);
			}
			else{
				map = getBlackCardListService().getBlackCardListByPage(qryString, null, curPageInt, 10, totalRowInt);
			}
			
			if (map == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
				return errHashMap;
			} else if (map.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", map.get("err"));
				return errHashMap;
			}
			List<BlackCardList> blackCardList = (List<BlackCardList>) map.get("result");

			sucHashMap.put("curPage", curPageInt);
			sucHashMap.put("totalRow", map.get("totalRow"));
			sucHashMap.put("totalPage", map.get("totalPage"));
			sucHashMap.put("blackCardList", blackCardList);
			return sucHashMap;

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * 从黑名单中删除卡
	 */
	@Override
	public Map<String, Object> delBlackCardSubmit(Map<String, Object> delBlackCardSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码

		String locale = Tool.parseString(delBlackCardSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			// The delete request reads the card from "cardNo", whereas the add request reads it
			// from "cardNumber".
			String cardNo = Tool.parseString(delBlackCardSubmitHm.get("cardNo")); // 卡号
			BlackCardList blackCard = getBlackCardListService()
					.getBlackCardById(cardNo);
			// An unknown card number returns the localized notExist message, and nothing is
			// deleted.
			if(blackCard==null){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.blackCard.notExist"));
				return errHashMap;
			}
		
			// The entity loaded above is handed to delete, so the removal targets the stored
			// record.
			getBlackCardListService().delBlackCard(blackCard);
			
			
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", resource.srcStr("atmp.prompt.succeed"));
			
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

}
