/*
 * Wraps one Volley RequestQueue behind a lazily created singleton and offers GET, form POST, JSON
 * POST and multipart upload calls that report through small callback interfaces. Each method
 * builds a request, gives it the same retry policy and queues it. Volley then runs the listeners
 * on the main thread, and they forward to the caller's callback when one was given. GET and form
 * POST replies pass through Utf8StringRequest, which decodes the body as UTF-8.
 */
package com.ralnoto.base.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import com.ralnoto.base.log.LogUtils;

/**
 * 发送网络请求
 */
public class RequestManager {
    private static RequestManager instance;
    private RequestQueue requestQueue;

    private Context context;

    /**
     * The first caller's Context is kept, and later arguments are ignored; the queue and its
     * worker threads are created once, here.
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    private RequestManager(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * GET 请求
     */
    public void getRequest(final String url, final Map<String, String> map, final JsonCallback jsonCallback, final UrlFailureCallback failCallback) {
        // Values are URL encoded as UTF-8, so spaces, '&' or '=' in a value do not change how
        // the query string is read.
        String urlNow = url + "?";
        String params = "";
        // For {a=1, b=x y} the loop yields "&a=1&b=x+y" in the map's iteration order, the leading
        // '&' is dropped and the URL becomes url?a=1&b=x+y; an empty map leaves a trailing '?'.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params += "&" + entry.getKey() + "=" + encodeParam(entry.getValue());
        }
        if (params.startsWith("&")) {
            urlNow += params.replaceFirst("&", "");
        }
        final String finalUrl = urlNow;
        LogUtils.error("RequestDataTool", "這個url為" + finalUrl);
        StringRequest stringRequest = new Utf8StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse( String s) {
                handleResponse(s);
            }

            public void handleResponse(String response) {
                if (jsonCallback != null) {
                    jsonCallback.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.error("RequestDataTool_error", "網絡錯誤:" + error.toString());
                // The callback receives the url without its query string, not finalUrl.
                if (failCallback != null)
                    failCallback.failUrl(url);
            }
        });
        // Timeout 20 s, one retry, multiplier 1.0: Volley adds timeout times multiplier before
        // retrying, so the retry waits 40 s, about 60 s in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * POST 请求
     */
    public void postRequest(final String url,final Map<String, String> map, final JsonCallback jsonCallback, final UrlFailureCallback failCallback) {
        String urlPost = url+"?";
        String params = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Values are not encoded here; this string is only logged, while the request below
            // goes to the bare url and the map travels as the form body.
            params += "&" + entry.getKey() + "=" + entry.getValue();
        }
        if (params.startsWith("&")) {
            urlPost += params.replaceFirst("&", "");
        }
        LogUtils.error("RequestDataTool", "Post這個url為" + urlPost);
        StringRequest request = new Utf8StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse( String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String response) {
                        if (jsonCallback != null) {
                            jsonCallback.onResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.error("RequestDataTool_error", "網絡錯誤:" + error.toString());
                        //错误时候回调
                        if (failCallback != null)
                            failCallback.failUrl(url);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(request);
    }
    public void postJsonRequest(final String url,final JSONObject jsonObject, final JsonObjectCallback jsonObjectCallback, final ErrorCallback errorCallback) {
        // The JSONObject becomes the request body, and the reply must be valid JSON; a body that
        // is not JSON arrives through the error listener as a parse error.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                    public void handleResponse(JSONObject response) {
                        LogUtils.error("RequestDataTool", "JSONObject: " + response);
                        if (jsonObjectCallback != null) {
                            jsonObjectCallback.onResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorCallback != null) {
                            String errorCode = "";
                            try {
                                // networkResponse is null when no response arrived, as on a
                                // timeout; the exception this raises is caught and errorCode stays
                                // empty, while a response without the ReturnCode header gives
                                // null.
                                errorCode = error.networkResponse.headers.get("ReturnCode");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            errorCallback.onError(error,errorCode);
                        }
                    }
                }) {
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(jsonRequest);
    }
    /**
     * 取消标记为 log 的请求
     */
    public void cancelAll() {
        if (requestQueue != null) {
            // Only requests tagged "log" are cancelled; none of the requests built in this class
            // set a tag, so they keep running.
            requestQueue.cancelAll("log");
        }
    }

    /**
     * 网络请求返回字符串
     */
    public interface JsonCallback {
        public void onResponse(String response);
    }

    public interface JsonObjectCallback {
        public void onResponse(JSONObject response);
    }
    /**
     * 网络请求失败回调
     */
    public interface UrlFailureCallback {
        public void failUrl(String failureUrl);
    }

    /**
     * 上传文件
     */
    public void uploadFile(Context mContext, final String uploadFileUrl, final Map<String, String> map, final String formImage,final File pickedImage, final JsonCallback jsonCallback, final UrlFailureCallback failCallback) {
        MultipartRequest multipartRequest = new MultipartRequest(mContext,
                uploadFileUrl,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError volleyError) {
                        LogUtils.verbose("RequestDataTool", "網絡錯誤:" + volleyError.toString());
                        // Upload failures report an empty string instead of the URL.
                        if (failCallback != null)
                            failCallback.failUrl("");
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse( String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String response) {
                        if (jsonCallback != null) {
                            jsonCallback.onResponse(response);
                        }
                    }
                }, formImage, pickedImage, map);
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(multipartRequest);
    }

    /**
     * errorCode carries the ReturnCode response header, or an empty string or null when that is
     * not available.
     */
    public interface ErrorCallback {
        public void onError(VolleyError volleyError,String errorCode);
    }

    private static String encodeParam(String value) {
        // String.valueOf turns a null value into "null" before encoding, and URLEncoder then turns
        // "a b&c" into "a+b%26c"; UTF-8 is always supported, so the fallback that returns the raw
        // text should not be reached.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * A plain StringRequest takes the charset from the Content-Type header and falls back to
     * ISO-8859-1, which garbles UTF-8 text served without a charset; this subclass ignores the
     * header and always decodes as UTF-8.
     */
    class Utf8StringRequest extends StringRequest {

        public Utf8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed = null;
            try {
                // 按 UTF-8 解码响应体
                parsed = new String(response.data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Cache headers are still parsed, so Volley's caching rules apply to the decoded
            // string.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
