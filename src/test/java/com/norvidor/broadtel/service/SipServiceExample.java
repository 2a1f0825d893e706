/*
 * Shows the binder round trip without a second process. A small Service, a subclass of
 * SipServiceStub, records each call's arguments in a sorted map and answers queries from that map
 * and two lists. OtherProcessBinder wraps the service so that SipServiceStub.asInterface returns a
 * proxy, and that proxy's transactions reach the service's onTransact. The run test prints what
 * each call returns.
 */
package com.norvidor.broadtel.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the interface is used: a service subclasses SipServiceStub, and a client gets ISipService
 * through SipServiceStub.asInterface. Run it with mvn -B test -Dtest=SipServiceExample.
 */
@RunWith(RobolectricTestRunner.class)
public class SipServiceExample {
	/**
	 * Stands in for the binder of a service in another process: it is not the service, so
	 * asInterface gives a proxy, and each transaction is handed on to the service's onTransact.
	 */
	static class OtherProcessBinder extends Binder {
		/**
		 * This is the service whose onTransact receives every transaction. Because the wrapper is
		 * a separate binder, asInterface treats the service as remote.
		 */
		private final SipServiceStub service;

		OtherProcessBinder(SipServiceStub service) {
			this.service = service;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Passes the same data and reply parcels straight to the stub, so the proxy reads
			// exactly what the stub wrote.
			return service.onTransact(code, data, reply, flags);
		}
	}

	/** The service's part: it keeps what it is told and answers from that. */
	static class Service extends SipServiceStub {
		/**
		 * Keys are strings such as "register alice". The TreeMap keeps them sorted for
		 * getStatusText, and a repeated key replaces the earlier arguments instead of adding an
		 * entry.
		 */
		private final Map<String, List<Object>> told = new TreeMap<>();
		private final List<String> accounts = new ArrayList<>();
		private final List<String> calls = new ArrayList<>();
		private int level;

		private void keep(String what, Object... arguments) {
			told.put(what, Arrays.asList(arguments));
		}

