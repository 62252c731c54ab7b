/*
 * Inflates the activity layout, then initView splits a comma-separated list of decimal numbers,
 * parses each one and prints each value as a character to standard output.
 */
package com.branenex.client;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TestDanmuActivity extends AppCompatActivity {

    private WebView webView;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_danmu);
        initView();
    }

    private void initView() {
        String AA = "12713,";

        // String.split drops trailing empty strings, so the trailing comma yields a single element
        // and parseInt never receives an empty token.
        String[] array = AA.split(",");

        int[] intArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            intArray[i] = Integer.parseInt(array[i]);
        }

        for (int m : intArray) {
            System.out.print((char) m);
        }
    }
}
