/*
 * Controller for setting a master key: setZMK shows the entry form and setZMKSubmit sends both
 * halves to SecretKeyService and reports the result. The two halves travel as one pipe-delimited
 * message, and the service's return code picks the success or failure view.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.service.atmp.SecretKeyService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 用途：SecretKeyController 密钥管理 Controller
 */
public class SecretKeyController extends MultiActionController
{
	/** log */
	private static Log log = LogFactory.getLog(SecretKeyController.class);

	private SecretKeyService secretKeyService;

	public  ModelAndView setZMK(HttpServletRequest request,HttpServletResponse response)
	{
		try
		{
			return new ModelAndView("atmp/secretKey/setZMK");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}
	
	public ModelAndView setZMKSubmit(HttpServletRequest request,HttpServletResponse response)
	{
		// The "locale" session attribute selects the message resource used for the success text,
		// and it is read before the try block.
		Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
		try
		{
			//设置主密钥A区
			String ak = Tool.parseString(request.getParameter("ak"));
			//设置主密钥B区
			String bk = Tool.parseString(request.getParameter("bk"));
			//交易码
			String outTxCode = "SMK";
			// With ak "X" and bk "Y", the message is "SMK|X|Y|", trailing separator included.
			String msg = new StringBuffer("").append(outTxCode).append("|").append(ak).append("|").append(bk).append("|").toString();
			//生成zmk
			StringBuffer retSb = new StringBuffer();
			// The service fills retSb as an output parameter and returns a code. Only "00" counts
			// as success, and then the retSb text is appended to the localized success message.
			String retCode = getSecretKeyService().generateZMK(msg, retSb);
			String kcv = retSb.toString();
			if("00".equals(retCode))
			{
				return new ModelAndView("pageinfo", "message", resource.srcStr("atmp.secretKey.setZMKSuc") + kcv);
			}
			else
			{
				return new ModelAndView("info").addObject("message", "设置主密钥失败！");
			}
		}
		catch (Exception e)
		{
			// Every exception here is reported as a channel connection failure, whatever its real
			// cause.
			e.printStackTrace();
			log.error("设置主密钥发生系统异常：渠道连接失败！");
			return new ModelAndView("info").addObject("message", "设置主密钥发生系统异常：渠道连接失败！");
		}
	}
	
	/**
	 * @return the secretKeyService
	 */
	public SecretKeyService getSecretKeyService() {
		return secretKeyService;
	}

	/**
	 * @param secretKeyService the secretKeyService to set
	 */
	public void setSecretKeyService(SecretKeyService secretKeyService) {
		this.secretKeyService = secretKeyService;
	}
}
