/*
 * Keeps the console's runtime settings in static fields of one class, filled from
 * "/shepherd.properties" through ProperFile as soon as the class is first initialized.
 * loadSysParam reads each key, parses the numeric ones with a built-in fallback when the value is
 * empty, and copies the text ones as given. It then logs most of the results. Static getters and
 * setters give the rest of the program access; a setter changes only the in-memory value, and a
 * later loadSysParam call replaces it with the file's value again. An SMS error counter sits
 * beside the settings and is changed only through its own methods, never by loading.
 */
package com.dorralor.xconsole.common.sysConfig;

import com.dorralor.xconsole.common.fileOperate.ProperFile;
import com.dorralor.xconsole.common.util.StringUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All members are static, so the class acts as one shared settings holder; callers never create an
 * instance, and every caller sees the same values.
 */
public class SystemCons {
	//定义日志文件
	private static Log log = LogFactory.getLog(SystemCons.class);
	
	/**
	 * Runtime counter, not a setting: loadSysParam never reads or writes it, so it keeps counting
	 * across reloads. It starts at zero and moves only through the set, increase and decrease
	 * methods below.
	 */
	private static int smsErrorNum = 0;					//短信发送错误总计
	/**
	 * Stays 5 when the key is empty; setMaxSmsErrorNum can change it afterwards without touching
	 * the file.
	 */
	private static int maxSmsErrorNum = 5;				//短信发送最大容错数
	private static int notifyThreadNumber = 3;			//下发消息线程数

	/**
	 * The text initializers in this group matter only until loading reaches their assignment.
	 * loadSysParam overwrites each one with whatever the file yields, with no fallback, so an
	 * empty key replaces the value written here.
	 */
	private static String smsBankFlag = "BOC_BJ";		//短信发送银行标识
	private static String bankVersion = "JJ";			//短信发送客户标识
	private static String gdSmsTelr = "000003";			//广东市移动短信参数K
	private static String gdSmsMsgclassid = "0306";		//广东市移动短信参数C
	private static String gdSmsAppid = "B0000";			//广东市移动短信参数APPID
	private static String SmsIP = "";			//短信平台IP地址
	private static String caseUpdateFlag = "0011";				//案件更新短信标识
	private static String caseUpdateNotifyFlag = "0011";		//案件更新后是否需要下发短信标识
	private static String caseCloseNotifyFlag = "Y";			//案件关闭后是否需要下发短信标识
	/**
	 * The int fields from here down to longtcpSoTimeout have their initial values repeated as
	 * fallbacks inside loadSysParam. When changing a default, change it in both places or the two
	 * will disagree.
	 */
	private static int notifyNumOnce = 1000;					//每次 下发的消息条数
	private static int clearNotifydate = 2;					// 清除消息天数
	private static int notifyCorePoolSize = 3;					//线程池的基本大小
	private static int notifyMaximumPoolSize = 3;				//线程池最大数量
	private static int notifykeepAliveTime = 10  ;				//线程池维护线程所允许的空闲时间
	private static int notifyWorkQueue = 1000;					//线程池所使用的缓冲队列大小
	private static int notifyOutofTime = 20000;				//短信发送超时等待时间
	private static int notifySoTimeout = 10000;				//短信发送超时时间
	private static int tcpSoTimeout = 20000;				//接收数据超时时间
	private static int longtcpSoTimeout = 20000;				//接收业务超时时间

	//短信第三方平台参数配置
	private static String userName = "";			//用户名
	private static String password = "";			//密码
	/**
	 * appID and intAppID are read from separate keys, each parsed as an int with 0 when empty.
	 */
	private static int appID = 0;			//业务代码
	private static int intAppID = 0;			//业务代码
	private static String strCusID = "";			//业务代码
	private static String deptCode = "";			//部门代码
	
	private static String circle_TYZX = "";			//第三方短信平台周期标识
	private static String pwd_TYZX = "";			//第三方短信平台密码标识
	private static String cell_TYZX = "";			//第三方短信平台地区代码
	private static String url_TYZX = "";			//第三方短信平台url
	private static String bankName = "";			//分行名称
	
	/**
	 * Addresses and ports are kept as text, not numbers, so no range or format check happens at
	 * load; a caller that needs a number must parse it itself.
	 */
	private static String localIp = "";				//系统服务端接收终端消息的地址
	private static String localPort = "";			//系统服务端本地通讯端口
	private static String localFilePort = "";		//系统服务端本地文件传送端口
	private static String syncPort = "";			//系统服务端本地同步IP端口
	private static String emsPort = "";				//系统服务端本地ESM机接收XML文件的端口
	private static String remotePort = "";			//系统服务端远程通讯端口
	private static String remoteFilePort = "";		//系统服务端远程文件传送端口
	private static String rvsIp = "";				//RVS设备的IP地址
	private static String rvsPort = "";				//RVS设备的端口
	private static String rvsFilePort = "";			//RVS设备的文件传送端口
	private static String monitorInterval = "";		//运行监控判断时间周期
	private static String offlineInterval = "";		//终端断线后重拨时间
	private static String cashWarnAmount = "";		//现金警界值
	private static String versionFilePath = "";		//版本升级文件存放路径
	
	private static String cvIp = "";				//硬钞机具ip地址
	private static String cvPort = "";				//硬钞机具端口号
	private static String cvFilePort = "";			//硬钞机具通讯端口号
	private static String cvSyncReprotPort = "";	//硬钞机具同步下传报表端口
	private static String remoteOs2Port = "";		//软钞机具远程操作系统控制端口号
	private static String bdeServer = "";			//bde同步服务器
	private static String bdeUser = "";				//bde同步服务器服务用户
	private static String bdePassword = "";			//bde同步服务器服务密码
	private static String bdePath = "";				//bde同步本地路径
	
