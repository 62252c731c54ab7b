// Stand-in for OkSocket (not served by Maven): only the members this app calls.
package com.xuhao.didi.core.iocore.interfaces;

/** Something that can be written to a socket as bytes. */
public interface ISendable {
    byte[] parse();
}
