/*
 * Static constants: a name string, two integers and a fixed-size list of three lower-case image
 * file extensions.
 */
package helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

    public static final String PHOTO_ALBUM = "NAT";
    public static final int NUM_OF_COLUMNS = 3;
    public static final int GRID_PADDING = 8;
    public final static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg",
            "png");
}
