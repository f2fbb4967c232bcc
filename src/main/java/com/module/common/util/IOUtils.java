/*
 * Stream helpers that copy one stream into another with an optional size cap, and open an HTTP
 * connection to return its input stream. Others fill a byte array or drain a stream into a new
 * array, and one closes a stream quietly. None of the copy or read methods close the streams they
 * are given; the caller that opened them keeps ownership and can use closeStream to close them.
 */
package com.module.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class IOUtils {
    public static void copyContent(InputStream content, OutputStream output)
            throws IOException {
        if ((content == null) || (output == null)) {
            throw new IOException("Unable to copy from or to a null stream.");
        }
        int bytesRead;
        // Copies in 16 KB chunks until read returns -1, writing only the bytes actually read on
        // each pass.
        byte[] buffer = new byte[16 * 1024];

        while ((bytesRead = content.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public static void copyContent(InputStream input, OutputStream output, long maxCopy)
            throws IOException {
        if ((input == null) || (output == null)) {
            throw new IOException("Unable to copy from or to a null stream.");
        }
        int bytesRead;
        long totalCopied = 0;
        byte[] buffer = new byte[16 * 1024];

        while ((bytesRead = input.read(buffer)) != -1) {
            // Take maxCopy 20000 and a 30000-byte source that gives full reads. The first
            // 16384-byte chunk is written, the second read brings the total to 30000, and the
            // exception leaves 16384 bytes already in output.
            totalCopied += bytesRead;
            // The check runs before writing, so a chunk that goes past maxCopy is never written. A
            // stream of exactly maxCopy bytes is copied in full.
            if (totalCopied > maxCopy) {
                throw new IOException("Error copying content: attempted to copy "
                        + totalCopied + " bytes, with " + maxCopy + " maximum.");
            }
            output.write(buffer, 0, bytesRead);
        }
    }

    public static InputStream getInputStreamFromUrl(String url, int timeout) {

        return getInputStreamFromUrl(url, timeout, null);
    }

    public static InputStream getInputStreamFromUrl(String url, int timeout,
                                                    Map<String, String> requestProperty) {

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the read timeout is set, and 0 or less keeps the default; the connect timeout
            // is left unchanged.
            if (timeout > 0) {
                conn.setReadTimeout(timeout);
            }
            if (requestProperty != null) {
                for (Map.Entry<String, String> entry : requestProperty.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Checked failures are rethrown as RuntimeException with the original cause, so
            // callers see no checked exception. The returned stream must be closed by the caller.
            return conn.getInputStream();
        } catch (MalformedURLException e) {
            closeStream(null);
            throw new RuntimeException("MalformedURLException occurred. ", e);
        } catch (IOException e) {
            closeStream(null);
            throw new RuntimeException("IOException occurred. ", e);
        }
    }

    public static void readStream(InputStream in, byte[] data) throws IOException {
        int position = 0;
        int count = data.length;
        // Keeps reading into the unfilled part of data until it is full or the stream ends. On an
        // early end, the unread tail of data keeps its previous contents, and a zero-length array
        // ends after one read of 0 bytes.
        do {
            int result = in.read(data, position, count);
            if (result == -1) {
                break;
            }
            position += result;
            count -= result;
        } while (count > 0);
    }

    public static byte[] toBytes(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }

        byte[] data = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int ch;
        // Reads one byte per call until end of stream. A null stream gives null and an empty one
        // gives an empty array; the input stream is not closed.
        while ((ch = in.read()) != -1) {
            baos.write(ch);
        }

        data = baos.toByteArray();
        baos.close();

        return data;
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