	/**
	 * Job values are opaque text taken from keys whose names mostly begin with a capital letter
	 * ("CaseNotifyJob" fills caseNotifyJob), so the key spelling in the file must match the one
	 * used in loadSysParam.
	 */
	private static String caseNotifyJob = "";		//短信提醒job
	private static String caseUpgradeJob = "";		//故障升级判断job
	private static String netStatusJob = "";		//网络状态更新job
	private static String versionSynJob = "";		//版本更新job
	private static String servicesCompanyMonthReportJob = "";		//外包公司月报生成job
	private static String bdeSynJob = ""; 			//bde同步数据job
	private static String tempFileDelJob = ""; 		//删除升级的临时文件job
	private static String openDailyReportJob = "";	//生成开机率日报表job
	private static String openMonthlyReportJob = "";//生成开机率月报表job
	private static String openYearlyReportJob = "";//生成开机率年报表job
	private static String faultStatisticsJob = "";	//生成故障统计表
	private static String faultStatisticsYearJob = "";//生成故障统计表
	private static String cashMonthJob = "";		//生成现金统计表
	private static String shortenMonthlyReportJob = "";	//生成缩因率月报表job
	private static String devServiceDailyReportJob = ""; //服务公司报表
	private static String devServiceMonthReportJob = ""; //服务公司报表
	private static String devServiceYearReportJob = ""; //服务公司报表
	private static String uploadReportJob = "";		//上报业务报表job
	private static String generateReportDataJob = "";	//生成报表数据job
	private static String reportFixedDate = "";		
	
	/**
	 * Fields from here to localPortNocash are filled from keys spelled like the field itself,
	 * except hastenJob, which is read from "HastenJob".
	 */
	private static String applyRemindPeriod = "";
	private static String startRemindPeriod = "";
	private static String completeRemindPeriod = "";
	private static String practiceRemindPeriod = "";
	private static String hastenJob = "";
	private static String BranchBusinessSynJob = "";		
	private static String unTxTime = "";
	private static String RemoteControlJob = "";
	private static String devCountSynJob = "";
	private static String rptOrgDateOpenRateSynJob = "";
	private static String servicesSynJob = "";
	private static String createBaseDataFileJob = "";
	private static String getAndInsertBaseDataJob = "";
	private static String AdminInvestigateJob = "";
	private static String DevWorkRateReportJob="";
	private static String BusinessReportJob="";
	private static String localPortNocash = "";
	
	/**
	 * loadSysParam reads the RMI settings from keys of the same name but leaves them out of its
	 * log output.
	 */
	private static String rmiip = "";
	private static String rmiport = "";
	private static String rmiserver = "";
	private static String dataBaseName= "";
	
	/**
	 * The MQ defaults survive only if loading stops before the MQ keys are read; otherwise the
	 * file's values, empty or not, replace them. They have getters but no setters, so after
	 * loading only another loadSysParam call can change them.
	 */
	private static String channel="CLIENT_CHAN";
	private static String queueManager="MQTEST205";
	
	private static String matchOptions = "MQMO_MATCH_MSG_ID";
	private static String requestQueue="WBTOSMS";
	private static String replyQueue="SMSTOWB";

	/**
	 * This and every field above must stay before the static block that calls loadSysParam. Static
	 * initializers run in text order, so a field with an initializer declared after that block
	 * would be reset after loading, and log must already be set when loadSysParam writes to it.
	 * The value stays text and is turned into a boolean on each hasAtmp() call.
	 */
	private static String hasAtmp = "false";
	
