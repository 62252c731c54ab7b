// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

/** A result to report; toString gives its record text. */
abstract class BaseResult
