/*
 * Holds a developer-mode switch, a not-available marker and numbered type codes from one to seven.
 */
package Extras;

public interface Constants {

    class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    String NA = "NA";

    int feed_status = 1;
    int location = 2;
    int photo = 3;
    int weburl = 4;
    int Audio = 5;
    int VIDEO = 6;
    int RSSFEED = 7;

}