	static{
		//初始化参数
		loadSysParam();
	}
	
	
	//加载系统运行参数
	public static void loadSysParam(){
		
		// Everything from opening the file to closing it sits in one try. The first exception
		// anywhere, such as Integer.parseInt rejecting "3a", ends loading at that key: earlier
		// fields hold new values, later ones keep what they had, and the method still goes on to
		// the logging below.
		try {

			// Every call opens a new ProperFile on the same path, so calling loadSysParam again
			// reads the file again rather than reusing an earlier reader.
			ProperFile proper = new ProperFile("/shepherd.properties");
			
			//获取参数
			maxSmsErrorNum = (StringUtil.parseString(proper.getProper("maxSmsErrorNum")).equals("") ? 5:Integer.parseInt(StringUtil.parseString(proper.getProper("maxSmsErrorNum"))));
			// Same pattern for every int setting: the key is read and cleaned twice, once to test
			// for an empty result and once to parse it. Empty selects the literal fallback;
			// anything else must be a valid int. Example: an empty notifyThreadNumber gives 3, "8"
			// gives 8, and "8x" throws, which stops loading here.
			notifyThreadNumber = (StringUtil.parseString(proper.getProper("notifyThreadNumber")).equals("") ? 3:Integer.parseInt(StringUtil.parseString(proper.getProper("notifyThreadNumber"))));
			// Text settings get no fallback: the cleaned value is stored even when empty, so the
			// field initializer is replaced as soon as this line runs.
			smsBankFlag = StringUtil.parseString(proper.getProper("smsBankFlag"));
			bankVersion = StringUtil.parseString(proper.getProper("bankVersion"));
			gdSmsTelr = StringUtil.parseString(proper.getProper("gdSms.telr"));
			gdSmsMsgclassid = StringUtil.parseString(proper.getProper("gdSms.msgclassid"));
			gdSmsAppid = StringUtil.parseString(proper.getProper("gdSms.appid"));
			// Only the bank name is re-decoded. Its characters are turned back into bytes, one per
			// char, under ISO-8859-1, and those bytes are decoded as UTF-8. A UTF-8 name that was
			// read one byte per character therefore comes out as the intended text: the two chars
			// read for a two-byte UTF-8 character become those two bytes and then one character
			// again. This happens on the raw value, before parseString.
			bankName = StringUtil.parseString(new String(proper.getProper("bankName").getBytes("ISO-8859-1"),"UTF-8"));
			
			// The key is "Sms.ip", with a dot, while the field and its accessors use SmsIP.
			SmsIP = StringUtil.parseString(proper.getProper("Sms.ip"));
			caseUpdateFlag = StringUtil.parseString(proper.getProper("caseUpdateFlag"));
			caseUpdateNotifyFlag = StringUtil.parseString(proper.getProper("caseUpdateNotifyFlag"));
			caseCloseNotifyFlag = StringUtil.parseString(proper.getProper("caseCloseNotifyFlag"));
			// These fallbacks repeat the initializers: notifyNumOnce 1000, clearNotifydate 2, core
			// and maximum pool size 3, keep-alive 10, queue 1000, then the four timeouts 20000,
			// 10000, 20000 and 20000.
			notifyNumOnce = (StringUtil.parseString(proper.getProper("notifyNumOnce")).equals("") ? 1000:Integer.parseInt(StringUtil.parseString(proper.getProper("notifyNumOnce"))));
			clearNotifydate = (StringUtil.parseString(proper.getProper("clearNotifydate")).equals("") ? 2:Integer.parseInt(StringUtil.parseString(proper.getProper("clearNotifydate"))));
			notifyCorePoolSize = (StringUtil.parseString(proper.getProper("notifyCorePoolSize")).equals("") ? 3:Integer.parseInt(StringUtil.parseString(proper.getProper("notifyCorePoolSize"))));
			notifyMaximumPoolSize = (StringUtil.parseString(proper.getProper("notifyMaximumPoolSize")).equals("") ? 3:Integer.parseInt(StringUtil.parseString(proper.getProper("notifyMaximumPoolSize"))));
			notifykeepAliveTime = (StringUtil.parseString(proper.getProper("notifykeepAliveTime")).equals("") ? 10:Integer.parseInt(StringUtil.parseString(proper.getProper("notifykeepAliveTime"))));
			notifyWorkQueue = (StringUtil.parseString(proper.getProper("notifyWorkQueue")).equals("") ? 1000:Integer.parseInt(StringUtil.parseString(proper.getProper("notifyWorkQueue"))));
			notifyOutofTime = (StringUtil.parseString(proper.getProper("notifyOutofTime")).equals("") ? 20000:Integer.parseInt(StringUtil.parseString(proper.getProper("notifyOutofTime"))));
			notifySoTimeout = (StringUtil.parseString(proper.getProper("notifySoTimeout")).equals("") ? 10000:Integer.parseInt(StringUtil.parseString(proper.getProper("notifySoTimeout"))));
			tcpSoTimeout = (StringUtil.parseString(proper.getProper("tcpSoTimeout")).equals("") ? 20000:Integer.parseInt(StringUtil.parseString(proper.getProper("tcpSoTimeout"))));
			longtcpSoTimeout = (StringUtil.parseString(proper.getProper("longtcpSoTimeout")).equals("") ? 20000:Integer.parseInt(StringUtil.parseString(proper.getProper("longtcpSoTimeout"))));
			
			// password and userName are never logged below; bdePassword is the only password that
			// reaches the log, and it appears only as a mask.
			userName = StringUtil.parseString(proper.getProper("userName"));
			password = StringUtil.parseString(proper.getProper("password"));
			// appID falls back to 0 when empty, so a 0 here can mean either an unset key or an
			// explicit 0.
			appID = StringUtil.parseString(proper.getProper("appID")).equals("") ? 0 : Integer.parseInt(StringUtil.parseString(proper.getProper("appID")));
			strCusID = StringUtil.parseString(proper.getProper("strCusID"));
			deptCode = StringUtil.parseString(proper.getProper("deptCode"));
			intAppID = StringUtil.parseString(proper.getProper("intAppID")).equals("") ? 0 : Integer.parseInt(StringUtil.parseString(proper.getProper("intAppID")));
			
			// These four keys use the _TYZX suffix exactly as the fields do, and none of them is
			// logged.
			circle_TYZX = StringUtil.parseString(proper.getProper("circle_TYZX"));
			pwd_TYZX = StringUtil.parseString(proper.getProper("pwd_TYZX"));
			cell_TYZX = StringUtil.parseString(proper.getProper("cell_TYZX"));
			url_TYZX = StringUtil.parseString(proper.getProper("url_TYZX"));
			
			
			// Each value in this block is written to the log after loading, so the log shows what
			// each one was actually set to.
			localIp = StringUtil.parseString(proper.getProper("localIp"));
			localPort = StringUtil.parseString(proper.getProper("localPort"));
			localFilePort = StringUtil.parseString(proper.getProper("localFilePort"));
			syncPort = StringUtil.parseString(proper.getProper("syncPort"));
			emsPort = StringUtil.parseString(proper.getProper("emsPort"));
			remotePort = StringUtil.parseString(proper.getProper("remotePort"));
			remoteFilePort = StringUtil.parseString(proper.getProper("remoteFilePort"));
			rvsIp = StringUtil.parseString(proper.getProper("rvsIp"));
			rvsPort = StringUtil.parseString(proper.getProper("rvsPort"));
			rvsFilePort = StringUtil.parseString(proper.getProper("rvsFilePort"));
			monitorInterval = StringUtil.parseString(proper.getProper("monitorInterval"));
			offlineInterval = StringUtil.parseString(proper.getProper("offlineInterval"));
			cashWarnAmount = StringUtil.parseString(proper.getProper("cashWarnAmount"));
			versionFilePath = StringUtil.parseString(proper.getProper("versionFilePath"));
			cvIp = StringUtil.parseString(proper.getProper("cvIp"));
			cvPort = StringUtil.parseString(proper.getProper("cvPort"));
			cvFilePort = StringUtil.parseString(proper.getProper("cvFilePort"));
			cvSyncReprotPort = StringUtil.parseString(proper.getProper("cvSyncReprotPort"));
			remoteOs2Port = StringUtil.parseString(proper.getProper("remoteOs2Port"));
			bdeServer = StringUtil.parseString(proper.getProper("bdeServer"));
			bdeUser = StringUtil.parseString(proper.getProper("bdeUser"));
			bdePassword = StringUtil.parseString(proper.getProper("bdePassword"));
			bdePath = StringUtil.parseString(proper.getProper("bdePath"));
			
			// Keep these key strings as they are: they are the names the file must use, and most
			// differ from their field names in the first letter.
			caseNotifyJob = StringUtil.parseString(proper.getProper("CaseNotifyJob"));
			caseUpgradeJob = StringUtil.parseString(proper.getProper("CaseUpgradeJob"));
			netStatusJob = StringUtil.parseString(proper.getProper("NetStatusJob"));
			versionSynJob = StringUtil.parseString(proper.getProper("VersionSynJob"));
			servicesCompanyMonthReportJob = StringUtil.parseString(proper.getProper("servicesCompanyMonthReportJob"));
			bdeSynJob = StringUtil.parseString(proper.getProper("bdeSynJob"));
			tempFileDelJob = StringUtil.parseString(proper.getProper("TempFileDelJob"));
			openDailyReportJob = StringUtil.parseString(proper.getProper("OpenDailyReportJob"));
			openMonthlyReportJob = StringUtil.parseString(proper.getProper("OpenMonthlyReportJob"));
			openYearlyReportJob = StringUtil.parseString(proper.getProper("OpenYearlyReportJob"));
			faultStatisticsJob = StringUtil.parseString(proper.getProper("FaultStatisticsJob"));
			faultStatisticsYearJob = StringUtil.parseString(proper.getProper("FaultStatisticsYearJob"));
			cashMonthJob = StringUtil.parseString(proper.getProper("CashMonthJob"));
			shortenMonthlyReportJob = StringUtil.parseString(proper.getProper("ShortenMonthlyReportJob"));
			devServiceDailyReportJob = StringUtil.parseString(proper.getProper("DevServiceDailyReportJob"));
			devServiceMonthReportJob = StringUtil.parseString(proper.getProper("DevServiceMonthReportJob"));
			devServiceYearReportJob = StringUtil.parseString(proper.getProper("DevServiceYearReportJob"));
			uploadReportJob = StringUtil.parseString(proper.getProper("UploadReportJob"));
			generateReportDataJob = StringUtil.parseString(proper.getProper("GenerateReportDataJob"));
			// Read together with the job settings and stored as plain text; nothing here checks
			// that it holds a date.
			reportFixedDate = StringUtil.parseString(proper.getProper("ReportFixedDate"));
			
			// The four remind periods stay text and are not parsed here.
			applyRemindPeriod = StringUtil.parseString(proper.getProper("applyRemindPeriod"));
			startRemindPeriod = StringUtil.parseString(proper.getProper("startRemindPeriod"));
			completeRemindPeriod = StringUtil.parseString(proper.getProper("completeRemindPeriod"));
			practiceRemindPeriod = StringUtil.parseString(proper.getProper("practiceRemindPeriod"));
			hastenJob = StringUtil.parseString(proper.getProper("HastenJob"));
			BranchBusinessSynJob = StringUtil.parseString(proper.getProper("BranchBusinessSynJob"));
			unTxTime = StringUtil.parseString(proper.getProper("unTxTime"));
			RemoteControlJob = StringUtil.parseString(proper.getProper("RemoteControlJob"));
			devCountSynJob = StringUtil.parseString(proper.getProper("devCountSynJob"));
			rptOrgDateOpenRateSynJob = StringUtil.parseString(proper.getProper("rptOrgDateOpenRateSynJob"));
			servicesSynJob = StringUtil.parseString(proper.getProper("servicesSynJob"));
			createBaseDataFileJob = StringUtil.parseString(proper.getProper("createBaseDataFileJob"));
			getAndInsertBaseDataJob = StringUtil.parseString(proper.getProper("getAndInsertBaseDataJob"));
			AdminInvestigateJob = StringUtil.parseString(proper.getProper("AdminInvestigateJob"));
			DevWorkRateReportJob = StringUtil.parseString(proper.getProper("DevWorkRateReportJob"));
			BusinessReportJob = StringUtil.parseString(proper.getProper("BusinessReportJob"));
			localPortNocash = StringUtil.parseString(proper.getProper("localPortNocash"));
			
			// rmiip, rmiport and rmiserver come from keys of the same name and do not appear in
			// the log.
			rmiip = StringUtil.parseString(proper.getProper("rmiip"));
			rmiport = StringUtil.parseString(proper.getProper("rmiport"));
			rmiserver = StringUtil.parseString(proper.getProper("rmiserver"));
			
			// The only key with a "db." prefix; it fills dataBaseName.
			dataBaseName = StringUtil.parseString(proper.getProper("db.dataBaseName"));
			
			// The five MQ keys share the "MQ." prefix. Each replaces the default given at its
			// field, so an empty key leaves the cleaned empty value rather than, for example,
			// "CLIENT_CHAN".
			channel = StringUtil.parseString(proper.getProper("MQ.channel"));
			queueManager = StringUtil.parseString(proper.getProper("MQ.queueManager"));
			matchOptions = StringUtil.parseString(proper.getProper("MQ.matchOptions"));
			requestQueue = StringUtil.parseString(proper.getProper("MQ.requestQueue"));
			replyQueue = StringUtil.parseString(proper.getProper("MQ.replyQueue"));
			
			// Any value other than some casing of "true" makes hasAtmp() return false.
			hasAtmp=StringUtil.parseString(proper.getProper("hasAtmp"));
			// Reached only when every key above was read without an exception.
			proper.close();
		} catch (Exception e) {
			// Logging the exception and returning normally keeps the class usable. loadSysParam
			// runs from the static block, so an exception escaping here would make class
			// initialization fail, and every later use of SystemCons would then throw.
			log.error("loadSysParam stopped, the settings from this one on keep their values", e);
		}
		
		// These log lines run after the try block, so they report the values in effect whether
		// loading finished or stopped part way. The MQ, RMI, SMS-credential and counter values are
		// not included.
		log.info("localIp="+localIp);
		log.info("localPort="+localPort);
		log.info("localFilePort="+localFilePort);
		log.info("syncPort="+syncPort);
		log.info("emsPort="+emsPort);
		log.info("notifyNumOnce="+notifyNumOnce);
		log.info("remotePort="+remotePort);
		log.info("remoteFilePort="+remoteFilePort);
		log.info("rvsIp="+rvsIp);
		log.info("bankName"+bankName);
		log.info("rvsPort="+rvsPort);
		log.info("rvsFilePort="+rvsFilePort);
		log.info("monitorInterval="+monitorInterval);
		log.info("offlineInterval="+offlineInterval);
		log.info("cashWarnAmount="+cashWarnAmount);
		log.info("versionFilePath="+versionFilePath);
		log.info("cvIp="+cvIp);
		log.info("cvPort="+cvPort);
		log.info("cvFilePort="+cvFilePort);
		log.info("cvSyncReprotPort="+cvSyncReprotPort);
		log.info("remoteOs2Port="+remoteOs2Port);
		log.info("bdeServer="+bdeServer);
		log.info("bdeUser="+bdeUser);
		//密码不写入日志
		log.info("bdePassword=******");
		log.info("bdePath="+bdePath);
		log.info("CaseNotifyJob="+caseNotifyJob);
		log.info("CaseUpgradeJob="+caseUpgradeJob);
		log.info("NetStatusJob="+netStatusJob);
		log.info("VersionSynJob="+versionSynJob);
		log.info("servicesCompanyMonthReportJob="+servicesCompanyMonthReportJob);
		log.info("bdeSynJob="+bdeSynJob);
		log.info("TempFileDelJob="+tempFileDelJob);
		log.info("OpenDailyReportJob="+openDailyReportJob);
		log.info("OpenMonthlyReportJob="+openMonthlyReportJob);
		log.info("OpenYearlyReportJob="+openYearlyReportJob);
		log.info("FaultStatisticsJob="+faultStatisticsJob);
		log.info("FaultStatisticsYearJob="+faultStatisticsYearJob);
		log.info("CashMonthJob="+cashMonthJob);
		log.info("ShortenMonthlyReportJob="+shortenMonthlyReportJob);
		log.info("devServiceDailyReportJob="+devServiceDailyReportJob);
		log.info("devServiceMonthlyReportJob="+devServiceMonthReportJob);
		log.info("devServiceYearlyReportJob="+devServiceYearReportJob);
		log.info("UploadReportJob="+uploadReportJob);
		log.info("GenerateReportDataJob="+generateReportDataJob);
		log.info("ReportFixedDate="+reportFixedDate);
		log.info("applyRemindPeriod="+applyRemindPeriod);
		log.info("startRemindPeriod="+startRemindPeriod);
		log.info("completeRemindPeriod="+completeRemindPeriod);
		log.info("practiceRemindPeriod="+practiceRemindPeriod);
		log.info("HastenJob="+hastenJob);
		log.info("BranchBusinessSynJob="+BranchBusinessSynJob);
		log.info("unTxTime="+unTxTime);
		log.info("RemoteControlJob="+RemoteControlJob);
		log.info("devCountSynJob="+devCountSynJob);
		log.info("rptOrgDateOpenRateSynJob="+rptOrgDateOpenRateSynJob);
		log.info("servicesSynJob="+servicesSynJob);
		log.info("createBaseDataFileJob="+createBaseDataFileJob);
		log.info("getAndInsertBaseDataJob="+getAndInsertBaseDataJob);
		log.info("AdminInvestigateJob="+AdminInvestigateJob);
		log.info("DevWorkRateReportJob="+DevWorkRateReportJob);
		log.info("BusinessReportJob="+BusinessReportJob);
		log.info("localPortNocash="+localPortNocash);
		log.info("dataBaseName="+dataBaseName);
	}
	
