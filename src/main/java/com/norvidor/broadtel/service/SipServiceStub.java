/*
 * Server side of a Binder interface for a SIP service: it turns incoming transaction parcels into
 * calls on abstract methods that a subclass implements. asInterface hands callers either this
 * object directly when it lives in their process, or a SipServiceProxy that sends parcels across
 * processes. In onTransact, each case checks the interface token, reads the arguments in a fixed
 * order, calls the method, and writes a no-exception header followed by any result. The
 * transaction codes, the argument order and the result encoding together form the wire contract,
 * so whatever client writes the parcels must use the same codes and order.
 */
package com.norvidor.broadtel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SipServiceStub extends Binder implements ISipService {
	/**
	 * Interface token: attachInterface registers it, enforceInterface checks it at the head of
	 * each incoming call parcel, and INTERFACE_TRANSACTION returns it to callers, so changing it
	 * breaks clients built against the old string.
	 */
	private static final String DESCRIPTOR = "com.norvidor.broadtel.service.ISipService";
	/**
	 * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, which is 1, so findAccount
	 * arrives as 1 + 32 = 33; inserting or reordering a constant shifts every later code and
	 * misroutes calls from clients that still use the old numbering.
	 */
	static final int TRANSACTION_startSession = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_shutdown = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_makeCall = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_setMode = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_setEnabled = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getStatusText = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_setLevel = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_authenticate = (IBinder.FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_setParam = (IBinder.FIRST_CALL_TRANSACTION + 12);
	static final int TRANSACTION_setFlag = (IBinder.FIRST_CALL_TRANSACTION + 13);
	static final int TRANSACTION_setOption = (IBinder.FIRST_CALL_TRANSACTION + 14);
	static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 15);
	static final int TRANSACTION_removeItem = (IBinder.FIRST_CALL_TRANSACTION + 16);
	static final int TRANSACTION_setName = (IBinder.FIRST_CALL_TRANSACTION + 17);
	static final int TRANSACTION_setRate = (IBinder.FIRST_CALL_TRANSACTION + 18);
	static final int TRANSACTION_getLevel = (IBinder.FIRST_CALL_TRANSACTION + 19);
	static final int TRANSACTION_setMuted = (IBinder.FIRST_CALL_TRANSACTION + 20);
	static final int TRANSACTION_isActive = (IBinder.FIRST_CALL_TRANSACTION + 21);
	static final int TRANSACTION_setAutoAnswer = (IBinder.FIRST_CALL_TRANSACTION + 22);
	static final int TRANSACTION_isRegistered = (IBinder.FIRST_CALL_TRANSACTION + 23);
	static final int TRANSACTION_setMute = (IBinder.FIRST_CALL_TRANSACTION + 24);
	static final int TRANSACTION_setCodec = (IBinder.FIRST_CALL_TRANSACTION + 25);
	static final int TRANSACTION_setServer = (IBinder.FIRST_CALL_TRANSACTION + 26);
	static final int TRANSACTION_setRange = (IBinder.FIRST_CALL_TRANSACTION + 27);
	static final int TRANSACTION_addItem = (IBinder.FIRST_CALL_TRANSACTION + 28);
	static final int TRANSACTION_enableAccount = (IBinder.FIRST_CALL_TRANSACTION + 29);
	static final int TRANSACTION_disableAccount = (IBinder.FIRST_CALL_TRANSACTION + 30);
	static final int TRANSACTION_removeAccount = (IBinder.FIRST_CALL_TRANSACTION + 31);
	static final int TRANSACTION_findAccount = (IBinder.FIRST_CALL_TRANSACTION + 32);

	/**
	 * Registers this object under the descriptor so that queryLocalInterface on this binder
	 * returns it, which is what lets asInterface skip the proxy for callers in the same process.
	 */
	public SipServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Null in gives null out; a binder owned by this process yields the local implementation, so
	 * calls run directly without parcels; any other binder is wrapped in a new proxy on every
	 * call.
	 */
	public static ISipService asInterface(IBinder binder) {
		ISipService service;
		if (binder == null) {
			service = null;
		} else {
			IInterface localInterface = binder
					.queryLocalInterface(DESCRIPTOR);
			// The instanceof check guards against a local object registered under the same
			// descriptor that does not implement ISipService; such an object falls through to the
			// proxy path.
			if ((localInterface != null)
					&& ((localInterface instanceof ISipService))) {
				service = (ISipService) localInterface;
			} else {
				service = new SipServiceProxy(binder);
			}
		}
		return service;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Returns true for every code listed here; any other code goes to Binder.onTransact, which
	 * handles the framework's built-in codes and reports false for unknown ones.
	 */
	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		boolean handled = false;
		switch (code) {
		// Although default is written first, a switch still matches the explicit cases before
		// falling back to it.
		default:
			handled = super.onTransact(code, data, reply,
					flags);
			break;
		// A descriptor query carries no interface header, so it is answered without
		// enforceInterface.
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			handled = true;
			break;
		case TRANSACTION_startSession: {
			// Reads the token the caller wrote first and throws SecurityException if it is not
			// DESCRIPTOR, before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			// Ten arguments in fixed order: five strings, an int, two strings, then two booleans
			// sent as ints; reading one field out of order shifts every field after it.
			String arg0 = data.readString();
			String arg1 = data.readString();
			String arg2 = data.readString();
			String arg3 = data.readString();
			String arg4 = data.readString();
			int arg5 = data.readInt();
			String arg6 = data.readString();
			String arg7 = data.readString();
			boolean arg8;
			// Booleans travel as ints and any non-zero value counts as true, so 0 gives false
			// while 1 or 2 gives true.
			if (data.readInt() != 0)
				arg8 = true;
			else
				arg8 = false;
			boolean arg9;
			if (data.readInt() != 0)
				arg9 = true;
			else
				arg9 = false;
			startSession(arg0, arg1, arg2, arg3, arg4, arg5, arg6,
					arg7, arg8, arg9);
			// The no-exception header goes out even for void methods, so a synchronous caller
			// learns that the call finished, and result values must always come after it.
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_shutdown:
			data.enforceInterface(DESCRIPTOR);
			// Takes no arguments and returns nothing; the reply holds only the status header.
			shutdown();
			reply.writeNoException();
			handled = true;
			break;
		case TRANSACTION_getState: {
			data.enforceInterface(DESCRIPTOR);
			int result = getState();
			reply.writeNoException();
			// The result is written after the header, where the client expects it.
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_register: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			boolean arg2;
			if (data.readInt() != 0)
				arg2 = true;
			else
				arg2 = false;
			// Argument order is a string and then two booleans; the int result goes back after the
			// header.
			int result = register(arg0, arg1, arg2);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_makeCall: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			String arg2 = data.readString();
			// The string, boolean, string order here differs from register, so the two cannot
			// share parsing code.
			int result = makeCall(arg0, arg1, arg2);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_connect: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			// Same string-plus-boolean layout as enableAccount and disableAccount, with an int
			// result.
			int result = connect(arg0, arg1);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_setMode:
			data.enforceInterface(DESCRIPTOR);
			// The int is read inline as the only argument.
			setMode(data.readInt());
			reply.writeNoException();
			handled = true;
			break;
		case TRANSACTION_setEnabled: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			// An int followed by a boolean; the same layout is used by setFlag, setOption and
			// setMuted.
			setEnabled(arg0, arg1);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_getStatusText: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			// The string result may be null; Parcel.writeString encodes null with a -1 length, so
			// the client's readString gets null back.
			String result = getStatusText(arg0);
			reply.writeNoException();
			reply.writeString(result);
			handled = true;
			break;
		}
		case TRANSACTION_setLevel:
			data.enforceInterface(DESCRIPTOR);
			// A single int argument and no result.
			setLevel(data.readInt());
			reply.writeNoException();
			handled = true;
			break;
		case TRANSACTION_login: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			String arg1 = data.readString();
			String arg2 = data.readString();
			String arg3 = data.readString();
			// A boolean result is sent as 1 or 0, mirroring how boolean arguments arrive.
			boolean result = login(arg0, arg1, arg2, arg3);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			handled = true;
			break;
		}
		case TRANSACTION_authenticate: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			String arg1 = data.readString();
			String arg2 = data.readString();
			String arg3 = data.readString();
			String arg4 = data.readString();
			// Five strings in order and a boolean result encoded as 1 or 0.
			boolean result = authenticate(arg0, arg1, arg2, arg3, arg4);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			handled = true;
			break;
		}
		case TRANSACTION_setParam: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			String arg1 = data.readString();
			int arg2 = data.readInt();
			// The layout is int, string, int; the string sits between the two ints, so swapping
			// the reads would misparse the parcel.
			setParam(arg0, arg1, arg2);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setFlag: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			setFlag(arg0, arg1);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setOption: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			setOption(arg0, arg1);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setVolume: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			// A single int argument and no result, the same shape as removeItem.
			setVolume(arg0);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_removeItem: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			removeItem(arg0);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setName: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			String arg1 = data.readString();
			// An int followed by a string, with no result.
			setName(arg0, arg1);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setRate: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			int arg1 = data.readInt();
			// Two ints read in order, with no result.
			setRate(arg0, arg1);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_getLevel: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			// The result is written as a float, so the client must read it with readFloat rather
			// than readInt.
			float result = getLevel(arg0);
			reply.writeNoException();
			reply.writeFloat(result);
			handled = true;
			break;
		}
		case TRANSACTION_setMuted: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			setMuted(arg0, arg1);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_isActive: {
			data.enforceInterface(DESCRIPTOR);
			// The int argument is read inline and the boolean result is encoded as 1 or 0.
			boolean result = isActive(data.readInt());
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			handled = true;
			break;
		}
		case TRANSACTION_setAutoAnswer: {
			data.enforceInterface(DESCRIPTOR);
			boolean arg0;
			if (data.readInt() != 0)
				arg0 = true;
			else
				arg0 = false;
			// A single boolean argument sent as an int, the same as setMute.
			setAutoAnswer(arg0);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_isRegistered: {
			data.enforceInterface(DESCRIPTOR);
			// No arguments; only the header and a 1 or 0 go back.
			boolean result = isRegistered();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			handled = true;
			break;
		}
		case TRANSACTION_setMute: {
			data.enforceInterface(DESCRIPTOR);
			boolean arg0;
			if (data.readInt() != 0)
				arg0 = true;
			else
				arg0 = false;
			setMute(arg0);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setCodec:
			data.enforceInterface(DESCRIPTOR);
			// A single int argument read inline, with no result.
			setCodec(data.readInt());
			reply.writeNoException();
			handled = true;
			break;
		case TRANSACTION_setServer: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			// One string argument, which may be null if the caller wrote null.
			setServer(arg0);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_setRange: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			int arg1 = data.readInt();
			int arg2 = data.readInt();
			// A string followed by two ints, with no result.
			setRange(arg0, arg1, arg2);
			reply.writeNoException();
			handled = true;
			break;
		}
		case TRANSACTION_addItem: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			String arg1 = data.readString();
			// An int and then a string go in; an int result comes back.
			int result = addItem(arg0, arg1);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_enableAccount: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			int result = enableAccount(arg0, arg1);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_disableAccount: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			boolean arg1;
			if (data.readInt() != 0)
				arg1 = true;
			else
				arg1 = false;
			// Same layout as enableAccount; only the transaction code tells the two calls apart.
			int result = disableAccount(arg0, arg1);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_removeAccount: {
			data.enforceInterface(DESCRIPTOR);
			// The string argument is read inline and the int result is returned.
			int result = removeAccount(data.readString());
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		case TRANSACTION_findAccount: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			// One string argument and an int result, written after the header.
			int result = findAccount(arg0);
			reply.writeNoException();
			reply.writeInt(result);
			handled = true;
			break;
		}
		}
		// This is false only when the default branch passed the call to Binder and Binder did not
		// recognise the code.
		return handled;
	}
}
