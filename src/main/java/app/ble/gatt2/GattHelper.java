/*
 * Finds the characteristics of a connected GATT server whose UUID strings were registered through
 * addInterestedUuids, records them in a concurrent map keyed by UUID and a numeric kind, and turns
 * on notifications for those that support them. readAll first runs collectCharacteristics on the
 * caller's thread, which fills the map, reports write-capable characteristics to the listener and
 * builds a list of notify characteristics. It then starts a worker thread that runs
 * NotificationEnabler over that list and afterwards hands the map to the listener and signals
 * success. storeValue adds entries under kind 0 at any time, and UUIDs must be registered before
 * readAll for anything to be found.
 */
package app.ble.gatt2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.ble.gatt.KeyFiller;
import app.util2.LogUtil;

/**
 * GATT 助手类 (CommonHandlerImpl)
 * 封装特征发现、通知批量开启等流程
 */
@SuppressLint("MissingPermission")
public class GattHelper implements GattHandler {
    /**
     * Keyed by UUID string plus a kind number: 1 for notify, 2 for write, 3 for write without
     * response and 0 for values passed to storeValue. One UUID can appear under several kinds, and
     * a second put with the same key replaces the earlier record. storeValue may write here while
     * the worker thread started by readAll hands the map to the listener.
     */
    private ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> characteristicMap = new ConcurrentHashMap<>();
    /**
     * May be null; every callback site checks it first.
     */
    private GattHandler.GattListener listener;
    /**
     * Matched against getUuid().toString(), which java.util.UUID prints in lowercase hyphenated
     * form, so an uppercase entry never matches. It is a plain HashSet with no locking, filled by
     * addInterestedUuids and read by collectCharacteristics.
     */
    private final HashSet<String> interestedUuids = new HashSet<>();

    public GattHelper(GattHandler.GattListener listener) {
        this.listener = listener;
    }

    @Override
    public CharacteristicKey updateKey(String uuid,int propertyType) {
        return KeyFiller.fillKey(this,uuid,propertyType);
    }

