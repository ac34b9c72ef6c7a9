/*
 * Sends text translation requests over HTTP on a small thread pool and reports the outcome through
 * a callback. translate queues a task that calls createConnection, which builds a POST connection,
 * sets headers from createHeader and writes the form-encoded body. The task then connects, reads
 * the response and maps it to onSuccess or onFiled. The callback runs on the pool thread, not the
 * caller's thread, and once a connection exists the finally block disconnects it.
 */
package io.rong.imlib.translation;

import android.content.Context;
import android.net.Uri;

import io.rong.common.rlog.RLog;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.common.ExecutorFactory;
import io.rong.imlib.common.NetUtils;
import io.rong.imlib.translation.model.TranslationRequestBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TranslationHttpRequest {

    private static final String TAG = "TranslationHttpRequest";
    /**
     * The queue has no bound, so at most 3 tasks run at once and later translate calls wait in the
     * queue instead of being rejected.
     */
    private final ThreadPoolExecutor threadPoolExecutor =
            new ThreadPoolExecutor(
                    3,
                    5,
                    60L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue(),
                    ExecutorFactory.threadFactory("translationRequest"));

    // 生成最多4位的随机数
    private Random random;

    public TranslationHttpRequest() {
        // Lets the 3 core threads end after 60 idle seconds as well, so an unused instance holds
        // no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        random = new Random();
    }

    /**
     * 创建请求
     *
     * @param context 上下文
     * @param translationRequestBean 翻译请求参数
     * @return 已写入请求体的连接，创建失败时可能为 null
     */
    private HttpURLConnection createConnection(
            Context context, TranslationRequestBean translationRequestBean) {
        // This stays null only if creating the URL connection throws. An exception after that
        // point is logged, and the connection is still returned, possibly without its body
        // written.
        HttpURLConnection connection = null;
        try {
            String url =
                    NetUtils.formatServerAddress(
                            translationRequestBean.getServerAddress(),
                            translationRequestBean.getTranslatePath());
            connection = NetUtils.createURLConnection(url);
            // Both timeouts are 30 seconds, given in milliseconds.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // setDoOutput must be enabled before getOutputStream is called below, and POST carries
            // the body.
            connection.setRequestMethod("POST");

            Map<String, String> params = createHeader(translationRequestBean);

            // Headers must be set before the output stream is opened, because opening it connects
            // and sends the request line and headers.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // uri 编码
            Uri.Builder builder = new Uri.Builder();
            // Uri.Builder percent-encodes each value, so the body is a form string such as
            // content=hi&target=en. This matches the form-urlencoded Content-Type header.
            builder.appendQueryParameter("content", translationRequestBean.getSrcText());
            builder.appendQueryParameter("target", translationRequestBean.getTargetLanguage());
            // source is sent only when a source language is given; otherwise the server receives
            // just content and target.
            if (translationRequestBean.getSrcLanguage() != null) {
                builder.appendQueryParameter("source", translationRequestBean.getSrcLanguage());
            }
            String query = builder.build().getEncodedQuery();

            OutputStream os = connection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // After percent-encoding the query is plain ASCII, so the platform default charset
            // used by getBytes does not change the bytes.
            dos.write(query.getBytes());
            dos.flush();
            dos.close();
            os.close();

        } catch (Exception e) {
            RLog.e(TAG, "Exception when createConnection.");
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * 创建请求头
     *
     * @param translationRequestBean 翻译请求参数
     * @return 请求头
     */
    private Map<String, String> createHeader(TranslationRequestBean translationRequestBean) {
        Map<String, String> header = new HashMap<String, String>(4);

        // nextInt(10000) gives 0 to 9999, so the nonce has one to four digits. The timestamp is
        // the current epoch time in milliseconds.
        String nonce = Integer.toString(random.nextInt(10000));
        String timestamp = Long.toString(System.currentTimeMillis());

        header.put("App-Key", translationRequestBean.getAppKey());
        header.put("Nonce", nonce);
        header.put("Timestamp", timestamp);
        // The JWT token is sent as the whole Authorization value, with no scheme prefix added.
        header.put("Authorization", translationRequestBean.getJwtToken());
        header.put("Content-Type", "application/x-www-form-urlencoded");

        return header;
    }

    /**
     * Implemented by callers of translate. onFiled receives a server code, the HTTP status or -1
     * for local failures. onSuccess receives the data field as a string.
     */
    interface TranslationRequestCallBack {
        /**
         * 请求失败
         *
         * @param code 错误码
         * @param msg 错误信息
         */
        void onFiled(int code, String msg);

        /**
         * 请求成功
         *
         * @param data 结果
         */
        void onSuccess(String data);
    }

    public void translate(
            final Context context,
            final TranslationRequestBean translationRequestBean,
            final TranslationRequestCallBack callBack) {

        // The task is queued and translate returns at once, so the result arrives only through
        // callBack.
        threadPoolExecutor.submit(
                new Runnable() {
                    @Override
                    public void run() {

                        HttpURLConnection connection = createConnection(context, translationRequestBean);
                        // A null connection means creation failed before any connection existed.
                        // There is nothing to disconnect, so the task reports -1 and returns.
                        if (connection == null) {
                            RLog.i(TAG, "HttpURLConnection is null");
                            callBack.onFiled(-1, "HttpURLConnection is null");
                            return;
                        }
                        try {
                            // connect does nothing here when writing the body has already opened
                            // the connection. getResponseCode then waits for the server reply.
                            connection.connect();
                            int responseCode = connection.getResponseCode();
                            RLog.d(TAG, "translate responseCode: " + responseCode);
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                InputStream in = connection.getInputStream();
                                ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                while ((len = in.read(buffer)) != -1) {
                                    outputSteam.write(buffer, 0, len);
                                }
                                // The body is decoded with the platform default charset. A body
                                // that is not JSON throws and lands in the outer catch, which
                                // reports -1 with the exception message.
                                String respond = new String(outputSteam.toByteArray());
                                JSONObject jsonObject = new JSONObject(respond);
                                int code = jsonObject.optInt("code", 0);
                                // Only a body code equal to the success constant counts as
                                // success. Any other code, or 0 when the key is missing, is passed
                                // to onFiled with the raw body in the message.
                                if (code
                                        == IRongCoreEnum.CoreErrorCode.RC_TRANSLATION_CODE_SUCCESS
                                        .code) {

                                    // Success also needs a data key. Its value is handed over
                                    // through optString, so a JSON object or array arrives as its
                                    // text form.
                                    if (jsonObject.has("data")) {
                                        callBack.onSuccess(jsonObject.optString("data"));
                                    } else {
                                        callBack.onFiled(
                                                IRongCoreEnum.CoreErrorCode.RC_TRANSLATION_CODE_INVALID_DATA
                                                        .code,
                                                "respond parameters error ,respond:" + outputSteam);
                                    }
                                } else {
                                    callBack.onFiled(
                                            jsonObject.optInt("code", 0),
                                            "respond parameters error ,respond:" + outputSteam);
                                }
                                outputSteam.close();
                                // Returning here skips the error-stream branch below, and the
                                // finally block still disconnects.
                                return;
                            }
                            // 非 200 时解析错误流，解析失败则按请求失败回调
                            try {
                                // For a non-200 status the body comes from the error stream. If
                                // that stream is null or its body is not JSON, the inner catch
                                // reports the HTTP status with a generic message.
                                InputStream in = connection.getErrorStream();
                                ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                while ((len = in.read(buffer)) != -1) {
                                    outputSteam.write(buffer, 0, len);
                                }
                                String respond = new String(outputSteam.toByteArray());
                                RLog.d(TAG, "respond: " + respond);
                                JSONObject jsonObject = new JSONObject(respond);
                                // A code inside the error body is reported instead of the HTTP
                                // status, and errorMessage defaults to an empty string.
                                if (jsonObject.has("code")) {
                                    callBack.onFiled(
                                            jsonObject.optInt("code"), jsonObject.optString("errorMessage", ""));
                                } else {
                                    callBack.onFiled(responseCode, "request failed");
                                }
                            } catch (Exception e) {
                                RLog.e(TAG, "translate exception:" + e.getMessage());
                                callBack.onFiled(responseCode, "request failed");
                            }
                        } catch (Exception e) {
                            // Failures while connecting or while reading the 200 body report -1
                            // with the exception message, which may be null.
                            RLog.e(TAG, "translate exception:" + e.getMessage());
                            callBack.onFiled(-1, e.getMessage());
                        } finally {
                            // Runs on every path once a connection exists, including after the
                            // early return for a 200 response.
                            connection.disconnect();
                        }
                    }
                });
    }
}