	/**
	 * 获取短信错误总数
	 * @return
	 */
	public static int getSmsErrorNum() {
		// Returns the current count only; comparing it with getMaxSmsErrorNum is left to the
		// caller.
		return smsErrorNum;
	}

	/**
	 * 设置短信错误总数
	 */
	public static void setSmsErrorNum(int smsErrorNum) {
		// Overwrites the counter directly, with no range check; a negative value stays until the
		// next decrease, which sets any value of 5 or less to 0.
		SystemCons.smsErrorNum = smsErrorNum;
	}

	/**
	 * 短信错误总数减5
	 */
	public static void decreaseSmsErrorNum(){
		// Lowers the count by five but never below zero. Examples: 12 becomes 7, 5 becomes 0, and
		// 3 becomes 0 instead of -2; a negative count set through setSmsErrorNum also becomes 0.
		if (smsErrorNum<=5){
			smsErrorNum = 0;
		}
		else smsErrorNum-=5;
		
	}
	
	/**
	 * 短信错误总数加1
	 */
	public static void increaseSmsErrorNum(){
		// Adds one with no upper bound and no check against maxSmsErrorNum. Six increases followed
		// by one decrease leave a count of 1.
		smsErrorNum++;
	}
	
	/**
	 * 获取短信错误最大容错数
	 * @return
	 */
	public static int getMaxSmsErrorNum() {
		// Holds the file's maxSmsErrorNum value, or 5 when the key was empty, unless the setter
		// has changed it since.
		return maxSmsErrorNum;
	}

