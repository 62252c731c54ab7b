/*
 * Generic mutable message holding a type, id, namespace, payload, attachment count and query, with
 * type and id at -1 until set.
 */
package app.socket.packet;

public class Packet<T> {

    public int type = -1;
    public int id = -1;
    public String nsp;
    public T data;
    public int attachmentCount;
    public String query;

    public Packet() {
    }

    public Packet(int type) {
        this.type = type;
    }

    public Packet(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
