/*
 * Process-wide registry that maps node ids to their NodeStatData in a static map, plus a lazily
 * created single NodeStatSet that records when it was built. getNodeStatDataInstance creates the
 * entry on the first request for an id and returns that same object on every later request, so all
 * callers update shared counters.
 */
package com.dorralor.xconsole.common.atmp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeStatSet {

	private static Log log = LogFactory.getLog(NodeStatSet.class);
	/**
	 * Set to the current time when the single instance is constructed, that is, on the first
	 * getNodeStatSetInstance call.
	 */
	private long serverStartTime = System.currentTimeMillis();
	/**
	 * Static, so it is shared by the whole class loader independently of the instance; entries are
	 * added but never removed here.
	 */
	private static HashMap<String,NodeStatData> nodeStatMap = new HashMap<String,NodeStatData>();
	
	private static NodeStatSet nodeStatSet;
	private NodeStatSet()
	{		
	}
	
	public static NodeStatData getNodeStatDataInstance(String id)
	{
		NodeStatData nodeStatData = null;
		// Example: the first call with "A" creates and stores a new NodeStatData("A"); a second
		// call with "A" returns that same object.
		if(nodeStatMap.get(id) == null)
		{
			nodeStatData = new NodeStatData(id);
			nodeStatMap.put(id, nodeStatData);
		}
		else
			nodeStatData = nodeStatMap.get(id);
		return nodeStatData;
	}
	
	
	public static NodeStatSet getNodeStatSetInstance()
	{
		// The instance is created on the first call and reused on later calls.
		if(nodeStatSet == null)
			nodeStatSet = new NodeStatSet();
		return nodeStatSet;
	}
	
	private String getNowTime()
	{
		Calendar calendar = Calendar.getInstance();        
     	// Produces a 14-digit stamp of year, month, day, hour (01-12 under "hh"), minute and
     	// second.
     	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
     	calendar.setTimeInMillis(System.currentTimeMillis());
     	String nowTime = sdf.format(calendar.getTime());
     	return nowTime;
	}
	
	/**
	 * @return the serverStartTime
	 */
	public long getServerStartTime() {
		return serverStartTime;
	}

	/**
	 * @param serverStartTime the serverStartTime to set
	 */
	public void setServerStartTime(long serverStartTime) {
		this.serverStartTime = serverStartTime;
	}

}
