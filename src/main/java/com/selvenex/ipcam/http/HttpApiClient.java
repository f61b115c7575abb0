package com.selvenex.ipcam.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The DDNS server's device lookups, answered as plain text. Calls are synchronous: callers run
 * them on their own worker thread.
 * - getDeviceInfo: JSON {"result":1, "device":{"status", "linkTypeId", "factoryTypeId",
 *   "deviceTypeId", "webPort", "ip", "port", "rtmpPort"}, "server":{"turn":"host:port",
 *   "stun":"host:port"}}
 * - getTcpServer: "{result=ok}host:port" of the distribution server
 * - getTcpInfo (asked of that distribution server): "host:port" of the device's TCP relay
 */
public class HttpApiClient {

    private interface Api {
        @GET("ddns/CGI!getDeviceInfo.action")
        Call<String> getDeviceInfo(@Query("uid") String uid, @Query("linkTypeId") String linkTypeId, @Query("version") String version);

        @GET("ddns/CGI!getTcpServer.action")
        Call<String> getTcpServer(@Query("uid") String uid);

        @GET("ddns/CGI!getTcpInfo.action")
        Call<String> getTcpInfo(@Query("uid") String uid);
    }

    private final Api mApi;

    /**
     * @param baseUrl "http://host:port", or a bare "host[:port]" as a device's ddnsHost may come
     *                ("http://" and a trailing "/" are added when missing)
     */
    public HttpApiClient(String baseUrl) {
        if (!baseUrl.contains("://")) {
            baseUrl = "http://" + baseUrl;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        if (type != String.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, String>() {
                            @Override
                            public String convert(ResponseBody value) throws IOException {
                                return value.string();
                            }
                        };
                    }
                })
                .build()
                .create(Api.class);
    }

    public Response<String> getDeviceInfo(String ddnsName, String linkTypeId, String version) throws IOException {
        return mApi.getDeviceInfo(ddnsName, linkTypeId, version).execute();
    }

    public Response<String> getTcpServer(String ddnsName) throws IOException {
        return mApi.getTcpServer(ddnsName).execute();
    }

    public Response<String> getTcpInfo(String ddnsName) throws IOException {
        return mApi.getTcpInfo(ddnsName).execute();
    }
}