	/**
	 * 设置短信错误最大容错数
	 */
	public static void setMaxSmsErrorNum(int maxSmsErrorNum) {
		// The new limit lasts until loadSysParam runs again and rereads the key.
		SystemCons.maxSmsErrorNum = maxSmsErrorNum;
	}
	
	/**
	 * 获取短信发送的最大线程数
	 * @return
	 */
	public static int getNotifyThreadNumber() {
		// 3 when the key was empty.
		return notifyThreadNumber;
	}

	/**
	 * 设置短信发送的最大线程数
	 */
	public static void setNotifyThreadNumber(int notifyThreadNumber) {
		SystemCons.notifyThreadNumber = notifyThreadNumber;
	}

	/**
	 * 获取分行名称
	 * @return
	 */
	public static String getBankName(){
		// Returns the name after the ISO-8859-1 to UTF-8 re-decoding done in loadSysParam.
		return bankName;
	}
	
	/**
	 * 设置分行名称
	 */
	public static void setBankName(String m_bankName){
		// Stored as given; this path does no re-decoding, so pass text that is already correct.
		bankName = m_bankName;
	}
	
	/**
	 * 获取短信发送银行标识
	 * @return
	 */
	public static String getSmsBankFlag() {
		// Returns the file value; the field initializer is seen only if loading stopped before the
		// smsBankFlag key.
		return smsBankFlag;
	}

	/**
	 * 设置短信发送银行标识
	 */
	public static void setSmsBankFlag(String smsFlag) {
		smsBankFlag = smsFlag;
	}
	//获取案件更新短信标识
	public static String getcaseUpdateFlag(){
		// Neither this flag nor caseUpdateNotifyFlag has a setter; only loadSysParam changes them.
		return caseUpdateFlag;
	}
	//获取案件更新后是否需要下发短信标识
	public static String getcaseUpdateNotifyFlag(){
		return caseUpdateNotifyFlag;
	}
	
	//获取案件关闭后是否需要下发短信标识
	public static String getcaseCloseNotifyFlag(){
		// Unlike the two update flags, this one can also be changed through
		// setCaseCloseNotifyFlag.
		return caseCloseNotifyFlag;
	}
	
	//获取每次 下发的消息条数
	public static int getnotifyNumOnce(){
		// 1000 when the key was empty.
		return notifyNumOnce;
	}
	
	// 清除消息天数
	public static int getclearNotifydate(){
		// 2 when the key was empty.
		return clearNotifydate;
	}
	//线程池的基本大小
	public static int getnotifyCorePoolSize(){
		// 3 when empty; read from its own key, independent of notifyMaximumPoolSize.
		return notifyCorePoolSize;
	}
	//线程池最大数量
	public static int getnotifyMaximumPoolSize(){
		return notifyMaximumPoolSize;
	}
	//线程池维护线程所允许的空闲时间
	public static int getnotifykeepAliveTime(){
		// 10 when empty; this class applies no unit to it.
		return notifykeepAliveTime;
	}
	//线程池缓冲队列大小
	public static int getnotifyWorkQueue(){
		// 1000 when empty.
		return notifyWorkQueue;
	}

