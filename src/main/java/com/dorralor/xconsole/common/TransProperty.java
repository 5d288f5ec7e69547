/*
 * Loads transport.properties once, when the class is first used, from WEB-INF/classes under the
 * web application root that getfilePath works out from where this class was loaded. All reads go
 * through the static getProperty, which re-decodes values as GB18030. The single static bundle is
 * shared state: constructing a TransProperty replaces it for every caller. A failed load is
 * printed and logged, and after it getProperty just echoes the keys it is asked for.
 */
package com.dorralor.xconsole.common;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.PropertyResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransProperty {
    private static Log log = LogFactory.getLog(TransProperty.class);
    
    private static final String NAME = "transport";
    private static final String LAST_FILE = ".properties";
    private static final String FILE_PATH = "WEB-INF/classes/";

    private static PropertyResourceBundle pr = null;

    static {
    // The stream is not closed if the bundle constructor throws, and pr then stays null.
    try{
        String fileName = new StringBuffer (getfilePath(TransProperty.class)).append (FILE_PATH).append(NAME + LAST_FILE).toString();
        InputStream is = new FileInputStream(fileName);
        pr = new PropertyResourceBundle(is);
        is.close();
    }catch (Exception e){
        e.printStackTrace();
    }

    // Logs the resolved value of each expected key so a deployment's settings appear at startup; a
    // missing key logs as the key name itself.
    if(pr==null) {
        log.error("can not find transport.properties");
    }else {
      log.info(getProperty("bep.serverProtocol"));
      log.info(getProperty("bep.serverHost"));
      log.info(getProperty("bep.namingHost"));
      log.info(getProperty("bep.namingPort"));
      log.info(getProperty("bep.jndiPath"));
      log.info(getProperty("bep.objectname"));
      log.info(getProperty("fep.serverProtocol"));
      log.info(getProperty("fep.serverHost"));
      log.info(getProperty("fep.namingHost"));
      log.info(getProperty("fep.namingPort"));
      log.info(getProperty("fep.jndiPath"));
      log.info(getProperty("fep.objectname"));
      log.info(getProperty("txe.serverProtocol"));
      log.info(getProperty("txe.serverHost"));
      log.info(getProperty("txe.namingHost"));
      log.info(getProperty("txe.namingPort"));
      log.info(getProperty("txe.jndiPath"));
      log.info(getProperty("txe.objectname"));
      log.info(getProperty("cep.serverProtocol"));
      log.info(getProperty("cep.serverHost"));
      log.info(getProperty("cep.namingHost"));
      log.info(getProperty("cep.namingPort"));
      log.info(getProperty("cep.jndiPath"));
      log.info(getProperty("cep.objectname"));
      
      log.info(getProperty("socket.host"));
      log.info(getProperty("socket.port"));
      log.info(getProperty("socket.timeout"));
 
      log.info(getProperty("runInfo.avg.count"));
      log.info(getProperty("runInfo.failed.max"));
      
      log.info(getProperty("sms.delayhour"));
      
      log.info(getProperty("SMSMQ.hostname"));
      log.info(getProperty("SMSMQ.qManager"));
      log.info(getProperty("SMSMQ.channel"));
      log.info(getProperty("SMSMQ.getq"));
      log.info(getProperty("SMSMQ.putq"));
      log.info(getProperty("SMSMQ.port"));
      log.info(getProperty("SMSMQ.ccsid"));
      log.info(getProperty("SMSMQ.readQTimeout"));
      log.info(getProperty("SMSMQ.matchMsgId"));
      log.info(getProperty("SMSMQ.expiry"));
      
    }
    }
    
    /**
     * Loads file_path plus name plus ".properties" relative to the application root. If it
     * succeeds, the static bundle used by every getProperty call is replaced; if it fails, the
     * previous bundle is kept.
     */
    public TransProperty(String file_path, String name){
        try{
            String fileName = new StringBuffer(getfilePath(getClass())).append(file_path).append(name+LAST_FILE).toString();
            InputStream is = new FileInputStream(fileName);
            pr = new PropertyResourceBundle(is);
            is.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    /**
     * A null or empty key gives "".
     */
    public static String getProperty(String disStr) {
        if (disStr==null || disStr.equals("")) {
            return "";
        }
        
        String ret = "";
        try{
            // property files are read as ISO-8859-1; re-decode the bytes as GB18030
            ret = new String(pr.getString(disStr).getBytes("ISO-8859-1"),"GB18030");
        }catch(Exception e){
            // Reached when pr is null, the key is missing, or the charset is unavailable. The key
            // itself is returned as the value, so callers cannot tell a missing key from a stored
            // one.
            System.out.println("disStr=" + disStr);
            return disStr;
        }
        return ret;
   }
    // derives the web application root from the class location URL
    private static String getfilePath(Class cls){
    try{
        // Example: "file:/opt/app/WEB-INF/classes/com/dorralor/xconsole/common/" splits into 9
        // parts, because split drops the trailing empty one.
        String fileName[] = cls.getResource("").toString().split("/");
        String file="";
        String filePath="";
        // Dropping the last 6 parts removes WEB-INF, classes and the four package folders; in the
        // example this keeps "file:", "opt" and "app".
        for(int i=0; i < fileName.length - 6; i++){
            file = fileName[i].replace("%20", " ");
            if(file!=null){
                filePath = filePath + file + System.getProperty("file.separator");
            }
        }
        // "file:/opt/app/" loses its five-character "file:" prefix and becomes "/opt/app/".
        return filePath.substring(5);
    }catch(Exception e){
        e.printStackTrace();
    }
    return null;
}
	/**
	 * Prints one value; outside a deployed web application the computed path is unlikely to exist,
	 * so this prints the key.
	 */
	public static void main(String[] args){
    String s = getProperty("sms.delayhour");
    System.out.println(s);
    }
}
