/*
 * Builds a Volley string POST to Config.API, with the given runFunction in the query string and a
 * form body holding only user_id.
 */
package tz.go.cres;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** A POST to the server's runFunction that carries the signed-in user's id, as the user's lists do. */
public class UserPostRequest extends StringRequest {
    private final Context context;

    public UserPostRequest(Context context, String runFunction, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, Config.API + "?runFunction=" + runFunction, listener, errorListener);
        // Keeping the application context lets the queued request outlive the calling screen
        // without holding on to it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Read when the body is built, so the request uses whichever id is stored at sending time;
        // with no id stored, the value sent is "Not Available".
        params.put("user_id", context.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(Config.ID_SHARED_PREF, "Not Available"));
        return params;
    }
}
