package sdk.main;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers the secure service adds to requests, as a JSON object of name to value.
 */
public class SecureHeaderUtil {
    public static String getHeaders() {
        // Example result: {"device_id":"123","install_id":"456"}. Key order is not fixed, because
        // a HashMap feeds the object.
        Map<String, String> headers = new HashMap<>();
        headers.put("device_id", AppLogContext.getInstance().getServerDeviceId());
        headers.put("install_id", AppLogContext.getInstance().getInstallId());
        return new JSONObject(headers).toString();
    }
}
