/*
 * A DecimalFormat whose symbols are always the US ones, so output uses a dot for decimals and a
 * comma for grouping, whatever the device locale.
 */
package com.branenex.client.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class USDecimalFormat extends DecimalFormat {
    private static final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    public USDecimalFormat(String pattern) {
        super(pattern);
        setDecimalFormatSymbols(symbols);
    }

    public USDecimalFormat() {
        super();
        setDecimalFormatSymbols(symbols);
    }
}
