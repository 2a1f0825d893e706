/*
 * Turns each ISipService method into a two-way binder transaction on a remote IBinder. Every
 * method goes through the private call helper, which writes the interface token and the arguments
 * into a data parcel and transacts under the method's code from SipServiceStub. It then rethrows
 * any exception the service reported and decodes the reply with the reader the method passes in.
 * The proxy keeps no state besides the binder.
 */
package com.norvidor.broadtel.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.function.Function;

/**
 * Client side of the ISipService binder interface, for a service in another process. Each method
 * writes its arguments in the order SipServiceStub.onTransact reads them, booleans as 1 or 0.
 */
class SipServiceProxy implements ISipService {
	/** Must stay identical to the stub's DESCRIPTOR, which every call is checked against. */
	private static final String DESCRIPTOR = "com.norvidor.broadtel.service.ISipService";
	/**
	 * This is the binder of the service's process, and every call is sent through it. asBinder
	 * hands it back, which lets the test check that it is the binder asInterface was given.
	 */
	private final IBinder remote;

	SipServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Sends one call: the interface token, then the arguments in the order given, under the
	 * method's code. The no-exception header comes first in the reply, so an exception thrown by
	 * the service is thrown here; then the result is read, unless it is null for a void method.
	 */
	private <T> T call(int code, Function<Parcel, T> result, Object... arguments)
			throws RemoteException {
		// Both parcels come from the pool and are always recycled in the finally block, even when
		// transact or readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// Only strings may be null: ints and booleans come boxed.
			for (Object argument : arguments) {
				// Any argument that is neither an Integer nor a Boolean is cast to String, so
				// passing another type, such as a Float, fails with ClassCastException before
				// anything is sent. For startSession(..., 5060, ..., true, false), the loop writes
				// the strings with writeString, 5060 with writeInt, then 1 and 0.
				if (argument instanceof Integer)
					data.writeInt((Integer) argument);
				else if (argument instanceof Boolean)
					data.writeInt((Boolean) argument ? 1 : 0);
				else
					data.writeString((String) argument);
			}
			// Flag 0 makes this a two-way call: transact returns only after the service has filled
			// the reply, so the reply can be read right away.
			remote.transact(code, data, reply, 0);
			// This must come before the result is read. The reply starts with the exception
			// header, and reading the result first would pick up that header instead.
			reply.readException();
			// For void methods the reader is null, and nothing beyond the header is read. For the
			// other methods the reader must match what the stub wrote: readInt for int, readString
			// for String, readFloat for float and readBoolean for boolean.
			return result == null ? null : result.apply(reply);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Decodes a boolean the same way the arguments encode one: any non-zero int is true, so 1
	 * reads as true and 0 as false.
	 */
	private static boolean readBoolean(Parcel reply) {
		return reply.readInt() != 0;
	}

	@Override
	public void startSession(String arg0, String arg1, String arg2, String arg3, String arg4,
			int arg5, String arg6, String arg7, boolean arg8, boolean arg9) throws RemoteException {
		// A void call passes null as the reader. The ten arguments are listed here in the order
		// the stub reads them.
		call(SipServiceStub.TRANSACTION_startSession, null,
				arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
	}

	@Override
	public void shutdown() throws RemoteException {
		call(SipServiceStub.TRANSACTION_shutdown, null);
	}

	@Override
	public int getState() throws RemoteException {
		// The Integer from readInt is unboxed here, and it is never null, because readInt always
		// yields a number.
		return call(SipServiceStub.TRANSACTION_getState, Parcel::readInt);
	}

	@Override
	public int register(String arg0, boolean arg1, boolean arg2) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_register, Parcel::readInt, arg0, arg1, arg2);
	}

	@Override
	public int makeCall(String arg0, boolean arg1, String arg2) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_makeCall, Parcel::readInt, arg0, arg1, arg2);
	}

	@Override
	public int connect(String arg0, boolean arg1) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_connect, Parcel::readInt, arg0, arg1);
	}

	@Override
	public void setMode(int arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setMode, null, arg0);
	}

	@Override
	public void setEnabled(int arg0, boolean arg1) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setEnabled, null, arg0, arg1);
	}

	@Override
	public String getStatusText(int arg0) throws RemoteException {
		// A null string written by the service comes back to the caller as null.
		return call(SipServiceStub.TRANSACTION_getStatusText, Parcel::readString, arg0);
	}

	@Override
	public void setLevel(int arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setLevel, null, arg0);
	}

	@Override
	public boolean login(String arg0, String arg1, String arg2, String arg3)
			throws RemoteException {
		return call(SipServiceStub.TRANSACTION_login, SipServiceProxy::readBoolean,
				arg0, arg1, arg2, arg3);
	}

	@Override
	public boolean authenticate(String arg0, String arg1, String arg2, String arg3, String arg4)
			throws RemoteException {
		return call(SipServiceStub.TRANSACTION_authenticate, SipServiceProxy::readBoolean,
				arg0, arg1, arg2, arg3, arg4);
	}

	@Override
	public void setParam(int arg0, String arg1, int arg2) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setParam, null, arg0, arg1, arg2);
	}

	@Override
	public void setFlag(int arg0, boolean arg1) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setFlag, null, arg0, arg1);
	}

	@Override
	public void setOption(int arg0, boolean arg1) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setOption, null, arg0, arg1);
	}

	@Override
	public void setVolume(int arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setVolume, null, arg0);
	}

	@Override
	public void removeItem(int arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_removeItem, null, arg0);
	}

	@Override
	public void setName(int arg0, String arg1) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setName, null, arg0, arg1);
	}

	@Override
	public void setRate(int arg0, int arg1) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setRate, null, arg0, arg1);
	}

	@Override
	public float getLevel(int arg0) throws RemoteException {
		// The float crosses as its raw bits, which is why the test can compare it with zero
		// tolerance.
		return call(SipServiceStub.TRANSACTION_getLevel, Parcel::readFloat, arg0);
	}

	@Override
	public void setMuted(int arg0, boolean arg1) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setMuted, null, arg0, arg1);
	}

	@Override
	public boolean isActive(int arg0) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_isActive, SipServiceProxy::readBoolean, arg0);
	}

	@Override
	public void setAutoAnswer(boolean arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setAutoAnswer, null, arg0);
	}

	@Override
	public boolean isRegistered() throws RemoteException {
		return call(SipServiceStub.TRANSACTION_isRegistered, SipServiceProxy::readBoolean);
	}

	@Override
	public void setMute(boolean arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setMute, null, arg0);
	}

	@Override
	public void setCodec(int arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setCodec, null, arg0);
	}

	@Override
	public void setServer(String arg0) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setServer, null, arg0);
	}

	@Override
	public void setRange(String arg0, int arg1, int arg2) throws RemoteException {
		call(SipServiceStub.TRANSACTION_setRange, null, arg0, arg1, arg2);
	}

	@Override
	public int addItem(int arg0, String arg1) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_addItem, Parcel::readInt, arg0, arg1);
	}

	@Override
	public int enableAccount(String arg0, boolean arg1) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_enableAccount, Parcel::readInt, arg0, arg1);
	}

	@Override
	public int disableAccount(String arg0, boolean arg1) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_disableAccount, Parcel::readInt, arg0, arg1);
	}

	@Override
	public int removeAccount(String arg0) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_removeAccount, Parcel::readInt, arg0);
	}

	@Override
	public int findAccount(String arg0) throws RemoteException {
		return call(SipServiceStub.TRANSACTION_findAccount, Parcel::readInt, arg0);
	}
}
