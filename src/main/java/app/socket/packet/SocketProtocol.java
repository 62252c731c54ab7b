/*
 * Declares the packet type names and two contracts: a transport that sends text, accepts binary
 * pieces and reports packets to a listener, and a dispatcher that routes a packet along with an
 * acknowledgement callback.
 */
package app.socket.packet;

public interface SocketProtocol {

    /**
     * Names are listed by position, from CONNECT at index 0 to BINARY_ACK at index 6.
     */
    String[] packetTypes = new String[] {
            "CONNECT",
            "DISCONNECT",
            "EVENT",
            "ACK",
            "ERROR",
            "BINARY_EVENT",
            "BINARY_ACK"
    };

    /**
     * 传输器
     */
    public interface Transport {

        /**
         * 发送文本
         */
        void sendText(String data);

        /**
         * 添加二进制数据
         */
        void add(byte[] binary);

        void setPacketListener(PacketListener packetListener);

        void destroy();

        /**
         * 数据包监听器
         */
        interface PacketListener {
            void onPacket(Packet packet);
        }

    }

    /**
     * 调度器
     */
    public interface Dispatcher {

        /**
         * 分发数据
         */
        void dispatch(Packet packet, Acknowledgement acknowledgement);

        interface Acknowledgement {
            void call(Object[] args);
        }

    }
}
