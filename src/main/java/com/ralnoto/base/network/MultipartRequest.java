/*
 * Sends a multipart/form-data POST through Volley and hands the reply text to a listener. The
 * constructor only stores the listener, the file, its part name and the text fields. Volley then
 * calls getBodyContentType and getBody to form the request, parseNetworkResponse to turn the reply
 * bytes into a String, and deliverResponse to pass that String on.
 */
package com.ralnoto.base.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST of a multipart/form-data body: one text part per entry of params, then the file as the part
 * named fileKey. The reply is read as UTF-8 text.
 */
public class MultipartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> listener;
    private final String fileKey;
    private final File file;
    private final Map<String, String> params;
    /**
     * Fixed once per request, so the header and every delimiter in the body use the same value.
     */
    private final String boundary = "----ralnoto" + System.currentTimeMillis();

    public MultipartRequest(Context context, String url, Response.ErrorListener errorListener,
                            Response.Listener<String> listener, String fileKey, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.fileKey = fileKey;
        this.file = file;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        // The server splits the body at this boundary, so it must be the same field getBody
        // writes.
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is a delimiter line, its headers, a blank line, then the
                    // value and CRLF.
                    write(out, "--" + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    // The doubled LINE_END leaves the blank line that ends a part's headers.
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    write(out, entry.getValue() + LINE_END);
                }
            }
            // The file part always comes last, after all text parts; file must be non-null here
            // because its name is read.
            write(out, "--" + boundary + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
            write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
            // The whole file is copied 8 KB at a time into memory before the body is returned.
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // Closed in finally so the file handle is released even when a read throws.
                in.close();
            }
            // The leading CRLF ends the file bytes; the trailing "--" marks the closing delimiter.
            write(out, LINE_END + "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // On an IOException the bytes written so far are returned as the body.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private void write(ByteArrayOutputStream out, String text) throws IOException {
        // UTF-8 keeps non-ASCII names and values consistent with the charset the text parts
        // declare.
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed = null;
        try {
            // The reply is decoded as UTF-8 whatever charset its headers name.
            parsed = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
