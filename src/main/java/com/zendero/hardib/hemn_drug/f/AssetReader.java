/*
 * Reads a whole input stream into a String using the platform default charset.
 */
package com.zendero.hardib.hemn_drug.f;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class AssetReader {
    /**
     * Closes the stream after reading; if an IOException is thrown it prints the trace and returns
     * null.
     */
    public static String readStream(InputStream input) {
        String str = null;
        try {
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            Charset defaultCharset = Charset.defaultCharset();
            str = new String(buffer, defaultCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
