package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Communication settings of a node. nodeNo holds numeric text; nodeTable links the node row.
 */
public class CommCfgTable implements Serializable {

	// Fields

	private String nodeNo;
	private NodeTable nodeTable;
	private String listenPort;

	// Constructors

	/** default constructor */
	public CommCfgTable() {
	}

	// Property accessors

	public String getNodeNo() {
		return this.nodeNo;
	}

	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}

	public NodeTable getNodeTable() {
		return this.nodeTable;
	}

	public void setNodeTable(NodeTable nodeTable) {
		this.nodeTable = nodeTable;
	}

	public String getListenPort() {
		return this.listenPort;
	}

	public void setListenPort(String listenPort) {
		this.listenPort = listenPort;
	}

}
