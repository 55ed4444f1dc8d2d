// Part of a stand-in for the app's server, which can't be had: one app path.
package stubserver;

import com.google.gson.JsonElement;

/** Answers one request; the result becomes the reply's body (null for none). */
interface Route {
    JsonElement handle(Call call);
}
