/*
 * Declares no members; every operation it offers is inherited from AtmpDaoSupport.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

public class ConsoleParamDAO extends AtmpDaoSupport {
}
