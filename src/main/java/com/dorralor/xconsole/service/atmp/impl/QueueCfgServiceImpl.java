/*
 * Reads, lists and updates message-queue configuration rows keyed by handler name, all through one
 * injected QueueCfgTableDAO. Updates run as HQL bulk statements rather than entity saves, so only
 * the listed columns change.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.QueueCfgTable;
import com.dorralor.xconsole.dao.atmp.QueueCfgTableDAO;
import com.dorralor.xconsole.service.atmp.QueueCfgService;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueueCfgServiceImpl implements QueueCfgService {

	
	private Log log = LogFactory.getLog(QueueCfgServiceImpl.class);
	
	private QueueCfgTableDAO queueCfgTableDAO;

	public QueueCfgTableDAO getQueueCfgTableDAO() {
		return queueCfgTableDAO;
	}

	public void setQueueCfgTableDAO(QueueCfgTableDAO queueCfgTableDAO) {
		this.queueCfgTableDAO = queueCfgTableDAO;
	}

	/**
	 * 根据handlerName查询bean对象
	 */
	public QueueCfgTable getQueueCfgTableById(String handlerName) {
		QueueCfgTable queueCfgTable = getQueueCfgTableDAO().findById(handlerName);
		return queueCfgTable;
	}

	/**
	 * 修改队列配置信息
	 */
	public void updateQueue(QueueCfgTable queueInfo) {
		// Both statements match on handlerName, so it must be set on queueInfo. The first writes
		// the broker URL and the description, the second the connection and delivery settings, as
		// two separate DAO calls.
		String brokerUri = getBrokerUri(queueInfo);
		log.debug("broker uri：[" + brokerUri + "]"); 
		String hql = "update QueueCfgTable set brokerUrl = ?, queueDescription = ? where handlerName = ?";
		Object[] params = { brokerUri,queueInfo.getQueueDescription(),queueInfo.getHandlerName()};
		getQueueCfgTableDAO().executeUpdate(hql, params);
		hql = "update QueueCfgTable set connectionFactory = ?, destinationName = ?, messageType = ?, deliveryMode = ?, transactType = ?, "
				+ "needQueueBrowser = ?, disableMessageId = ?, disableTimeStamp = ?, acknowLedgeMode = ? where handlerName = ?";
		getQueueCfgTableDAO().executeUpdate(hql, new Object[] { queueInfo.getConnectionFactory(), queueInfo.getDestinationName(),
				queueInfo.getMessageType(), queueInfo.getDeliveryMode(), queueInfo.getTransactType(), queueInfo.getNeedQueueBrowser(),
				queueInfo.getDisableMessageId(), queueInfo.getDisableTimeStamp(), queueInfo.getAcknowLedgeMode(), queueInfo.getHandlerName() });
	}
	
	/**
	 * Returns the broker URL exactly as stored on queueInfo; nothing is added or checked.
	 */
	private String getBrokerUri(QueueCfgTable queueInfo) {
		return queueInfo.getBrokerUrl();
	}
	
	
	/**
	 * 查询队列列表
	 */
	public Map<String, Object> qryQueueList(Integer requestPage) {
		String hql = "from QueueCfgTable q";
		// No parameters or ordering are passed, so rows come in whatever order the database
		// returns; requestPage goes to findByPage unchanged.
		return getQueueCfgTableDAO().findByPage(hql, null, requestPage, null);
	}


}
