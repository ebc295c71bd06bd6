/*
 * Builds a GET URL by appending collected key=value pairs to a base URL, or to a fixed default
 * endpoint when no base is given. Values are appended exactly as given, so callers run them
 * through encode first where needed; pair order follows HashMap iteration, not insertion order.
 */
package mobi.melvevo.downloadvideoplus.h;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ApiUrlBuilder {

    // map parameter
    private HashMap<String, String> params;

    // base url of services
    private String baseUrl;

    // keep the leading & separator of the parameters
    private boolean isIgnoreFirstParam;

    public ApiUrlBuilder() {
        params = new HashMap<>();
    }

    private ApiUrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
        params = new HashMap<>();
    }

    public ApiUrlBuilder(String baseUrl, boolean isIgnoreFirstParam) {
        this(baseUrl);
        this.isIgnoreFirstParam = isIgnoreFirstParam;
    }

    /**
     * Adding the same key again replaces its earlier value.
     */
    public ApiUrlBuilder addParam(String param, String value) {
        params.put(param, value);
        return this;
    }

    public String build() {
        String url;
        if (baseUrl == null) {
            url = appendParams("http://api.example/services/app.htm?");
        } else {
            url = appendParams(baseUrl);
        }
        return url;
    }

    /**
     * Joins every pair with a leading "&", so {q=a} gives "&q=a"; unless isIgnoreFirstParam is
     * set, that first "&" is dropped so the result fits a base ending in "?", giving "...?q=a".
     */
    private String appendParams(String url) {
        String s = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            s += "&" + entry.getKey() + "=" + entry.getValue();
        }
        StringBuilder stringBuilder = new StringBuilder(s);
        if (!isIgnoreFirstParam && stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(0);
        }
        return url + stringBuilder.toString();
    }

    public static String encode(String url) {
        String encodeVal = null;
        try {
            // Returns null if encoding throws.
            encodeVal = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeVal;
    }
}
