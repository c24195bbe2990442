package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.Request;
import retrofit2.Response;

/** Every request of the app's network carries the common headers and the sign. */
@RunWith(RobolectricTestRunner.class)
public class CommonHeaderInterceptorTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void requestCarriesHeadersAndSign() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        info.signatures = new Signature[]{signature};

        Response<?> response = NetworkModule.getGiphyService().searchStickers("key", "cat", 0, "en").execute();
        assertTrue(response.isSuccessful());
        Request sent = response.raw().request();

        String sha1 = hex(MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()));
        String md5 = hex(MessageDigest.getInstance("MD5").digest(sha1.getBytes(StandardCharsets.UTF_8)));
        assertEquals(md5, sent.url().queryParameter("sign"));
        assertEquals(RequestParams.INSTANCE.getUserAgent(), sent.header("User-Agent"));
        assertEquals("", sent.header("User-Key"));
        assertEquals("UTF-8", sent.header("Accept-Charset"));
        assertNotNull(sent.header("Accept-Language"));
        assertNotNull(sent.header("X-Model"));
        assertEquals(String.valueOf(info.firstInstallTime), sent.header("Kika-Install-Time"));
        // no install referrer from the starwithkeyboard campaign, so no referrer header
        assertFalse(sent.headers().names().contains("Kika-Install-Referer"));
    }

    private static String hex(byte[] bytes) {
        return String.format("%0" + (bytes.length * 2) + "x", new BigInteger(1, bytes));
    }
}
