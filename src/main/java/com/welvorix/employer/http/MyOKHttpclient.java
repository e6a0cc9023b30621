/*
 * Sends form POSTs and multipart uploads on one shared OkHttp client, asynchronously. Each request
 * goes through enqueue, which reads the whole body on OkHttp's thread. The result is then posted
 * to the main looper, so a handler always runs on the main thread. A non-2xx status, an I/O error
 * or a missing upload file becomes onFailure; only a 2xx status with a readable body reaches
 * onSuccess. A null handler makes any result silently dropped.
 */
package com.welvorix.employer.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvorix.employer.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp封装：表单POST和文件上传，异步执行，结果回到主线程。
 */
public class MyOKHttpclient {

    /**
     * One client for all calls, so every request shares the 15 s connect and 20 s read/write
     * timeouts and one connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * 表单POST请求
     *
     * @param context 发起请求的页面
     * @param url     接口地址
     * @param params  参数（最后一项为sign）
     * @param handler 回调
     */
    public static void post(Context context, String url, Map<String, String> params, JsonResponseHandler handler) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field, not skipped, so the form has the same
                // keys as the map that was signed.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        LogUtils.e("请求", url + " " + params);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        enqueue(request, handler);
    }

    /**
     * 上传文件（multipart）
     *
     * @param url       接口地址
     * @param fileField 文件字段名
     * @param file      文件
     * @param params    其他参数（最后一项为sign）
     * @param handler   回调
     */
    public static void uploadFile(String url, String fileField, File file, HashMap<String, String> params, JsonResponseHandler handler) {
        // Wraps the single file in a one-entry map so single and multiple uploads build the same
        // multipart body.
        uploadFiles(url, Collections.singletonMap(fileField, file), params, handler);
    }

    /**
     * 上传多个文件（multipart），每个文件一个字段
     *
     * @param files 字段名 → 文件
     */
    public static void uploadFiles(String url, Map<String, File> files, HashMap<String, String> params, JsonResponseHandler handler) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // One missing or non-regular file aborts the whole upload before any request. The
            // failure is still posted to the main thread, so onFailure runs after this method
            // returns.
            if (file == null || !file.isFile()) {
                deliverFailure(handler, new IOException("文件不存在：" + file));
                return;
            }
            // Each part is sent under its map key with the file's own name, and its content type
            // is guessed from the extension.
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType(file.getName()), file));
        }
        LogUtils.e("上传", url + " " + params + " " + files.keySet());
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        enqueue(request, handler);
    }

    /**
     * Matches the extension case-insensitively, so "a.JPG" gives image/jpeg. Unknown extensions,
     * such as ".gif", fall back to application/octet-stream.
     */
    private static MediaType mediaType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        } else if (lower.endsWith(".webp")) {
            return MediaType.parse("image/webp");
        }
        return MediaType.parse("application/octet-stream");
    }

    private static void enqueue(Request request, final JsonResponseHandler handler) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status code is taken before the body is read, because the response is closed
                // in the finally block right after reading.
                final int code = response.code();
                final String body;
                try {
                    ResponseBody responseBody = response.body();
                    // A missing body becomes an empty string, which a 2xx response then passes to
                    // onSuccess as it is.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(handler, e);
                    return;
                } finally {
                    response.close();
                }
                // Checked after reading and closing. Even a non-2xx response has its body
                // consumed, but that body is dropped and only the status and URL reach onFailure.
                if (!response.isSuccessful()) {
                    deliverFailure(handler, new IOException("HTTP " + code + " " + call.request().url()));
                    return;
                }
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onSuccess(code, body);
                        }
                    }
                });
            }
        });
    }

    /**
     * All failure paths funnel through here, so onFailure likewise always runs on the main thread.
     */
    private static void deliverFailure(final JsonResponseHandler handler, final Throwable error) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(error);
                }
            }
        });
    }

    /**
     * A fresh Handler on the main looper per post; any thread can call it.
     */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
