package handshake;

import protocol.DeviceProtocol;

/** A handshake variant (random-byte keep-alive or full handshake) that BluetoothService can start. */
public interface HandshakeStep extends DeviceProtocol {
}
