/*
 * A Serializable holder that pairs an engine configuration record with its node record so they
 * travel together, with no logic beyond plain getters and setters.
 */
package com.dorralor.xconsole.vo.atmp;

import com.dorralor.xconsole.dao.atmp.EngCfgTable;
import com.dorralor.xconsole.dao.atmp.NodeTable;

import java.io.Serializable;

/**
 * 引擎实体、节点一体化对应实体类
 * 
 *
 */
public class EngNodeVo implements Serializable {

	/**
	 * 引擎配置表
	 */
	private EngCfgTable engCfgTable;
	/**
	 * 节点配置表
	 */
	private NodeTable nodeTable;

	public EngCfgTable getEngCfgTable() {
		return engCfgTable;
	}

	public void setEngCfgTable(EngCfgTable engCfgTable) {
		this.engCfgTable = engCfgTable;
	}

	public NodeTable getNodeTable() {
		return nodeTable;
	}

	public void setNodeTable(NodeTable nodeTable) {
		this.nodeTable = nodeTable;
	}

}
