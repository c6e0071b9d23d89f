/*
 * Stand-in for the app's multipart form request, a Volley toolbox class under the scrambled name the
 * code calls (the served Volley has none): a(name, value) adds a text part, b(name, filePath) a file
 * part; the body is multipart/form-data (UTF-8) and the answer is parsed as a JSONObject.
 */
package com.android.volley.d;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class f_2 extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    /** name, value, and for a file part its path (value null) */
    private final List<String[]> parts = new ArrayList<>();

    public f_2(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** Adds a text part. */
    public void a(String name, String value) {
        parts.add(new String[]{name, value, null});
    }

    /** Adds the file at filePath as a part. */
    public void b(String name, String filePath) {
        parts.add(new String[]{name, null, filePath});
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (String[] part : parts) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(part[0]).append('"');
                if (part[2] == null) {
                    head.append("\r\n\r\n").append(part[1]);
                    body.write(head.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    File file = new File(part[2]);
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    body.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    body.write(Files.readAllBytes(file.toPath()));
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AuthFailureError("cannot read a file part", e);
        }
        return body.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
