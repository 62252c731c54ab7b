// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push, not served by Maven): only the members this app calls.
package com.heytap.msp.push.service;

/** The same data-message service for devices on the older (compatible) push channel. */
public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
