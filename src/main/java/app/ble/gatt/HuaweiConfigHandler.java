/*
 * Discovers GATT characteristics whose UUIDs are in a fixed set, enables notifications where
 * supported and reads the readable ones on a background thread until each has a stored value.
 * collectCharacteristics splits wanted characteristics into readable and notifiable lists and
 * records write, write-without-response and notify entries in the entries map under type codes 2,
 * 3 and 1. readAll then runs NotifyEnabler and rounds of CharacteristicReader calls, checking
 * after each round through allRegistered for type 0 entries, which only storeValue creates. The
 * listener then gets the whole map and onSuccess, or onTimeout after six incomplete rounds.
 */
package app.ble.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.util2.LogUtil;

@SuppressLint("MissingPermission")
public class HuaweiConfigHandler implements GattHandler {

    /**
     * Matched against UUID.toString, which yields lower-case text, so entries must be written in
     * lower case to match.
     */
    private static final HashSet<String> INTERESTED_UUIDS = new HashSet<>();
    /**
     * Priority order for the read list: these UUIDs are read first, in this order, and all others
     * after them.
     */
    private static final List<String> NOTIFY_UUIDS = new ArrayList<>();

    static {
        INTERESTED_UUIDS.add("00002a00-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002acc-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002acd-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ad2-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ace-0000-1000-8000-00805f9b34fb");

        INTERESTED_UUIDS.add("00002ad1-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ad3-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ad9-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ada-0000-1000-8000-00805f9b34fb");

        INTERESTED_UUIDS.add("00002ad4-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ad5-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ad6-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002ad8-0000-1000-8000-00805f9b34fb");

        INTERESTED_UUIDS.add("00002a29-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a24-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a25-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a27-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a26-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a28-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a23-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("d18d2c10-c44c-11e8-a355-529269fb1459");
        INTERESTED_UUIDS.add("00002ad7-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002a2a-0000-1000-8000-00805f9b34fb");
        INTERESTED_UUIDS.add("00002af6-0000-1000-8000-00805f9b34fb");

    }
    static {
        NOTIFY_UUIDS.add("00002a2a-0000-1000-8000-00805f9b34fb");
        NOTIFY_UUIDS.add("00002af6-0000-1000-8000-00805f9b34fb");
        NOTIFY_UUIDS.add("00002a25-0000-1000-8000-00805f9b34fb");
    }

    /**
     * May be null; every callback site checks it before use.
     */
    private GattListener listener;
    /**
     * Written by collectCharacteristics and storeValue and read from the thread that readAll
     * starts, hence a concurrent map; one UUID can hold up to four entries, one per type code.
     */
    private ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> entries = new ConcurrentHashMap<>();

    public HuaweiConfigHandler(GattListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the two caller-owned lists from every service gatt reports, keeping only
     * characteristics in INTERESTED_UUIDS; a characteristic with several matching properties gets
     * one value-less entry per type and one listener call per write type.
     */
    private void collectCharacteristics(BluetoothGatt gatt,
                                        List<BluetoothGattCharacteristic> readable,
                                        List<BluetoothGattCharacteristic> notifiable) {
        List<BluetoothGattService> services = gatt.getServices();
        for (int si = 0; si < services.size(); si++) {
            List<BluetoothGattCharacteristic> chars = services.get(si).getCharacteristics();
            for (int ci = 0; ci < chars.size(); ci++) {
                BluetoothGattCharacteristic chr = chars.get(ci);

                if (chars.get(ci).getUuid().toString().equals("00002ad1-0000-1000-8000-00805f9b34fb")) {
                    System.out.println(">>>>>>>");
                }

                boolean wanted = INTERESTED_UUIDS.contains(chars.get(ci).getUuid().toString());
                LogUtil.logInfo("HuaweiConfigHandlerImpl", "interestedHashSet " + wanted + " uuid: " + chr.getUuid() + " properties: " + chr.getProperties());

                if (wanted) {
                    // Readable characteristics only join the list here; their entries appear later
                    // as type 0 through storeValue.
                    if ((chr.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                        readable.add(chr);
                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "\t PROPERTY_READ " + chr.getUuid() + " properties: " + String.format("%02x ", chr.getProperties()));
                    }
                    if ((chr.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "\t PROPERTY_WRITE " + chr.getUuid() + " properties: " + String.format("%02x ", chr.getProperties()));
                        CharacteristicRecord record = new CharacteristicRecord(
                                chr.toString(), null, 2, chr);
                        entries.put(new CharacteristicKey(chr.getUuid().toString(), 2), record);
                        if (listener != null) listener.onCharacteristicFound(record);
                    }
                    if ((chr.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "\t PROPERTY_WRITE_NO_RESPONSE " + chr.getUuid() + " properties: " + String.format("%02x ", chr.getProperties()));
                        CharacteristicRecord record = new CharacteristicRecord(
                                chr.toString(), null, 3, chr);
                        entries.put(new CharacteristicKey(chr.getUuid().toString(), 3), record);
                        if (listener != null) listener.onCharacteristicFound(record);
                    }

                    // The notify check sits inside the descriptor loop, so a notify characteristic
                    // with no descriptors is neither queued nor recorded, and one with two
                    // descriptors is added to notifiable twice while its type 1 entry is simply
                    // overwritten.
                    List<BluetoothGattDescriptor> descs = chr.getDescriptors();
                    for (int di = 0; di < descs.size(); di++) {
                        BluetoothGattDescriptor desc = descs.get(di);
                        if ((chr.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            LogUtil.logInfo("HuaweiConfigHandlerImpl", "\t PROPERTY_NOTIFY " + chr.getUuid() + " properties: " + String.format("%02x ", chr.getProperties()));
                            notifiable.add(chr);
                            entries.put(
                                    new CharacteristicKey(chr.getUuid().toString(), 1),
                                    new CharacteristicRecord(chr.toString(), null, 1, chr)
                            );
                        }
                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "\t\t\t descriptors" + desc.getUuid() + " permissions " + desc.getPermissions() + " values " + desc.getValue());
                    }
                }
            }
        }

        // Only the read list is reordered; notifiable keeps discovery order.
        sortByPriority(NOTIFY_UUIDS, readable);
    }

    /**
     * Sorts in place by each UUID's position in orderedPriorityList, unlisted UUIDs ranking as
     * Integer.MAX_VALUE, with ties kept in their original order. Example: with priorities [P0, P1,
     * P2] and input [X, P2, Y, P0], the result is [P0, P2, X, Y].
     */
    private static void sortByPriority(List<String> orderedPriorityList, List<BluetoothGattCharacteristic> characteristics) {
        Map<String, Integer> orderMap = new HashMap<>();
        for (int i = 0; i < orderedPriorityList.size(); i++) {
            orderMap.put(orderedPriorityList.get(i), i);
        }

        // Original positions break ties between characteristics of equal priority, including all
        // unlisted ones.
        Map<BluetoothGattCharacteristic, Integer> originalIndexMap = new HashMap<>();
        for (int i = 0; i < characteristics.size(); i++) {
            originalIndexMap.put(characteristics.get(i), i);
        }

        Collections.sort(characteristics, new Comparator<BluetoothGattCharacteristic>() {
            @Override
            public int compare(BluetoothGattCharacteristic o1, BluetoothGattCharacteristic o2) {
                int index1 = orderMap.containsKey(o1.getUuid().toString()) ? orderMap.get(o1.getUuid().toString()) : Integer.MAX_VALUE;
                int index2 = orderMap.containsKey(o2.getUuid().toString()) ? orderMap.get(o2.getUuid().toString()) : Integer.MAX_VALUE;

                if (index1 != index2) {
                    return index1 < index2 ? -1 : 1;
                } else {
                    int origIndex1 = originalIndexMap.get(o1);
                    int origIndex2 = originalIndexMap.get(o2);
                    return origIndex1 < origIndex2 ? -1 : (origIndex1 == origIndex2 ? 0 : 1);
                }
            }
        });
    }

    /**
     * True when every readable UUID has a type 0 entry; an empty list gives true. One key object
     * is refilled for each lookup, which is fine because it is never inserted into the map.
     */
    private boolean allRegistered(List<BluetoothGattCharacteristic> readable) {
        CharacteristicKey key = new CharacteristicKey();
        int registeredCount = 0;
        for (int i = 0; i < readable.size(); i++) {
            key.setType(0);
            key.setUuid(readable.get(i).getUuid().toString());
            if (entries.get(key) != null)
                registeredCount++;
        }
        return (registeredCount == readable.size());
    }

    /**
     * Returns the single key object shared through GattHandler, refilled with these values; the
     * next call on any handler overwrites what earlier callers hold.
     */
    @Override
    public CharacteristicKey updateKey(String uuid, int type) {
        return KeyFiller.fillKey(this, uuid, type);
    }

    /**
     * Returns at once: discovery runs on the calling thread over gatt.getServices(), so only
     * services already discovered are seen, and notify enabling and reading run on a new thread
     * that reports only through the listener.
     */
    @Override
    public void readAll(final BluetoothGatt gatt) {
        final List<BluetoothGattCharacteristic> readable = new ArrayList<>();
        final ArrayList<BluetoothGattCharacteristic> notifiable = new ArrayList<>();

        collectCharacteristics(gatt, readable, notifiable);

        // Run on the new thread before any read, so notifications are enabled first.
        final NotifyEnabler enabler = new NotifyEnabler(notifiable, gatt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo("HuaweiConfigHandlerImpl", "needReadCharacteristic start");
                enabler.run();

                // Counts rounds that ended without every value stored.
                int attempts = 0;
                while (true) {
                    for (int i = 0; i < readable.size(); i++) {
                        // A false result from readRemoteRssi is taken as a lost connection; the
                        // thread then ends with no listener callback at all.
                        boolean connected = gatt.readRemoteRssi();
                        if (!connected) {
                            return;
                        }

                        // Runs synchronously here; readCharacteristic only starts a request, and
                        // allRegistered counts the item only once a type 0 entry exists for its
                        // UUID.
                        new CharacteristicReader(readable.get(i), gatt).run();
                    }

                    try {
                        // Gives pending reads 200 ms before the check.
                        Thread.sleep(200);
                        if (allRegistered(readable)) {
                            if (listener != null) {
                                // Passes the live map, not a copy, so later storeValue calls
                                // remain visible to the listener.
                                listener.onCharacteristicsReady(entries);
                                listener.onSuccess();
                            }
                            LogUtil.logInfo("HuaweiConfigHandlerImpl", "needReadCharacteristic end");
                            break;
                        }

                        // After the sixth incomplete round attempts is 6, which exceeds 5 and ends
                        // with onTimeout; each round re-reads every readable characteristic,
                        // including ones already stored.
                        attempts++;
                        if (attempts > 5) {
                            if (listener != null) listener.onTimeout();
                            return;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips both the check and the count, so the round
                        // repeats without using an attempt.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Stores under type 0, the type allRegistered looks for, replacing any earlier value for the
     * same UUID; the description is the UUID string and the array is kept as given.
     */
    @Override
    public void storeValue(BluetoothGattCharacteristic characteristic, byte[] data) {
        entries.put(
                new CharacteristicKey(characteristic.getUuid().toString(), 0),
                new CharacteristicRecord(
                        characteristic.getUuid().toString(), data, 0, characteristic)
        );
    }

    /**
     * Enables notifications for each queued characteristic in turn, blocking its thread with 100
     * ms pauses around GATT calls and stopping the whole run on a lost connection.
     */
    public static final class NotifyEnabler implements Runnable {

        private List<BluetoothGattCharacteristic> characteristics;
        private BluetoothGatt gatt;
        /**
         * A descriptor is given up after its sixth failed try, when attempts exceeds this.
         */
        private int retryLimit = 5;

        public NotifyEnabler(List<BluetoothGattCharacteristic> characteristics, BluetoothGatt gatt) {
            this.characteristics = characteristics;
            this.gatt = gatt;
        }

        public void run() {
            if (characteristics == null || characteristics.isEmpty()) return;

            // the index advances once per descriptor that got enabled, ran out of retries or
            // failed with an error
            int i = 0;
            // i advances only per descriptor handled, so a characteristic with no descriptors or
            // without the notify property never advances it and the loop does not end.
            while (i < characteristics.size()) {
                try {
                    BluetoothGattCharacteristic chr = characteristics.get(i);
                    List<BluetoothGattDescriptor> descs = chr.getDescriptors();
                    for (int di = 0; di < descs.size(); di++) {
                        BluetoothGattDescriptor desc = descs.get(di);
                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "\t\t\t descriptors " + desc.getUuid() + " permissions " + desc.getPermissions() + " values " + desc.getValue());

                        if ((chr.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {

                            // A lost connection here ends the whole run, leaving the remaining
                            // characteristics untouched.
                            boolean connected = gatt.readRemoteRssi();
                            if (!connected) {
                                LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_NOTIFY enable return by disconnect " + chr.getUuid());
                                return;
                            }

                            Thread.sleep(100);
                            // Called once per descriptor outside the retry loop, so if this
                            // returns false every write below counts as a failure until the limit.
                            boolean enableNotification = gatt.setCharacteristicNotification(chr, true);

                            int attempts = 0;
                            boolean writeDescriptor;
                            while (true) {
                                try {
                                    connected = gatt.readRemoteRssi();
                                    if (connected) {
                                        // Every descriptor of the characteristic gets the enable
                                        // value written, one at a time.
                                        desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        Thread.sleep(100);
                                        // True only means the write request was accepted by the
                                        // stack, not that the peer has applied it.
                                        writeDescriptor = gatt.writeDescriptor(desc);
                                        if (enableNotification && writeDescriptor) {
                                            i++;
                                            LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_NOTIFY enable " + chr.getUuid());
                                            break;
                                        } else {
                                            LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_NOTIFY enable enableNotification " + enableNotification + " writeDescriptor " + writeDescriptor + " try " + attempts + " times " + chr.getUuid());
                                            attempts++;
                                            if (attempts > retryLimit) {
                                                i++;
                                                break;
                                            }
                                        }
                                    } else {
                                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_NOTIFY enable enableNotification " + enableNotification + " writeDescriptor and disconnect must return " + chr.getUuid());
                                        return;
                                    }
                                } catch (Exception e) {
                                    // An exception during a write gives up on this descriptor and
                                    // moves on.
                                    e.printStackTrace();
                                    i++;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors outside the retry loop, such as an interrupted first sleep, also
                    // advance i and continue.
                    e.printStackTrace();
                    i++;
                }
            }
        }
    }

    /**
     * Starts a read of one characteristic, retrying with 100 ms pauses until the request is
     * accepted, the retry limit is reached, the connection drops or an exception occurs; it blocks
     * its calling thread.
     */
    public static final class CharacteristicReader implements Runnable {

        private final BluetoothGattCharacteristic characteristic;
        private final BluetoothGatt gatt;
        /**
         * Set once a request is accepted; a second run on the same instance does nothing, since
         * the loop only runs while this is false.
         */
        private volatile boolean done;
        /**
         * Shared by all instances; the fifth refused request ends the loop, so five tries in all.
         */
        private static int maxRetries = 5;

        public CharacteristicReader(final BluetoothGattCharacteristic characteristic, final BluetoothGatt gatt) {
            this.characteristic = characteristic;
            this.gatt = gatt;
        }

        @Override
        public void run() {
            // A null characteristic or connection ends the call with nothing done.
            if (characteristic == null) return;
            if (gatt == null) return;

            int attempts = 0;
            while (!done) {
                try {
                    boolean connected = gatt.readRemoteRssi();
                    if (connected) {
                        Thread.sleep(100);
                        // True only means the request was accepted; the value itself arrives
                        // asynchronously.
                        if (gatt.readCharacteristic(characteristic)) {
                            LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_READ read " + characteristic.getUuid());
                            done = true;
                            break;
                        } else {
                            attempts++;
                            LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_READ read failed try " + attempts + " times " + characteristic.getUuid());
                            if (attempts >= maxRetries) break;
                        }
                    } else {
                        LogUtil.logInfo("HuaweiConfigHandlerImpl", "PROPERTY_READ read failed by disconnect must exit" + characteristic.getUuid());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
