/*
 * Builds a Retrofit service proxy for EmailService on demand. Each instance lazily creates one
 * OkHttp client, and then one proxy that sends its calls through that client. The static Companion
 * hands out the proxy of a single shared instance held in ServiceHolder, which is created the
 * first time it is asked for.
 */
package captcha;

import com.fenvaro.notes.encryption.network.service.EmailService;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CaptchaClient {

    public static final Companion Companion = new Companion();

    /**
     * Created on the first getHttpClient call, which happens while the service is built, so an
     * instance that never asks for its service opens no client.
     */
    private final Lazy<OkHttpClient> httpClient = LazyKt.lazy(() -> createHttpClient());
    private final Lazy<EmailService> service = LazyKt.lazy(() -> createService(CaptchaClient.this));

    public CaptchaClient() {
    }

    private EmailService getService() {
        return service.getValue();
    }

    private static OkHttpClient createHttpClient() {
        // Long timeouts: up to five minutes to connect, 100 seconds per read and 40 seconds per
        // write.
        return new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(100L, TimeUnit.SECONDS)
                .writeTimeout(40L, TimeUnit.SECONDS)
                .build();
    }

    private static EmailService createService(final CaptchaClient captchaClient) {
        // The captcha.base.url system property overrides the built-in default, but only when the
        // proxy is first built. Retrofit rejects a base URL whose path lacks a trailing slash.
        return (EmailService) new Retrofit.Builder().client(captchaClient.getHttpClient()).baseUrl(System.getProperty("captcha.base.url", "https://captcha.service.example/")).build().create(EmailService.class);
    }

    private OkHttpClient getHttpClient() {
        return httpClient.getValue();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Every caller gets the same proxy, and so shares one OkHttp client and its connection
         * pool.
         */
        public EmailService getService() {
            return (EmailService) CaptchaClient.defaultService.getValue();
        }
    }

    /**
     * Resolved on the first Companion.getService call, which loads ServiceHolder and creates its
     * single CaptchaClient.
     */
    private static final Lazy<EmailService> defaultService = LazyKt.lazy(() -> createDefaultService());

    private static EmailService createDefaultService() {
        return ServiceHolder.INSTANCE.getClient().getService();
    }

    private static final class ServiceHolder {
        public static final ServiceHolder INSTANCE = new ServiceHolder();
        private static final CaptchaClient sharedClient = new CaptchaClient();

        private ServiceHolder() {
        }

        public final CaptchaClient getClient() {
            return sharedClient;
        }
    }
}
