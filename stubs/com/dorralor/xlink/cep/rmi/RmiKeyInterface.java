/*
 * Stands in for the key server's RMI interface, as client/TestRmi calls it. Written from that
 * call only.
 */
package com.dorralor.xlink.cep.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmiKeyInterface extends Remote {

	/** Sets the zone master key of a device. */
	RmiKeyResult setDevZmk(String deviceId, int keyType, char keyAlgo) throws RemoteException;
}
