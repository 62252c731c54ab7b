/*
 * Singleton that runs BLE scans through the Nordic scanner library and keeps one BLEPeripheral per
 * device address. It holds at most two connections: a main peripheral and a heart-rate belt. Scan
 * and connection callbacks look the device up in mPeripherals and report on two channels. Each
 * registered BLEManagerListener gets a Runnable posted to a shared Handler, and an event object is
 * posted on a private EventBus. initialize must supply a Context before the first unseen device is
 * reported, or createPeripheral throws. A listener whose callback throws a RuntimeException is
 * unregistered.
 */
package quaveza.ble4th;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import appdevice.adble.utility.ADLog;

import quaveza.ble4th.events.BleDidDiscoverPeripheral;
import quaveza.ble4th.events.BleOnPeripheralConnected;
import quaveza.ble4th.events.BleOnPeripheralConnecting;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;
import quaveza.ble4th.events.BleOnPeripheralDisconnecting;
import quaveza.ble4th.events.BleOnPeripheralFailedToConnect;
import quaveza.ble4th.events.BleOnPeripheralReady;
import quaveza.ble4th.events.BleOnScanFailed;
import quaveza.ble4th.util.SharedHandlerThread;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.greenrobot.eventbus.EventBus;

public class BLEManager {

	private static String TAG = "BLEManager";

	private static final String BLE_DEVICE_UUID = "0bf669f0-45f2-11e7-9598-0800200c9a66";

	private Context mContext;

	/**
	 * Created lazily by getInstance; the constructor is protected, so callers go through
	 * getInstance.
	 */
	private static BLEManager mInstance = null;
	/**
	 * Main connection slot. connectPeripheral sets it; cancelPeripheralConnection or a matching
	 * disconnect callback clears it.
	 */
	private BLEPeripheral mPeripheral = null;
	/**
	 * Heart-rate belt slot, kept separate so both devices can be connected at once.
	 */
	private BLEPeripheral mHrBeltPeripheral = null;
	/**
	 * mToScan is set true when a scan is started and false after stopScanPeripherals.
	 */
	private boolean mInitialized = false, mToScan;
	/**
	 * Copy-on-write lets the callbacks iterate while a posted Runnable removes a listener that
	 * threw, without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<BLEManagerListener> mListeners = null;
	/**
	 * Built as its own instance, not the default bus, so subscribers must register through
	 * registerEventBus to get these events.
	 */
	EventBus mBLEManagerEventBus = null;
	/**
	 * Created on first use inside post, under the class lock.
	 */
	public static Handler shared_handler = null;

	protected BLEManager() {
		mListeners = new CopyOnWriteArrayList<BLEManagerListener>();

		mBLEManagerEventBus =
				EventBus.builder()
						.build();
	}

