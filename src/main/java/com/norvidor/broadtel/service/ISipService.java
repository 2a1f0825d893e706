/*
 * Declares the calls a client can make on the SIP service across a process boundary. Each method
 * is one binder transaction whose arguments travel in declaration order, so adding, removing or
 * reordering a method or a parameter must be matched in SipServiceProxy and in
 * SipServiceStub.onTransact.
 */
package com.norvidor.broadtel.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The SIP phone service's binder interface. SipServiceStub serves it, and SipServiceProxy calls it
 * in another process.
 */
public interface ISipService extends IInterface {
	/**
	 * The ten arguments travel in exactly this order. The strings may be null, and the two
	 * booleans cross as the ints 1 and 0.
	 */
	void startSession(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5,
			String arg6, String arg7, boolean arg8, boolean arg9) throws RemoteException;

	void shutdown() throws RemoteException;

	int getState() throws RemoteException;

	int register(String arg0, boolean arg1, boolean arg2) throws RemoteException;

	int makeCall(String arg0, boolean arg1, String arg2) throws RemoteException;

	int connect(String arg0, boolean arg1) throws RemoteException;

	void setMode(int arg0) throws RemoteException;

	void setEnabled(int arg0, boolean arg1) throws RemoteException;

	String getStatusText(int arg0) throws RemoteException;

	void setLevel(int arg0) throws RemoteException;

	/**
	 * The boolean result crosses the process boundary as an int, and any non-zero value is read
	 * back as true.
	 */
	boolean login(String arg0, String arg1, String arg2, String arg3) throws RemoteException;

	boolean authenticate(String arg0, String arg1, String arg2, String arg3, String arg4)
			throws RemoteException;

	void setParam(int arg0, String arg1, int arg2) throws RemoteException;

	void setFlag(int arg0, boolean arg1) throws RemoteException;

	void setOption(int arg0, boolean arg1) throws RemoteException;

	void setVolume(int arg0) throws RemoteException;

	void removeItem(int arg0) throws RemoteException;

	void setName(int arg0, String arg1) throws RemoteException;

	void setRate(int arg0, int arg1) throws RemoteException;

	/**
	 * This is the only method with a float result. The proxy reads it with readFloat, so the value
	 * arrives bit for bit.
	 */
	float getLevel(int arg0) throws RemoteException;

	void setMuted(int arg0, boolean arg1) throws RemoteException;

	boolean isActive(int arg0) throws RemoteException;

	void setAutoAnswer(boolean arg0) throws RemoteException;

	boolean isRegistered() throws RemoteException;

	void setMute(boolean arg0) throws RemoteException;

	void setCodec(int arg0) throws RemoteException;

	void setServer(String arg0) throws RemoteException;

	void setRange(String arg0, int arg1, int arg2) throws RemoteException;

	int addItem(int arg0, String arg1) throws RemoteException;

	int enableAccount(String arg0, boolean arg1) throws RemoteException;

	int disableAccount(String arg0, boolean arg1) throws RemoteException;

	int removeAccount(String arg0) throws RemoteException;

	int findAccount(String arg0) throws RemoteException;
}
