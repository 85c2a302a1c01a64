/*
 * Defines a Binder IPC interface for a device service, plus its Android marshalling code. Stub is
 * the serving side: it is a Binder whose onTransact reads a method code and arguments from a
 * Parcel, calls the abstract method implemented by a subclass, and writes the result. Proxy is the
 * calling side: it writes the same token, arguments and code, performs a blocking transact, and
 * reads the reply. asInterface chooses between the two, giving a caller in the same process the
 * Stub object directly. The two sides must agree on DESCRIPTOR, every TRANSACTION_ number, and the
 * exact order and type of each value written and read.
 */
package remote.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.model.BatteryInfo;
import app.model.DeviceInfo;

/**
 * Each method pairs with one TRANSACTION_ constant in Stub. A boolean result crosses the process
 * boundary as an int, and any nonzero value is read as true.
 */
public interface RemoteService2 extends IInterface {

	/**
	 * The callback travels as a binder. The serving side rebuilds it with
	 * RemoteCallbackStub.asInterface before calling the implementation.
	 */
	void registerCallback(RemoteCallback cb) throws RemoteException;

	void unregisterCallback(RemoteCallback cb) throws RemoteException;

	boolean connectDevice(String address) throws RemoteException;

	void disconnectDevice() throws RemoteException;

	boolean exitOTA() throws RemoteException;

	boolean exitSyncMode() throws RemoteException;

	DeviceInfo getConnectedDevice() throws RemoteException;

	byte getCurrentMode() throws RemoteException;

	/**
	 * Arguments are marshalled in order path, data, secondPath, secondData, as two strings
	 * interleaved with two byte arrays. Reordering them on one side alone would mismatch the
	 * reads.
	 */
	boolean startUpgradeDevice(String path, byte[] data, String secondPath, byte[] secondData);

	boolean startUpdateModule(String path, byte[] data);

	void getCurrentModuleVersion();

	boolean startUpdateFirmware(String path, byte[] data);

	boolean enterSyncMode();

	boolean exitModuleUpdate();

	/**
	 * page is marshalled first and count second, each as an int.
	 */
	void setPageInfo(int page, int count);

	void setNewData(boolean yn);

	void setMode(int mode);

	void connectUSBDevice();

	boolean isNewCharacteristic();

	void requestNewData(int index);

	void setReportingEnabled(boolean yn);

	void setPowerMode(int mode);

	boolean requestWidthAndHeight();

	void requestLargeFile(boolean yn);

	void requestPageInfo();

	void checkPenPressure();

	int getRemainBattery();

	BatteryInfo getRemainBatteryEM();

	boolean setSyncPassWordWithOldPassWord(String password, String oldPassword);

	boolean opneReportedData();

	boolean closeReportedData();

	boolean cleanDeviceDataWithType(int type);

	boolean startSyncNoteWithPassWord(String password);

	boolean startSyncOffLineNote();

	boolean stopSyncOffLineNote();

	boolean deleteSyncOffLineNote();

	void setSeepTime(int time);

	void reconnectDevice();

	boolean getSeepTime();

	boolean resetSleepTime();

	boolean getMemorySize();

	void restoreDefaults();

	void clearAllData();

	boolean editDeviceName(String name);

	boolean editWiFiAccount(String account);

	boolean editWiFiPassword(String password);

	boolean editStudentID(String studentId);

	/**
	 * Subclasses implement the interface methods. This class turns incoming transactions into
	 * calls on them.
	 */
	public static abstract class Stub extends Binder implements RemoteService2 {

