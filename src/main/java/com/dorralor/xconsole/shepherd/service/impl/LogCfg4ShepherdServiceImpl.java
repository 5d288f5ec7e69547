/*
 * Serves the log-configuration screens by turning request maps into calls on LogCfgService and
 * packing the results into reply maps. Every public method follows the same steps: it reads
 * "locale" to build a Resource for message texts, does its work inside a try block, and returns a
 * map whose "rtnCode" is Retcode.SUCESS or Retcode.FAIL. Failures also put "page" and a localized
 * "message" into the map. The display and submit methods work as a pair: the display method sends
 * maxFileSize without its two-character unit, and the submit method adds "MB" back before saving.
 * The only shared state is the injected LogCfgService.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogLevelTable;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.service.atmp.LogCfgService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.LogCfg4ShepherdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * 日志配置接口 Service层实现类
 */
public class LogCfg4ShepherdServiceImpl implements LogCfg4ShepherdService {
    /**
     * 日志句柄
     */
    private static Log log = LogFactory.getLog(LogCfg4ShepherdServiceImpl.class);
    /**
     * 日志配置Service
     */
    private LogCfgService logCfgService;

    public LogCfgService getLogCfgService() {
        return logCfgService;
    }

    /**
     * Every method reaches the data layer through getLogCfgService(), so this must be called with
     * a non-null service before any query or update, or each call ends in the generic system-error
     * reply.
     */
    public void setLogCfgService(LogCfgService logCfgService) {
        this.logCfgService = logCfgService;
    }

