/*
 * Holds one node row as plain fields, with getters and setters that Hibernate fills and reads.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A platform node (front end, back end, engine or console channel). The id is the node name,
 * e.g. FEP_XCONSOLE.
 */
public class NodeTable implements Serializable {

	// Fields

	private String id;
	/**
	 * Every column, including ip, managerPort and updateTime, is kept as a String. No port range
	 * or time format is checked here, so any parsing is up to the caller.
	 */
	private String name;
	private String ip;
	private String description;
	private String nodeType;
	private String managerPort;
	private String status;
	/**
	 * updateOp and updateTime are not filled in by this class. Whoever saves a change must set
	 * them through the setters.
	 */
	private String updateOp;
	private String updateTime;

	// Constructors

	/** default constructor */
	public NodeTable() {
	}

	// Property accessors

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return this.ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNodeType() {
		return this.nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getManagerPort() {
		return this.managerPort;
	}

	public void setManagerPort(String managerPort) {
		this.managerPort = managerPort;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdateOp() {
		return this.updateOp;
	}

	public void setUpdateOp(String updateOp) {
		this.updateOp = updateOp;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