		/**
		 * The proxy writes this token first in every call, and enforceInterface checks it. It is
		 * also the key under which the Stub registers itself for queryLocalInterface, so it must
		 * be identical on both sides.
		 */
		private static final String DESCRIPTOR = "cn.selnolin.pen.IRemoteUgeeService";
		/**
		 * These numbers identify each method on the wire, and they are all distinct. A caller
		 * sending a number that maps to a different method here would reach that method or the
		 * default branch, so Proxy and onTransact must use the same constants.
		 */
		static final int TRANSACTION_checkPenPressure = 33;
		static final int TRANSACTION_cleanDeviceDataWithType = 39;
		static final int TRANSACTION_clearAllData = 47;
		static final int TRANSACTION_closeReportedData = 38;
		static final int TRANSACTION_connectDevice = 3;
		static final int TRANSACTION_connectUSBDevice = 25;
		static final int TRANSACTION_deleteSyncOffLineNote = 15;
		static final int TRANSACTION_disconnectDevice = 8;
		static final int TRANSACTION_editDeviceName = 4;
		static final int TRANSACTION_editStudentID = 7;
		static final int TRANSACTION_editWiFiAccount = 5;
		static final int TRANSACTION_editWiFiPassword = 6;
		static final int TRANSACTION_enterSyncMode = 10;
		static final int TRANSACTION_exitModuleUpdate = 21;
		static final int TRANSACTION_exitOTA = 18;
		static final int TRANSACTION_exitSyncMode = 11;
		static final int TRANSACTION_getConnectedDevice = 12;
		static final int TRANSACTION_getCurrentMode = 9;
		static final int TRANSACTION_getCurrentModuleVersion = 19;
		static final int TRANSACTION_getMemorySize = 44;
		static final int TRANSACTION_getRemainBattery = 34;
		static final int TRANSACTION_getRemainBatteryEM = 35;
		static final int TRANSACTION_getSeepTime = 42;
		static final int TRANSACTION_isNewCharacteristic = 26;
		static final int TRANSACTION_opneReportedData = 37;
		static final int TRANSACTION_reconnectDevice = 45;
		static final int TRANSACTION_registerCallback = 1;
		static final int TRANSACTION_requestLargeFile = 31;
		static final int TRANSACTION_requestNewData = 27;
		static final int TRANSACTION_requestPageInfo = 32;
		static final int TRANSACTION_requestWidthAndHeight = 30;
		static final int TRANSACTION_resetSleepTime = 43;
		static final int TRANSACTION_restoreDefaults = 46;
		static final int TRANSACTION_setMode = 24;
		static final int TRANSACTION_setNewData = 23;
		static final int TRANSACTION_setPageInfo = 22;
		static final int TRANSACTION_setPowerMode = 29;
		static final int TRANSACTION_setReportingEnabled = 28;
		static final int TRANSACTION_setSeepTime = 41;
		static final int TRANSACTION_setSyncPassWordWithOldPassWord = 36;
		static final int TRANSACTION_startSyncNoteWithPassWord = 40;
		static final int TRANSACTION_startSyncOffLineNote = 13;
		static final int TRANSACTION_startUpdateFirmware = 16;
		static final int TRANSACTION_startUpdateModule = 20;
		static final int TRANSACTION_startUpgradeDevice = 17;
		static final int TRANSACTION_stopSyncOffLineNote = 14;
		static final int TRANSACTION_unregisterCallback = 2;

