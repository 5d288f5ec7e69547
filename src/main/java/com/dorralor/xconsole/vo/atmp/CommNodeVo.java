/*
 * A Serializable holder that pairs a communication configuration record with its node record so
 * they can be passed around together, with no logic beyond the getters and setters.
 */
package com.dorralor.xconsole.vo.atmp;

import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.NodeTable;

import java.io.Serializable;

/**
 * 通讯节点对应vo
 * 
 *
 */
public class CommNodeVo implements Serializable {

	/**
	 * 通讯配置表
	 */
	private CommCfgTable commCfgTable;
	/**
	 * 节点表
	 */
	private NodeTable nodeTable;

	public CommCfgTable getCommCfgTable() {
		return commCfgTable;
	}

	public void setCommCfgTable(CommCfgTable commCfgTable) {
		this.commCfgTable = commCfgTable;
	}

	public NodeTable getNodeTable() {
		return nodeTable;
	}

	public void setNodeTable(NodeTable nodeTable) {
		this.nodeTable = nodeTable;
	}

}
