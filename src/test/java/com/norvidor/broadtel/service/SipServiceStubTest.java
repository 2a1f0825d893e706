/*
 * Checks that every ISipService method survives the trip through SipServiceStub.asInterface,
 * SipServiceProxy and the stub's onTransact, with its arguments intact and its result returned.
 * Recorder, a stub subclass, logs each call as its name followed by its argument list and returns
 * whatever the test put in answer. Each test sets answer before every non-void call and ends by
 * comparing the whole log. The guards test drives the binder by hand to check the interface query,
 * the token check, an unknown code and the passing of exceptions.
 */
package com.norvidor.broadtel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls the service as a client in another process does: through asInterface, the proxy and onTransact. */
@RunWith(RobolectricTestRunner.class)
public class SipServiceStubTest {
	/** Notes each call with its arguments, and answers what the test set (throws it, if a failure). */
	static class Recorder extends SipServiceStub {
		/**
		 * Entries read like "register[alice, false, true]": the method name followed by the list's
		 * toString, so a null argument shows as null.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * Must hold the boxed type that the called method returns, such as Integer for int or
		 * Float for float. A null or mismatched answer for a non-void method fails inside the
		 * service with an unboxing or cast error.
		 */
		Object answer;

		@SuppressWarnings("unchecked")
		private <T> T note(String method, Object... arguments) {
			calls.add(method + Arrays.asList(arguments));
			// The call is logged before this throw, so the log still records it, and the exception
			// travels back to the client.
			if (answer instanceof RuntimeException) {
				throw (RuntimeException) answer;
			}
			// Void methods ignore this value, so answer can keep its last value across them.
			return (T) answer;
		}

		@Override public void startSession(String arg0, String arg1, String arg2, String arg3, String arg4,
				int arg5, String arg6, String arg7, boolean arg8, boolean arg9) {
			note("startSession", arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
		}
		@Override public void shutdown() { note("shutdown"); }
		@Override public int getState() { return note("getState"); }
		@Override public int register(String arg0, boolean arg1, boolean arg2) { return note("register", arg0, arg1, arg2); }
		@Override public int makeCall(String arg0, boolean arg1, String arg2) { return note("makeCall", arg0, arg1, arg2); }
		@Override public int connect(String arg0, boolean arg1) { return note("connect", arg0, arg1); }
		@Override public void setMode(int arg0) { note("setMode", arg0); }
		@Override public void setEnabled(int arg0, boolean arg1) { note("setEnabled", arg0, arg1); }
		@Override public String getStatusText(int arg0) { return note("getStatusText", arg0); }
		@Override public void setLevel(int arg0) { note("setLevel", arg0); }
		@Override public boolean login(String arg0, String arg1, String arg2, String arg3) { return note("login", arg0, arg1, arg2, arg3); }
		@Override public boolean authenticate(String arg0, String arg1, String arg2, String arg3, String arg4) { return note("authenticate", arg0, arg1, arg2, arg3, arg4); }
		@Override public void setParam(int arg0, String arg1, int arg2) { note("setParam", arg0, arg1, arg2); }
		@Override public void setFlag(int arg0, boolean arg1) { note("setFlag", arg0, arg1); }
		@Override public void setOption(int arg0, boolean arg1) { note("setOption", arg0, arg1); }
		@Override public void setVolume(int arg0) { note("setVolume", arg0); }
		@Override public void removeItem(int arg0) { note("removeItem", arg0); }
		@Override public void setName(int arg0, String arg1) { note("setName", arg0, arg1); }
		@Override public void setRate(int arg0, int arg1) { note("setRate", arg0, arg1); }
		@Override public float getLevel(int arg0) { return note("getLevel", arg0); }
		@Override public void setMuted(int arg0, boolean arg1) { note("setMuted", arg0, arg1); }
		@Override public boolean isActive(int arg0) { return note("isActive", arg0); }
		@Override public void setAutoAnswer(boolean arg0) { note("setAutoAnswer", arg0); }
		@Override public boolean isRegistered() { return note("isRegistered"); }
		@Override public void setMute(boolean arg0) { note("setMute", arg0); }
		@Override public void setCodec(int arg0) { note("setCodec", arg0); }
		@Override public void setServer(String arg0) { note("setServer", arg0); }
		@Override public void setRange(String arg0, int arg1, int arg2) { note("setRange", arg0, arg1, arg2); }
		@Override public int addItem(int arg0, String arg1) { return note("addItem", arg0, arg1); }
		@Override public int enableAccount(String arg0, boolean arg1) { return note("enableAccount", arg0, arg1); }
		@Override public int disableAccount(String arg0, boolean arg1) { return note("disableAccount", arg0, arg1); }
		@Override public int removeAccount(String arg0) { return note("removeAccount", arg0); }
		@Override public int findAccount(String arg0) { return note("findAccount", arg0); }
	}

	/**
	 * JUnit builds a new instance for each test, so every test starts with an empty log and a null
	 * answer.
	 */
	private final Recorder service = new Recorder();
	private final IBinder binder = new SipServiceExample.OtherProcessBinder(service);
	/**
	 * The binder wraps the recorder instead of being it, so this is a proxy, and every call goes
	 * through parcels.
	 */
	private final ISipService remote = SipServiceStub.asInterface(binder);

