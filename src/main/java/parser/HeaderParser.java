package parser;

/**
 * Parser of a frame header, handed out by {@link io.protocol.ProtocolOptions#getHeaderParser()}.
 */
public interface HeaderParser {
}
