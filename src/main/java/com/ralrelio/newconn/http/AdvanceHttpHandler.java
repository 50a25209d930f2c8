/*
 * Sends one HTTPS request and folds the outcome into an HttpRequestResponse holding status code,
 * body and error message. createParams form-encodes the parameters, which are appended to the URL
 * for GET or written as the UTF-8 body for POST. getOutput then reads the reply from the normal or
 * error stream, depending on the status. Both overloads share this path, and the one taking a
 * Context also installs the pinned socket factory from HTTPUtils before any data is written.
 * Exceptions are mapped to 408 for timeouts, 503 for unknown hosts and 500 otherwise, so callers
 * inspect the returned object.
 */
package com.ralrelio.newconn.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class AdvanceHttpHandler {

    private static final String TAG = "AdvanceHttpHandler - ";
    public static final String REQUEST_TYPE_GET = "GET";
    public static final String REQUEST_TYPE_POST = "POST";

    public static HttpRequestResponse createHttpConnection(String httpRequestType, String requestUrl, Map<String, String> requestParams) {

        // Returned in every case; on failure only the code and error message are set here, never
        // the body.
        HttpRequestResponse resp = new HttpRequestResponse();

        HttpsURLConnection urlconn = null;
        int respCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        String respBody = "";
        String params = "";
        String newReqUrl = requestUrl;
        try {
            // A null map leaves the parameter string empty, so neither the URL nor the POST body
            // gets parameters.
            if (requestParams != null)
                params = createParams(requestParams);


            //Check httpmethod is GET or POST
            //if GET , then append params string to request url-- if params string is not empty
            if (!TextUtils.isEmpty(params) && httpRequestType.equalsIgnoreCase(REQUEST_TYPE_GET)) {
                // For example, host/jobs with params a=1&b=2 becomes host/jobs?a=1&b=2.
                newReqUrl = newReqUrl + "?" + params;
            }

            Log.e("NEWCONN", TAG + " createdParams length = " + params.length());


            URL url = new URL(newReqUrl);

            // The cast means the URL must use https; an http URL fails here and is reported as 500
            // by the generic catch.
            urlconn = (HttpsURLConnection) url.openConnection();
            urlconn.setRequestProperty("Accept", "application/json");
            urlconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //Connect and read timeout in milli seconds
            urlconn.setConnectTimeout(60 * 1000);
            // Both timeouts are 60 000 ms; exceeding either raises SocketTimeoutException, which
            // is mapped to 408 below.
            urlconn.setReadTimeout(60 * 1000);

            urlconn.setAllowUserInteraction(false);
            //Should Handle Redirect Automatically
            urlconn.setInstanceFollowRedirects(true);
            // Method and headers must be set before getOutputStream, because opening the stream
            // connects and fixes the request line and headers.
            urlconn.setRequestMethod(httpRequestType);


            if (httpRequestType.equalsIgnoreCase(REQUEST_TYPE_POST)) {

                urlconn.setDoInput(true);
                urlconn.setDoOutput(true);

                // Chunk length 0 selects the default chunk size, so the body is streamed without a
                // Content-Length header.
                urlconn.setChunkedStreamingMode(0);

                OutputStream os = urlconn.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                // POST sends the encoded parameters as the body, even when that string is empty.
                writer.write(params);

                writer.flush();
                writer.close();
                os.close();
            }

            // For POST the connection is already open from getOutputStream, so this call has no
            // further effect; for GET it opens the connection.
            urlconn.connect();

            respCode = urlconn.getResponseCode();
            resp.setResponseCode(respCode);
            // The whole body is joined into one string; see getOutput for which stream is read.
            StringBuilder responseOutput = getOutput(urlconn, respCode);


            Log.e("NEWCONN", TAG + "createHttpConnection()-->total length: " + responseOutput.length());

            if (responseOutput != null) {
                respBody = responseOutput.toString();
                resp.setResponseBody(respBody);
                resp.setErrorMessage("");
            } else {
                resp.setResponseBody(null);
                resp.setErrorMessage("No Output");
            }

        } catch (SocketTimeoutException ste) {
            respCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
            resp.setResponseCode(respCode);
            resp.setErrorMessage("Request Timeout - Please check your network connection and retry");
        } catch (UnknownHostException ueof) {
            respCode = HttpURLConnection.HTTP_UNAVAILABLE;
            resp.setResponseCode(respCode);
            resp.setErrorMessage("Unknown Host - Please check your network connection and retry");
        } catch (Exception ex) {
            respCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
            resp.setResponseCode(respCode);
            // The message carries the full stack trace text, not just the exception message.
            resp.setErrorMessage("Exception ex-" + getStackTraceToString(ex));
            Log.e("NEWCONN", TAG + " Exception ex - ", ex);

        }

        return resp;
    }

    /**
     * Same flow as the overload above, with the certificate handling from HTTPUtils applied before
     * any POST body is written.
     */
    public static HttpRequestResponse createHttpConnection(Context context, String httpRequestType, String requestUrl, Map<String, String> requestParams) {

        HttpRequestResponse resp = new HttpRequestResponse();

        HttpURLConnection urlconn = null;
        int respCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        String respBody = "";
        String params = "";
        String newReqUrl = requestUrl;
        try {
            if (requestParams != null)
                params = createParams(requestParams);


            //Check httpmethod is GET or POST
            //if GET , then append params string to request url-- if params string is not empty
            if (!TextUtils.isEmpty(params) && httpRequestType.equalsIgnoreCase(REQUEST_TYPE_GET)) {
                newReqUrl = newReqUrl + "?" + params;
            }

            Log.e("NEWCONN", TAG + " createdParams length = " + params.length());


            URL url = new URL(newReqUrl);

            urlconn = (HttpsURLConnection) url.openConnection();
            urlconn.setRequestProperty("Accept", "application/json");
            urlconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //Connect and read timeout in milli seconds
            urlconn.setConnectTimeout(60 * 1000);
            urlconn.setReadTimeout(60 * 1000);

            urlconn.setAllowUserInteraction(false);
            //Should Handle Redirect Automatically
            urlconn.setInstanceFollowRedirects(true);
            urlconn.setRequestMethod(httpRequestType);

            // Trust only the bundled certificate for this connection
            urlconn = (HttpsURLConnection) HTTPUtils.getSSLCompliance((HttpsURLConnection) urlconn, context);

            if (httpRequestType.equalsIgnoreCase(REQUEST_TYPE_POST) ) {

                urlconn.setDoInput(true);
                urlconn.setDoOutput(true);

                urlconn.setChunkedStreamingMode(0);

                OutputStream os = urlconn.getOutputStream();

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(params);

                writer.flush();
                writer.close();
                os.close();
            }

            urlconn.connect();

            respCode = urlconn.getResponseCode();
            resp.setResponseCode(respCode);
            StringBuilder responseOutput = getOutput(urlconn, respCode);


            Log.e("NEWCONN", TAG + "createHttpConnection()-->total length: " + responseOutput.length());

            if (responseOutput != null) {
                respBody = responseOutput.toString();
                resp.setResponseBody(respBody);
                resp.setErrorMessage("");
            } else {
                resp.setResponseBody(null);
                resp.setErrorMessage("No Output");
            }

        } catch (SocketTimeoutException ste) {
            respCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
            resp.setResponseCode(respCode);
            resp.setErrorMessage("Request Timeout - Please check your network connection and retry");
        } catch (UnknownHostException ueof) {
            respCode = HttpURLConnection.HTTP_UNAVAILABLE;
            resp.setResponseCode(respCode);
            resp.setErrorMessage("Unknown Host - Please check your network connection and retry");
        } catch (Exception ex) {
            respCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
            resp.setResponseCode(respCode);
            resp.setErrorMessage("Exception ex-" + getStackTraceToString(ex));
            Log.e("NEWCONN", TAG + " Exception ex - ", ex);

        }

        return resp;
    }

    /**
     * Returns an empty string for a null exception; otherwise returns the printed trace with all
     * its lines.
     */
    private static String getStackTraceToString(Exception ex) {
        String stackStr = "";
        if (ex != null) {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            stackStr = errors.toString();
        }
        return stackStr;
    }

    /**
     * Builds key=value pairs joined by &, with both parts URL-encoded as UTF-8 in the map's
     * iteration order; null or empty values become empty. For example, {name: "A B", id: null}
     * gives name=A+B&id= when iterated in that order.
     */
    private static String createParams(Map<String, String> requestParams) {

        String paramStr = "";

        Set<String> keys = requestParams.keySet();

        StringBuilder params = new StringBuilder(new String(""));

        try {

            boolean first = true;
            for (String key : keys) {
                params.append(first ? "" : "&");
                params.append(URLEncoder.encode(key, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(TextUtils.isEmpty(requestParams.get(key)) ? "" : requestParams.get(key), "UTF-8"));
                first = false;


            }

        } catch (Exception ex) {
            // On an encoding failure, the pairs appended so far are still returned.
            Log.e("NEWCONN", TAG + " Exception ex =", ex);
        }

        paramStr = params.toString();

        return paramStr;
    }

    /**
     * Reads a 200 response from the input stream and 400 to 499 from the error stream; every other
     * status, including 5xx, goes to the input stream.
     */
    private static StringBuilder getOutput(HttpURLConnection urlconn, int respCode) throws IOException {

        InputStream respInput = null;

        if (respCode == HttpURLConnection.HTTP_OK) {
            respInput = urlconn.getInputStream();

        } else if ((respCode >= 400) && (respCode <= 499)) {
            respInput = urlconn.getErrorStream();

        } else {

            respInput = urlconn.getInputStream();
        }

        // Decodes with the platform default charset, not a charset taken from the response
        // headers.
        BufferedReader respBr = new BufferedReader(new InputStreamReader(respInput));

        StringBuilder responseOutput = new StringBuilder();
        String line = "";
        // readLine drops line breaks, so a two-line body a and b comes back as ab.
        while ((line = respBr.readLine()) != null) {
            responseOutput.append(line) ;
        }

        return responseOutput;
    }
}