	private void assertCalls(String... calls) {
		assertEquals(Arrays.asList(calls), service.calls);
	}

	@Test
	public void asInterfaceGivesNothingTheServiceOrAProxy() throws RemoteException {
		assertNull(SipServiceStub.asInterface(null));
		assertSame(service, SipServiceStub.asInterface(service));
		assertTrue(remote instanceof SipServiceProxy);
		assertSame(binder, remote.asBinder());
		remote.shutdown();
		assertCalls("shutdown[]");
	}

	@Test
	public void session() throws RemoteException {
		// The nulls in the second and eighth positions check that null strings keep their place
		// among the ten arguments.
		remote.startSession("user", null, "host", "pass", "realm", 5060, "agent", null, true, false);
		remote.shutdown();
		// The negative value checks that an int result keeps its sign on the way back.
		service.answer = -3;
		assertEquals(-3, remote.getState());
		assertCalls("startSession[user, null, host, pass, realm, 5060, agent, null, true, false]",
				"shutdown[]", "getState[]");
	}

	@Test
	public void registrationAndSignIn() throws RemoteException {
		service.answer = 11;
		assertEquals(11, remote.register("alice", false, true));
		service.answer = true;
		assertTrue(remote.isRegistered());
		// A null argument on a void call arrives as null in the log.
		remote.setServer(null);
		assertTrue(remote.login("alice", "secret", null, "realm"));
		service.answer = false;
		assertFalse(remote.authenticate("bob", null, "nonce", "uri", "md5"));
		assertCalls("register[alice, false, true]", "isRegistered[]", "setServer[null]",
				"login[alice, secret, null, realm]", "authenticate[bob, null, nonce, uri, md5]");
	}

	@Test
	public void calls() throws RemoteException {
		service.answer = 21;
		assertEquals(21, remote.makeCall("100", true, null));
		service.answer = 22;
		assertEquals(22, remote.connect("200", false));
		remote.setAutoAnswer(true);
		remote.setMute(false);
		remote.setMuted(3, true);
		service.answer = false;
		assertFalse(remote.isActive(4));
		assertCalls("makeCall[100, true, null]", "connect[200, false]", "setAutoAnswer[true]",
				"setMute[false]", "setMuted[3, true]", "isActive[4]");
	}

	@Test
	public void audioAndMedia() throws RemoteException {
		remote.setMode(1);
		remote.setLevel(2);
		remote.setVolume(3);
		service.answer = 0.75f;
		// Zero tolerance is enough because the float crosses unchanged.
		assertEquals(0.75f, remote.getLevel(4), 0f);
		remote.setCodec(5);
		remote.setRate(8000, 16000);
		remote.setRange(null, 10, 20);
		assertCalls("setMode[1]", "setLevel[2]", "setVolume[3]", "getLevel[4]", "setCodec[5]",
				"setRate[8000, 16000]", "setRange[null, 10, 20]");
	}

	@Test
	public void itemsAndOptions() throws RemoteException {
		service.answer = 31;
		assertEquals(31, remote.addItem(7, "item"));
		remote.removeItem(8);
		remote.setName(9, null);
		remote.setParam(1, "param", 2);
		remote.setFlag(3, true);
		remote.setOption(4, false);
		remote.setEnabled(5, true);
		service.answer = "ready";
		assertEquals("ready", remote.getStatusText(6));
		assertCalls("addItem[7, item]", "removeItem[8]", "setName[9, null]", "setParam[1, param, 2]",
				"setFlag[3, true]", "setOption[4, false]", "setEnabled[5, true]", "getStatusText[6]");
	}

	@Test
	public void accounts() throws RemoteException {
		service.answer = 41;
		assertEquals(41, remote.enableAccount("a", false));
		service.answer = 42;
		assertEquals(42, remote.disableAccount("b", true));
		service.answer = 43;
		assertEquals(43, remote.removeAccount(null));
		service.answer = -1;
		assertEquals(-1, remote.findAccount("c"));
		assertCalls("enableAccount[a, false]", "disableAccount[b, true]", "removeAccount[null]",
				"findAccount[c]");
	}

	@Test
	public void guards() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// The interface query is answered with the descriptor string and never reaches the
		// recorder.
		assertTrue(binder.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
		assertEquals("com.norvidor.broadtel.service.ISipService", reply.readString());
		// This token names another interface, so the stub refuses the transaction before
		// dispatching it.
		data.writeInterfaceToken("com.norvidor.broadtel.service.IOther");
		// Empties the reply left over from the interface query, so that readException sees the
		// header written by the refused call rather than the descriptor string.
		reply.setDataSize(0);
		binder.transact(SipServiceStub.TRANSACTION_shutdown, data, reply, 0);
		// The refusal arrives as a SecurityException written into the reply, and the empty log
		// confirms that shutdown was never reached.
		assertThrows(SecurityException.class, reply::readException);
		assertCalls();
		// One past the last transaction code is unknown, so transact returns false.
		assertFalse(binder.transact(SipServiceStub.TRANSACTION_findAccount + 1, data, reply, 0));
		service.answer = new IllegalStateException("no session");
		// readException rethrows the exception thrown in the service on the client side, with the
		// same type and message.
		assertEquals("no session", assertThrows(IllegalStateException.class, remote::getState).getMessage());
		data.recycle();
		reply.recycle();
	}
}
