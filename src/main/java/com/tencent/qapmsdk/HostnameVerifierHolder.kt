/*
 * Keeps one shared hostname verifier for HTTPS reports; setting it to null makes reads return
 * DEFAULT again.
 */
package com.tencent.qapmsdk

import javax.net.ssl.HostnameVerifier

object HostnameVerifierHolder {

    @JvmField
    val DEFAULT: HostnameVerifier = ReportHostnameVerifier()

    var verifier: HostnameVerifier? = DEFAULT
        get() = field ?: DEFAULT
        set(value) = synchronized(HttpsConfig::class.java) {
            field = value
        }

}