    /**
     * 查询日志配置信息查询页面信息
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> qryLog(Map<String, Object> qryLogHm) {
        // Both reply maps are built before the try block so that either catch branch can fill in
        // and return the failure map.
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);
        String locale = Tool.parseString(qryLogHm.get("locale"));// 取得平台国际化信息
        // The Resource is created outside the try block so that both catch branches can use it to
        // look up localized error text.
        Resource resource = new Resource(locale);// 取得资源管理的实例
        try {
            log.info("查询日志配置信息查询页面信息开始！！");
            // Loads the choices for the query page's filters: all node numbers and all log levels,
            // returned under "nodenoList" and "logLevelTableList".
            List<Object> nodenoList = this.getLogCfgService()
                    .GetAllNodenoList();
            List<LogLevelTable> logLevelTableList = this.getLogCfgService()
                    .GetAllLogLevelTable();
            log.debug("nodenoList.size()=" + nodenoList.size());
            log.debug("logLevelTableList.size()=" + logLevelTableList.size());
            log.info("查询日志配置信息查询页面信息结束！！");
            sucHashMap.put("nodenoList", nodenoList);
            sucHashMap.put("logLevelTableList", logLevelTableList);
            return sucHashMap;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
            return errHashMap;
        }
    }

    /**
     * 查询日志配置信息
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> qryLogList(Map<String, Object> qryLogListHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);
        String locale = Tool.parseString(qryLogListHm.get("locale"));// 取得平台国际化信息
        Resource resource = new Resource(locale);// 取得资源管理的实例
        try {
            log.info("查询日志配置信息开始！！");
            // Each filter uses "" when the parsed value is null, so the service always receives
            // strings, never null. Only logName is trimmed: an input of "  app " is sent as "app",
            // while nodeNo, logLevel, order and curPage go through unchanged.
            String nodeNo = Tool.parseString(qryLogListHm.get("nodeNo")) == null ? ""
                    : Tool.parseString(qryLogListHm.get("nodeNo"));
            String logName = Tool.parseString(qryLogListHm.get("logName")) == null ? ""
                    : Tool.parseString(qryLogListHm.get("logName")).trim();
            String logLevel = Tool.parseString(qryLogListHm.get("logLevel")) == null ? ""
                    : Tool.parseString(qryLogListHm.get("logLevel"));
            String order = Tool.parseString(qryLogListHm.get("order")) == null ? ""
                    : Tool.parseString(qryLogListHm.get("order"));
            String curPage = Tool.parseString(qryLogListHm.get("curPage")) == null ? ""
                    : Tool.parseString(qryLogListHm.get("curPage"));
            log.debug("节点编号:" + nodeNo);
            log.debug("日志配置名称:" + logName);
            log.debug("日志输出级别:" + logLevel);
            // The service does the filtering and paging. It returns a map whose "result" holds the
            // current page of rows, with "curPage", "totalRow" and "totalPage" holding the paging
            // figures.
            Map<String, Object> map = this.getLogCfgService().qryLog(nodeNo,
                    logName, logLevel, order, curPage);
            List logList = (List) map.get("result");
            log.debug("logList.size=" + logList.size());
            log.debug("map.get(curPage)=" + map.get("curPage"));
            log.debug("map.get(totalRow)=" + map.get("totalRow"));
            log.debug("map.get(totalPage)=" + map.get("totalPage"));
            log.info("查询日志配置信息结束！！");
            // The filter values are echoed back so the page can show the same criteria again, next
            // to the paging figures and rows that the service returned.
            sucHashMap.put("nodeNo", nodeNo);
            sucHashMap.put("logName", logName);
            sucHashMap.put("logLevel", logLevel);
            sucHashMap.put("curPage", map.get("curPage"));
            sucHashMap.put("totalRow", map.get("totalRow"));
            sucHashMap.put("totalPage", map.get("totalPage"));
            sucHashMap.put("logList", logList);
            return sucHashMap;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
            return errHashMap;
        }
    }

    /**
     * 日志配置信息详细信息
     */
    public Map<String, Object> qryLogDisplay(Map<String, Object> qryLogDisplayHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);
        String locale = Tool.parseString(qryLogDisplayHm.get("locale"));// 取得平台国际化信息
        Resource resource = new Resource(locale);// 取得资源管理的实例
        try {
            log.info("查询日志配置详细信息开始！！");
            // "no" is the key of a single configuration row. The row is returned as loaded, and a
            // missing row gives a null "logCfgTable" inside a success reply.
            String no = Tool.parseString(qryLogDisplayHm.get("no"));
            log.debug("no=" + no);
            LogCfgTable logCfgTable = this.getLogCfgService()
                    .GetLogCfgTableById(no);
            log.info("查询日志配置详细信息结束！！");
            sucHashMap.put("logCfgTable", logCfgTable);
            return sucHashMap;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
            return errHashMap;
        }
    }

    /**
     * 修改日志配置查询信息
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> modLogDisplay(Map<String, Object> modLogDisplayHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);
        String locale = Tool.parseString(modLogDisplayHm.get("locale"));// 取得平台国际化信息
        Resource resource = new Resource(locale);// 取得资源管理的实例
        try {
            log.info("修改日志配置查询信息开始！！");
            String no = Tool.parseString(modLogDisplayHm.get("no"));
            log.debug("no=" + no);
            // The row and both option lists are fetched before the existence check, so all three
            // queries run even when the logger is missing.
            LogCfgTable logCfgTable = this.getLogCfgService()
                    .GetLogCfgTableById(no);
            List<LogLevelTable> logLevelTableList = this.getLogCfgService()
                    .GetAllLogLevelTable();
            List<Object> nodenoList = this.getLogCfgService()
                    .GetAllNodenoList();
            // Unlike qryLogDisplay, an unknown key here returns a FAIL reply with the
            // logger-not-exist message, because the edit form needs an existing row.
            if (logCfgTable == null) {
                errHashMap.put("page", "info");
                errHashMap.put("message",
                        resource.srcStr("atmp.logCfg.loggerNotExist"));
                return errHashMap;
            }
            String tempMaxFileSize = logCfgTable.getMaxFileSize();
            // The default is "0" when no size is stored. Otherwise the last two characters are
            // removed: a stored "10MB" becomes "10", which reverses the "MB" that modLogSubmit
            // appends. A stored value shorter than two characters makes substring throw, and the
            // reply then carries the system-error message.
            String maxFileSize = "0";
            if (tempMaxFileSize != null) {
                int i = tempMaxFileSize.length();
                maxFileSize = tempMaxFileSize.substring(0, i - 2);
            }
            log.debug("logLevelTableList.size()=" + logLevelTableList.size());
            log.info("修改日志配置查询信息结束！！");
            sucHashMap.put("maxFileSize", maxFileSize);
            sucHashMap.put("logCfgTable", logCfgTable);
            sucHashMap.put("logLevelTableList", logLevelTableList);
            sucHashMap.put("nodenoList", nodenoList);
            return sucHashMap;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
            return errHashMap;
        }
    }

    /**
     * 修改日志配置信息
     */
    public Map<String, Object> modLogSubmit(Map<String, Object> modLogSubmitHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);
        String locale = Tool.parseString(modLogSubmitHm.get("locale"));// 取得平台国际化信息
        Resource resource = new Resource(locale);// 取得资源管理的实例
        try {
            log.info("修改日志配置信息开始！！");
            // The form fields come in as strings. logMode and logLevel are parsed as integers
            // further down, so a non-numeric value ends in the system-error reply.
            String logger = Tool.parseString(modLogSubmitHm.get("logger"));
            String nodeNo = Tool.parseString(modLogSubmitHm.get("nodeNo"));
            String logMode = Tool.parseString(modLogSubmitHm.get("logMode"));
            String logLevel = Tool.parseString(modLogSubmitHm.get("logLevel"));
            String stdoutFlag = Tool.parseString(modLogSubmitHm
                    .get("stdoutFlag"));
            String fileName = Tool.parseString(modLogSubmitHm.get("fileName"));
            String maxFileSize = Tool.parseString(modLogSubmitHm
                    .get("maxFileSize"));
            String maxBackupIndex = Tool.parseString(modLogSubmitHm
                    .get("maxBackupIndex"));
            String bufferSize = Tool.parseString(modLogSubmitHm
                    .get("bufferSize"));
            String compressPolicy = Tool.parseString(modLogSubmitHm
                    .get("compressPolicy")); // 压缩策略
            // The unit is added only when a size was sent. For example, "10" is stored as "10MB",
            // and a null size stays null.
            if (maxFileSize != null)
                maxFileSize = maxFileSize + "MB";
            log.debug("日志器:" + logger);
            log.debug("所属节点:" + nodeNo);
            log.debug("日志类型:" + logMode);
            log.debug("日志级别:" + logLevel);
            log.debug("是否输出屏幕:" + stdoutFlag);
            log.debug("日志文件名:" + fileName);
            log.debug("单个日志文件大小:" + maxFileSize);
            log.debug("文件日志循环数:" + maxBackupIndex);
            log.debug("文件日志缓存:" + bufferSize);
            log.debug("文件日志压缩策略:" + compressPolicy);
            // 日志文件名唯一性检查,返回false表示文件名已被占用,需要重新输入
            if (!this.getLogCfgService().checkUnique(logger, fileName)) {
                sucHashMap.put("page", "pageinfo");
                sucHashMap.put("message",
                        resource.srcStr("atmp.prompt.fileName") + "["
                                + fileName + "]"
                                + resource.srcStr("atmp.prompt.reEnter"));
                return sucHashMap;
            }
            // The existing row is loaded and then changed in place, so any column that is not set
            // below keeps its stored value when updateLog saves it.
            LogCfgTable logCfgTable = this.getLogCfgService()
                    .GetLogCfgTableById(logger);
            if (logCfgTable == null) {
                errHashMap.put("page", "info");
                errHashMap.put("message",
                        resource.srcStr("atmp.logCfg.loggerNotExist"));
                return errHashMap;
            }
            logCfgTable.setBufferSize(bufferSize);
            // A non-empty stdoutFlag leads to a numeric compress policy, and an empty
            // compressPolicy becomes 0. An empty stdoutFlag clears the policy and the flag to null.
            if (!stdoutFlag.equals("")) {
                // Integer.parseInt throws NumberFormatException on a non-numeric policy, and that
                // case falls to the generic catch.
                if (!"".equals(compressPolicy))
                    logCfgTable.setCompressPolicy(Integer
                            .parseInt(compressPolicy));
                else
                    logCfgTable.setCompressPolicy(0);
            } else {
                logCfgTable.setCompressPolicy(null);
            }
            logCfgTable.setFileName(fileName);
            // setLogger receives the same key that was used to load the row, so the row's identity
            // does not change.
            logCfgTable.setLogger(logger);
            logCfgTable.setLogMode(Integer.parseInt(logMode));
            logCfgTable.setMaxBackupIndex(maxBackupIndex);
            logCfgTable.setMaxFileSize(maxFileSize);

            // The node and level rows are looked up through the DAOs that the service exposes.
            // nodeNo is passed as a string, and logLevel is converted to an int key. The results
            // are attached as related rows, not stored as raw values.
            NodeTable nodeTable = this.getLogCfgService().getNodeTableDAO()
                    .findById(nodeNo);
            logCfgTable.setNodeTable(nodeTable);

            // An empty flag is stored as null, which matches the null compress policy set above.
            // Any other value is stored as an Integer, so "1" becomes 1.
            logCfgTable.setStdoutFlag(stdoutFlag.equals("") ? null : Integer.valueOf(stdoutFlag));
            LogLevelTable logLevelTable = this.getLogCfgService()
                    .getLogLevelTableDAO().findById(Integer.parseInt(logLevel));
            logCfgTable.setLogLevelTable(logLevelTable);
            // Nothing is written until every setter has run, so an exception in any earlier step
            // leaves the stored row unchanged.
            this.getLogCfgService().updateLog(logCfgTable);
            log.info("修改日志配置信息结束！！");
            // A saved change and a name clash both reply with page "pageinfo" and differ only in
            // the message key.
            sucHashMap.put("page", "pageinfo");
            sucHashMap.put("message", resource.srcStr("atmp.prompt.succeed"));
            return sucHashMap;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
            return errHashMap;
        }
    }


    /**
     * 重载日志配置
     */
    public Map<String, Object> resetLogCfg(Map<String, Object> resetLogCfgHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);
        String locale = Tool.parseString(resetLogCfgHm.get("locale"));// 取得平台国际化信息
        Resource resource = new Resource(locale);// 取得资源管理的实例
        try {
            // The logger key is read from "no", the same field name the display methods use, and
            // "node" names the target of the reload. This value is passed as given, separately
            // from the node stored on the row.
            String logger = Tool.parseString(resetLogCfgHm.get("no"));
            String node = Tool.parseString(resetLogCfgHm.get("node"));
            LogCfgTable logCfgTable = this.getLogCfgService()
                    .GetLogCfgTableById(logger);
            if (logCfgTable == null) {
                errHashMap.put("page", "info");
                errHashMap.put("message",
                        resource.srcStr("atmp.logCfg.loggerNotExist"));
                return errHashMap;
            }
            // The service reports success as 0, and any other value produces the failure reply.
            // The texts on these failure and success replies are fixed Chinese literals that are
            // not looked up through Resource, so they do not change with the locale.
            if (this.getLogCfgService().resetLogCfg(logCfgTable, node) != 0) {
                errHashMap.put("page", "info");
                errHashMap.put("message", "重载日志配置失败！");
                return errHashMap;
            }
            sucHashMap.put("page", "pageinfo");
            sucHashMap.put("message", "重载日志配置成功！");
            return sucHashMap;
        } catch (DataAccessException e) {
            // DataAccessException is caught first, so a data-layer failure during the lookup or
            // reload gets the localized save-error message. Any other exception gets the
            // system-error message.
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.saveErr"));
            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            errHashMap.put("page", "info");// 显示返回错误信息
            errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
            return errHashMap;
        }
    }

}