	//短信发送超时等待时间
	public static int getnotifyOutofTime(){
		// 20000 when empty, the same fallback as tcpSoTimeout and longtcpSoTimeout.
		return notifyOutofTime;
	}
	//短信发送超时时间
	public static int getnotifySoTimeout(){
		// 10000 when empty, half of the other timeout fallbacks.
		return notifySoTimeout;
	}
	//接收数据超时时间
	public static int gettcpSoTimeout(){
		return tcpSoTimeout;
	}
	
	//接收业务数据超时时间
	public static int getlongtcpSoTimeout(){
		return longtcpSoTimeout;
	}
	//用户名
	public static String getuserName(){
		// Value from the userName key; there is no setter.
		return userName;
	}
	//密码
	public static String getpassword(){
		// Returns the stored SMS platform password as plain text.
		return password;
	}
	//业务代码
	public static int getappID(){
		// 0 when the appID key was empty.
		return appID;
	}
	
	//业务代码
	public static String getstrCusID(){
		return strCusID;
	}
	
	//部门代码
	public static String getdeptCode(){
		return deptCode;
	}
	//业务代码
	public static int getintAppID(){
		// 0 when the intAppID key was empty; read separately from appID.
		return intAppID;
	}
	
	/**
	 * 获取短信发送客户标识
	 * @return
	 */
	public static String getBankVersion() {
		// The "JJ" initializer is replaced at load unless loading stopped before the bankVersion
		// key.
		return bankVersion;
	}
	
	//第三方短信平台周期标识
	public static String getcircle_TYZX(){
		// None of the four _TYZX getters has a setter, so these values change only on reload.
		return circle_TYZX;
	}
	
	//第三方短信平台密码标识
	public static String getpwd_TYZX(){
		return pwd_TYZX;
	}
	
	//第三方短信平台地区代码
	public static String getcell_TYZX(){
		return cell_TYZX;
	}
	
	//第三方短信平台url
	public static String geturl_TYZX(){
		return url_TYZX;
	}

	/**
	 * Lasts until the next loadSysParam call.
	 */
	public static void setBankVersion(String bankVersion) {
		SystemCons.bankVersion = bankVersion;
	}

	/**
	 * The gdSms values come from dotted keys such as "gdSms.appid".
	 */
	public static String getGdSmsAppid() {
		return gdSmsAppid;
	}

	public static void setGdSmsAppid(String gdSmsAppid) {
		SystemCons.gdSmsAppid = gdSmsAppid;
	}

	public static String getGdSmsMsgclassid() {
		return gdSmsMsgclassid;
	}

	public static void setGdSmsMsgclassid(String gdSmsMsgclassid) {
		SystemCons.gdSmsMsgclassid = gdSmsMsgclassid;
	}

	public static String getGdSmsTelr() {
		return gdSmsTelr;
	}

	public static void setGdSmsTelr(String gdSmsTelr) {
		SystemCons.gdSmsTelr = gdSmsTelr;
	}

	/**
	 * The only setter among the case flags.
	 */
	public static void setCaseCloseNotifyFlag(String caseCloseNotifyFlag) {
		SystemCons.caseCloseNotifyFlag = caseCloseNotifyFlag;
	}

	public static String getLocalIp() {
		return localIp;
	}

	/**
	 * Every setter from here on follows the same rule: the new value is held in memory only and is
	 * lost when loadSysParam runs again.
	 */
	public static void setLocalIp(String localIp) {
		SystemCons.localIp = localIp;
	}

	public static String getLocalPort() {
		return localPort;
	}

	public static void setLocalPort(String localPort) {
		SystemCons.localPort = localPort;
	}

	public static String getLocalFilePort() {
		return localFilePort;
	}

	public static void setLocalFilePort(String localFilePort) {
		SystemCons.localFilePort = localFilePort;
	}

	public static String getSyncPort() {
		return syncPort;
	}

	public static void setSyncPort(String syncPort) {
		SystemCons.syncPort = syncPort;
	}

	public static String getEmsPort() {
		return emsPort;
	}

	public static void setEmsPort(String emsPort) {
		SystemCons.emsPort = emsPort;
	}

	public static String getRemotePort() {
		return remotePort;
	}

	public static void setRemotePort(String remotePort) {
		SystemCons.remotePort = remotePort;
	}

	public static String getRemoteFilePort() {
		return remoteFilePort;
	}

	public static void setRemoteFilePort(String remoteFilePort) {
		SystemCons.remoteFilePort = remoteFilePort;
	}

	public static String getRvsIp() {
		return rvsIp;
	}

	public static void setRvsIp(String rvsIp) {
		SystemCons.rvsIp = rvsIp;
	}

	public static String getRvsPort() {
		return rvsPort;
	}

	public static void setRvsPort(String rvsPort) {
		SystemCons.rvsPort = rvsPort;
	}

	public static String getRvsFilePort() {
		return rvsFilePort;
	}

	public static void setRvsFilePort(String rvsFilePort) {
		SystemCons.rvsFilePort = rvsFilePort;
	}

	public static String getMonitorInterval() {
		return monitorInterval;
	}

	public static void setMonitorInterval(String monitorInterval) {
		SystemCons.monitorInterval = monitorInterval;
	}

	public static String getOfflineInterval() {
		return offlineInterval;
	}

	public static void setOfflineInterval(String offlineInterval) {
		SystemCons.offlineInterval = offlineInterval;
	}

	public static String getCashWarnAmount() {
		return cashWarnAmount;
	}

	public static void setCashWarnAmount(String cashWarnAmount) {
		SystemCons.cashWarnAmount = cashWarnAmount;
	}

	public static String getVersionFilePath() {
		return versionFilePath;
	}

	public static void setVersionFilePath(String versionFilePath) {
		SystemCons.versionFilePath = versionFilePath;
	}

	public static String getCvIp() {
		return cvIp;
	}

	public static void setCvIp(String cvIp) {
		SystemCons.cvIp = cvIp;
	}

	public static String getCvPort() {
		return cvPort;
	}

