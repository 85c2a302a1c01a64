/*
 * Android service that connects one pen over BLE or USB and passes every decoded pen event to
 * remote clients registered in a RemoteCallbackList. Clients bind to get the PenBinder, register a
 * RemoteCallback, and then drive connection and device commands through the public methods, while
 * the DeviceCallback methods take raw device bytes. onCommandSent reads info replies to set
 * penModel and report the tablet size, and onCommandReply uses penModel to pick a packet layout,
 * undo the bit rotation and report position, pressure, button state and, for one layout, tilt.
 * Intents, including USB broadcasts forwarded by UsbEventReceiver, reach onStartCommand and pass
 * through the Dispatcher built in onCreate. The fields gatt, usbThread, penDevice and
 * connectionCount decide whether exitSafly may stop the service.
 */
package cn.selnolin.pen.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import ce.loader.Dispatcher;
import ce.device.DeviceCallback;
import core.device.GattController;
import core.device.PenBinder;
import ce.device.UsbReader;
import core.handler.CommandHandler;
import core.handler.ResultHandler;
import core.model.DeviceInfo;
import core.util.ConfigUtil;
import core.util.ProtocolCodec;
import core.util.ResourceLookup;

import remote.service.RemoteCallback;

import cn.selnolin.pen.utils.PairedRecoder;

import java.io.ByteArrayOutputStream;

public class RemotePenService extends Service implements DeviceCallback {
	/**
	 * Each broadcast loop in this class wraps its getBroadcastItem calls between beginBroadcast
	 * and finishBroadcast. onDestroy kills this list and sets it to null, so it is usable only
	 * between onCreate and onDestroy.
	 */
	public RemoteCallbackList<RemoteCallback> callbackList;
	public PenBinder binder;
	public DeviceInfo penDevice;
	public ProtocolCodec protocolCodec;
	public String pendingAddress;
	/**
	 * This class sets it only here, to 0, and getDeviceState only reads it.
	 */
	public byte deviceState = 0;
	/**
	 * onBind and onRebind raise this count and onUnbind lowers it. exitSafly stops the service
	 * only while the count is 0 or less.
	 */
	public int connectionCount = 0;
	public UsbEventReceiver usbReceiver;
	public ServiceReceiver serviceReceiver;
	public UsbReader usbThread;
	/**
	 * onDestroy empties this cache through clearDataCache.
	 */
	public SparseArray<byte[]> dataCache = new SparseArray<>();
	public boolean newCharacteristic = false;
	public String packageExtraKey = "EXTR_RUNDING_SERVICE_PACKAGE_NAME";
	public Dispatcher<Intent> commandRunner;
	public ByteArrayOutputStream dataBuffer;
	public Bitmap notificationIcon;
	public boolean showNotification = false;
	/**
	 * The value 0 makes onCommandReply use dispatchFormatA until onCommandSent sets another model.
	 * Most position callbacks also pass this value to clients as their first argument.
	 */
	public int penModel = 0;
	//SDK 18++
	public GattController gattCallback;
	// The BluetoothGatt instance is used to open a background connection with a peripheral BTLE device.
	public BluetoothGatt gatt;
	// The Bluetooth Manager is a high level manager used to manager BluetoothAdapter.
	public BluetoothManager bluetoothManager;
	
