/*
 * Volley asks getBodyContentType for the header and getBody for the bytes. getBody writes every
 * part between delimiters built from the shared boundary, then a closing one. Replies skip string
 * parsing and reach the success listener as the raw NetworkResponse. AppConfig.userId is read when
 * the body is built, not at construction.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import upload.FilePart;

/**
 * Sends a profile update as multipart/form-data: the text fields from getParams() followed by an
 * optional JPEG photo part.
 */
public final class MultipartRequest extends Request<NetworkResponse> {
    /**
     * These values are fixed at construction and written into the body each time getBody runs.
     */
    public final String userName;
    public final String gender;
    public final String mobile;
    public final String languages;
    public final byte[] photoBytes;
    /**
     * Fixed per instance so the header from getBodyContentType() and the body from getBody() use
     * the same value. The millisecond timestamp varies it between requests.
     */
    public final String boundary = "apiclient-" + System.currentTimeMillis();
    public final Response.Listener<NetworkResponse> successListener;
    public final Response.ErrorListener errorListener;

    public MultipartRequest(String url, Response.Listener<NetworkResponse> listener, UserLoginListener errListener,
                             String userName, String gender, String mobile, String languages, byte[] photoBytes) {
        // The base class gets the error listener as well, and deliverError below sends errors to
        // the same object through the stored field.
        super(Request.Method.POST, url, errListener);
        this.userName = userName;
        this.gender = gender;
        this.mobile = mobile;
        this.languages = languages;
        this.photoBytes = photoBytes;
        this.successListener = listener;
        this.errorListener = errListener;
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // The reply reaches the listener as raw bytes and headers, and decoding is left to it.
        successListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    public Map getHeaders() {
        // No extra headers are added; the Content-Type comes from getBodyContentType.
        return Collections.emptyMap();
    }

    @Override
    public String getBodyContentType() {
        // This boundary must match the delimiters written in getBody() exactly, or the body cannot
        // be split into parts.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache headers from the reply are attached to the success. If parsing them throws,
            // the request fails with a ParseError that goes to errorListener.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(response, cacheEntry);

        } catch (Exception e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        try {
            // The fields come from a HashMap, so their order in the body follows its iteration,
            // not the put order in getParams.
            HashMap<String, String> textParts = getParams();
            // getParams here always returns six entries, so the text parts are always written.
            if (textParts.size() > 0) writeTextParts(dataOutputStream, textParts);

            HashMap<String, FilePart> fileParts = buildFileParts();
            if (fileParts.size() > 0) writeFileParts(dataOutputStream, fileParts);

            // The closing delimiter adds "--" after the boundary and ends the body; without it the
            // parts are not terminated.
            dataOutputStream.writeBytes("--" + this.boundary + "--\r\n");
            return byteArrayOutputStream.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the trace is printed and null is returned instead of a body.
            return null;
        }
    }

    @Override
    public HashMap getParams() {
        HashMap params = new HashMap();

        params.put("user_id", AppConfig.userId);
        params.put("name", userName);
        params.put("keyword", "YOUR_ACCOUNT_KEYWORD");
        params.put("gender", gender);
        params.put("mobile", mobile);
        // UserProfileListener reads the same "languges" key from the profile reply.
        params.put("languges", languages);

        return params;
    }

    public HashMap<String, FilePart> buildFileParts() {
        HashMap<String, FilePart> fileParts = new HashMap<>();

        // Only a non-null photo adds a part; an empty array still adds a part with no content
        // bytes.
        if (photoBytes != null) {
            String fileName = ApiUrls.concat(new StringBuilder("myProfile"), AppConfig.userId, ".jpg");
            FilePart filePart = new FilePart();
            filePart.fileName = fileName;
            filePart.content = photoBytes;
            filePart.mimeType = "image/jpeg";

            // The map key becomes the part's name attribute in writeFileParts.
            fileParts.put("photo", filePart);
        }
        return fileParts;
    }

    /**
     * Each field is a delimiter line, a Content-Disposition header, a blank line, then the value
     * in UTF-8, all with CRLF line ends.
     */
    public void writeFormField(DataOutputStream dataOutputStream, String fieldName, String fieldValue) throws IOException {
        dataOutputStream.writeBytes("--" + this.boundary + "\r\n");
        // Names and headers go through writeBytes, which keeps only the low byte of each char, so
        // they must be ASCII; values are encoded as UTF-8 on the next line.
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n");
        dataOutputStream.writeBytes("\r\n");
        // A null value is concatenated as the text "null" and sent as such.
        dataOutputStream.write((fieldValue + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public void writeTextParts(DataOutputStream dos, HashMap<String, String> textParts) throws IOException {
        try {
            // Writes the text key/value pairs into the request body.
            for (Map.Entry<String, String> textEntry : textParts.entrySet()) {
                writeFormField(dos, textEntry.getKey(), textEntry.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    public void writeFileParts(DataOutputStream dos, HashMap<String, FilePart> fileParts) throws IOException {
        // Writes the file parts into the request body.
        for (Map.Entry<String, FilePart> fileEntry : fileParts.entrySet()) {
            FilePart filePart = fileEntry.getValue();
            String key = fileEntry.getKey();
            dos.writeBytes("--" + this.boundary + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + filePart.fileName + "\"\r\n");

            String contentType = filePart.mimeType;
            // Content-Type is written only for a non-blank mimeType, and buildFileParts always
            // sets image/jpeg.
            if (contentType != null && !contentType.trim().isEmpty()) {
                dos.writeBytes("Content-Type: " + contentType + "\r\n");
            }
            dos.writeBytes("\r\n");

            // Breaks the byte array into chunks of at most 1 MiB.
            ByteArrayInputStream fileInputStream = new ByteArrayInputStream(filePart.content);
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024 * 1024;
            // The buffer is sized once from the first chunk, and later reads use at most that
            // size. Example: a 2,621,440-byte photo is written as 1,048,576, 1,048,576 and 524,288
            // bytes; then available() is 0, the zero-length read returns 0 and the loop stops.
            // Empty content skips the loop entirely.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            // Reads data from the input stream and writes it to the output stream.
            while (bytesRead > 0) {
                // Writing bufferSize rather than bytesRead relies on a ByteArrayInputStream read
                // filling the requested length when that many bytes are available.
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            // This CRLF ends the file part before the next delimiter.
            dos.writeBytes("\r\n");
        }
    }
}