    /**
     * Visits every characteristic of every discovered service and records only those in
     * interestedUuids. Readable ones are only logged, writable ones are stored and reported to the
     * listener at once on the caller's thread, and notify ones are queued in
     * mNotifyCharacteristics. A notify characteristic is queued once per descriptor, so one with
     * no descriptors is neither queued nor stored under kind 1.
     */
    private void collectCharacteristics(BluetoothGatt mBluetoothGatt, List<BluetoothGattCharacteristic> mNotifyCharacteristics) {
        List<BluetoothGattService> services = mBluetoothGatt.getServices();
        for (int i = 0; i < services.size(); i++) {
            List<BluetoothGattCharacteristic> characteristics = services.get(i).getCharacteristics();
            for(int j =0;j<characteristics.size();j++) {
                BluetoothGattCharacteristic characteristic = characteristics.get(j);
                boolean contains = interestedUuids.contains(characteristics.get(j).getUuid().toString());
                LogUtil.d("CommonHandlerImpl","interestedHashSet "+contains+" uuid: "+ characteristic.getUuid()+" properties: "+characteristic.getProperties());
                if (contains) {

                    //Read
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                        LogUtil.d("CommonHandlerImpl","\t PROPERTY_READ "+characteristic.getUuid()+" properties: "+String.format("%02x ", characteristic.getProperties()));
                    }
                    //Write
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        LogUtil.d("CommonHandlerImpl","\t PROPERTY_WRITE "+characteristic.getUuid()+" properties: "+String.format("%02x ", characteristic.getProperties()));
                        CharacteristicRecord value = new CharacteristicRecord(characteristic.toString(), null,2, characteristic);
                        characteristicMap.put(new CharacteristicKey(characteristic.getUuid().toString(), 2), value);
                        if(listener != null) listener.onCharacteristicFound(value);
                    }
                    //Write without response
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        LogUtil.d("CommonHandlerImpl","\t PROPERTY_WRITE_NO_RESPONSE "+characteristic.getUuid()+" properties: "+String.format("%02x ", characteristic.getProperties()));
                        CharacteristicRecord value = new CharacteristicRecord(characteristic.toString(), null,3, characteristic);
                        characteristicMap.put(new CharacteristicKey(characteristic.getUuid().toString(), 3), value);
                        if(listener != null) listener.onCharacteristicFound(value);
                    }
                    List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                    for (int k = 0; k < descriptors.size(); k++) {
                        BluetoothGattDescriptor bluetoothGattDescriptor = descriptors.get(k);
                        //Notify: added once per descriptor, NotificationEnabler skips the repeated entries
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            Log.d("CommonHandlerImpl","\t PROPERTY_NOTIFY "+characteristic.getUuid()+" properties: "+String.format("%02x ", characteristic.getProperties()));
                            // Example: C with two descriptors followed by D with one gives the
                            // list [C, C, D], which NotificationEnabler walks as three descriptor
                            // writes.
                            mNotifyCharacteristics.add(characteristics.get(j)); //安排訂閱
                            CharacteristicRecord value = new CharacteristicRecord(characteristic.toString(), null,1, characteristic);
                            characteristicMap.put(new CharacteristicKey(characteristic.getUuid().toString(), 1), value);
                        }
                        Log.d("CommonHandlerImpl","\t\t\t descriptors" + bluetoothGattDescriptor.getUuid() + " permissions " + bluetoothGattDescriptor.getPermissions() + " values " + bluetoothGattDescriptor.getValue());
                    }
                }

            }
        }
    }

    @Override
    public void readAll(BluetoothGatt mBluetoothGatt) {
        // A fresh list per call, so each readAll schedules only what this pass found.
        List< BluetoothGattCharacteristic> mNotifyCharacteristics = new ArrayList<>();
        collectCharacteristics(mBluetoothGatt, mNotifyCharacteristics);
        NotificationEnabler enabler = new NotificationEnabler(mNotifyCharacteristics,mBluetoothGatt);  //run() enable
        // readAll returns as soon as this thread starts; onCharacteristicsReady and onSuccess
        // arrive later, on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("CommonHandlerImpl","needReadCharacteristic start");
                enabler.run();
                // Reached even when the enabler stopped early on a failed readRemoteRssi check or
                // had nothing to enable, so these callbacks do not show that every notification
                // was turned on.
                if(listener != null) listener.onCharacteristicsReady(characteristicMap);
                if(listener != null) listener.onSuccess();
                LogUtil.d("CommonHandlerImpl","needReadCharacteristic end");
            }
        }).start();
        return ;
    }

    public  void addInterestedUuids(String[] uuids){
        // Adds to the existing set, ignoring duplicates; a null array throws from Arrays.asList.
        interestedUuids.addAll(Arrays.asList(uuids));
    }

    @Override
    public void storeValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Always stored under kind 0, replacing any value kept earlier for the same UUID.
        characteristicMap.put(new CharacteristicKey(characteristic.getUuid().toString(), 0),
                new CharacteristicRecord(characteristic.getUuid().toString(),value,0, characteristic)
        );
    }

    /**
     * 通知開啟器
     * 遍歷所有具備通知屬性的特征，自動向其描述符寫入開啟通知的值
     */
    public static final class NotificationEnabler implements Runnable {


        /**
         * Holds one entry per descriptor of each notify characteristic, as built by
         * collectCharacteristics, not one entry per characteristic.
         */
        private List<BluetoothGattCharacteristic> mNotifyCharacteristics;
        private BluetoothGatt mBluetoothGatt;
        /**
         * A failed attempt increments times and then checks times > retryJump, so each descriptor
         * gets up to six write attempts before it is skipped.
         */
        private int retryJump = 5;

        public NotificationEnabler(List<BluetoothGattCharacteristic> mReadCharacteristics, BluetoothGatt mBluetoothGatt) {
            this.mNotifyCharacteristics = mReadCharacteristics;
            this.mBluetoothGatt = mBluetoothGatt;
        }

        @Override
        public void run() {
            // With a null or empty list nothing is written and run returns at once.
            if (mNotifyCharacteristics != null && !mNotifyCharacteristics.isEmpty()) {
                // i advances once per finished descriptor, skipping the repeated list entries
                int i = 0;
                while (i < mNotifyCharacteristics.size()) {
                    try {
                        BluetoothGattCharacteristic needCharacter = mNotifyCharacteristics.get(i);
                        List<BluetoothGattDescriptor> descriptors = needCharacter.getDescriptors();
                        for (int k = 0; k < descriptors.size(); k++) {
                            BluetoothGattDescriptor bluetoothGattDescriptor = descriptors.get(k);
                            Log.d("CommonHandlerImpl", "\t\t\t descriptors " + bluetoothGattDescriptor.getUuid() + " permissions " + bluetoothGattDescriptor.getPermissions() + " values " + bluetoothGattDescriptor.getValue());

                            //------------------NOTIFY
                            if ((needCharacter.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                // A false return from readRemoteRssi ends the whole run, leaving
                                // the remaining entries untouched.
                                if(mBluetoothGatt.readRemoteRssi()==false){
                                    Log.d("CommonHandlerImpl", "PROPERTY_NOTIFY enable return by disconnect " + needCharacter.getUuid());
                                    return;
                                }
                                Thread.sleep(100);
                                // Called once per descriptor before the retry loop; if it returns
                                // false, every attempt below counts as a failure, so the
                                // descriptor is skipped after six tries.
                                boolean enableNotification = this.mBluetoothGatt.setCharacteristicNotification(needCharacter, true);
                                int times=0;
                                boolean done=false;
                                while (true){
                                    try {
                                        if(mBluetoothGatt.readRemoteRssi()==false){
                                            Log.d("CommonHandlerImpl", "PROPERTY_NOTIFY enable enableNotification "+enableNotification+" writeDescriptor and disconnect must return " + needCharacter.getUuid());
                                            return;
                                        }
                                        bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        // Each attempt sleeps 100 ms before writeDescriptor, which
                                        // returns false when the request cannot be started; that
                                        // false result is retried.
                                        Thread.sleep(100);
                                        boolean writeDescriptor = this.mBluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
                                        // Success needs both the earlier
                                        // setCharacteristicNotification result and this write;
                                        // done then ends the loop after a single i++.
                                        if(enableNotification && writeDescriptor){
                                            i++;
                                            done=true;
                                            Log.d("CommonHandlerImpl", "PROPERTY_NOTIFY enable " + needCharacter.getUuid());
                                        }else {
                                            Log.d("CommonHandlerImpl", "PROPERTY_NOTIFY enable enableNotification "+ enableNotification + " writeDescriptor "+ writeDescriptor +" try "+times+" times " + needCharacter.getUuid());
                                            times++;
                                            // times reaches 1, 2, up to 6 before this passes, so
                                            // six failed attempts spend 600 ms in the sleep above.
                                            if(times>retryJump){
                                                i++;
                                                done=true;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        i++;
                                        break;
                                    }
                                    if(done==true)break;
                                }

                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        i++;
                    }
                }
            }

        }
    }
}
