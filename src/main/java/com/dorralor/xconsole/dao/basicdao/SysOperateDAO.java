package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

/**
 * Data access for SysOperate; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysOperateDAO extends AtmpDaoSupport {
}
