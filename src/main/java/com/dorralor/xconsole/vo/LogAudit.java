/*
 * Facade whose getters and setters read and write a per-thread LogAudit_local instead of fields of
 * their own. Every LogAudit instance on one thread therefore sees the same values, and threads
 * never see each other's. A thread's record is created the first time that thread calls
 * log_local.get().
 */
package com.dorralor.xconsole.vo;

public class LogAudit {
	/**
	 * Values stay attached to the thread until they are overwritten or log_local.remove() is
	 * called; this class never removes them.
	 */
	public static ThreadLocal<LogAudit_local> log_local = new ThreadLocal<LogAudit_local>() {
		@Override
		public LogAudit_local initialValue() {
			// Gives each thread its own empty record, so a getter called before any setter returns
			// null.
			return new LogAudit_local();
		}
	};

	public String getNote() {
		return log_local.get().getNote();
	}

	public void setNote(String note) {
		log_local.get().setNote(note);
	}

	public String getUserId() {
		return log_local.get().getUserId();
	}

	public void setUserId(String aUserId) {
		log_local.get().setUserId(aUserId);
	}

	public String getUserName() {
		return log_local.get().getUserName();
	}

	public void setUserName(String aUserName) {
		log_local.get().setUserName(aUserName);
	}

	public String getDate() {
		return log_local.get().getDate();
	}

	public void setDate(String aDate) {
		log_local.get().setDate(aDate);
	}

	public String getXml() {
		return log_local.get().getXml();
	}

	public void setXml(String aXml) {
		log_local.get().setXml(aXml);
	}

	public Module getModule() {
		return log_local.get().getModule();
	}

	public void setModule(Module aModule) {
		log_local.get().setModule(aModule);
	}

	public Operate getOperate() {
		return log_local.get().getOperate();
	}

	public void setOperate(Operate aOperate) {
		log_local.get().setOperate(aOperate);
	}

}