		/**
		 * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface on this
		 * binder returns it and asInterface can skip parceling within one process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder in the same process that carries this interface gives
		 * its local object. Any other binder is wrapped in a new Proxy.
		 */
		public static RemoteService2 asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			} else {
				IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
				// The instanceof test guards against a local object registered under the same
				// descriptor that does not implement this interface. Such an object still gets a
				// Proxy.
				return (iInterface != null && iInterface instanceof RemoteService2) ? (RemoteService2) iInterface : new Proxy(binder);
			}
		}

		@Override
		public IBinder asBinder() {
			// The Stub is itself the Binder, so it returns itself.
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// The built-in interface query is answered with the descriptor and no token check,
				// so a holder of the binder can learn which interface it serves.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_registerCallback: {
					// Reads the token written by writeInterfaceToken, and rejects the call if it
					// differs from DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					this.registerCallback(RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder()));
					// The header must come before any result, because the calling side runs
					// readException before reading values.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterCallback: {
					data.enforceInterface(DESCRIPTOR);
					this.unregisterCallback(RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_connectDevice: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.connectDevice(data.readString());
					reply.writeNoException();
					// Booleans are sent as 1 or 0 because the proxy reads an int and tests it
					// against zero.
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_editDeviceName: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.editDeviceName(data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_editWiFiAccount: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.editWiFiAccount(data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_editWiFiPassword: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.editWiFiPassword(data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_editStudentID: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.editStudentID(data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_disconnectDevice: {
					data.enforceInterface(DESCRIPTOR);
					this.disconnectDevice();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getCurrentMode: {
					data.enforceInterface(DESCRIPTOR);
					byte mode = this.getCurrentMode();
					reply.writeNoException();
					// The mode is written as a single byte, matching readByte in Proxy.
					reply.writeByte(mode);
					return true;
				}
				case TRANSACTION_enterSyncMode: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.enterSyncMode();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_exitSyncMode: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.exitSyncMode();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getConnectedDevice: {
					data.enforceInterface(DESCRIPTOR);
					DeviceInfo device = this.getConnectedDevice();
					reply.writeNoException();
					// A marker int precedes the object so null can be sent. For example, a null
					// device leaves the header followed by 0, and the proxy returns null without
					// reading further. The flag 1 passed to writeToParcel is
					// Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
					if (device != null) {
						reply.writeInt(1);
						device.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}

					return true;
				}
				case TRANSACTION_startSyncOffLineNote: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.startSyncOffLineNote();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_stopSyncOffLineNote: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.stopSyncOffLineNote();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_deleteSyncOffLineNote: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.deleteSyncOffLineNote();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_startUpdateFirmware: {
					data.enforceInterface(DESCRIPTOR);
					// Java evaluates arguments left to right, so the string is read before the
					// byte array, matching the write order.
					boolean result = this.startUpdateFirmware(data.readString(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_startUpgradeDevice: {
					data.enforceInterface(DESCRIPTOR);
					// Left-to-right evaluation reads path, data, secondPath and secondData in that
					// order, the same order the caller must write them.
					boolean result = this.startUpgradeDevice(data.readString(), data.createByteArray(), data.readString(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_exitOTA: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.exitOTA();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getCurrentModuleVersion: {
					data.enforceInterface(DESCRIPTOR);
					// A void method replies with only the no-exception header. The name suggests a
					// value, but the serving side writes nothing further.
					this.getCurrentModuleVersion();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_startUpdateModule: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.startUpdateModule(data.readString(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_exitModuleUpdate: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.exitModuleUpdate();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_setPageInfo: {
					data.enforceInterface(DESCRIPTOR);
					// The first readInt becomes page and the second becomes count, because
					// arguments are evaluated left to right.
					this.setPageInfo(data.readInt(), data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setNewData: {
					data.enforceInterface(DESCRIPTOR);
					// A boolean argument arrives as an int, and any nonzero value means true.
					this.setNewData(data.readInt() != 0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setMode: {
					data.enforceInterface(DESCRIPTOR);
					this.setMode(data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_connectUSBDevice: {
					data.enforceInterface(DESCRIPTOR);
					this.connectUSBDevice();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isNewCharacteristic: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.isNewCharacteristic();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_requestNewData: {
					data.enforceInterface(DESCRIPTOR);
					this.requestNewData(data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setReportingEnabled: {
					data.enforceInterface(DESCRIPTOR);
					this.setReportingEnabled(data.readInt() != 0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setPowerMode: {
					data.enforceInterface(DESCRIPTOR);
					this.setPowerMode(data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_requestWidthAndHeight: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.requestWidthAndHeight();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_requestLargeFile: {
					data.enforceInterface(DESCRIPTOR);
					this.requestLargeFile(data.readInt() != 0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_requestPageInfo: {
					data.enforceInterface(DESCRIPTOR);
					this.requestPageInfo();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_checkPenPressure: {
					data.enforceInterface(DESCRIPTOR);
					this.checkPenPressure();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getRemainBattery: {
					data.enforceInterface(DESCRIPTOR);
					// The battery value is sent as a plain int with no marker. Unlike a boolean
					// result, it is passed through unchanged.
					int result = this.getRemainBattery();
					reply.writeNoException();
					reply.writeInt(result);
					return true;
				}
				case TRANSACTION_getRemainBatteryEM: {
					data.enforceInterface(DESCRIPTOR);
					BatteryInfo battery = this.getRemainBatteryEM();
					reply.writeNoException();
					// Uses the same marker-then-object pattern as getConnectedDevice, so a null
					// BatteryInfo reaches the caller as null.
					if (battery != null) {
						reply.writeInt(1);
						battery.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}

					return true;
				}
				case TRANSACTION_setSyncPassWordWithOldPassWord: {
					data.enforceInterface(DESCRIPTOR);
					// The first string read becomes password and the second becomes oldPassword.
					boolean result = this.setSyncPassWordWithOldPassWord(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_opneReportedData: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.opneReportedData();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_closeReportedData: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.closeReportedData();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_cleanDeviceDataWithType: {
					data.enforceInterface(DESCRIPTOR);
					// type is passed through as read. Any range check is left to the
					// implementation.
					boolean result = this.cleanDeviceDataWithType(data.readInt());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_startSyncNoteWithPassWord: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.startSyncNoteWithPassWord(data.readString());
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_setSeepTime: {
					data.enforceInterface(DESCRIPTOR);
					this.setSeepTime(data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getSeepTime: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.getSeepTime();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_resetSleepTime: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.resetSleepTime();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getMemorySize: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = this.getMemorySize();
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_reconnectDevice: {
					data.enforceInterface(DESCRIPTOR);
					this.reconnectDevice();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_restoreDefaults: {
					data.enforceInterface(DESCRIPTOR);
					this.restoreDefaults();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_clearAllData: {
					data.enforceInterface(DESCRIPTOR);
					this.clearAllData();
					reply.writeNoException();
					return true;
				}
				default: {
					// Codes not listed above go to Binder.onTransact, which handles the
					// framework's built-in codes and returns false for anything else.
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		/**
		 * Calling-side wrapper around a remote binder. Each method marshals its arguments in the
		 * order onTransact reads them and blocks until the reply arrives.
		 */
		private static class Proxy implements RemoteService2 {

			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public void registerCallback(RemoteCallback cb) throws RemoteException {
				// Both parcels come from a pool. The finally block returns them even when transact
				// or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder instead of failing here.
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					// Flags 0 makes this a two-way call, so it returns only after the serving
					// side's onTransact has filled the reply.
					this.remote.transact(TRANSACTION_registerCallback, data, reply, 0);
					// Rethrows any exception recorded by the serving side. That is why the header
					// is read before any result.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				// Returns the wrapped binder, so asInterface on the returned binder yields an
				// equivalent proxy.
				return remote;
			}

			@Override
			public void unregisterCallback(RemoteCallback cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean connectDevice(String address) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				boolean result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(address);
					this.remote.transact(TRANSACTION_connectDevice, data, reply, 0);
					reply.readException();
					// Any nonzero int is true, matching the 1 or 0 written by onTransact.
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public void disconnectDevice() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// No arguments follow the token. Only the header comes back, and readException
					// checks it.
					remote.transact(TRANSACTION_disconnectDevice, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean exitOTA() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				boolean result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_exitOTA, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public boolean exitSyncMode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				boolean result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_exitSyncMode, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public DeviceInfo getConnectedDevice() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				DeviceInfo device;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_getConnectedDevice, data, reply, 0);
					reply.readException();
					// The marker decides whether an object follows. The object is rebuilt with
					// DeviceInfo.CREATOR only when the marker is nonzero.
					if (reply.readInt() != 0) {
						device = DeviceInfo.CREATOR.createFromParcel(reply);
					} else {
						device = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}

				return device;
			}

			@Override
			public byte getCurrentMode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				byte mode;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_getCurrentMode, data, reply, 0);
					reply.readException();
					// Reads exactly one byte, mirroring writeByte on the serving side. Reading an
					// int instead would misread the reply.
					mode = reply.readByte();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return mode;
			}
		}
	}
}
