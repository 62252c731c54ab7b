/*
 * Adds small byte helpers: hex text for byte arrays, UShort shifts, low and high bytes of 16-bit
 * values, and a fallback for null.
 */
package quaveza.ble4th.retrainer

//////////////////////////////////////////////////////////////////////////
// hexBytes to hexString
//////////////////////////////////////////////////////////////////////////
fun ByteArray.toHexString(): String {
    // Reading bytes as unsigned keeps negatives positive, and padding keeps two digits: byte -1
    // gives "ff", 10 gives "0a". An empty array gives an empty string.
    return asUByteArray().joinToString(""){
        it.toString(16).padStart(2, '0')
    }
}

//////////////////////////////////////////////////////////////////////////
// shift left and right (shl and shr)
//////////////////////////////////////////////////////////////////////////
infix fun UShort.shl(b: Int): UShort {
    // The shift is done on Int and then cut to 16 bits, so 0x8001 shl 1 gives 0x0002.
    return (this.toInt().shl(b)).toUShort()
}

infix fun UShort.shr(b: Int): UShort {
    return (this.toInt().shr(b)).toUShort()
}

//////////////////////////////////////////////////////////////////////////
// otherwise to nil object
//////////////////////////////////////////////////////////////////////////
inline fun <R> R?.otherwise(block: () -> R): R {
    // block runs only when the receiver is null.
    return this ?: block()
}

//////////////////////////////////////////////////////////////////////////
// Get lowByte of UShort
//////////////////////////////////////////////////////////////////////////
fun UShort.lowByte(): Byte {
    // The result is a signed Byte, so 0x12FF gives -1.
    return (this and 0xFF.toUShort()).toByte()
}

fun Int.lowByte(): Byte {
    return (this and 0xFF).toByte()
}

//////////////////////////////////////////////////////////////////////////
// Get highByte of UShort
//////////////////////////////////////////////////////////////////////////
fun UShort.highByte(): Byte {
    // 0x12FF gives 0x12.
    return (this.toInt() shr 8 and 0xFF).toByte()
}

fun Int.highByte(): Byte {
    // Bits above 16 are dropped, so 0x123456 gives 0x34.
    return (this shr 8 and 0xFF).toByte()
}
