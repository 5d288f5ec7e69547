/*
 * Queries a remote JMX server for its connected-client list, and looks up terminal ids in the
 * terminaldef table by IP address. The constructor overwrites every field default with six fep.*
 * values read through TransProperty, and getConn builds its service URL from those values.
 * getTermConn gets a connection from getConn and calls getConnectClientInfo on an FEPServerMBean
 * proxy. It then closes the connector that getConn left in the shared field. qryTermByIPList runs
 * two prepared queries on one Database connection and binds the same address list to each through
 * bindIpList.
 */
package com.dorralor.xconsole.common.jmx;

import com.dorralor.xconsole.common.atmp.Database;
import com.dorralor.xconsole.common.fileOperate.TransProperty;
import com.dorralor.zjfz.mx4j.FEPServerMBean;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class  TermConnClient {
    String serverProtocol = "rmi";
    String serverHost     = "host";
    String namingHost     = "127.0.0.1";
    int namingPort        = 9399;
    String jndiPath       = "/jmx";
    String objectname     = "BEP:name=BEPServer";

    /**
     * Field initializers run before the constructor body, so transProperty already exists when the
     * constructor reads from it.
     */
    TransProperty transProperty = new TransProperty();
    JMXConnector connector = null;
    
    public String getServerProtocol() {
        return serverProtocol;
    }
    
    public void setServerProtocol(String serverProtocol) {
        this.serverProtocol = serverProtocol;
    }
    
    public String getServerHost() {
        return serverHost;
    }
    
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }
    
    
    public String getNamingHost() {
        return namingHost;
    }
    
    public void setNamingHost(String namingHost) {
        this.namingHost = namingHost;
    }
    
    public int getNamingPort() {
        return namingPort;
    }
    
    public void setNamingPort(int namingPort) {
        this.namingPort = namingPort;
    }
    
    public String getJndiPath() {
        return jndiPath;
    }
    
    public void setJndiPath(String jndiPath) {
        this.jndiPath = jndiPath;
    }
    
    
    public String getObjectname() {
        return objectname;
    }
    
    public void setObjectname(String objectname) {
        this.objectname = objectname;
    }
    
    public TermConnClient(){
        serverProtocol  = transProperty.getProperty("fep.serverProtocol");
        serverHost      = transProperty.getProperty("fep.serverHost");
        namingHost      = transProperty.getProperty("fep.namingHost");
        // A non-numeric fep.namingPort value makes Integer.parseInt throw NumberFormatException,
        // so construction fails.
        namingPort      = Integer.parseInt(transProperty.getProperty("fep.namingPort"));
        jndiPath        = transProperty.getProperty("fep.jndiPath");
        objectname      = transProperty.getProperty("fep.objectname");
    }

    /**
     * Opens a new JMX connection on every call and keeps its connector for getTermConn to close.
     * Prints the stack trace and returns null if the URL is malformed or the connect fails.
     */
    public MBeanServerConnection getConn() {
        try{
            JMXServiceURL url = new JMXServiceURL("service:jmx:" + serverProtocol + "://" + serverHost 
                                                  + "/jndi/rmi://" + namingHost + ":" + namingPort
                                                  + jndiPath); 
            // Replaces the connector field, so getTermConn closes only the connector from the
            // latest call.
            connector = JMXConnectorFactory.connect(url); 
            return connector.getMBeanServerConnection();
        } catch (MalformedURLException e) { 
            e.printStackTrace(); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } 

        return null;
    }

    /**
     * Returns either the server's ArrayList<StringBuffer> or a String message, so callers must
     * tell them apart with instanceof. The ObjectName is parsed before connecting, so a malformed
     * fep.objectname is caught below and yields the connection-failure message without any network
     * call.
     */
    public Object getTermConn() {
        try{
            ObjectName StartFEPServerMBeanName = new ObjectName(objectname);
            MBeanServerConnection conn = getConn();
            if (conn == null) {
                return "创建远程连接失败";
            }
            // The final true makes the proxy also implement NotificationBroadcaster. Other
            // exceptions from the remote call are not caught here; they reach the caller after the
            // finally block has closed the connector.
            FEPServerMBean startFEPServer = MBeanServerInvocationHandler.newProxyInstance(
                conn, StartFEPServerMBeanName,FEPServerMBean.class, true);
            ArrayList<StringBuffer> connectionClientInfo = null;
            if (startFEPServer!=null){
                connectionClientInfo = startFEPServer.getConnectClientInfo();
            }
            // A null list from the server is reported with a separate data-error message instead
            // of the connection-failure one.
            if (connectionClientInfo!=null) {
                return connectionClientInfo;
            }
            else
                return "数据异常";
        } catch (MalformedObjectNameException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return when getConn gave null; closing the
            // connector also ends the connection the proxy used.
            try {
                if (connector != null) {
                    connector.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "创建远程连接失败";
    }
    
    /**
     * 根据IP地址列表生成已连接终端和未连接终端的终端串号字符串 <br>
     * 返回值用换行符分割。换行符前是已连接终端串号；换行符后是未连接终端串号 <br>
     * 返回值是-1 表示执行异常 <br>
     * 返回值是-2 表示传入参数异常 <br>
     */
    public String qryTermByIPList(ArrayList list) {
        if (list == null){
            return "-2";
        }
        // 按IP地址列表生成以，隔开的参数占位符
        StringBuffer placeholders = new StringBuffer();
        // Three addresses give ?,?,?, and the count must equal list.size() because bindIpList sets
        // one parameter per element.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0)
                placeholders.append(",");
            placeholders.append("?");
        }
        // An empty list gives "null", which matches no address, as "in ()" is no SQL.
        if (list.size() == 0)
            placeholders.append("null");

        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            conn = Database.getConnectionLink();

            // 查询已连接终端
            String sql = "select t.termid from terminaldef t  where t.ipaddr  in (" + placeholders.toString() + ")";
            // order by is added only to this statement, so the bare sql text can be nested as a
            // subquery in the second query.
            ps = conn.prepareStatement(sql + " order by t.termid");
            bindIpList(ps, list);
            rs = ps.executeQuery();
            String connectedTermid = "";
            while (rs.next()) {
                // Ids are joined with a bar: rows T1 and T2 give T1|T2|, and the trailing bar is
                // cut below.
                connectedTermid = connectedTermid + rs.getString(1) + "|";
            }
            // Both branches end with a newline, so the result always splits into a connected part
            // and a remaining part; no matches give just a newline.
            if (!connectedTermid.equals(""))
                connectedTermid = connectedTermid.substring(0, connectedTermid.length() - 1) + "\n";
            else
                connectedTermid = connectedTermid + "\n";

            // Freed before the variables are reused for the second query; the finally block frees
            // only the second pair.
            Database.freeResultSet(rs);
            Database.freeStatement(ps);

            // 查询未连接终端(所要查询终端减去已连接终端)
            sql = "select t.termid from terminaldef t where t.termid not in(" + sql + ") order by t.termid";
            ps = conn.prepareStatement(sql);
            bindIpList(ps, list);
            rs = ps.executeQuery();
            String disconnectedTermid = "";
            while (rs.next()) {
                disconnectedTermid = disconnectedTermid + rs.getString(1) + "|";
            }
            if (!disconnectedTermid.equals(""))
                disconnectedTermid = disconnectedTermid.substring(0, disconnectedTermid.length() - 1);

            // For example, connected T1 and T2 and remaining T3 give T1|T2 followed by a newline
            // and T3.
            return connectedTermid + disconnectedTermid;

        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        } finally {
            Database.freeResultSet(rs);
            Database.freeStatement(ps);
            Database.freeConnection(conn);
        }
    }

    /**
     * JDBC parameters start at 1, so element i goes to index i + 1. String.valueOf turns a
     * StringBuffer element into its text and a null element into the text null.
     */
    private static void bindIpList(PreparedStatement ps, ArrayList list) throws java.sql.SQLException {
        for (int i = 0; i < list.size(); i++) {
            ps.setString(i + 1, String.valueOf(list.get(i)));
        }
    }

    /**
     * Runs the address query for three fixed addresses on a new instance, which reads the
     * properties again, then prints and returns the result.
     */
    public String getTermConnInfo() {
        ArrayList list = new ArrayList();
        list.add(new StringBuffer("10.1.1.1"));
        list.add(new StringBuffer("10.1.1.2"));
        list.add(new StringBuffer("10.1.1.3"));
        TermConnClient termConnClient = new TermConnClient();
        String tmp = termConnClient.qryTermByIPList(list);
        System.out.println(tmp);
        return tmp;
    }
    public static void main (String args[]) throws Exception{
        TermConnClient termConnClient = new TermConnClient();
        termConnClient.getTermConnInfo();
    }
}
