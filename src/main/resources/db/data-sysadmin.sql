-- data (sysadmin)
-- Organisation grades (a smaller number is a higher level); added only where data-system has not.
INSERT INTO SYS_ORG_GRADE (NO, NAME) SELECT 1, '总行' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SYS_ORG_GRADE WHERE NO = 1);
INSERT INTO SYS_ORG_GRADE (NO, NAME) SELECT 2, '分行' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SYS_ORG_GRADE WHERE NO = 2);
INSERT INTO SYS_ORG_GRADE (NO, NAME) SELECT 3, '支行' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SYS_ORG_GRADE WHERE NO = 3);
INSERT INTO SYS_ORG_GRADE (NO, NAME) SELECT 4, '网点' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SYS_ORG_GRADE WHERE NO = 4);

-- Audited modules (no = service class) and their operations (no = method name).
INSERT INTO SYS_MODULE (NO, NAME) VALUES ('com.dorralor.xconsole.service.system.impl.UserServiceImpl', '人员管理');
INSERT INTO SYS_MODULE (NO, NAME) VALUES ('com.dorralor.xconsole.service.system.impl.OrgServiceImpl', '机构管理');
INSERT INTO SYS_MODULE (NO, NAME) VALUES ('com.dorralor.xconsole.service.system.impl.RoleServiceImpl', '角色管理');

INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('addUser', '新增人员', 'com.dorralor.xconsole.service.system.impl.UserServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('modUser', '修改人员', 'com.dorralor.xconsole.service.system.impl.UserServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('delUser', '删除人员', 'com.dorralor.xconsole.service.system.impl.UserServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('resetUserPasswd', '重置密码', 'com.dorralor.xconsole.service.system.impl.UserServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('addOrg', '新增机构', 'com.dorralor.xconsole.service.system.impl.OrgServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('modOrg', '修改机构', 'com.dorralor.xconsole.service.system.impl.OrgServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('delOrg', '删除机构', 'com.dorralor.xconsole.service.system.impl.OrgServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('addRole', '新增角色', 'com.dorralor.xconsole.service.system.impl.RoleServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('modRole', '修改角色', 'com.dorralor.xconsole.service.system.impl.RoleServiceImpl');
INSERT INTO SYS_OPERATE (NO, NAME, MODULENO) VALUES ('delRole', '删除角色', 'com.dorralor.xconsole.service.system.impl.RoleServiceImpl');
