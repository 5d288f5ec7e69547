package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Org4ShepherdService;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.OrgGrade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adapts request maps to OrgService calls. Every method returns a map whose rtnCode is "00" on
 * success or "90" on failure. Failures also carry page "info" and a message. orgService must be
 * set through the setter before any call.
 */
public class Org4ShepherdServiceImpl implements Org4ShepherdService{

	private static Log log = LogFactory.getLog(Org4ShepherdServiceImpl.class);
	//注入OrgService
	private OrgService orgService;
	
	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	/**
	 * 功能：添加机构
	 * @param 
	 *   local 资源所属语言
	 *   orgNo  机构编码
	 *   orgName 机构名称
	 *   orgGrade 机构等级
	 *   linkMan 联系人
	 *   address 联系地址
	 *   telephone 联系电话
	 *   fax 传真
	 *   mobile 手机
	 *   email 邮箱
	 *   status 状态
	 *   upper1 上级机构NO
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   message 信息
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> add(Map<String, Object> qryHm) {
		// Both result maps are built up front, so every exit path, including the catch, returns
		// one with rtnCode already set.
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
		try {			
			
			String local=Tool.parseString(qryHm.get("local"));    // 资源所属语言
			//生成本地化资源对象
			Resource resource;
			// An absent or empty locale falls back to zh_CN resources.
			if(local==null || local.equals("")){  //默认为中文
				resource=GetResource.getOneResource("zh_CN");
			}else{   //获取传递参数本地化
				resource=GetResource.getOneResource(local);
			}
			String orgNo=Tool.parseString(qryHm.get("orgNo")); //机构编码
			String orgName=Tool.parseString(qryHm.get("orgName")); //机构名称
			// orgGrade and status must be integer text. Anything else throws and ends in the catch
			// with rtnCode 90.
			int orgGrade=Integer.parseInt(Tool.parseString(qryHm.get("orgGrade"))); //机构等级
			String upper1=Tool.parseString(qryHm.get("upper1")); //上级机构NO
			String linkMan=Tool.parseString(qryHm.get("linkMan")); //联系人
			String address=Tool.parseString(qryHm.get("address")); //联系地址
			String telephone=Tool.parseString(qryHm.get("telephone")); //联系电话
			String mobile=Tool.parseString(qryHm.get("mobile")); //手机
			String fax=Tool.parseString(qryHm.get("fax")); //传真
			String email=Tool.parseString(qryHm.get("email")); //邮箱
			int status=Integer.parseInt(Tool.parseString(qryHm.get("status"))); //状态
			/*--------业务代码区----------*/
			Org aOrg=new Org();
			aOrg.setNo(orgNo);//设置机构编码
			aOrg.setName(orgName);//设置机构名称
			aOrg.setLinkMan(linkMan);//设置联系人
			aOrg.setAddress(address);//设置联系地址
			aOrg.setMobile(mobile);//设置手机
			aOrg.setTelephone(telephone);//设置联系电话
			aOrg.setFax(fax);//设置传真
			aOrg.setEmail(email);//设置邮箱
			aOrg.setStatus(status);//设置状态
			// The parent is passed as a stub Org with only its code set.
			Org aSuperOrg=new Org();//设置上级机构
			aSuperOrg.setNo(upper1);
			aOrg.setSuperOrg(aSuperOrg);
			OrgGrade aOrgGrade=new OrgGrade();//设置机构等级
			aOrgGrade.setNo(orgGrade);
			aOrg.setOrgGrade(aOrgGrade);
			// A non-zero return from addOrg means failure, and the service's retMsg is then used
			// as a resource key for the error text.
			if(this.getOrgService().addOrg(aOrg)!=0){
				//添加失败
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr(this.getOrgService().getRetMsg()));
				return errHashMap;
			}
			//返回页面到机构列表界面
			sucHashMap.put("page","pageinfo");
			// Success sends the page to "pageinfo" with a localized message.
			sucHashMap.put("message",resource.srcStr("src.AddBankInstSuc"));
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("添加异常："+e.getMessage());
			errHashMap.put("page", "info");
			// Resource is declared inside the try, so the catch cannot localize and returns fixed
			// text.
			errHashMap.put("message", "数据异常");
			return errHashMap;
		}
	}
	/**
	 * 功能：首次进入添加页面
	 * @param 
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   message 信息
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> addPage(Map<String, Object> qryHm) {
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
		try {
			//获取机构列表(所有)
			List orgList=this.getOrgService().qryOrg();
			sucHashMap.put("orgList", orgList);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("进入添加页面异常："+e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
		return sucHashMap;
	}
	/**
	 * 功能：删除机构信息
	 * @param 
	 *   local 资源所属语言 
	 *   no  机构编码
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   message 信息
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> del(Map<String, Object> qryHm) {
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
        // Resolved before the try so the catch block can localize the exception message.
        String local=Tool.parseString(qryHm.get("local"));    // 资源所属语言
		//生成本地化资源对象
		Resource resource;
		if(local==null || local.equals("")){  //默认为中文
			resource=GetResource.getOneResource("zh_CN");
		}else{   //获取传递参数本地化
			resource=GetResource.getOneResource(local);
		}
		try {
			String no=Tool.parseString(qryHm.get("no"));//机构编码
			//查找机构
			Org aOrg=this.getOrgService().getOrgByNo(no);
			// A code with no matching organization stops here, and delOrg is never called.
			if(aOrg==null){
				errHashMap.put("page",  "info");//设置页面到info
				errHashMap.put("message", "该机构已不存在！");
				return errHashMap;
			}
			if(this.getOrgService().delOrg(aOrg)!=0){
				//删除失败
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr(this.getOrgService().getRetMsg()));
				return errHashMap;
			}
			/*成功返回删除机构后到列表页面*/
			sucHashMap.put("page", "pageinfo_pagedecrease");
			sucHashMap.put("message", resource.srcStr("src.RemoveBankSuc"));
			
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			errHashMap.put("page", "info");
			// The exception message is looked up as a resource key.
			errHashMap.put("message", resource.srcStr(e.getMessage()));
			return errHashMap;
		}
	}
	/**
	 * 功能：显示机构信息
	 * @param 
	 *   no  机构编码
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   org 机构
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> detail(Map<String, Object> qryHm) {
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
		try {
			String no=Tool.parseString(qryHm.get("no"));//机构编码
			//获取机构
			Org aOrg=this.getOrgService().getOrgByNo(no);
			// A missing organization still counts as success: org is stored as null with rtnCode
			// 00.
			sucHashMap.put("org", aOrg);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("显示详细信息页面异常："+e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
		return sucHashMap;
	}
	/**
	 * 功能：修改机构
	 * @param 
	 *   local 资源所属语言
	 *   orgNo  机构编码
	 *   orgName 机构名称
	 *   orgGrade 机构等级
	 *   linkMan 联系人
	 *   address 联系地址
	 *   telephone 联系电话
	 *   fax 传真
	 *   mobile 手机
	 *   email 邮箱
	 *   status 状态
	 *   upper1 上级机构NO
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 
	 *   message 信息
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> mod(Map<String, Object> qryHm) {
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
		// Resolved outside the try so the catch block can use it.
		String local=Tool.parseString(qryHm.get("local"));    // 资源所属语言
		//生成本地化资源对象
		Resource resource;
		if(local==null || local.equals("")){  //默认为中文
			resource=GetResource.getOneResource("zh_CN");
		}else{   //获取传递参数本地化
			resource=GetResource.getOneResource(local);
		}
		try {
			String orgNo=Tool.parseString(qryHm.get("orgNo")); //机构编码
			String orgName=Tool.parseString(qryHm.get("orgName")); //机构名称
			int orgGrade=Integer.parseInt(Tool.parseString(qryHm.get("orgGrade"))); //机构等级
			String upper1=Tool.parseString(qryHm.get("upper1")); //上级机构NO
			String linkMan=Tool.parseString(qryHm.get("linkMan")); //联系人
			String address=Tool.parseString(qryHm.get("address")); //联系地址
			String telephone=Tool.parseString(qryHm.get("telephone")); //联系电话
			String mobile=Tool.parseString(qryHm.get("mobile")); //手机
			String fax=Tool.parseString(qryHm.get("fax")); //传真
			String email=Tool.parseString(qryHm.get("email")); //邮箱
			int status=Integer.parseInt(Tool.parseString(qryHm.get("status"))); //状态
			
			/*----------业务处理区-----------*/
			if(orgNo.equals(upper1)){
				//不能自己为上级机构
				errHashMap.put("page", "info");
				errHashMap.put("message", "不能修改自己为上级机构！");
				return errHashMap;
			}
			//生成修改机构对象
			Org aOrg=new Org();
			aOrg.setNo(orgNo);//设置机构编码
			aOrg.setName(orgName);//设置机构名称
			aOrg.setLinkMan(linkMan);//设置联系人
			aOrg.setAddress(address);//设置联系地址
			aOrg.setMobile(mobile);//设置手机
			aOrg.setTelephone(telephone);//设置联系电话
			aOrg.setFax(fax);//设置传真
			aOrg.setEmail(email);//设置邮箱
			aOrg.setStatus(status);//设置状态
			Org aSuperOrg=new Org();//设置上级机构
			aSuperOrg.setNo(upper1);
			aOrg.setSuperOrg(aSuperOrg);
			OrgGrade aOrgGrade=new OrgGrade();//设置机构等级
			aOrgGrade.setNo(orgGrade);
			aOrg.setOrgGrade(aOrgGrade);
			// Same failure rule as add: non-zero means failure, and retMsg is a resource key.
			if(this.getOrgService().modOrg(aOrg)!=0){
				//修改失败
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr(this.getOrgService().getRetMsg()));
				return errHashMap;
			}
			//返回页面到机构列表界面
			sucHashMap.put("page","pageinfo");
			sucHashMap.put("message",resource.srcStr("src.ModBankOrgSuc"));
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			// Both the log line and the returned message pass e.getMessage() through srcStr as a
			// resource key.
			log.error("修改异常:"+resource.srcStr(e.getMessage()));
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr(e.getMessage()));
			return errHashMap;
		}
	}
	/**
	 * 功能：进入修改页面
	 * @param 
	 *   no 机构编码
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   message 信息
	 *   org 机构
	 *   orgList 机构列表
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> modPage(Map<String, Object> qryHm) {
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
		try {
			// No check is made on the code. Whatever getOrgByNo returns is stored under org, and
			// orgList always holds the full list.
			String no=Tool.parseString(qryHm.get("no"));
			//获取机构
			Org aOrg=this.getOrgService().getOrgByNo(no);
			//获取机构列表(所有)
			List orgList=this.getOrgService().qryOrg();
			sucHashMap.put("orgList", orgList);
			sucHashMap.put("org", aOrg);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("进入修改页面异常："+e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
		return sucHashMap;
	}
	/**
	 * 功能：根据条件查询机构列表
	 * @param 
	 *   orgNo_Query  机构编码
	 *   orgGrade_Query 机构等级
	 * @return map
	 *   rtnCode 返回的类型回馈码。00代表正常，90代表异常。
	 *   page 回到哪个页面，默认是info页面
	 *   message 信息
	 *   orgList 机构列表
	 *   totalRow 总行数
	 *   totalPage 总页数
	 *   orgNo 查询机构编码条件
	 *   orgGrade 查询机构等级条件
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> qryOrgList(Map<String, Object> qryHm) {
		HashMap<String,Object> errHashMap=new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap=new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);                   // 设置为成功标志
		errHashMap.put("rtnCode", Retcode.FAIL);                    // 设置为异常标志
		try {
			String myOrgNo=Tool.parseString(qryHm.get("myOrgNo")); //传递给查询机构的编码，用来比较上下级
			String orgNo=Tool.parseString(qryHm.get("orgNo_Query")); //机构编码
			String orgGrade=Tool.parseString(qryHm.get("orgGrade_Query")); //机构等级
			String curPage = Tool.parseString(qryHm.get("curPage")); //当前页码
			// A missing or empty curPage means page "1".
			if(curPage == null || curPage.equals(""))
				curPage = "1";
			// 查询机构，返回没有封装过得机构列表
			Map<String,Object> map = this.getOrgService().qryOrgByPage(myOrgNo,orgNo,orgGrade,curPage);
			
			// The query criteria and current page are returned so the caller can show them again.
			sucHashMap.put("orgNo", orgNo);
			sucHashMap.put("orgGrade", orgGrade);
			// The service map's result, totalRow and totalPage entries are copied under orgList,
			// totalRow and totalPage.
			sucHashMap.put("orgList", map.get("result"));
			sucHashMap.put("totalRow", map.get("totalRow"));   // 总记录数
			sucHashMap.put("totalPage", map.get("totalPage")); // 总页数
			sucHashMap.put("curPage", curPage); // 当前页
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("查询异常："+e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", e.getMessage());
			return errHashMap;
		}
	}

	/**
	 * 功能:根据机构编号生成一个机构树map
	 * @param orgId 机构编号
	 * @return map
	 */
	public TreeMap qryOrgTree(String orgId)
	{
		// Uses the field directly with no error handling, so exceptions reach the caller.
		return orgService.qryOrgTree(orgId);
	}
}
