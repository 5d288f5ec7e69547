/*
 * Role administration for a console: each public method reads "locale" and its other parameters
 * from a request map, calls the injected RoleService and returns a reply map whose "rtnCode" is
 * Retcode.SUCESS or Retcode.FAIL. Every failure reply also carries "page" set to "info" and a
 * "message" translated through Resource for that locale. qry, addPage, modPage and detail gather
 * data for display, while add, mod and del change roles and judge success by a zero return from
 * the service. modPage and detail turn a role's assigned menu and button numbers into
 * comma-delimited strings and test each known menu and button against them. They build parallel
 * "checked" flag lists that way.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.util.StringUtil;
import com.dorralor.xconsole.service.system.RoleService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Role4ShepherdService;
import com.dorralor.xconsole.vo.Button;
import com.dorralor.xconsole.vo.Menu;
import com.dorralor.xconsole.vo.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Role4ShepherdServiceImpl implements Role4ShepherdService {

    /**
     * Class-wide logger shared by all instances; each catch block writes the exception message
     * here after printing the stack trace.
     */
    private static Log log = LogFactory.getLog(Role4ShepherdServiceImpl.class);
    /**
     * Set through setRoleService before any request; every method reaches it through
     * getRoleService inside its try, so an unset service causes a NullPointerException that turns
     * into the generic data-error reply.
     */
    private RoleService roleService;

    public RoleService getRoleService() {
        return roleService;
    }

    public void setRoleService(RoleService roleService) {
        this.roleService = roleService;
    }

    /**
     * Returns every role from qryRole under "roleList" on success; any exception yields the
     * "atmp.prompt.dataErr" message instead.
     */
    public Map<String, Object> qry(Map<String, Object> qryHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        // The locale is read and the Resource built before the try, so the catch block can
        // translate its message; a null request map therefore throws to the caller rather than
        // producing an error reply.
        String locale = Tool.parseString(qryHm.get("locale"));
        Resource resource = new Resource(locale);

        try {
            List roleList = this.getRoleService().qryRole();

            sucHashMap.put("roleList", roleList);

            return sucHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }

    /**
     * Supplies the complete menu and button lists for the new-role form, under "menuList" and
     * "buttonList".
     */
    public Map<String, Object> addPage(Map<String, Object> addPageHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        String locale = Tool.parseString(addPageHm.get("locale"));
        Resource resource = new Resource(locale);

        try {
            List menuList = this.getRoleService().qryMenu();
            List buttonList = this.getRoleService().qryButton();

            // Calling size() here means a null list from the service raises NullPointerException,
            // which the catch below turns into the data-error reply.
            log.debug("menuList.size()=================[ " + menuList.size() + " ]"
                    + " buttonList.size()=================[ " + buttonList.size()
                    + " ]");

            sucHashMap.put("menuList", menuList);
            sucHashMap.put("buttonList", buttonList);

            return sucHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }

    /**
     * Builds a new Role from the request fields and hands it to addRole; no existing role is
     * looked up first.
     */
    public Map<String, Object> add(Map<String, Object> addHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        String locale = Tool.parseString(addHm.get("locale"));
        Resource resource = new Resource(locale);

        try {
            String roleName = Tool.parseString(addHm.get("roleName"));
            String note = Tool.parseString(addHm.get("note"));
            String roleCatalog = Tool.parseString(addHm.get("roleCatalog"));
            // The casts accept null but reject a Set that is not a HashSet with
            // ClassCastException; that exception and a non-numeric roleCatalog both end in the
            // generic data-error reply.
            Set<Menu> menus = (HashSet<Menu>) addHm.get("menus");
            Set<Button> buttons = (HashSet<Button>) addHm.get("buttons");

            Role role = new Role();
            role.setName(roleName);
            role.setCatalog(Integer.valueOf(roleCatalog));
            role.setMenus(menus);
            role.setButtons(buttons);
            role.setNote(note);

            // A zero return means the role was stored; any other value is treated as failure, and
            // the message key is then read from the service with getRetMsg, so it reflects
            // whatever that service instance last recorded.
            if (this.getRoleService().addRole(role) == 0)
                return sucHashMap;

            errHashMap.put("page", "info");
            errHashMap.put("message",
                    resource.srcStr(this.getRoleService().getRetMsg()));

            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }

    /**
     * Loads one role for editing and returns it together with all menus and buttons, plus two flag
     * lists whose entry i is "checked" or "" for menuList.get(i) and buttonList.get(i).
     */
    public Map<String, Object> modPage(Map<String, Object> modPageHM) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        String locale = Tool.parseString(modPageHM.get("locale"));
        Resource resource = new Resource(locale);

        try {
            String roleNo = Tool.parseString(modPageHM.get("roleNo"));

            // roleNo must be numeric; a missing or non-numeric value throws NumberFormatException
            // inside the try and gives the data-error reply.
            Role role = this.getRoleService().qryRoleById(Integer.valueOf(roleNo));

            // An unknown role stops the method here with "system.user.roleInfoNotExist", before
            // any menu or button query runs.
            if (role == null) {
                errHashMap.put("page", "info");
                errHashMap.put("message",
                        resource.srcStr("system.user.roleInfoNotExist"));

                return errHashMap;
            }

            List menuList = this.getRoleService().qryMenu();
            List buttonList = this.getRoleService().qryButton();
            List confmenuList = this.getRoleService().qryMenuByRole(
                    Integer.valueOf(roleNo));
            List confbuttonList = this.getRoleService().qryButtonByRole(
                    Integer.valueOf(roleNo));

            log.debug("menuList.size()=========================" + menuList.size());
            log.debug("buttonList.size()=========================" + buttonList.size());
            log.debug("confmenuList.size()=========================" + confmenuList.size());
            log.debug("confbuttonList.size()=========================" + confbuttonList.size());

            // Collects the role's menu numbers as "1,12," with a trailing comma after each number
            // and no leading comma; the leading comma is added when the string is tested below.
            StringBuffer confMenus = new StringBuffer();

            for (Object obj : confmenuList) {
                Menu m = (Menu) obj;
                String f = StringUtil.parseString(m.getNo().toString());

                // Numbers that parse to an empty string are skipped; a null number fails earlier
                // on toString and ends in the data-error reply.
                if (f.length() > 0)
                    confMenus.append(f).append(",");
            }

            String menuchecked = confMenus.toString();
            // One entry is added per menu in menuList order, so this list stays the same length as
            // menuList and lines up with it by index.
            List<String> menucheckedList = new ArrayList<String>(0);

            for (Object obj : menuList) {
                Menu m = (Menu) obj;
                String t = "";
                // Both sides of the number get delimiters so one number cannot match inside
                // another: with menuchecked "1,12," the search text is ",1,12,"; menu 2 looks for
                // ",2," and gets "", while menu 12 finds ",12," and gets "checked".
                if (("," + menuchecked).indexOf("," + m.getNo() + ",") >= 0) {
                    t = "checked";
                }
                log.debug("t=============================" + t);
                menucheckedList.add(t);
            }
            log.debug("menucheckedList=============================" + menucheckedList);
            log.debug("confMenus=============================" + confMenus);

            // Unlike the menu buffer, this one starts with a comma, so a role with buttons 3 and 7
            // gives ",3,7," and the test below needs no extra prefix.
            StringBuffer confButtons = new StringBuffer();
            confButtons.append(",");

            for (Object obj : confbuttonList) {
                Button b = (Button) obj;
                String s = StringUtil.parseString(b.getNo().toString());

                if (s.length() > 0)
                    confButtons.append(s).append(",");
            }

            String buttonchecked = confButtons.toString();
            log.debug("buttonchecked=" + buttonchecked);
            List<String> buttoncheckedList = new ArrayList<String>(0);

            for (Object obj : buttonList) {
                Button b = (Button) obj;
                log.debug("b.getNo()=" + b.getNo());
                String c = "";

                // With buttonchecked ",3,7,", button 7 finds ",7," and is flagged "checked";
                // button 70 looks for ",70," and stays "".
                if (buttonchecked.indexOf("," + b.getNo() + ",") >= 0)
                    c = "checked";

                log.debug("c=============================" + c);
                buttoncheckedList.add(c);
            }

            log.debug("buttoncheckedList=============================" + buttoncheckedList);
            log.debug("confButtons=============================" + confButtons);

            // The reply holds the role, both full lists and both flag lists; the page is expected
            // to pair each flag list with its full list by position.
            sucHashMap.put("role", role);
            sucHashMap.put("menucheckedList", menucheckedList);
            sucHashMap.put("buttoncheckedList", buttoncheckedList);
            sucHashMap.put("menuList", menuList);
            sucHashMap.put("buttonList", buttonList);

            return sucHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }

    /**
     * Updates an existing role in place: it loads the role by number, then overwrites its name,
     * catalog, menus, buttons and note with the request values before calling modRole.
     */
    public Map<String, Object> mod(Map<String, Object> modHM) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        String locale = Tool.parseString(modHM.get("locale"));
        Resource resource = new Resource(locale);

        try {
            // The role number is parsed before any other field, so a bad number fails with the
            // data-error reply before the service is called.
            Integer roleNo = Integer.valueOf(Tool.parseString(modHM.get("roleNo")));
            String roleName = Tool.parseString(modHM.get("roleName"));
            String note = Tool.parseString(modHM.get("note"));
            String roleCatalog = Tool.parseString(modHM.get("roleCatalog"));
            Set<Menu> menus = (HashSet<Menu>) modHM.get("menus");
            Set<Button> buttons = (HashSet<Button>) modHM.get("buttons");

            Role role = this.getRoleService().qryRoleById(roleNo);

            // A number with no matching role gives "system.user.role2ModNotExist", which is a
            // different key from the one the other methods use.
            if (role == null) {
                errHashMap.put("page", "info");
                errHashMap.put("message",
                        resource.srcStr("system.user.role2ModNotExist"));

                return errHashMap;
            }

            // Every field is replaced, including menus and buttons, so a request without "menus"
            // or "buttons" passes null into setMenus or setButtons.
            role.setName(roleName);
            role.setCatalog(Integer.valueOf(roleCatalog));
            role.setMenus(menus);
            role.setButtons(buttons);
            role.setNote(note);

            // As in add, zero from modRole means success; otherwise the service's getRetMsg
            // supplies the resource key for the message.
            if (this.getRoleService().modRole(role) == 0)
                return sucHashMap;

            errHashMap.put("page", "info");
            errHashMap.put("message",
                    resource.srcStr(this.getRoleService().getRetMsg()));

            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }

    /**
     * Deletes a role after checking that it exists, and passes delRole the role together with its
     * current menu and button assignments as strings.
     */
    public Map<String, Object> del(Map<String, Object> delHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        String locale = Tool.parseString(delHm.get("locale"));
        Resource resource = new Resource(locale);

        try {
            Integer roleNo = Integer.valueOf(Tool.parseString(delHm.get("roleNo")));
            Role aRole = this.getRoleService().qryRoleById(roleNo);

            if (aRole == null) {
                errHashMap.put("page", "info");
                errHashMap.put("message",
                        resource.srcStr("system.user.roleInfoNotExist"));

                return errHashMap;
            }

            // The assignments are read before delRole runs, so the strings describe the links as
            // they stood before the deletion.
            List confmenuList = this.getRoleService().qryMenuByRole(roleNo);
            List confbuttonList = this.getRoleService().qryButtonByRole(roleNo);

            StringBuffer confMenus = new StringBuffer();

            for (Object obj : confmenuList) {
                Menu m = (Menu) obj;
                String f = StringUtil.parseString(m.getNo().toString());

                if (f.length() > 0)
                    confMenus.append(f).append(",");
            }

            // This string has no leading comma, as in "1,12,", while buttonchecked below starts
            // with one, as in ",3,7,"; delRole receives both exactly as built.
            String menuchecked = confMenus.toString();

            StringBuffer confButtons = new StringBuffer();
            confButtons.append(",");

            for (Object obj : confbuttonList) {
                Button b = (Button) obj;
                String s = StringUtil.parseString(b.getNo().toString());

                if (s.length() > 0)
                    confButtons.append(s).append(",");
            }

            String buttonchecked = confButtons.toString();

            // Zero from delRole means the role was removed; any other value leads to the message
            // key taken from getRetMsg.
            if (this.getRoleService().delRole(aRole, menuchecked, buttonchecked) == 0)
                return sucHashMap;

            errHashMap.put("page", "info");
            errHashMap.put("message",
                    resource.srcStr(this.getRoleService().getRetMsg()));

            return errHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }

    /**
     * Builds the same reply as modPage for a read-only view: the role, the full menu and button
     * lists and their aligned "checked" flag lists.
     */
    public Map<String, Object> detail(Map<String, Object> detailHm) {
        HashMap<String, Object> errHashMap = new HashMap<String, Object>();
        HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
        sucHashMap.put("rtnCode", Retcode.SUCESS);
        errHashMap.put("rtnCode", Retcode.FAIL);

        String locale = Tool.parseString(detailHm.get("locale"));
        Resource resource = new Resource(locale);

        try {
            Integer roleNo = Integer.valueOf(Tool.parseString(detailHm.get("roleNo")));
            // The result of qryRoleById goes into the reply under "role" without the null check
            // that modPage and del perform, and the menu and button queries run regardless.
            Role role = this.getRoleService().qryRoleById(roleNo);

            List menuList = this.getRoleService().qryMenu();
            List buttonList = this.getRoleService().qryButton();
            List confmenuList = this.getRoleService().qryMenuByRole(roleNo);
            List confbuttonList = this.getRoleService().qryButtonByRole(roleNo);

            StringBuffer confMenus = new StringBuffer();

            for (Object obj : confmenuList) {
                Menu m = (Menu) obj;
                String f = StringUtil.parseString(m.getNo().toString());

                if (f.length() > 0)
                    confMenus.append(f).append(",");
            }

            String menuchecked = confMenus.toString();
            List<String> menucheckedList = new ArrayList<String>(0);

            for (Object obj : menuList) {
                Menu m = (Menu) obj;
                String t = "";
                // The same delimiter rule as in modPage applies: a comma is added in front of
                // menuchecked so that every number is enclosed in commas during the search.
                if (("," + menuchecked).indexOf("," + m.getNo() + ",") >= 0) {
                    t = "checked";
                }
                log.debug("t=============================" + t);
                menucheckedList.add(t);
            }
            log.debug("menucheckedList=============================" + menucheckedList);
            log.debug("confMenus=============================" + confMenus);

            StringBuffer confButtons = new StringBuffer();
            confButtons.append(",");

            for (Object obj : confbuttonList) {
                Button b = (Button) obj;
                String s = StringUtil.parseString(b.getNo().toString());

                if (s.length() > 0)
                    confButtons.append(s).append(",");
            }

            String buttonchecked = confButtons.toString();
            // Each button adds exactly one flag, so buttoncheckedList ends with the same size and
            // order as buttonList.
            List<String> buttoncheckedList = new ArrayList<String>();

            for (Object obj : buttonList) {
                Button b = (Button) obj;
                String c = "";

                if (buttonchecked.indexOf("," + b.getNo() + ",") >= 0)
                    c = "checked";

                log.debug("c=============================" + c);
                buttoncheckedList.add(c);
            }
            
            log.debug("buttoncheckedList=============================" + buttoncheckedList);
            log.debug("confButtons=============================" + confButtons);

            // The keys match the ones modPage uses, so both replies can be shown by the same page
            // code.
            sucHashMap.put("role", role);
            sucHashMap.put("menucheckedList", menucheckedList);
            sucHashMap.put("buttoncheckedList", buttoncheckedList);
            sucHashMap.put("menuList", menuList);
            sucHashMap.put("buttonList", buttonList);

            return sucHashMap;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());

            errHashMap.put("page", "info");
            errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));

            return errHashMap;
        }
    }
}