		@Override public void startSession(String arg0, String arg1, String arg2, String arg3, String arg4,
				int arg5, String arg6, String arg7, boolean arg8, boolean arg9) {
			keep("session", arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
		}
		/**
		 * Clears what it was told and the calls, but keeps the accounts and the level, so
		 * isRegistered stays true after a shutdown.
		 */
		@Override public void shutdown() { told.clear(); calls.clear(); }
		/**
		 * The state is the number of distinct keys kept so far.
		 */
		@Override public int getState() { return told.size(); }
		@Override public int register(String arg0, boolean arg1, boolean arg2) { keep("register " + arg0, arg1, arg2); accounts.add(arg0); return accounts.size() - 1; }
		@Override public int makeCall(String arg0, boolean arg1, String arg2) { keep("call " + arg0, arg1, arg2); calls.add(arg0); return calls.size() - 1; }
		/**
		 * Returns -1 when no call to arg0 was made, since indexOf then finds nothing.
		 */
		@Override public int connect(String arg0, boolean arg1) { keep("connect " + arg0, arg1); return calls.indexOf(arg0); }
		@Override public void setMode(int arg0) { keep("mode", arg0); }
		@Override public void setEnabled(int arg0, boolean arg1) { keep("enabled " + arg0, arg1); }
		/**
		 * An index inside the calls list describes that call; for example, 0 gives "in call with
		 * bob" after makeCall(bob). Any other index gives the sorted list of kept keys.
		 */
		@Override public String getStatusText(int arg0) { return arg0 < calls.size() ? "in call with " + calls.get(arg0) : told.keySet().toString(); }
		@Override public void setLevel(int arg0) { level = arg0; }
		@Override public boolean login(String arg0, String arg1, String arg2, String arg3) { keep("login " + arg0, arg1, arg2, arg3); return accounts.contains(arg0); }
		@Override public boolean authenticate(String arg0, String arg1, String arg2, String arg3, String arg4) { keep("authenticate " + arg0, arg1, arg2, arg3, arg4); return accounts.contains(arg0); }
		@Override public void setParam(int arg0, String arg1, int arg2) { keep("param " + arg0, arg1, arg2); }
		@Override public void setFlag(int arg0, boolean arg1) { keep("flag " + arg0, arg1); }
		@Override public void setOption(int arg0, boolean arg1) { keep("option " + arg0, arg1); }
		@Override public void setVolume(int arg0) { keep("volume", arg0); }
		/**
		 * Removes the entry written by setName or addItem for the same number, because both use
		 * the key "item " followed by the number.
		 */
		@Override public void removeItem(int arg0) { told.remove("item " + arg0); }
		@Override public void setName(int arg0, String arg1) { keep("item " + arg0, arg1); }
		@Override public void setRate(int arg0, int arg1) { keep("rate", arg0, arg1); }
		/**
		 * Divides the stored level by 100, so setLevel(42) makes getLevel return 0.42 whatever
		 * argument is passed.
		 */
		@Override public float getLevel(int arg0) { return level / 100f; }
		@Override public void setMuted(int arg0, boolean arg1) { keep("muted " + arg0, arg1); }
		@Override public boolean isActive(int arg0) { return arg0 < calls.size(); }
		@Override public void setAutoAnswer(boolean arg0) { keep("auto answer", arg0); }
		@Override public boolean isRegistered() { return !accounts.isEmpty(); }
		@Override public void setMute(boolean arg0) { keep("mute", arg0); }
		@Override public void setCodec(int arg0) { keep("codec", arg0); }
		@Override public void setServer(String arg0) { keep("server", arg0); }
		@Override public void setRange(String arg0, int arg1, int arg2) { keep("range " + arg0, arg1, arg2); }
		/**
		 * Returns the key count after keeping the item, so reusing an item number does not raise
		 * it.
		 */
		@Override public int addItem(int arg0, String arg1) { keep("item " + arg0, arg1); return told.size(); }
		/**
		 * Enable and disable write the same key, so whichever comes later for an account wins.
		 * Both return the account's index, or -1.
		 */
		@Override public int enableAccount(String arg0, boolean arg1) { keep("account " + arg0, true, arg1); return accounts.indexOf(arg0); }
		@Override public int disableAccount(String arg0, boolean arg1) { keep("account " + arg0, false, arg1); return accounts.indexOf(arg0); }
		/**
		 * The index is taken before the removal, so the account's old position is returned, or -1
		 * if it was absent.
		 */
		@Override public int removeAccount(String arg0) { int index = accounts.indexOf(arg0); accounts.remove(arg0); return index; }
		@Override public int findAccount(String arg0) { return accounts.indexOf(arg0); }
	}

	@Test
	public void run() throws RemoteException {
		Service service = new Service();
		System.out.println("in-process, asInterface gives the service itself: "
				+ (SipServiceStub.asInterface(service) == service));
		// The wrapper is not a SipServiceStub, so this gives a SipServiceProxy, and every call
		// below crosses through parcels.
		ISipService sip = SipServiceStub.asInterface(new OtherProcessBinder(service));
		System.out.println("from another process it gives a " + sip.getClass().getSimpleName());
		// This keeps the single key "session", so getState then gives 1. After that, register
		// returns 0, login true, makeCall 0, getLevel 0.42, and findAccount 0 for alice and -1 for
		// carol.
		sip.startSession("alice", null, "sip.example.org", "udp", "en", 5060, null, "agent", true, false);
		System.out.println("startSession(alice, null, sip.example.org, udp, en, 5060, null, agent, true, false) -> state " + sip.getState());
		System.out.println("register(alice, true, false) -> " + sip.register("alice", true, false));
		System.out.println("login(alice, secret, null, realm) -> " + sip.login("alice", "secret", null, "realm"));
		System.out.println("makeCall(bob, false, null) -> " + sip.makeCall("bob", false, null));
		sip.setLevel(42);
		System.out.println("setLevel(42), getLevel(0) -> " + sip.getLevel(0));
		System.out.println("getStatusText(0) -> " + sip.getStatusText(0));
		System.out.println("findAccount(alice) -> " + sip.findAccount("alice") + ", findAccount(carol) -> " + sip.findAccount("carol"));
	}
}
