// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks classes whose calls were instrumented; it carries no behaviour. */
@Retention(RetentionPolicy.CLASS)
public @interface QAPMInstrumented {
}
