/*
 * Spring multi-action controller for message queue configuration records: it pages the list, shows
 * one record and edits one, handing all data access to the injected QueueCfgService. Editing takes
 * two requests: modQueue_display splits the stored brokerUrl into reconnect prefix, transport,
 * host and port for the form, and modQueueSubmit joins the posted parts back into one brokerUrl
 * before updating. Errors are logged and sent to the "info" view with a message, while a
 * successful save goes to "pageinfo". The service must be set through its setter before any
 * handler runs.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.QueueCfgTable;
import com.dorralor.xconsole.service.atmp.QueueCfgService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Title:QueueCfg 消息队列配置信息 Controller 
 * Description:消息队列配置信息功能类
 */
public class QueueCfgController extends MultiActionController {
	/** log */
	private static final Log log = LogFactory.getLog(QueueCfgController.class);
	
	/**
	 * 消息队列配置信息Service
	 */
	private QueueCfgService queueCfgService;
	
	public QueueCfgService getQueueCfgService() {
		return queueCfgService;
	}

	public void setQueueCfgService(QueueCfgService queueCfgService) {
		this.queueCfgService = queueCfgService;
	}


	/**
	 * 查询消息队列配置信息
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView qryQueueCfg(HttpServletRequest request, HttpServletResponse response) throws Exception {
		log.info("查询消息队列配置信息开始！！");
		String curPage = null;

		// 获取参数
		try {
			// Parsing sits inside the try so that a failure here returns the "info" view with the
			// exception text instead of propagating.
			curPage = Tool.parseString(request.getParameter("curPage"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
		
		int page;
		
		// An empty curPage, as on a first visit, maps to page 1; otherwise the text must parse as
		// an integer. The view gets the original curPage string, not page.
		if (curPage.equals(""))
			page = 1;
		else
			page = Integer.parseInt(curPage);
		
		// 批量查询
		Map<String, Object> resultMap = getQueueCfgService().qryQueueList(page);
		// The service reports failure through an "err" entry in its map rather than an exception;
		// when that entry is present it is shown as the message and no list is read.
		if (resultMap.get("err") != null)
			return new ModelAndView("info", "message", resultMap.get("err"));
		
		// On success the map carries "result" with this page's rows and "totalPage", and both are
		// forwarded to the list view.
		List queueList = (List) resultMap.get("result");
		
		log.debug("queueList.size=" + queueList.size());
		
		log.debug("map.get(totalPage)=" + resultMap.get("totalPage"));

		log.info("查询消息队列配置信息结束！！");
		return new ModelAndView("atmp/queue/qryQueueList").addObject("curPage", curPage).addObject("totalPage", resultMap
				.get("totalPage")).addObject("queueList", queueList);
	}

	/**
	 * 查询消息队列配置信息页面
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView qryQueue_display(HttpServletRequest request, HttpServletResponse response) throws Exception {
		QueueCfgTable queueCfgTable = null;
		String handlerName = null;
		try {
			log.info("查询消息队列配置详细信息开始！！");
			handlerName = request.getParameter("handlerName");
			log.debug("handlerName=" + handlerName);
			// A null result is not treated as an error here and reaches the detail view as null;
			// data-access failures and other failures get different i18n messages.
			queueCfgTable = getQueueCfgService().getQueueCfgTableById(handlerName);
			if (queueCfgTable != null)
				log.debug("queueCfgTable.getHandlerName()=" + queueCfgTable.getHandlerName());
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.qryErr"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.systemErr"));
		}
		log.info("查询消息队列配置详细信息结束！！");
		return new ModelAndView("atmp/queue/queueDetail").addObject("queueCfgTable", queueCfgTable);
	}

	/**
	 * 修改消息队列配置信息查询页面
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView modQueue_display(HttpServletRequest request, HttpServletResponse response) throws Exception {

		QueueCfgTable queueCfgTable = null;
		// 获取参数
		String handlerName = null;
		String brokerUrl = null;
		String address = null;
		String port = null;
		String commType = null;
		String reConnect = null;

		try {			
			log.info("修改消息队列配置查询信息开始！！");
			handlerName = request.getParameter("handlerName");
			log.debug("handlerName=" + handlerName);
			queueCfgTable = getQueueCfgService().getQueueCfgTableById(handlerName);
			// Unlike the detail page, editing needs an existing record, so a missing one ends with
			// the query-error message.
			if (queueCfgTable == null)
				return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.qryErr"));			
			log.info("修改消息队列配置查询信息结束！！");
			
			//解析brokerUrl
			brokerUrl =queueCfgTable.getBrokerUrl();
			String [] brokerUrlFlds =brokerUrl.split(":");
			
			//根据 ：的个数，判断是否含有failover
			int fieldSize = brokerUrlFlds.length; 
			if ( 4 == fieldSize ) { //如果为4个，包含failover
				reConnect = brokerUrlFlds[0];
				commType = brokerUrlFlds[1];
				// substring(2) drops the "//" left over from "://", so "//host" becomes "host".
				address = brokerUrlFlds[2].substring(2);
				port = brokerUrlFlds[3];
			} else if ( 3 == fieldSize ) { //如果为3个，不包含failover
				// With no prefix, reConnect is the empty string, which modQueueSubmit reads as "no
				// prefix".
				reConnect = "";
				commType = brokerUrlFlds[0];
				address = brokerUrlFlds[1].substring(2);
				port = brokerUrlFlds[2];
			} else {
				// Any other count, such as a URL with no port (2 parts) or with extra colons (5 or
				// more), is rejected before the form is shown.
				log.error("brokerUrl格式错误!");
				return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("brokerUrl格式错误!"));
			}
					
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.qryErr"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.systemErr"));
		}
		// The record and the four parsed parts go to the form separately so that each part can be
		// edited on its own.
		return new ModelAndView("atmp/queue/modQueue").addObject("queue", queueCfgTable).addObject("reConnect", reConnect)
		.addObject("commType", commType).addObject("address", address).addObject("port", port);
	}

	/**
	 * 修改消息队列配置信息
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView modQueueSubmit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The QueueCfgTable passed to updateQueue is built fresh from request parameters, so only
		// the fields set below carry values from this request.
		String handlerName = null;  
		String connectionFactory = null;  
		String destinationName = null;  
		String brokerUrl = null;
		String address = null;
		String port = null;
		String commType = null;
		String reConnect = null;
		String messageType = null;   
		String deliveryMode = null;      
		String transactType = null;      
		String needQueueBrowser = null;  
		String disableMessageId = null;  
		String disableTimeStamp = null;  
		String acknowLedgeMode = null;   
		String queueDescription = null;  
		try {
			// 获取参数
			handlerName = Tool.getRequestParam(request, "handlerName");
			connectionFactory = Tool.getRequestParam(request, "connectionFactory");
			destinationName = Tool.getRequestParam(request, "destinationName");
			address = Tool.getRequestParam(request, "address");
			port = Tool.getRequestParam(request, "port");
			commType = Tool.getRequestParam(request, "commType");
			reConnect = Tool.getRequestParam(request, "reConnect");
			messageType = Tool.getRequestParam(request, "messageType");
			deliveryMode = Tool.getRequestParam(request, "deliveryMode");
			transactType = Tool.getRequestParam(request, "transactType");
			needQueueBrowser = Tool.getRequestParam(request, "needQueueBrowser");
			disableMessageId = Tool.getRequestParam(request, "disableMessageId");
			disableTimeStamp = Tool.getRequestParam(request, "disableTimeStamp");
			// The form must post the exact names "acknowledgeMode" and "description"; they feed
			// acknowLedgeMode and queueDescription.
			acknowLedgeMode = Tool.getRequestParam(request, "acknowledgeMode");
			queueDescription = Tool.getRequestParam(request, "description");
			
			//BrokerUrl整合
			if ("".equals(reConnect)) {
				brokerUrl = commType + "://" + address + ":" + port;
			} else {
				brokerUrl = reConnect + ":" + commType + "://" + address + ":" + port;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
		// 获取数据
		QueueCfgTable info = new QueueCfgTable();
		info.setHandlerName(handlerName);
		info.setConnectionFactory(connectionFactory);
		info.setDestinationName(destinationName);
		info.setBrokerUrl(brokerUrl);
		info.setMessageType(messageType);
		info.setDeliveryMode(deliveryMode);
		info.setTransactType(transactType);
		info.setNeedQueueBrowser(needQueueBrowser);
		info.setDisableMessageId(disableMessageId);
		info.setDisableTimeStamp(disableTimeStamp);
		info.setAcknowLedgeMode(acknowLedgeMode);
		info.setQueueDescription(queueDescription);

		try {
			// 更新数据表
			getQueueCfgService().updateQueue(info);
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.saveErr"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.systemErr"));
		}
		// Success is shown through the "pageinfo" view, while every failure path uses "info".
		return new ModelAndView("pageinfo", "message", Tool.getI18nResource(request).srcStr("atmp.prompt.succeed"));
	}
		
}
