// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

/** HTTPS settings of the reporter; its class is the lock for changing the host name verifier. */
object HttpsConfig
