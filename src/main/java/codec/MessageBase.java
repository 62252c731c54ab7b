package codec;

/** Base type of the protocol messages that are written to a device link as bytes. */
public abstract class MessageBase {
}
