package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.QueueCfgTable;
import com.dorralor.xconsole.dao.atmp.QueueCfgTableDAO;

import java.util.Map;

public interface QueueCfgService {

	QueueCfgTableDAO getQueueCfgTableDAO();
	void setQueueCfgTableDAO(QueueCfgTableDAO queueCfgTableDAO);

	QueueCfgTable getQueueCfgTableById(String id);
	void updateQueue(QueueCfgTable queueCfgTable);
	/**
	 * One page of the queue list; requestPage is passed as a boxed Integer.
	 */
	Map<String,Object> qryQueueList(Integer requestPage);
}
