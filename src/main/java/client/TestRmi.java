package client;

import com.dorralor.xconsole.service.atmp.impl.SuperviseServiceImpl;
import com.dorralor.xlink.cep.rmi.RmiKeyInterface;
import com.dorralor.xlink.cep.rmi.RmiKeyResult;

import java.rmi.Naming;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestRmi {
	/**
	 * Log output goes under the SuperviseServiceImpl logger name, not under TestRmi.
	 */
	private static final Log log = LogFactory
	.getLog(SuperviseServiceImpl.class);

	/**
	 * 测试远程调用
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		RmiKeyInterface keyServer=null;
		try {
			 keyServer = (RmiKeyInterface)Naming.lookup("rmi://127.0.0.1:2702/keyObj"); 
		}catch (Exception e) {
			e.printStackTrace();
			log.error("加密服务器初始错误");
		}
		// A failed lookup is only logged, so keyServer stays null and main returns without making a
		// remote call.
		if (keyServer == null) {
			return;
		}
		
		//String deviceId, int keyType ,char keyAlgo 
		RmiKeyResult r = null;
		try {
			r =keyServer.setDevZmk("00000020", 2, 'Y');
			// The result is printed inside the try block, so it is only read after setDevZmk
			// returns.
			System.out.println(r.retCode + "|"+r.retMsg);
		} catch (RemoteException e) {
			e.printStackTrace();
			log.error("计算MAC异常");
		}
	}
}
