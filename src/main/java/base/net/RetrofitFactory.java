/*
 * Builds Retrofit services against a base address, all from one shared builder that adds the
 * RxJava2 call adapter so service methods can return Observables. The three factories differ only
 * in the converter that parses replies: plain text, XML into annotated beans, or JSON through
 * Gson.
 */
package base.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Retrofit services for a camera's base address, by reply format: text, Nova XML or JSON.
 */
public class RetrofitFactory {

    public static <T> T createStringApi(String baseUrl, Class<T> service) {
        return builder(baseUrl).addConverterFactory(ScalarsConverterFactory.create()).build().create(service);
    }

    @SuppressWarnings("deprecation")
    public static <T> T createNovaApi(String baseUrl, Class<T> service) {
        // Non-strict mode lets reply elements that the bean does not map be skipped instead of
        // failing the parse.
        return builder(baseUrl).addConverterFactory(SimpleXmlConverterFactory.createNonStrict()).build().create(service);
    }

    public static <T> T createBeanApi(String baseUrl, Class<T> service) {
        return builder(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }

    private static Retrofit.Builder builder(String baseUrl) {
        // Each call makes a new builder, so every service gets its own Retrofit instance; baseUrl
        // rejects a malformed address by throwing.
        return new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
