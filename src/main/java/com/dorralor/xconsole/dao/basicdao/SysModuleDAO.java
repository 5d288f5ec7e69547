package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

/**
 * Data access for SysModule; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysModuleDAO extends AtmpDaoSupport {
}