	/**
	 * Single and batched results both go through createPeripheral, so deduplication by address
	 * covers both paths.
	 */
	ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, @NonNull ScanResult result) {

			super.onScanResult(callbackType, result);

			createPeripheral(result);

		}

		@Override
		public void onBatchScanResults(@NonNull List<ScanResult> results) {
			super.onBatchScanResults(results);

			for(ScanResult result : results) {
				createPeripheral(result);
			}

		}

		@Override
		public void onScanFailed(final int errorCode) {
			super.onScanFailed(errorCode);

			ADLog.e(TAG, "onScanFailed errorCode: %d", errorCode);

			// Each listener gets its own Runnable, so one listener throwing does not stop the
			// others from being told.
			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnScanFailed(errorCode);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onScanFailed");
						unregisterListener(listener);
					}
				});
			}

			mBLEManagerEventBus.post(new BleOnScanFailed(errorCode));
		}
	};

	/**
	 * Order of checks: skip a missing device, then an empty address, then a device with no name.
	 * Next, reuse or create the peripheral for that address, and report it only the first time it
	 * is seen in the current scan.
	 */
	private void createPeripheral(ScanResult result) {
		if (result != null) {

			if (result.getDevice() == null) {
				ADLog.d(TAG, "Ble device is null: " + result.toString());
				return;
			}

			ADLog.e(TAG, "onScanResult, deviceName: %s, scanResult: %s", result.getDevice().getName(), result.toString());

			String deviceAddress = result.getDevice().getAddress();
			String deviceName = result.getDevice().getName();

			BLEPeripheral existedPeripheral = mPeripherals.get(deviceAddress);

			// Results with no address cannot be keyed, so they are dropped before anything is
			// stored.
			if (deviceAddress == null || deviceAddress.length() == 0) {
				ADLog.d(TAG, "Ble device address is null: " + result.toString());
				return;
			}

			// Unnamed devices are skipped even if their address is already known, so they never
			// reach mScannedPeripherals.
			if (deviceName == null || deviceName.length() == 0) {
				ADLog.d(TAG, "Ignored Un-Named Device: " + deviceAddress + "  scanresult:" + result.toString());
				return;
			}
			// Later results for the same address reuse this object, so listeners always see one
			// BLEPeripheral per device.
			if (existedPeripheral == null) {

				// Reached only for an unseen address; an IllegalArgumentException is thrown if
				// initialize has not supplied a Context.
				if (!mInitialized || mContext == null)
					throw new IllegalArgumentException("applicationContext = null");

				existedPeripheral = new BLEPeripheral(mContext, result);
				mPeripherals.put(deviceAddress, existedPeripheral);
			}

			// Reported once per address per scan. A device that advertises ten times gives one
			// bleDidDiscoverPeripheral call and one event. A new scan clears this map, so the same
			// device is reported again.
			if (!mScannedPeripherals.containsKey(deviceAddress)) {

				mScannedPeripherals.put(deviceAddress, existedPeripheral);

				// existedPeripheral is reassigned above, so the lambdas need a final copy.
				final BLEPeripheral finalPeripheral = existedPeripheral;

				for (final BLEManagerListener listener : mListeners) {
					post(() -> {
						try {
							listener.bleDidDiscoverPeripheral(finalPeripheral);
						} catch (RuntimeException e) {
							ADLog.e(TAG, "Unexpected exception in onScanResult:createPeripheral");
							unregisterListener(listener);
						}
					});
				}

				mBLEManagerEventBus.post(new BleDidDiscoverPeripheral(existedPeripheral));
			}
		}
	}

	/**
	 * Given to BLEPeripheral.connect. Each callback drops the event if the address is not in
	 * mPeripherals.
	 */
	ConnectionObserver mConnectionObserver = new ConnectionObserver() {
		@Override
		public void onDeviceConnecting(@NonNull BluetoothDevice device) {

			ADLog.e(TAG, "onDeviceConnecting, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());

			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if(peripheral == null) return;

			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnPeripheralConnecting(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceConnecting");
						unregisterListener(listener);
					}
				});
			}

			mBLEManagerEventBus.post(new BleOnPeripheralConnecting(peripheral));
		}

		@Override
		public void onDeviceConnected(@NonNull BluetoothDevice device) {

			ADLog.e(TAG, "onDeviceConnected, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());

			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if(peripheral == null) return;

			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnPeripheralConnected(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceConnected");
						unregisterListener(listener);
					}
				});
				// Each connected event makes two posts per listener, and the Handler runs them in
				// the order posted. If the first call throws, the listener is removed, but the
				// second Runnable is already queued and still runs.
				post(() -> {
					try {
						listener.bleDidConnectPeripheral(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceConnected");
						unregisterListener(listener);
					}
				});
			}
			mBLEManagerEventBus.post(new BleOnPeripheralConnected(peripheral));
		}

		@Override
		public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {

			ADLog.e(TAG, "onDeviceFailedToConnect, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());

			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if(peripheral == null) return;

			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnPeripheralFailedToConnect(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceFailedToConnect");
						unregisterListener(listener);
					}
				});
			}

			mBLEManagerEventBus.post(new BleOnPeripheralFailedToConnect(peripheral));
		}

		@Override
		public void onDeviceReady(@NonNull BluetoothDevice device) {

			ADLog.e(TAG, "onDeviceReady, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());

			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if(peripheral == null) return;

			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnPeripheralReady(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceReady");
						unregisterListener(listener);
					}
				});
			}

			mBLEManagerEventBus.post(new BleOnPeripheralReady(peripheral));
		}

		@Override
		public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
			ADLog.e(TAG, "onDeviceDisconnecting, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());

			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if(peripheral == null) return;

			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnPeripheralDisconnecting(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceDisconnecting");
						unregisterListener(listener);
					}
				});
			}

			mBLEManagerEventBus.post(new BleOnPeripheralDisconnecting(peripheral));
		}

		@Override
		public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {

			ADLog.e(TAG, "onDeviceDisconnected, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());

			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if(peripheral == null) return;

			// Only one slot is cleared. This frees it so connectPeripheral or
			// connectHrBeltPeripheral will accept a new device.
			if (mPeripheral != null && mPeripheral.equals(peripheral)) {
				mPeripheral = null;
			} else if (mHrBeltPeripheral != null && mHrBeltPeripheral.equals(peripheral)) {
				mHrBeltPeripheral = null;
			}

			for (final BLEManagerListener listener : mListeners) {
				post(() -> {
					try {
						listener.bleOnPeripheralDisconnected(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceDisconnected");
						unregisterListener(listener);
					}
				});
				post(() -> {
					try {
						listener.bleDidDisconnectPeripheral(peripheral);
					} catch (RuntimeException e) {
						ADLog.e(TAG, "Unexpected exception in onDeviceDisconnected");
						unregisterListener(listener);
					}
				});
			}

			mBLEManagerEventBus.post(new BleOnPeripheralDisconnected(peripheral));
		}
	};

	/**
	 * Peripherals reported during the current scan; getDiscoveredPeripherals reads this map.
	 */
	private final ConcurrentHashMap<String, BLEPeripheral> mScannedPeripherals = new ConcurrentHashMap<>();
	/**
	 * Every peripheral known by address, including the connected ones that scanPeripherals keeps.
	 * Connection callbacks resolve devices here.
	 */
	private final ConcurrentHashMap<String, BLEPeripheral> mPeripherals = new ConcurrentHashMap<>();

	/**
	 * The class lock and a second null check stop two threads from each creating an instance.
	 */
	public static BLEManager getInstance() {
		if (mInstance == null) {
			synchronized (BLEManager.class) {
				if (mInstance == null) {
					mInstance = new BLEManager();
				}
			}
		}
		return mInstance;
	}

    /**
     * The lock covers only the lazy Handler creation; the post itself runs outside it.
     */
    public static void post(Runnable r) {
        synchronized (BLEManager.class) {
            if (shared_handler == null) {
                shared_handler = SharedHandlerThread.createMainLooperHandler();
            }
        }

        shared_handler.post(r);
    }

	/**
	 * The disconnect is enqueued and the slot cleared at once. By the time the disconnected
	 * callback arrives, the slot no longer matches, and only the listeners are told.
	 */
	public void cancelHrBeltPeripheralConnection() {
		if (mHrBeltPeripheral != null)
			mHrBeltPeripheral.disconnect().enqueue();
		mHrBeltPeripheral = null;
	}

	public void cancelPeripheralConnection() {
		if (mPeripheral != null)
			mPeripheral.disconnect().enqueue();
		mPeripheral = null;
	}

	/**
	 * Ignored while a belt is already held; unlike connectPeripheral, this writes no log.
	 */
	public void connectHrBeltPeripheral(@NonNull BLEPeripheral peripheral){
		if (mHrBeltPeripheral == null && peripheral != null) {
			mHrBeltPeripheral = peripheral;
			mHrBeltPeripheral.connect(mConnectionObserver);
		}
	}

	/**
	 * The else branch runs both for a null argument and when a main peripheral is already held; in
	 * either case nothing is connected.
	 */
	public void connectPeripheral(@NonNull BLEPeripheral peripheral) {
		if (mPeripheral == null && peripheral != null) {
			mPeripheral = peripheral;
			mPeripheral.connect(mConnectionObserver);
		} else {
			ADLog.d(TAG, "Try to connect to null peripheral");
		}
	}

	/**
	 * Returns a copy, so later scan results do not change the list the caller holds.
	 */
	public ArrayList<BLEPeripheral> getDiscoveredPeripherals() {
		if (mScannedPeripherals != null) {
			return new ArrayList<>(mScannedPeripherals.values());
		} else {
			return null;
		}
	}

	/**
	 * 依據 serviceUUID 回傳掃描到的 BLEPeripheral
	 */
	public ArrayList<BLEPeripheral> getDiscoveredPeripherals(@NonNull String serviceUUID) {
		if (mScannedPeripherals != null) {
			if (serviceUUID == null) {
				return new ArrayList<>(mScannedPeripherals.values());
			} else {
				// A null serviceUUID returns every discovered peripheral; otherwise only those
				// that advertise the given UUID.
				ArrayList<BLEPeripheral> list = new ArrayList<>();
				for (BLEPeripheral blePeripheral : mScannedPeripherals.values() ) {
					if (blePeripheral.getScanResult() != null &&
							blePeripheral.getScanResult().getScanRecord() != null &&
							blePeripheral.getScanResult().getScanRecord().getServiceUuids() != null) {
						for (ParcelUuid uuid : blePeripheral.getScanResult().getScanRecord().getServiceUuids()) {
							// The advertised UUID is upper-cased before the exact comparison, so
							// the argument must be the upper-case full form, such as
							// "0000180D-0000-1000-8000-00805F9B34FB"; "180d" or lower case never
							// matches.
							if (uuid.toString().toUpperCase().equals(serviceUUID)) {
								list.add(blePeripheral);
								// Stops at the first matching UUID so a peripheral is added at
								// most once.
								break;
							}
						}
					}
				}
				return list;
			}
		} else {
			return null;
		}
	}

	public BLEPeripheral getHrBeltPeripheral(){ return mHrBeltPeripheral; }

	public BLEPeripheral getPeripheral() { return mPeripheral; }

	/**
	 * Can be called again; a later call replaces the Context used for new peripherals.
	 */
	public void initialize(@NonNull Context context) {

		mContext = context;
		mInitialized = true;

	}

	/**
	 * True as soon as a belt connection is requested, because the slot is set before connect.
	 * isPeripheralConnected also asks the peripheral itself.
	 */
	public boolean isBleHrmConnected() {
		return mHrBeltPeripheral != null;
	}

	public boolean isInitialized() {
		return mInitialized;
	}

	public boolean isPeripheralConnected() {
		return mPeripheral != null && mPeripheral.isConnected();
	}

	public void registerEventBus(@NonNull Object subscriber) {

		// EventBus throws if a subscriber registers twice, so a repeat call is ignored.
		if (!mBLEManagerEventBus.isRegistered(subscriber)) {
			mBLEManagerEventBus.register(subscriber);
		}

	}

	public void registerListener(@NonNull BLEManagerListener listener) {

		// Null and duplicate listeners are ignored, so each listener is called once per event.
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}

	}

	/**
	 * Each scan forgets earlier results but keeps the main peripheral and the heart-rate belt so
	 * their connection events still resolve.
	 */
	public void scanPeripherals() {
		// Maps are reset before scanning starts, so results from this scan are never cleared by
		// it.
		mToScan = true;
		mPeripherals.clear();
		mScannedPeripherals.clear();
		if(mPeripheral != null)
			mPeripherals.put(mPeripheral.getAddress(), mPeripheral);
		if(mHrBeltPeripheral != null)
			mPeripherals.put(mHrBeltPeripheral.getAddress(), mHrBeltPeripheral);

		try {
			final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
			final ScanSettings settings = new ScanSettings.Builder()
					.setScanMode(ScanSettings.SCAN_MODE_BALANCED)
					.setUseHardwareBatchingIfSupported(false)
					.setUseHardwareFilteringIfSupported(false)
					.setUseHardwareCallbackTypesIfSupported(false)
					.build();

			// A null filter list means every advertisement reaches mScanCallback; filtering by
			// name and address happens in createPeripheral.
			scanner.startScan(null, settings, mScanCallback);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void stopScanPeripherals() {
		try {
			final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
			scanner.stopScan(mScanCallback);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Set even if stopScan threw.
		mToScan = false;

	}

	public void unregisterEventBus(@NonNull Object subscriber) {

		if (mBLEManagerEventBus.isRegistered(subscriber)) {
			mBLEManagerEventBus.unregister(subscriber);
		}

	}

	public void unregisterListener(@NonNull BLEManagerListener listener) {

		// A listener not in the list, or null, is ignored.
		if (listener != null && mListeners.contains(listener)) {
			mListeners.remove(listener);
		}

	}
}
