package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

/**
 * Data access for SysName; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysNameDAO extends AtmpDaoSupport {
}
