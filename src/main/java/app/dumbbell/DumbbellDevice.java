/*
 * Drives a dumbbell over BLE. When the GATT helper reports success it marks the device connected
 * and queues time sync, start and pause. Every command goes to the write characteristic chosen in
 * onCharacteristicsReady, each attempt delayed 200 ms on the main handler. Notifications on
 * NOTIFY_UUID go through PacketParser. A full stats frame updates and forwards the shared
 * TreadmillDataInfo, and a 0x3f frame refreshes the cached speed level. firstConnect makes prepare
 * send the begin command once per connection or stop, and the clear command on later calls.
 */
package app.dumbbell;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.SpaxScanRecord;

import java.util.concurrent.ConcurrentHashMap;

import app.ble.gatt2.GattHelper;
import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.GattHandler;
import app.util2.LogUtil;

@SuppressLint("MissingPermission")
public class DumbbellDevice extends SPAXDevice {
    public static String SERVICE_UUID = "0000ff0a-0000-1000-8000-00805f9b34fb";
    public static String WRITE_UUID = "0000ff08-0000-1000-8000-00805f9b34fb";
    public static String NOTIFY_UUID = "0000ff09-0000-1000-8000-00805f9b34fb";
    public static String[] DEVICE_NAMES = {"philips fit5301d"};
    private CommandBuilder commandBuilder;
    private PacketParser parser;
    private TreadmillDataInfo dataInfo;
    private boolean firstConnect = true;
    ParcelUuid serviceParcelUuid = ParcelUuid.fromString(SERVICE_UUID);
    ParcelUuid writeParcelUuid = ParcelUuid.fromString(WRITE_UUID);
    /**
     * Listener for gattConnector. onSuccess sends three frames, but if no write characteristic has
     * been set yet, each frame is logged and dropped by writeBytes. All three are posted with the
     * same 200 ms delay, so they run in the order they are queued.
     */
    private GattHelper gattConnector = new GattHelper(new GattHandler.GattListener(){
        @Override
        public void onSuccess() {
            connectState.set(2);
            notifyConnectState(203,DumbbellDevice.this);
            sendCommand(commandBuilder.getTimeSyncCommand());
            sendCommand(commandBuilder.getStartCommand());
            sendCommand(commandBuilder.getPauseCommand());
        }

        @Override
        public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> characteristicRecords) {
            // Looks up the write characteristic under the key built with 2 and falls back to 3. If
            // neither is present, currentCharacteristic keeps its previous value.
            CharacteristicRecord record = characteristicRecords.get(gattConnector.updateKey(WRITE_UUID, 2));
            if(record != null) {
                currentCharacteristic = record.getCharacteristic();
            }else{
                record = characteristicRecords.get(gattConnector.updateKey(WRITE_UUID, 3));
                if(record != null) {
                    currentCharacteristic = record.getCharacteristic();
                }
            }
        }

        @Override
        public void onCharacteristicFound(CharacteristicRecord data) {

        }

        @Override
        public void onTimeout() {

        }
    });
    /**
     * Last speed level sent by setSpeed3 or reported in a 0x3f frame.
     */
    private int currentSpeed5=0;

    public DumbbellDevice(BluetoothDevice device) {
        super(device, 39);
        this.commandBuilder = new CommandBuilder();
        this.parser = new PacketParser();
        this.dataInfo = new TreadmillDataInfo();
        // Registers both the write and notify UUIDs with the helper before any connection work
        // starts.
        gattConnector.addInterestedUuids(new String[]{WRITE_UUID, NOTIFY_UUID});
    }

    private void writeBytes(BluetoothGattCharacteristic characteristicWrite,byte[] writeBytes)  {
        if(gatt!=null && characteristicWrite!=null){
            writeWithRetry(characteristicWrite, writeBytes, 3);
        } else {
            LogUtil.logInfo("FGDumbbellsDevice", "---writeCharacteristicValueBytes == null");
        }
    }

    /**
     * With retries 3 there are at most four attempts, each 200 ms after the last. The log label (4
     * - retries) counts them 1 to 4, and a call with retries -1 returns without writing. A failed
     * write, or a gatt that has become null, stops the chain.
     */
    private void writeWithRetry(final BluetoothGattCharacteristic characteristic, final byte[] bytes, final int retries) {
        if (retries < 0) {
            return;
        }

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gatt != null) {
                    characteristic.setValue(bytes);
                    boolean writeSuccess = DumbbellDevice.this.gatt.writeCharacteristic(characteristic);
                    logBytes(bytes, "sendBytes " + (4 - retries) + " suc = " + writeSuccess + " ", (bytes.length));
                    if (!writeSuccess) {
                        writeWithRetry(characteristic, bytes, retries - 1);
                    }
                }
            }
        }, 200);

    }

    /**
     * Formats the first lenght bytes as two hex digits each; a Byte formatted with %x prints
     * unsigned, so 0xfe shows as "fe". Output goes to Log.d unless tracing is enabled, in which
     * case it goes to LogUtil.logWarn.
     */
    private void logBytes(byte[] bytes,String tag,int lenght){
        if(bytes==null)return;
        StringBuilder str = new StringBuilder();
        for(int i = 0;i<lenght;++i){
            str.append(String.format("%02x ", (bytes[i])));
        }
        if(!LogUtil.traceEnabled){
            Log.d("FGDumbbellsDevice", tag+" "+ str.toString());
        }else{
            LogUtil.logWarn("FGDumbbellsDevice", tag+" "+ str.toString());
        }
    }

    /**
     * Matching is exact on the lowercased advertised name, so DEVICE_NAMES entries must be
     * lowercase. A null record or name gives false.
     */
    public static boolean isSupportedDevice(SpaxScanRecord record) {
        if (record == null) {
            return false;
        }

        if(record.getOriginalName()==null){
            return false;
        }
        String name = record.getOriginalName().toLowerCase();

        int hit = -1;
        for (int i = 0; i < DEVICE_NAMES.length; i++) {
            if (DEVICE_NAMES[i].equals(name)) {
                hit = i;
                break;
            }
        }
        return hit >= 0;
    }

    @Override
    public int getCurrentSpeed() {

        // While connectState is 0, the cached speed is cleared so a disconnected device reports 0.
        if(this.connectState.get()==0){
            this.currentSpeed5 = 0;
        }
        return this.currentSpeed5;
    }

    @Override
    public void resetSpeedAndSlope() {
        sendCommand(commandBuilder.getClearCommand());
    }

    @Override
    public int getMaxSpeed2() {
        return 0;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return this.serviceParcelUuid;
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }

    @Override
    public void setSpeed3(int speed) {
        // The cache is updated when the frame is queued, not when the device confirms. A later
        // 0x3f frame overwrites it with the reported level.
        if(this.currentSpeed5!=speed){
            sendCommand(commandBuilder.getSpeedCommand(speed));
            this.currentSpeed5 = speed;
        }
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return this.writeParcelUuid;
    }


    @Override
    protected void onServicesReady(BluetoothGatt newGatt, int status) {
        if(newGatt==null) {
            return;
        }
        this.gattConnector.readAll(newGatt);
    }

    @Override
    public void stopDevice() {
        // Clears the cumulative stats but leaves status, speedLevel, speed and distance as last
        // decoded. The next prepare will send the begin command again.
        firstConnect = true;
        sendCommand(commandBuilder.getStopCommand());
        this.parser.stats.reset();
    }

    @Override
    public void prepare(Bundle bundle) {
        // The first prepare after construction or stopDevice sends begin; later ones send the
        // clear frame. Status 4 is notified in both cases.
        if(firstConnect){
            sendCommand(commandBuilder.getBeginCommand());
        }else{
            resetSpeedAndSlope();
        }
        notifyError(StatusCode.ofCode(4));
        firstConnect = false;
    }

    @Override
    public boolean needsBonding() {
        return true;
    }

    @Override
    public boolean shouldResendOnFailure() {
        return false;
    }

    @Override
    public boolean supportsWrite() {
        return true;
    }

    @Override
    protected boolean isCustomProtocol() {
        return true;
    }

    void sendCommand(byte[] cmdBytes){
        writeBytes(currentCharacteristic, cmdBytes);
    }

    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String ch = characteristic.getUuid().toString();
        // The UUID string is compared exactly, so it must match the lowercase form stored in
        // NOTIFY_UUID.
        if(ch.equals(NOTIFY_UUID)){
            byte[] origin = characteristic.getValue();
            logBytes(origin, "origin "+" data ", origin.length);
            int ret = this.parser.parse(origin);
            // parse returns 1 only for a complete 0x41 frame. Only then are energy (rounded),
            // duration and cadence count copied and passed to handleDataInfo.
            if(ret==1){
                dataInfo.setEnergy(Math.round(this.parser.stats.energy));
                dataInfo.setDuration(this.parser.stats.duration);
                dataInfo.setCadenceCount(this.parser.stats.cadenceCount);
                this.handleDataInfo(dataInfo);
            }

            int cmd = origin[1] & 0xFF;
            if(cmd == 0x3f){
                this.currentSpeed5 = this.parser.stats.speedLevel;
            }
        }
    }

    @Override
    public void sendPauseCommand() {
        // Pausing sends the reset frame (0xab with 1), not the frame from getPauseCommand.
        sendCommand(commandBuilder.getResetCommand());
        notifyError(StatusCode.ofCode(65));
    }


}
