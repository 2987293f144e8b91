/*
 * Fetches a URL's body as text on a new thread, which the constructor starts at once, and passes
 * the text to the listener on the main thread.
 */
package managedata.resultact.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MyHttpRequest {

    public interface OnGetResultInterface {
        void gotResult(String result);
    }

    public MyHttpRequest(Context context, String url, OnGetResultInterface listener) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // Decodes the bytes with the platform default charset.
                String result = new String(in.readAllBytes());
                new Handler(Looper.getMainLooper()).post(() -> listener.gotResult(result));
            } catch (IOException e) {
                // On failure the listener is never called; the error is only logged.
                Log.e("MyHttpRequest", url, e);
            }
        }).start();
    }
}
