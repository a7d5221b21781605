package sdk.main;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores request_cloud's lists as one JSON array string; null stays null, and so does a stored
 * string that is no JSON array.
 */
public class RequestCloudConverters {
    public static String fromList(List<String> list) {
        // An empty list is stored as "[]", not null, so empty and absent stay distinct. For
        // example, ["a","b"] is stored as ["a","b"].
        return list == null ? null : new JSONArray(list).toString();
    }

    public static List<String> toList(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Domains use the same encoding as every other list.
     */
    public static String fromDomains(List<String> domains) {
        return fromList(domains);
    }

    public static List<String> toDomains(String value) {
        return toList(value);
    }
}
