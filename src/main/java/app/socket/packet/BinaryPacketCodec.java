/*
 * Moves byte[] values out of a packet's JSON payload into a separate attachment array for sending,
 * and puts them back after receipt. deconstructPacket walks the payload through extractBinary,
 * which builds new JSONArray and JSONObject copies and replaces each byte[] with a
 * {"_placeholder": true, "num": n} object, n being its index in the attachment array.
 * reconstructPacket runs restoreBinary, which edits the received containers in place and swaps
 * each placeholder for attachments[num]. Both change the Packet they are given rather than a copy.
 */
package app.socket.packet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二进制分包解析器
 */
public class BinaryPacketCodec {

    private static final Logger logger = Logger.getLogger(BinaryPacketCodec.class.getName());

    /**
     * 将数据中的 byte[] 提取到列表中，并以占位符对象替换。
     *
     * @param data 要处理的数据
     * @param attachements 收集提取出的 byte[] 的列表
     */
    private static Object extractBinary(Object data, List<byte[]> attachements) {
        // num is read before the bytes are added, so placeholders count 0, 1, 2 in walk order.
        // Example: [a, {"b": c}] with a and c as byte arrays becomes [{_placeholder: true, num:
        // 0}, {"b": {_placeholder: true, num: 1}}] with attachments [a, c].
        if (data == null) {
            return null;
        }

        if (data instanceof byte[]) {
            JSONObject placeholder = new JSONObject();
            try {
                placeholder.put("_placeholder", true);
                placeholder.put("num", attachements.size());
            } catch (JSONException e) {
                logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                // A JSON error returns null for this subtree instead of throwing, and the
                // enclosing put receives that null.
                return null;
            }

            attachements.add((byte[])data);
            return placeholder;
        } else if (data instanceof JSONArray) {
            JSONArray newData = new JSONArray();
            JSONArray _data = (JSONArray)data;
            int len = _data.length();
            for (int i = 0; i < len; i ++) {
                try {
                    newData.put(i, extractBinary(_data.get(i), attachements));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
            return newData;
        } else if (data instanceof JSONObject) {
            JSONObject newData = new JSONObject();
            JSONObject _data = (JSONObject)data;
            Iterator<String> iterator = _data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    newData.put(key, extractBinary(_data.get(key), attachements));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                    return null;
                }
            }
            return newData;
        } else {
            // Strings, numbers, booleans and JSONObject.NULL are returned as they are.
            return data;
        }
    }

    /**
     * 重构二进制数据
     * 恢复extractBinary过程带来的影响
     * 将后续二进制数据的占位符对象替换为它们各自的二进制数据(byte[])。
     * placeholders 是一个 JSON 对象，例如 {"_placeholder": true, "num": 1}
     */
    private static Object restoreBinary(Object data, byte[][] attachments) {
        // Unlike extractBinary, this writes restored values back into the received arrays and
        // objects.
        if (data instanceof JSONArray) {
            JSONArray _data = (JSONArray)data;
            int len = _data.length();
            for (int i = 0; i < len; i ++) {
                try {
                    _data.put(i, restoreBinary(_data.get(i), attachments));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
            return _data;
        } else if (data instanceof JSONObject) {
            JSONObject _data = (JSONObject)data;
            // optBoolean gives false when the key is missing, so ordinary objects fall through to
            // the key walk. A placeholder whose num is missing (-1) or outside the array yields
            // null; for example num 2 with two attachments returns null.
            if (_data.optBoolean("_placeholder")) {
                int num = _data.optInt("num", -1);
                return num >= 0 && num < attachments.length ? attachments[num] : null;
            } else {
                Iterator<String> iterator = _data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        _data.put(key, restoreBinary(_data.get(key), attachments));
                    } catch (JSONException e) {
                        logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                        return null;
                    }
                }
                return _data;
            }
        } else {
            return data;
        }
    }

    /**
     * 拆包
     * 发送时，拆成字符串+二进制
     */
    public static DeconstructedPacket deconstructPacket(Packet packet) {
        List<byte[]> buffers = new ArrayList<>();
        packet.data = extractBinary(packet.data, buffers);
        // Equals the number of placeholders written, since each extracted byte[] gets exactly one.
        packet.attachmentCount = buffers.size();

        DeconstructedPacket result = new DeconstructedPacket();
        result.packet = packet;
        // List order matches the num values, so attachments[n] is the array that placeholder n
        // points to.
        result.attachments = buffers.toArray(new byte[buffers.size()][]);
        return result;
    }

    /**
     * 装包
     * 远程接收时，重组字符串+二进制
     */
    public static Packet reconstructPacket(Packet packet, byte[][] binData) {
        // binData must be in the order the sender used, because placeholders look up attachments
        // by index.
        packet.data = restoreBinary(packet.data, binData);
        // Set to -1 once the attachments have been merged back.
        packet.attachmentCount = -1;
        return packet;
    }

    /**
     * 拆包后的数据结构封装
     */
    public static class DeconstructedPacket {
        public Packet packet;
        public byte[][] attachments;
    }

}
