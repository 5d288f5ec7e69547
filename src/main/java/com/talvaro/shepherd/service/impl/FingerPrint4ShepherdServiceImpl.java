/*
 * Enrolls, changes, looks up, deletes and matches fingerprints by owner through a repository, and
 * separately keeps a per-terminal count of failed fingerprint checks through a DAO. Fingerprint
 * objects come from the factory, and the repository then stores or deletes them. The repository
 * exists only after setDataSource has built it, so the data source must be injected before any
 * fingerprint method runs. The DAO must be set before the error-count methods run. A terminal's
 * error record is used only when exactly one row matches its terminal ID.
 */
package com.talvaro.shepherd.service.impl;

import com.talvaro.finger.FingerPrint;
import com.talvaro.finger.FingerPrintFactory;
import com.talvaro.finger.FingerPrintRepository;
import com.talvaro.finger.FingerPrintRepositoryConfig;
import com.talvaro.shepherd.service.FingerPrint4ShepherdService;
import com.dorralor.xconsole.dao.atmp.FingerPrintCheck;
import com.dorralor.xconsole.dao.atmp.FingerPrintCheckDAO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.jfree.util.Log;

public class FingerPrint4ShepherdServiceImpl implements
		FingerPrint4ShepherdService {
	
	private FingerPrintFactory  fpFactory = FingerPrintFactory.newInstance();
	/**
	 * Stays null until setDataSource builds it from config.
	 */
	private FingerPrintRepository fpRepository;
	private FingerPrintRepositoryConfig config = FingerPrintRepositoryConfig.newInstance();
	private DataSource dataSource;
	private FingerPrintCheckDAO fingerPrintCheckDAO;

	public FingerPrintCheckDAO getFingerPrintCheckDAO() {
		return fingerPrintCheckDAO;
	}

	public void setFingerPrintCheckDAO(FingerPrintCheckDAO fingerPrintCheckDAO) {
		this.fingerPrintCheckDAO = fingerPrintCheckDAO;
	}

	public void addFingerPrint(String ownerID, byte fingerType, String content) {
		// The factory takes content first and owner last, the reverse of this method's parameter
		// order.
		FingerPrint fp = fpFactory.create(content, fingerType, ownerID);
		fpRepository.addFingerPrint(fp);
	}

	public void modifyFingerPrint(String ownerID, byte fingerType,
			String content) {
		FingerPrint fp = fpFactory.create(content, fingerType, ownerID);
		fpRepository.modifyFingerPrint(fp);
	}

	public List<FingerPrint> queryFingerPrint(String ownerID) {
		return fpRepository.getFingerPrintByOwnerID(ownerID);
	}

	public boolean match(String ownerID, String content) {
		return fpRepository.matchFingerPrint(ownerID, content);
	}

	public FingerPrint create(String ownerID, byte fingerType,
			String content) {
		return fpFactory.create(content, fingerType, ownerID);
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Configures the data source and builds a repository from it.
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		// The config must hold the source before build, or the repository would not use it; each
		// call replaces the repository with a new one.
		this.config.setDataSource(dataSource);
		this.fpRepository = this.config.build();
	}

	public void deleteFingerPrint(String ownerID) {
		fpRepository.deleteFingerPrint(ownerID);

	}
	
	public void deleteFingerPrint(String ownerID, byte fingerType) {
		fpRepository.deleteFingerPrint(ownerID, fingerType);
		
	}

	/**
	 * Writes a zero error count for the terminal, stamped with the current time as a 14-digit
	 * yyyyMMddHHmmss string. Any exception is printed and logged, and the method returns false
	 * instead of throwing.
	 */
	public boolean clearErrorTimes(String termID) {
		try {
			List fingerPrintCheckList = this.fingerPrintCheckDAO
					.findByTermid(termID);

			// 取值并更新
			String time = (new SimpleDateFormat("yyyyMMddHHmmss"))
					.format(new Date());
			FingerPrintCheck fpc;
			// 更新
			if (fingerPrintCheckList != null && fingerPrintCheckList.size() == 1) {
				fpc = (FingerPrintCheck) fingerPrintCheckList.get(0);
				// 指纹错误次数清零
				fpc.setTimes(0);
				fpc.setLastUpdateTime(time);
				this.fingerPrintCheckDAO.update(fpc);
			} 
			// 新建
			else {
				// Reached when no row or more than one row matches; with several rows this saves
				// one more row instead of updating them.
				fpc = new FingerPrintCheck();
				fpc.setLastUpdateTime(time); // 记录本次操作时间
				fpc.setTermid(termID);
				fpc.setTimes(0); // 错误次数置零
				this.fingerPrintCheckDAO.save(fpc);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			return false;
		}
		
	}

	/**
	 * Returns 0 when no row or several rows match, so a missing record reads as zero failures; DAO
	 * exceptions are not caught here.
	 */
	public int queryErrorTimes(String termID) {
		// 查询指纹验证错误次数
		List fingerPrintCheckList = this.fingerPrintCheckDAO
		.findByTermid(termID);

		if (fingerPrintCheckList != null && fingerPrintCheckList.size() == 1) {
			FingerPrintCheck fpc = (FingerPrintCheck) fingerPrintCheckList.get(0);
			return fpc.getTimes();
		}
		return 0;
	}
}
