package Model;

import java.io.Serializable;

/**
 * One gallery picture: the thumbnail and the large image. Serializable, as it travels in a Bundle.
 */
public class Image implements Serializable {

    String small;
    String large;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
