package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Engine settings of a node. The key nodeno is also the node id, so nodeTable reads the same
 * column and is never written through.
 */
public class EngCfgTable implements Serializable {

	// Fields

	private String nodeno;
	private NodeTable nodeTable;
	private String stRunflag;
	private String ftpRunflag;
	private String timerRunflag;

	// Constructors

	/** default constructor */
	public EngCfgTable() {
	}

	// Property accessors

	public String getNodeno() {
		return this.nodeno;
	}

	public void setNodeno(String nodeno) {
		this.nodeno = nodeno;
	}

	public NodeTable getNodeTable() {
		return this.nodeTable;
	}

	public void setNodeTable(NodeTable nodeTable) {
		this.nodeTable = nodeTable;
	}

	public String getStRunflag() {
		return this.stRunflag;
	}

	public void setStRunflag(String stRunflag) {
		this.stRunflag = stRunflag;
	}

	public String getFtpRunflag() {
		return this.ftpRunflag;
	}

	public void setFtpRunflag(String ftpRunflag) {
		this.ftpRunflag = ftpRunflag;
	}

	public String getTimerRunflag() {
		return this.timerRunflag;
	}

	public void setTimerRunflag(String timerRunflag) {
		this.timerRunflag = timerRunflag;
	}

}