	public static void setCvPort(String cvPort) {
		SystemCons.cvPort = cvPort;
	}

	public static String getCvFilePort() {
		return cvFilePort;
	}

	public static void setCvFilePort(String cvFilePort) {
		SystemCons.cvFilePort = cvFilePort;
	}

	public static String getCvSyncReprotPort() {
		return cvSyncReprotPort;
	}

	public static void setCvSyncReprotPort(String cvSyncReprotPort) {
		SystemCons.cvSyncReprotPort = cvSyncReprotPort;
	}

	public static String getRemoteOs2Port() {
		return remoteOs2Port;
	}

	public static void setRemoteOs2Port(String remoteOs2Port) {
		SystemCons.remoteOs2Port = remoteOs2Port;
	}

	public static String getBdeServer() {
		return bdeServer;
	}

	public static void setBdeServer(String bdeServer) {
		SystemCons.bdeServer = bdeServer;
	}

	public static String getBdeUser() {
		return bdeUser;
	}

	public static void setBdeUser(String bdeUser) {
		SystemCons.bdeUser = bdeUser;
	}

	/**
	 * Returns the real password; only the log line in loadSysParam masks it.
	 */
	public static String getBdePassword() {
		return bdePassword;
	}

	public static void setBdePassword(String bdePassword) {
		SystemCons.bdePassword = bdePassword;
	}

	public static String getBdePath() {
		return bdePath;
	}

	public static void setBdePath(String bdePath) {
		SystemCons.bdePath = bdePath;
	}

	/**
	 * Job getters return the raw text from the file; this class does no parsing or validation of
	 * them.
	 */
	public static String getCaseNotifyJob() {
		return caseNotifyJob;
	}

	public static void setCaseNotifyJob(String caseNotifyJob) {
		SystemCons.caseNotifyJob = caseNotifyJob;
	}

	public static String getCaseUpgradeJob() {
		return caseUpgradeJob;
	}

	public static void setCaseUpgradeJob(String caseUpgradeJob) {
		SystemCons.caseUpgradeJob = caseUpgradeJob;
	}

	public static String getNetStatusJob() {
		return netStatusJob;
	}

	public static void setNetStatusJob(String netStatusJob) {
		SystemCons.netStatusJob = netStatusJob;
	}

	public static String getVersionSynJob() {
		return versionSynJob;
	}

	public static void setVersionSynJob(String versionSynJob) {
		SystemCons.versionSynJob = versionSynJob;
	}
	
	/**
	 * servicesCompanyMonthReportJob and bdeSynJob are the two report-block jobs whose file keys
	 * begin with a lower-case letter.
	 */
	public static String getServicesCompanyMonthReportJob() {
		return servicesCompanyMonthReportJob;
	}

	public static void setServicesCompanyMonthReportJob(
			String servicesCompanyMonthReportJob) {
		SystemCons.servicesCompanyMonthReportJob = servicesCompanyMonthReportJob;
	}

	public static String getBdeSynJob() {
		return bdeSynJob;
	}

	public static void setBdeSynJob(String bdeSynJob) {
		SystemCons.bdeSynJob = bdeSynJob;
	}

	public static String getTempFileDelJob() {
		return tempFileDelJob;
	}

	public static void setTempFileDelJob(String tempFileDelJob) {
		SystemCons.tempFileDelJob = tempFileDelJob;
	}

	public static String getOpenDailyReportJob() {
		return openDailyReportJob;
	}

	public static void setOpenDailyReportJob(String openDailyReportJob) {
		SystemCons.openDailyReportJob = openDailyReportJob;
	}

	public static String getOpenMonthlyReportJob() {
		return openMonthlyReportJob;
	}

	public static void setOpenMonthlyReportJob(String openMonthlyReportJob) {
		SystemCons.openMonthlyReportJob = openMonthlyReportJob;
	}
	
	public static String getOpenYearlyReportJob() {
		return openYearlyReportJob;
	}

	public static void setOpenYearlyReportJob(String openYearlyReportJob) {
		SystemCons.openYearlyReportJob = openYearlyReportJob;
	}
	
	public static String getFaultStatisticsJob() {
		return faultStatisticsJob;
	}

	public static void setFaultStatisticsJob(String faultStatisticsJob) {
		SystemCons.faultStatisticsJob = faultStatisticsJob;
	}
	
	public static String getFaultStatisticsYearJob() {
		return faultStatisticsYearJob;
	}

	public static void setFaultStatisticsYearJob(String faultStatisticsYearJob) {
		SystemCons.faultStatisticsYearJob = faultStatisticsYearJob;
	}
	
	public static String getCashMonthJob() {
		return cashMonthJob;
	}

	public static void setCashMonthJob(String cashMonthJob) {
		SystemCons.cashMonthJob = cashMonthJob;
	}
	
	public static String getShortenMonthlyReportJob() {
		return shortenMonthlyReportJob;
	}

	public static void setShortenMonthlyReportJob(
			String shortenMonthlyReportJob) {
		SystemCons.shortenMonthlyReportJob = shortenMonthlyReportJob;
	}

	public static String getDevServiceDailyReportJob() {
		return devServiceDailyReportJob;
	}

	public static void setDevServiceDailyReportJob(
			String devServiceDailyReportJob) {
		SystemCons.devServiceDailyReportJob = devServiceDailyReportJob;
	}
	
	public static String getDevServiceMonthReportJob() {
		return devServiceMonthReportJob;
	}

	public static void setDevServiceMonthReportJob(
			String devServiceMonthlyReportJob) {
		SystemCons.devServiceMonthReportJob = devServiceMonthlyReportJob;
	}

	public static String getDevServiceYearReportJob() {
		return devServiceYearReportJob;
	}

	public static void setDevServiceYearReportJob(
			String devServiceYearlyReportJob) {
		SystemCons.devServiceYearReportJob = devServiceYearlyReportJob;
	}

	public static String getUploadReportJob() {
		return uploadReportJob;
	}

	public static void setUploadReportJob(String uploadReportJob) {
		SystemCons.uploadReportJob = uploadReportJob;
	}
	
	public static String getApplyRemindPeriod() {
		return applyRemindPeriod;
	}

	public static void setApplyRemindPeriod(String applyRemindPeriod) {
		SystemCons.applyRemindPeriod = applyRemindPeriod;
	}

	public static String getStartRemindPeriod() {
		return startRemindPeriod;
	}

