/*
 * Sends an HTTP call through a shared OkHttpClient and converts the reply. execute shapes the
 * request by HttpMethodType, and toParameters flattens a request object into string fields for a
 * query or form. The body is read with MessageConvertUtils. IO failures and non-2xx statuses both
 * become a BusinessException with THIRD_ERROR, so callers handle one exception type.
 */
package cn.dalretra.radish.components.http;

import cn.dalretra.radish.common.code.CommonStatusCode;
import cn.dalretra.radish.common.exception.BusinessException;
import cn.dalretra.radish.common.util.JsonUtils;
import cn.dalretra.radish.common.util.MessageConvertUtils;
import cn.dalretra.radish.components.http.constant.HttpMethodType;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Radish的HttpClient：请求对象按其JSON属性发送，响应体经MessageConvertUtils转为响应类型
 */
public class RadishHttpClient {

    private static final MediaType APPLICATION_JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient okHttpClient;

    public RadishHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * GET时请求对象的属性为查询参数，POST_APPLICATION时为JSON请求体，POST_FORM时为表单字段
     *
     * @throws BusinessException 调用失败（IO错误或非2xx响应）时，状态码为THIRD_ERROR
     */
    public <T> T execute(String url, HttpMethodType methodType, Object request, Class<T> replyType) {
        Request.Builder builder = new Request.Builder();
        switch (methodType) {
            case GET:
                // Query parameters already in the url are kept, and the request's fields are
                // appended after them, as with "/get?lang=en".
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                toParameters(request).forEach(urlBuilder::addQueryParameter);
                builder.url(urlBuilder.build()).get();
                break;
            case POST_APPLICATION:
                builder.url(url).post(RequestBody.create(JsonUtils.toJson(request), APPLICATION_JSON));
                break;
            // Every method type other than GET and POST_APPLICATION is sent as a form body.
            default:
                FormBody.Builder formBuilder = new FormBody.Builder();
                toParameters(request).forEach(formBuilder::add);
                builder.url(url).post(formBuilder.build());
        }

        // try-with-resources closes the response and its body on every path, including the throws
        // below.
        try (okhttp3.Response response = okHttpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // This is not an IOException, so it passes through the catch below unchanged.
                throw new BusinessException(CommonStatusCode.THIRD_ERROR.args("HTTP " + response.code() + " " + url));
            }
            return MessageConvertUtils.convert(response.body().string(), replyType);
        } catch (IOException e) {
            // The IO message fills the %s of the THIRD_ERROR template.
            throw new BusinessException(CommonStatusCode.THIRD_ERROR.args(e.getMessage()));
        }
    }

    /**
     * 请求对象的非空JSON属性，对象与数组取其JSON文本
     */
    private Map<String, String> toParameters(Object request) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (request == null) {
            return parameters;
        }
        // convertValue applies the same naming as JSON output, so a field renamed with
        // JsonProperty is sent under its JSON name.
        Map<String, Object> properties = JsonUtils.objectMapper().convertValue(request, Map.class);
        properties.forEach((name, value) -> {
            if (value != null) {
                // Scalars use toString, so 2 becomes "2". Nested maps, lists and objects are sent
                // as JSON text, e.g. a list of 1 and 2 becomes "[1,2]".
                parameters.put(name, value instanceof String || value instanceof Number || value instanceof Boolean
                        ? value.toString() : JsonUtils.toJson(value));
            }
        });
        return parameters;
    }
}
