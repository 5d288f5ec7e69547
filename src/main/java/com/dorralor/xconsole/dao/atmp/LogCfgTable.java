/*
 * Mapped row of one logger's settings, keyed by the logger name. It links to its node and to its
 * level row, and holds plain columns for mode, flags, file name and file limits.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Logger settings of a node. maxFileSize is stored with its unit, e.g. "10MB".
 */
public class LogCfgTable implements Serializable {

	// Fields

	private String logger;
	/**
	 * Holds the node object, not its key, so setting it needs a NodeTable instance rather than a
	 * node number.
	 */
	private NodeTable nodeTable;
	/**
	 * Likewise holds a LogLevelTable object rather than a level code.
	 */
	private LogLevelTable logLevelTable;
	/**
	 * Integer wrappers, so an empty column maps to null rather than 0. Callers that unbox these
	 * values into ints must check for null first.
	 */
	private Integer logMode;
	private Integer stdoutFlag;
	private Integer compressPolicy;
	private String fileName;
	private String maxFileSize;
	/**
	 * Kept as text like maxFileSize, so this class does no numeric check on these values.
	 */
	private String maxBackupIndex;
	private String bufferSize;

	// Constructors

	/** default constructor */
	public LogCfgTable() {
	}

	// Property accessors

	public String getLogger() {
		return this.logger;
	}

	public void setLogger(String logger) {
		this.logger = logger;
	}

	public NodeTable getNodeTable() {
		return this.nodeTable;
	}

	public void setNodeTable(NodeTable nodeTable) {
		this.nodeTable = nodeTable;
	}

	public LogLevelTable getLogLevelTable() {
		return this.logLevelTable;
	}

	public void setLogLevelTable(LogLevelTable logLevelTable) {
		this.logLevelTable = logLevelTable;
	}

	public Integer getLogMode() {
		return this.logMode;
	}

	public void setLogMode(Integer logMode) {
		this.logMode = logMode;
	}

	public Integer getStdoutFlag() {
		return this.stdoutFlag;
	}

	public void setStdoutFlag(Integer stdoutFlag) {
		this.stdoutFlag = stdoutFlag;
	}

	public Integer getCompressPolicy() {
		return this.compressPolicy;
	}

	public void setCompressPolicy(Integer compressPolicy) {
		this.compressPolicy = compressPolicy;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMaxFileSize() {
		return this.maxFileSize;
	}

	public void setMaxFileSize(String maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public String getMaxBackupIndex() {
		return this.maxBackupIndex;
	}

	public void setMaxBackupIndex(String maxBackupIndex) {
		this.maxBackupIndex = maxBackupIndex;
	}

	public String getBufferSize() {
		return this.bufferSize;
	}

	public void setBufferSize(String bufferSize) {
		this.bufferSize = bufferSize;
	}

}
