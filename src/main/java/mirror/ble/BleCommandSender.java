/*
 * Builds framed commands for the mirror and writes them in chunks of at most 20 bytes on a
 * background thread. Each call wraps the command and its payload in a PacketWriteTask, which
 * frames and splits the bytes in its constructor. The shared single-thread executor then runs the
 * tasks one at a time, in the order they were submitted, so the chunks of two commands never
 * interleave.
 */
package mirror.ble;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.Logger2;

public class BleCommandSender {
    /**
     * One worker thread for every task in the process, so a slow or retrying send delays every
     * command queued behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static interface PacketWriter {
        boolean onWritePacket(int commandId, byte[] data);
    }

    /**
     * 发送命令
     *
     * @param commandId 命令ID
     * @param listener  回调
     */
    public static void sendCommand(int commandId, PacketWriter listener) {
        executor.execute(new PacketWriteTask(commandId, new byte[0], listener));
    }

    public static void sendCommandWithData(int commandId, byte[] data, PacketWriter listener) {
        executor.execute(new PacketWriteTask(commandId, data, listener));
    }

    public static class PacketWriteTask implements Runnable {
        private PacketWriter listener;
        private List<byte[]> packets;

        private int cmdCode;

        public PacketWriteTask(int cmdCode, byte[] data, PacketWriter listener) {
            this.listener = listener;
            this.cmdCode = cmdCode;
            // The frame is the payload plus 8 bytes: two fixed header bytes, a 2-byte big-endian
            // command, a 2-byte big-endian payload length, the payload, an XOR check byte and a
            // fixed end byte. For example, command 0x5000 with 3 payload bytes gives 11 bytes: bb
            // bd 50 00 00 03 d0 d1 d2 x bc.
            byte[] byteArray = new byte[data.length + 8];
            byteArray[0] = (byte) 0xbb;
            byteArray[1] = (byte) 0xbd;
            byteArray[2] = (byte) ((cmdCode & 0xff00) >> 8);
            byteArray[3] = (byte) (0x00ff & cmdCode);
            byteArray[4] = (byte) ((data.length & 0xFF00) >> 8);
            byteArray[5] = (byte) (0x00FF & data.length);

            System.arraycopy(data, 0, byteArray, 6, data.length);

            // XOR of indices 2 to 5+len (command, length and payload), which is data.length+4
            // bytes; the two header bytes are left out.
            byte verifyByte = 0x00;
            for (int i = 0; i < data.length + 4; i++) {
                verifyByte = (byte) (verifyByte ^ byteArray[i + 2]);
            }

            byteArray[6 + data.length] = verifyByte;
            byteArray[7 + data.length] = (byte) 0xbc;
            packets = split(byteArray);
        }

        /**
         * With no writer, the packet is only printed and counted as sent, so run moves on without
         * retrying.
         */
        private boolean sendPacket(byte[] packet) {
            if (null != listener) {
                return listener.onWritePacket(cmdCode, packet);
            } else {
                HexLog.printHex("SpaxBleWriteHelper null ", packet, packet.length);
            }
            return true;
        }

        /**
         * 按20字节分包
         */
        public List<byte[]> split(byte[] data) {
            List<byte[]> result = new ArrayList<byte[]>();
            int packetIndex = 0;
            // Cuts full 20-byte chunks first. For example, 45 bytes give 20, 20 and 5, and an
            // empty payload (8 bytes) gives one 8-byte chunk.
            while (data.length >= (packetIndex + 1) * 20) {
                byte[] packet = new byte[20];
                System.arraycopy(data, packetIndex * 20, packet, 0, 20);
                result.add(packet);
                packetIndex++;
            }
            // The strict greater-than keeps an exact multiple of 20 from adding an empty trailing
            // chunk.
            if (data.length < (packetIndex + 1) * 20 && data.length > packetIndex * 20) {
                int rest = data.length - packetIndex * 20;
                byte[] packet = new byte[rest];
                System.arraycopy(data, packetIndex * 20, packet, 0, rest);
                result.add(packet);
            }
            return result;
        }

        @Override
        public void run() {
            int index = 0;

            // Each attempt waits 200 ms and advances only when the write reports success, so a
            // failed chunk is retried in place.
            for (int i = 0; index < packets.size(); i++) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    Logger2.debug("SpaxBleWriteHelper", Log.getStackTraceString(e));
                }

                if (sendPacket(packets.get(index))) {
                    index++;
                }

                // Caps the work at packets.size()*5+1 attempts; for 3 chunks that is at most 16
                // tries (about 3.2 s), after which the remaining chunks are dropped without
                // notice.
                if (i >= (packets.size() * 5)) {
                    break;
                }
            }
        }
    }
}