	public static void setStartRemindPeriod(String startRemindPeriod) {
		SystemCons.startRemindPeriod = startRemindPeriod;
	}

	public static String getCompleteRemindPeriod() {
		return completeRemindPeriod;
	}

	public static void setCompleteRemindPeriod(String completeRemindPeriod) {
		SystemCons.completeRemindPeriod = completeRemindPeriod;
	}

	public static String getPracticeRemindPeriod() {
		return practiceRemindPeriod;
	}

	public static void setPracticeRemindPeriod(String practiceRemindPeriod) {
		SystemCons.practiceRemindPeriod = practiceRemindPeriod;
	}

	public static String getHastenJob() {
		return hastenJob;
	}

	public static void setHastenJob(String hastenJob) {
		SystemCons.hastenJob = hastenJob;
	}
	
	/**
	 * Field and key both keep the capital B, unlike most fields.
	 */
	public static String getBranchBusinessSynJob() {
		return BranchBusinessSynJob;
	}

	public static void setBranchBusinessSynJob(String BranchBusinessSynJob) {
		SystemCons.BranchBusinessSynJob = BranchBusinessSynJob;
	}

	/**
	 * Plain text; no time format is enforced here.
	 */
	public static String getUnTxTime() {
		return unTxTime;
	}
	
	public static void setUnTxTime(String unTxTime) {
		SystemCons.unTxTime = unTxTime;
	}

	public static String getRemoteControlJob() {
		return RemoteControlJob;
	}
	
	public static void setRemoteControlJob(String RemoteControlJob) {
		SystemCons.RemoteControlJob = RemoteControlJob;
	}

	public static String getDevCountSynJob() {
		return devCountSynJob;
	}
	
	public static void setDevCountSynJob(String devCountSynJob) {
		SystemCons.devCountSynJob = devCountSynJob;
	}
	
	public static String getRptOrgDateOpenRateSynJob() {
		return rptOrgDateOpenRateSynJob;
	}
	
	public static void setRptOrgDateOpenRateSynJob(String rptOrgDateOpenRateSynJob) {
		SystemCons.rptOrgDateOpenRateSynJob = rptOrgDateOpenRateSynJob;
	}
	
	public static String getServicesSynJob() {
		return servicesSynJob;
	}
	
	public static void setServicesSynJob(String servicesSynJob) {
		SystemCons.servicesSynJob = servicesSynJob;
	}
	
	public static String getCreateBaseDataFileJob() {
		return createBaseDataFileJob;
	}
	
	public static void setCreateBaseDataFileJob(String createBaseDataFileJob) {
		SystemCons.createBaseDataFileJob = createBaseDataFileJob;
	}
	
	public static String getGetAndInsertBaseDataJob() {
		return getAndInsertBaseDataJob;
	}
	
	public static void setGetAndInsertBaseDataJob(String getAndInsertBaseDataJob) {
		SystemCons.getAndInsertBaseDataJob = getAndInsertBaseDataJob;
	}
	
	public static String getAdminInvestigateJob() {
		return AdminInvestigateJob;
	}
	
	public static void setAdminInvestigateJob(String AdminInvestigateJob) {
		SystemCons.AdminInvestigateJob = AdminInvestigateJob;
	}
	
	public static String getDevWorkRateReportJob() {
		return DevWorkRateReportJob;
	}
	
	public static void setDevWorkRateReportJob(String DevWorkRateReportJob) {
		SystemCons.DevWorkRateReportJob = DevWorkRateReportJob;
	}
	
	public static String getBusinessReportJob() {
		return BusinessReportJob;
	}
	
	public static void setBusinessReportJob(String BusinessReportJob) {
		SystemCons.BusinessReportJob = BusinessReportJob;
	}
	
	public static String getLocalPortNocash() {
		return localPortNocash;
	}
	
	public static void setLocalPortNocash(String localPortNocash) {
		SystemCons.localPortNocash = localPortNocash;
	}
	
	public static String getGenerateReportDataJob() {
		return generateReportDataJob;
	}
	
	public static void setGenerateReportDataJob(String generateReportDataJob) {
		SystemCons.generateReportDataJob = generateReportDataJob;
	}
	
	/**
	 * Filled from the key "ReportFixedDate" and logged at load.
	 */
	public static String getReportFixedDate() {
		return reportFixedDate;
	}
	
	public static void setReportFixedDate(String reportFixedDate) {
		SystemCons.reportFixedDate = reportFixedDate;
	}
	
	public static String getSmsIP() {
		return SmsIP;
	}
	
	/**
	 * No class prefix is needed here. Java names are case-sensitive, so the parameter smsIP and
	 * the field SmsIP are different names, and the assignment goes to the field.
	 */
	public static void setSmsIP(String smsIP) {
		SmsIP = smsIP;
	}
	
	/**
	 * The RMI values are left out of the load-time log, so these getters are the only way to see
	 * them.
	 */
	public static String getRmiip() {
		return rmiip;
	}
	
	public static void setRmiip(String rmiip) {
		SystemCons.rmiip = rmiip;
	}
	
	public static String getRmiport() {
		return rmiport;
	}
	
	public static void setRmiport(String rmiport) {
		SystemCons.rmiport = rmiport;
	}
	
	public static String getRmiserver() {
		return rmiserver;
	}
	
	public static void setRmiserver(String rmiserver) {
		SystemCons.rmiserver = rmiserver;
	}
	
	/**
	 * Read from the key "db.dataBaseName".
	 */
	public static String getDataBaseName() {
		return dataBaseName;
	}
	
	public static void setDataBaseName(String dataBaseName) {
		SystemCons.dataBaseName = dataBaseName;
	}
	
	/**
	 * None of the MQ getters has a matching setter.
	 */
	public static String getChannel() {
		return channel;
	}

	public static String getQueueManager() {
		return queueManager;
	}

	public static String getMatchOptions() {
		return matchOptions;
	}

	public static String getRequestQueue() {
		return requestQueue;
	}

	public static String getReplyQueue() {
		return replyQueue;
	}
	/**
	 * Turns the stored text into a boolean on each call, ignoring case.
	 */
	public static boolean hasAtmp(){
		// Examples: "true", "TRUE" and "True" give true; "yes", "1" or an empty value give false.
		if (hasAtmp.equalsIgnoreCase("true")){
			return true;
		}
		else{
			return false;
		}
	}
}
