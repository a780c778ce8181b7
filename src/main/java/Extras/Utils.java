package Extras;

import org.json.JSONObject;

public class Utils {


    private static int screenHeight = 0;
    private static int screenWidth = 0;


    /**
     * Checks if Json contains that key
     *
     * @param json Json Object in which key is to be search
     * @param key  String value of key
     * @return True if responseJson contains key otherwise False
     */
    public static boolean contains(JSONObject json, String key) {
        // False for a null object, a missing key, or a key holding JSON null.
        return null != json && json.has(key) && !json.isNull(key);
    }

}