	/**
	 * Decodes 12-byte records, one after another: byte 3 is the status, bytes 4-5 hold X, 6-7 hold
	 * Y and 8-9 hold pressure. Each record is reported through onRemotePenPositionChanged to every
	 * registered callback.
	 */
	public final void dispatchFormatA(byte[] bytes) {

		int[] value = new int[3];//x轴,y轴,pressure
		int index = 0;
		// Decoding rotates the bytes in place. Each callback pass therefore first restores the
		// array from this copy, or the second client would get bytes rotated twice. After return,
		// the caller's array holds the rotated bytes of the last pass.
		byte[] raw = bytes.clone();
		for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
			try {
				System.arraycopy(raw, 0, bytes, 0, raw.length);
				int arrayLen = bytes.length;
				index = 0;
				// X bytes are rotated right by 1 bit within 8 bits, Y bytes by 2 and pressure
				// bytes by 3. For example, 0x03 for X becomes (0x03>>1)|(0x03<<7) = 0x181, which
				// is cast to byte 0x81. The byte at the higher index is passed to decodeValue
				// first.
				while (index < arrayLen){
					//解析X轴
					bytes[index + 4] =(byte) (((bytes[index + 4] & 0xFF) >> 1) | ((bytes[index + 4] & 0xFF) << 7));
					bytes[index + 5] =(byte) (((bytes[index + 5] & 0xFF) >> 1) | ((bytes[index + 5] & 0xFF) << 7));
					value[0] = protocolCodec.decodeValue(bytes[index + 5], bytes[index + 4]);
					//解析Y轴
					bytes[index + 6] =(byte) (((bytes[index + 6] & 0xFF) >> 2) | ((bytes[index + 6] & 0xFF) << 6));
					bytes[index + 7] =(byte) (((bytes[index + 7] & 0xFF) >> 2) | ((bytes[index + 7] & 0xFF) << 6));
					value[1] = protocolCodec.decodeValue(bytes[index + 7], bytes[index + 6]);
					//解析Pressure
					bytes[index + 8] =(byte) (((bytes[index + 8] & 0xFF) >> 3) | ((bytes[index + 8] & 0xFF) << 5));
					bytes[index + 9] =(byte) (((bytes[index + 9] & 0xFF) >> 3) | ((bytes[index + 9] & 0xFF) << 5));
					value[2] = protocolCodec.decodeValue(bytes[index + 9], bytes[index + 8]);

					byte btnByte = 0;
					// A status of -95 (0xA1) maps to button code 0x11 and -96 (0xA0) maps to 0x10;
					// any other status gives 0.
					if (bytes[index + 3] == -95){
						btnByte = 0x11;
					}else if (bytes[index + 3] == -96) {
						btnByte = 0x10;
					}
					if (callbackList != null) {
						if (penDevice != null) {
							callbackList.getBroadcastItem(d).onRemotePenPositionChanged(penModel,value[0], value[1], value[2], btnByte);
						}
					}
					// The loop runs while index is below the length. A length that is not a
					// multiple of 12 makes the last record read past the end, and the catch then
					// ends that callback's pass.
					index = index + 12;
					value = new int[3];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	/**
	 * Same 12-byte layout and rotations as dispatchFormatA, but bytes 10-11 carry tilt, which
	 * toPolar turns into an angle and an elevation. Results go out through onPenPositionAngle.
	 */
	public final void dispatchFormatB(byte[] bytes) {
		int arrayLen = 0;
		int index = 0;
		int[] value = new int[5];//x轴,y轴,pressure,angle,distance
		byte[] raw = bytes.clone();
		for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
			try {
				System.arraycopy(raw, 0, bytes, 0, raw.length);
				arrayLen = bytes.length; 
				index = 0;
				while (index < arrayLen){
					//解析X轴
					bytes[index + 4] =(byte) (((bytes[index + 4] & 0xFF) >> 1) | ((bytes[index + 4] & 0xFF) << 7));
					bytes[index + 5] =(byte) (((bytes[index + 5] & 0xFF) >> 1) | ((bytes[index + 5] & 0xFF) << 7));
					value[0] = protocolCodec.decodeValue(bytes[index + 5], bytes[index + 4]);
					//解析Y轴
					bytes[index + 6] =(byte) (((bytes[index + 6] & 0xFF) >> 2) | ((bytes[index + 6] & 0xFF) << 6));
					bytes[index + 7] =(byte) (((bytes[index + 7] & 0xFF) >> 2) | ((bytes[index + 7] & 0xFF) << 6));
					value[1] = protocolCodec.decodeValue(bytes[index + 7], bytes[index + 6]);
					//解析Pressure
					bytes[index + 8] =(byte) (((bytes[index + 8] & 0xFF) >> 3) | ((bytes[index + 8] & 0xFF) << 5));
					bytes[index + 9] =(byte) (((bytes[index + 9] & 0xFF) >> 3) | ((bytes[index + 9] & 0xFF) << 5));
					value[2] = protocolCodec.decodeValue(bytes[index + 9], bytes[index + 8]);
					//解析tilt
					AngleDistance ad =toPolar(bytes[index + 10],bytes[index + 11]);
					// value[3] receives the direction in degrees (0-360) and value[4] the
					// elevation from toPolar.
					value[3] = ad.getAngle();
					value[4] = ad.getDistance();
					byte btnByte = 0;
					// Unlike dispatchFormatA, a status of -127 (0x81) also maps to 0x11 and -128
					// (0x80) also maps to 0x10.
					if (bytes[index + 3] == -95 || bytes[index + 3] == -127){
						btnByte = 0x11;
					}else if (bytes[index + 3] == -96 || bytes[index + 3] == -128) {
						btnByte = 0x10;
					}
					if (callbackList != null) {
						if (penDevice != null) {
							callbackList.getBroadcastItem(d).onPenPositionAngle(penModel,value[0], value[1], value[2], btnByte, value[3], value[4]);
						}
					}
					index = index + 12;
					value = new int[5];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}
	
	/**
	 * dispatch format c packet.
	 */
	public void dispatchFormatC(byte[] bytes) {
		// Reads one record at bytes 3-9, with the same offsets and rotations as dispatchFormatA,
		// and reports it through onRemotePenPositionChanged. A second record at bytes 13-19 may
		// also be read.
		int arrayLen = 0;
		int x = 0;
		int y = 0;
		int pressure = 0;
		int btnByte = 0;
		// The bytes are rotated in place, so each callback pass restores the original bytes from
		// this copy first.
		byte[] raw = bytes.clone();
		for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
			try {
				System.arraycopy(raw, 0, bytes, 0, raw.length);
				arrayLen = bytes.length;//数据包的长度
				//解析X轴
				bytes[4] =(byte) (((bytes[4] & 0xFF) >> 1) | ((bytes[4] & 0xFF) << 7));
				bytes[5] =(byte) (((bytes[5] & 0xFF) >> 1) | ((bytes[5] & 0xFF) << 7));
				x = protocolCodec.decodeValue(new byte[]{bytes[5], bytes[4]});
				//解析Y轴
				bytes[6] =(byte) (((bytes[6] & 0xFF) >> 2) | ((bytes[6] & 0xFF) << 6));
				bytes[7] =(byte) (((bytes[7] & 0xFF) >> 2) | ((bytes[7] & 0xFF) << 6));
				y = protocolCodec.decodeValue(bytes[7], bytes[6]);
				//解析Pressure
				bytes[8] =(byte) (((bytes[8] & 0xFF) >> 3) | ((bytes[8] & 0xFF) << 5));
				bytes[9] =(byte) (((bytes[9] & 0xFF) >> 3) | ((bytes[9] & 0xFF) << 5));
				pressure = protocolCodec.decodeValue(bytes[9], bytes[8]);
				btnByte = 0;
				if (bytes[3] == -95){
					btnByte = 0x11;
				}else if (bytes[3] == -96) {
					btnByte = 0x10;
				}
				if (callbackList != null) {
					if (penDevice != null) {
						callbackList.getBroadcastItem(d).onRemotePenPositionChanged(penModel,
								x, y, pressure, (byte)btnByte);
					}
				}
				// The second record is decoded only when the length is above 10 and a multiple of
				// 10. It is sent through onPenPositionAngle with zero tilt. A 20-byte packet
				// yields two reports and a 10-byte packet yields one; a 30-byte packet still
				// yields only two.
				if(arrayLen > 10 && arrayLen % 10 == 0){
					//解析X轴
					bytes[14] =(byte) (((bytes[14] & 0xFF) >> 1) | ((bytes[14] & 0xFF) << 7));
					bytes[15] =(byte) (((bytes[15] & 0xFF) >> 1) | ((bytes[15] & 0xFF) << 7));
					x = protocolCodec.decodeValue(bytes[15], bytes[14]);
					//解析Y轴
					bytes[16] =(byte) (((bytes[16] & 0xFF) >> 2) | ((bytes[16] & 0xFF) << 6));
					bytes[17] =(byte) (((bytes[17] & 0xFF) >> 2) | ((bytes[17] & 0xFF) << 6));
					y = protocolCodec.decodeValue(bytes[17], bytes[16]);
					//解析Pressure
					bytes[18] =(byte) (((bytes[18] & 0xFF) >> 3) | ((bytes[18] & 0xFF) << 5));
					bytes[19] =(byte) (((bytes[19] & 0xFF) >> 3) | ((bytes[19] & 0xFF) << 5));
					pressure = protocolCodec.decodeValue(bytes[19], bytes[18]);
					btnByte = 0;
					if (bytes[13] == -95){
						btnByte = 0x11;
					}else if (bytes[13] == -96) {
						btnByte = 0x10;
					}
					if (callbackList != null) {
						if (penDevice != null) {
							callbackList.getBroadcastItem(d).onPenPositionAngle(penModel,
									x, y, pressure, (byte)btnByte,0,0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}
	/**
	 * Turns a USB attach, detach or permission broadcast into a startService call to this service.
	 * The device, action and permission travel as extras, and the intent then goes through
	 * onStartCommand and the command dispatcher.
	 */
	class UsbEventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
				String intentAction = intent.getAction();

				Intent startIntent = new Intent("cn.selnolin.app.service.RemotePenService");
				startIntent.setAction("cn.selnolin.app.service.RemotePenService");
				startIntent.setPackage(context.getPackageName());
				startIntent.putExtra("data", device);
				startIntent.putExtra("usb_action", intentAction);
				// With receiver_intent set to true, onStartCommand skips the show_notification
				// handling for this intent.
				startIntent.putExtra("receiver_intent", true);
				startIntent.putExtra("permission", permission);
				context.startService(startIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public IBinder peekService(Context myContext, Intent service) {
			return super.peekService(myContext, service);
		}

	}

	class ServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}
	/**
	 * Writes each byte as two uppercase hex digits with no separator; for example, {0xA5, 0x01}
	 * gives "A501" and an empty array gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
		String result = "";
		String hex = "";

		for (int i = 0; i < bytes.length; i++) {
			hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			result += hex + "";
		}

		return result.toUpperCase().trim();
	}
	
	@Deprecated
	@Override
	public boolean startUpdateFirmware(String serialNumber, byte[] data) {
		return false;
	}
	
	@Override
	public boolean startUpdateModule(String serialNumber, byte[] data) {
		return false;
	}

	/**
	 * Starting the service as well as binding it keeps the service running after the last client
	 * unbinds, until stopSelf is called in exitSafly.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		startService(new Intent(this, RemotePenService.class));
		connectionCount++;
		updateNotification(6);
		return binder;
	}

	/**
	 * Sets up every object that the other methods use without null checks (callbackList, binder,
	 * protocolCodec, commandRunner), so no command or callback can be handled before this method
	 * runs.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		registerUsbReceiver();

		callbackList = new RemoteCallbackList<>();
		dataBuffer = new ByteArrayOutputStream();
		binder = new PenBinder(this);
		protocolCodec = new ProtocolCodec();

		sendExitBroadcast(getPackageName());
		if ((Build.VERSION.SDK_INT >= 18)) {
			// BLE access is only set up on API level 18 and above.
			bluetoothManager = (BluetoothManager) getSystemService("bluetooth");
			gattCallback = new GattController(this);
		}
		ConfigUtil.init(getPackageName(), -1);
		// The CommandHandler is appended before the ResultHandler, and onStartCommand passes each
		// incoming intent to this chain.
		Dispatcher.Builder commandRunnerBuilder = new Dispatcher.Builder<>();
		commandRunnerBuilder.append(new CommandHandler(this));
		commandRunnerBuilder.append(new ResultHandler(this));
		commandRunner = commandRunnerBuilder.build();
	}

	/**
	 * Broadcast an exit request carrying the given package name.
	 */
	public final void sendExitBroadcast(String packageName) {
		Intent i = new Intent("cn.selnolin.app.remoteservice.exit");
		i.putExtra(packageExtraKey, packageName);
		sendBroadcast(i);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resources are released in turn: receivers, then GATT, then the buffer and the callback
		// list. Each risky step has its own try, so one failure does not stop the others.
		stopForeground(true);

		if (usbReceiver != null) {
			unregisterReceiver(usbReceiver);
		}
		if (serviceReceiver != null) {
			unregisterReceiver(serviceReceiver);
		}
		if (gatt != null&& (Build.VERSION.SDK_INT >= 18)) {
			try {
				gatt.disconnect();
				gatt.close();
				gatt = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			dataBuffer.close();
			dataBuffer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			callbackList.kill();
			callbackList = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearDataCache();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		connectionCount++;
		updateNotification(6);
	}

	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only intents that did not come from the receivers may change showNotification, and only
		// when they carry the extra.
		if (intent != null && !intent.getBooleanExtra("receiver_intent", false)&& intent.hasExtra("show_notification")) {
				showNotification = intent.getBooleanExtra("show_notification", false);
				updateNotification(6);
		}
		updateNotification(0);
		// START_STICKY lets the system restart the service with a null intent, so the dispatcher
		// can receive null here.
		commandRunner.dispatch(intent);
		return START_STICKY;
	}
	
	/**
	 * Returning true makes Android call onRebind for later binds, which raises connectionCount
	 * again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		connectionCount--;
		updateNotification(6);
		return true;
	}

	/**
	 * Sends the message to every registered client. A client that throws is logged and skipped, so
	 * the rest still receive the message.
	 */
	@Override
	public void reportError(String paramString) {
		for (int i = callbackList.beginBroadcast() - 1; i >= 0; i--) {
			try {
				callbackList.getBroadcastItem(i).onRemotePenServiceError(paramString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	/**
	 * Synchronized so that two threads cannot both hold the callback list's broadcast open at the
	 * same time.
	 */
	@Override
	public synchronized void reportState(int state, String msg) {
		for (int i = callbackList.beginBroadcast() - 1; i >= 0; i--) {
			try {
				callbackList.getBroadcastItem(i).onRemoteStateChanged(state,msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	/**
	 * Decodes 10-byte records with the same offsets as dispatchFormatA but without bit rotation,
	 * and reports each with zero tilt. The array is not changed, so no restore copy is needed.
	 */
	@Override
	public void onDataReceived(byte[] bytes) {
		int[] value = new int[3];
		for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
			try {
				int arrayLen = bytes.length;
				int index = 0;
				while (index < arrayLen){
					value[0] = protocolCodec.decodeValue(bytes[5+index], bytes[4+index]);
					value[1] = protocolCodec.decodeValue(bytes[7+index], bytes[6+index]);
					value[2] = protocolCodec.decodeValue(bytes[9+index], bytes[8+index]);
					
					byte btnByte = 0;
					if (bytes[index + 3] == -95 || bytes[index + 3] == -127){
						btnByte = 0x11;
					}else if (bytes[index + 3] == -96 || bytes[index + 3] == -128) {
						btnByte = 0x10;
					}
					if (callbackList != null) {
						if (penDevice != null) {
							callbackList.getBroadcastItem(d).onPenPositionAngle(penModel,value[0], value[1], value[2], btnByte, 0, 0);
						}
					}
					index = index + 10;
					value = new int[3];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	/**
	 * Decodes a single record with the status at byte 1 and X, Y and pressure at bytes 2-7, with
	 * no rotation. The action argument goes to clients in place of penModel.
	 */
	@Override
	public void onPacketReceived(byte[] bytes, int action) {
		for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
			int x = 0;
			int y = 0;
			int pressure = 0;
			int btnByte = 0;
			try {
				x = protocolCodec.decodeValue(new byte[]{bytes[3], bytes[2]});
				y = protocolCodec.decodeValue(bytes[5], bytes[4]);
				pressure = protocolCodec.decodeValue(bytes[7], bytes[6]);
  
				if(bytes[1]==-95){
					btnByte = 0x11;
				}else if(bytes[1]==-96){
					btnByte = 0x10;
				}
				if (callbackList != null) {
					if (penDevice != null) {
						callbackList.getBroadcastItem(d).onPenPositionAngle(action,x, y, pressure, (byte)btnByte,0,0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	/**
	 * Chooses a branch by the command byte at index 3. Only some branches notify clients; the -15
	 * branch only updates penModel.
	 */
	@Override
	public void onCommandSent(byte[] bytes) {
		int width = 0;
		int height = 0;
		int pressure = 0;
		// A value of -11 (0xF5) forwards byte 5 unchanged to onPenSwitch.
		if (bytes[3] == -11) {
			byte btnByte = bytes[5];
			for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
				try {
					callbackList.getBroadcastItem(d).onPenSwitch(btnByte);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else if (bytes[3] == -15) {
			byte[] v = new byte[2];
			System.arraycopy(bytes, 6, v, 0, 2);
			String i = bytesToHex(v);
			if (i.equals("A501")) {
				penModel = 3;
			} else if (i.equals("A503")) {
				penModel = 13;
			} else {
				penModel = bytes[7];// 其他
			}
		} else if (bytes[3] == -14) {
			// Bytes 6-11 hold width, height and pressure range, and the smaller side is always
			// reported first; for example, a width of 50800 and a height of 30480 are sent as
			// (30480, 50800).
			width = protocolCodec.decodeValue(bytes[7], bytes[6]);
			height = protocolCodec.decodeValue(bytes[9], bytes[8]);
			pressure = protocolCodec.decodeValue(bytes[11], bytes[10]);
			for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
				try {
					if (width > height) {
						callbackList.getBroadcastItem(d).onUgeePenWidthAndHeight(height, width, pressure);
					} else {
						callbackList.getBroadcastItem(d).onUgeePenWidthAndHeight(width, height, pressure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else if (bytes[3] == 100) {
			width = 30480;
			height = 50800;
			pressure = 8191;
			// bytes[1] == 1 keeps the preset sizes and sets model 5, while 2 swaps in the smaller
			// preset and model 11. Any other value reports the first preset without changing
			// penModel.
			if (bytes[1] == 1) {
				penModel = 5;
			} else if (bytes[1] == 2) {
				width = 21200;
				height = 30100;
				pressure = 2047;
				penModel = 11;
			}
			for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
				try {
					callbackList.getBroadcastItem(d).onUgeePenWidthAndHeight(width, height, pressure);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else if (bytes[3] == -7) {
			byte[] info = new byte[6];
			System.arraycopy(bytes, 10, info, 0, 6);
			bytesToHex(info);
		} else if (bytes[3] == -1) {
			// If bytes[4] is neither 1 nor 2, width, height and pressure stay 0, and clients get
			// zeros.
			if (bytes[4] == 1) {
				width = 14800;
				height = 21000;
				pressure = 1023;
			} else if (bytes[4] == 2) {
				width = 29452;
				height = 41994;
				pressure = 8152;
			}
			for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
				try {
					callbackList.getBroadcastItem(d).onUgeePenWidthAndHeight(width, height, pressure);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		}
	}
	
	/**
	 * penModel 3 uses dispatchFormatC, 0 uses dispatchFormatA, 13 uses dispatchFormatB, and every
	 * other model uses the 7-byte layout below.
	 */
	@Override
	public void onCommandReply(byte[] bytes) {
		if (penModel == 3) {
			dispatchFormatC(bytes);
		} else if (penModel == 0){
			dispatchFormatA(bytes);
		} else if (penModel == 13){
			dispatchFormatB(bytes);
		} else  {
			// 7-byte records: the status is at offset 0 and X, Y and pressure are at offsets 1-6,
			// with the same right rotations of 1, 2 and 3 bits. Each record is reported with zero
			// tilt.
			int arrayLen = 0;
			int index = 0;
			int[] value = new int[3];//x轴,y轴,pressure
			byte[] raw = bytes.clone();
			for (int d = callbackList.beginBroadcast() - 1; d >= 0; d--) {
				try {
					System.arraycopy(raw, 0, bytes, 0, raw.length);
					arrayLen = bytes.length;
					index = 0;
					while (index < arrayLen){
						//解析X轴
						bytes[index + 1] =(byte) (((bytes[index + 1] & 0xFF) >> 1) | ((bytes[index + 1] & 0xFF) << 7));
						bytes[index + 2] =(byte) (((bytes[index + 2] & 0xFF) >> 1) | ((bytes[index + 2] & 0xFF) << 7));
						value[0] = protocolCodec.decodeValue(bytes[index + 2], bytes[index + 1]);
						//解析Y轴
						bytes[index + 3] =(byte) (((bytes[index + 3] & 0xFF) >> 2) | ((bytes[index + 3] & 0xFF) << 6));
						bytes[index + 4] =(byte) (((bytes[index + 4] & 0xFF) >> 2) | ((bytes[index + 4] & 0xFF) << 6));
						value[1] = protocolCodec.decodeValue(bytes[index + 4], bytes[index + 3]);
						//解析Pressure
						bytes[index + 5] =(byte) (((bytes[index + 5] & 0xFF) >> 3) | ((bytes[index + 5] & 0xFF) << 5));
						bytes[index + 6] =(byte) (((bytes[index + 6] & 0xFF) >> 3) | ((bytes[index + 6] & 0xFF) << 5));
						value[2] = protocolCodec.decodeValue(bytes[index + 6], bytes[index + 5]);
						byte btnByte = 0;
						if (bytes[index] == -95){
							btnByte = 0x11;
						}else if (bytes[index] == -96) {
							btnByte = 0x10;
						}
						if (callbackList != null) {
							if (penDevice != null) {
								callbackList.getBroadcastItem(d).onPenPositionAngle(penModel,value[0], value[1], value[2], btnByte, 0, 0);
							}
						}
						index = index + 7;
						value = new int[3];
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		}
	}
	
	@Override
	public boolean startUpdateFirmware(String serialNumber, byte[] data, String serialNumber2, byte[] data2) {
		return false;
	}

	@Override
	public String getString(String resName, Object... formatArgs) {
		// Looks up a string resource by name instead of by id and formats it with the given
		// arguments.
		return this.getString(ResourceLookup.getStringId(this, resName), formatArgs);
	}

	public final int getResourceIdByName(String name) {
		return ResourceLookup.getDrawableId(this, name);
	}

	@SuppressLint("NewApi")
	@Override
	public void release() {
		gattCallback.release();
	}

	@Override
	@SuppressLint("NewApi")
	public void reset() {
		gattCallback.reset();
	}

	@Override
	public void flush() {
		// Clearing the address means a later stop() has nothing to reconnect to.
		pendingAddress = null;
	}

	/**
	 * Connect to the pending device address, if any, and clear it.
	 */
	@Override
	public void stop() {
		if (pendingAddress == null) {
			return;
		}
		// connectBlutoothDevice sets pendingAddress again, so the address is cleared after that
		// call, not before it.
		this.connectBlutoothDevice(pendingAddress);
		pendingAddress = null;
	}
	
	/**
	 * reason is not read. The icon is decoded once and cached. Foreground state is dropped
	 * whenever showNotification is false.
	 */
	public final void updateNotification(int reason) {
		if (notificationIcon == null) {
			notificationIcon = BitmapFactory.decodeResource(getResources(), this.getResourceIdByName("ic_pen_notification"));
		}
		if (showNotification) {
			return;
		}else {
			stopForeground(true);
		}
		
	}

	@Override
	public void setDeviceInfo(DeviceInfo device) {
		this.penDevice = device;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean connectBlutoothDevice(String address) {
		// getRemoteDevice throws IllegalArgumentException for a malformed address, and that
		// exception reaches the caller.
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		// Refuses a new link while penDevice is set, so disconnectDevice must run first.
		if (device == null || penDevice != null) {
			return false;
		}
		// The old GATT is closed before a new one replaces it.
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
		// Passing false starts a direct connection instead of a background auto-connect, and
		// GattController receives the GATT events.
		gatt = (device.connectGatt(this, false, gattCallback));
		pendingAddress = address;
		return true;
	}

	@Override
	public void disconnectDevice(boolean notification) {
		// The USB reader and penDevice are released first; after that the BLE link and the GATT
		// command queue are torn down.
		releaseConnection(notification);
		disposeConnection();
	}
	
	/**
	 * Check current gatt state.
	 */
	public final boolean isGattConnected() {
		if ((Build.VERSION.SDK_INT >= 18)) {
			if (gatt != null) {
				BluetoothDevice d = gatt.getDevice();
				// Asks BluetoothManager instead of trusting the gatt field, since the field can
				// stay non-null after the link drops.
				int state = bluetoothManager.getConnectionState(d, 7);
				return state == 2;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Release Gatt and reset current state.
	 */
	public final synchronized void disposeConnection() {
		if ((Build.VERSION.SDK_INT >= 18)) {
			// Check GATT connection state.
			if(isGattConnected()){
				// When connected, only disconnect is called here. penDevice is still cleared below
				// in either case.
				gatt.disconnect();
			}else{
				penDevice = null;
			}
			// Clear pending queue.
			if(gattCallback != null){
				// Clearing busy and the queued commands keeps commands from an old link from being
				// sent on the next one.
				gattCallback.busy = false;
				gattCallback.commandQueue.clear();
			}
			if (gatt != null) {
				gatt.close();
			}
			gatt = null; // Dispose the object.
			penDevice = null; // Reset device.
		} 
	}
	
	@Override
	public void connectUSBDevice() {
		// Starts this service with usb_auto set to "1" and empty device data, and it goes through
		// the same onStartCommand path that UsbEventReceiver uses.
		Intent startIntent = new Intent("cn.selnolin.app.service.RemotePenService");
		startIntent.setAction("cn.selnolin.app.service.RemotePenService");
		startIntent.setPackage(this.getPackageName());
		startIntent.putExtra("data", ""); 
		startIntent.putExtra("usb_action", "");
		startIntent.putExtra("usb_auto", "1");
		startIntent.putExtra("receiver_intent", true); 
		startIntent.putExtra("permission", ""); 
		this.startService(startIntent);
	}
	
	@Override
	public boolean connectUsbDevice(UsbDevice device2) {
		UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		// Without USB permission the method calls reportError and returns false, and no thread is
		// started.
		if (usbManager.hasPermission(device2)) {
			// A live reader thread is reused: state 6 is reported and true is returned. An
			// interrupted or finished one is replaced.
			if (usbThread != null) {
				if (usbThread.isInterrupted() || !usbThread.isAlive()) {
					usbThread = null;
				} else {
					reportState(6, null);
					return true;
				}
			}
			usbThread = new UsbReader(device2, usbManager,this);
			usbThread.start();
			return true;
		}
		reportError("\u65e0USB\u8fde\u63a5\u6743\u9650");
		return false;
	}

	public final void registerUsbReceiver() {
		//注册USB接入监听
		usbReceiver = new UsbEventReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// The filter includes a custom permission action in addition to the system attach and
		// detach actions.
		intentFilter.addAction("com.android.example.USB_PERMISSION");
		registerReceiver(usbReceiver, intentFilter);
	}

	@Override
	public boolean execUSBCommand(byte command, byte... data) {
		// The command and data arguments are not used; the call only goes to the reader's
		// sendInitCommand, and the result is false when there is no reader.
		if (usbThread != null) {
			return usbThread.sendInitCommand();
		}
		return false;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean execCommand(byte command, byte... data) {
		// Every BLE command in this class goes through this call. gattCallback is created only on
		// API 18 and above, in onCreate.
		return gattCallback.execute(command, data);
	}

	@Override
	public boolean checkPWDandSyncCommand(String pwd) {
		// For example, "abc" is sent as 61 62 63 00 00 00 00.
		byte[] info = new byte[7];
		byte[] v = pwd.getBytes();
		// At most the first 6 bytes of the password are sent, followed by a 0 at index 6. A password
		// shorter than 6 bytes is padded with 0.
		System.arraycopy(v, 0, info, 0, Math.min(v.length, 6));
		info[6] = 0;
		return execCommand((byte) -96, info);
	}

	@Override
	public boolean getSleepTime() {
		// Uses the same command byte -116 as setSleepTime, with data byte 0 set to 0x00 and the
		// other two bytes zero.
		byte[] sendData = new byte[3];
		sendData[0] = 0x00;
		return execCommand((byte) -116, sendData);
	}

	@Override
	public boolean setSleepTime(int time) {
		// Only the first two bytes of encodeWord(time) are copied, after data byte 0 set to 0x01,
		// so encodeWord must return at least two bytes.
		byte[] v = protocolCodec.encodeWord(time);
		byte[] sendData = new byte[3];
		sendData[0] = 0x01;
		System.arraycopy(v, 0, sendData, 1, 2);
		return execCommand((byte) -116, sendData);
	}

	@Override
	public boolean resetSleepTime() {
		// Sends command byte -115 with null data; getMemorySize sends -113 in the same way.
		return execCommand((byte) -115, null);
	}

	@Override
	public boolean getMemorySize() {
		return execCommand((byte) -113, null);
	}

	@Override
	public Service getService() {
		return this;
	}
	
	@Override
	public boolean isNewCharacteristic() {
		return newCharacteristic;
	}

	@Override
	public void setNewData(boolean v) {
		// v is not read; the call always reports event code 98 to clients.
		reportCode(98);
	}

	@Override
	public void requestLargeFile(boolean v) {

	}

	@Override
	public DeviceInfo getConnectedDevice() {
		if (penDevice == null) {
			return null;
		}
		// A device of type 1 is returned without a GATT check. Any other type is returned only
		// while GATT is connected, with an empty name filled in from the paired record.
		if (penDevice.getType() == 1) {
			return penDevice;
		}
		if (isGattConnected()) {
			if (TextUtils.isEmpty(penDevice.getName())) {
				penDevice.setName(getPairedAddress(penDevice.getAddress()));
			}
			return penDevice;
		}
		return null;
	}

	public void reportCode(int code) {
		// Each client's RemoteException is logged so the loop still reaches the rest, and
		// finishBroadcast always runs.
		for (int i = callbackList.beginBroadcast() - 1; i >= 0; i--) {
			try {
				callbackList.getBroadcastItem(i).onPenEvent(code);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		callbackList.finishBroadcast();
	}

	/**
	 * Get the paired record stored for a device address.
	 */
	public final String getPairedAddress(String devId) {
		// Reads the paired record for the address from the PairedRecoder map and returns it as a
		// String.
		return (String) PairedRecoder.getPairedMap().get(devId);
	}

	
	@Override
	public void setEnabled(boolean v) {
	
	}

	@Override
	public void setCommandMode(int v) {

	}

	@Override
	public void updateDeviceType(int v) {
		// No change is made when no device is set.
		if (penDevice != null) {
			penDevice.setType(v);
		}
	}

	/**
	 * Clear received data cache.
	 */
	public final void clearDataCache() {
		try {
			dataCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removePacketListener(RemoteCallback remoteCallback) {
		// Unregistering here means no later broadcast reaches this callback.
		this.callbackList.unregister(remoteCallback);
		System.gc();
	}

	@Override
	public void setPacketListener(RemoteCallback remoteCallback) {
		this.callbackList.register(remoteCallback);
	}

	/**
	 * Disconnect all of the current communication.
	 */
	public final void releaseConnection(boolean bool) {
		// Only when the flag is true do clients get state 0 with an empty message.
		if (bool) {
			reportState(0, "");
		}
		if (usbThread != null) {
			// The reader is stopped before it is interrupted, and the reference is dropped so
			// connectUsbDevice starts a new one.
			usbThread.stopReading();
			usbThread.interrupt();
			usbThread = null;
		}
		penDevice = null;
	}

	@Override
	public void exitSafly() {
		// Stops only when no client is bound and no device, GATT link or USB reader is left.
		// Otherwise a short busy toast is shown.
		if (connectionCount <= 0 && penDevice == null && gatt == null && usbThread == null) {
			this.stopSelf();
		} else {
			Toast.makeText(this, this.getString("pen_service_busy",new Object[0]), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public byte getDeviceState() {
		return deviceState;
	}

	/**
	 * Holds the results of toPolar: angle is the direction and distance is the elevation, both in
	 * whole degrees.
	 */
	private class AngleDistance{
		public int angle;
		public int distance;
		public AngleDistance(){

		}

		public int getAngle() {
			return angle;
		}
		public void setAngle(int angle) {
			this.angle = angle;
		}
		public int getDistance() {
			return distance;
		}
		public void setDistance(int distance) {
			this.distance = distance;
		}
	}

	// Converts the two tilt bytes into a direction angle and an elevation angle, in degrees.
	public final AngleDistance toPolar(byte x,byte y) {
		// Each tilt byte is decoded on its own and treated as a signed tilt in degrees along one
		// axis.
		short a = (short) protocolCodec.decodeValue(new byte[]{x});
		short b = (short) protocolCodec.decodeValue(new byte[]{y});
		double angle = 180;
		double r_a = Math.abs(a)* 3.1415926535 / 180;double r_b = Math.abs(b)* 3.1415926535 / 180;
		// The elevation is asin(1 / sqrt(tan²a + tan²b + 1)); for a = b = 45 this gives sqrt(3) ≈
		// 1.732 and asin(0.577) ≈ 35°.
		double quot = Math.tan(r_a) * Math.tan(r_a) + Math.tan(r_b) * Math.tan(r_b) + 1;
		double radius = Math.sqrt(quot);
		double r_z = Math.asin(1/radius);
		double z = r_z * 180 / 3.1415926535;
		// ang is the angle from the a axis, taken from absolute values. The sign branches below
		// place it in the right quadrant; for a = b = 45, ang = 45 and the result is 90 + 45 =
		// 135.
		double r_ang =Math.atan(Math.tan(r_b)/Math.tan(r_a));
		double ang = r_ang * 180 / 3.1415926535;
		//第一象限
		if(a>0&&b<0){
			angle=90-ang;
		}else if(a>0&&b>0){//第二象限
			angle=90+ang;
		}else if(a<0&&b>0){//第三象限
			angle=270-ang;
		}else if(a<0&&b<0){//第四象限
			angle=ang+270;
		}else if(a==0&&b>0){// y = 180°
			angle=180;
		}else if(a==0&&b<0){// y = -180°
			angle=0;
		}else if(a>0&&b==0){// x = 90°
			angle=90;
		}else if(a<0&&b==0){// x = -90°
			angle=270;
		}else{
			// Only a = b = 0 reaches this branch. There 0/0 gives NaN, which casts to angle 0, and
			// the elevation is 90.
			angle=ang;
		}
		AngleDistance polar = new AngleDistance();
		polar.setAngle((int)angle);
		polar.setDistance((int)z);
		return polar;
	}
}
