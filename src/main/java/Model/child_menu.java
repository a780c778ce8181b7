/*
 * Describes a child menu entry, the kind MenuPojo keeps in its lstchild list, with the same
 * navigation fields plus an integer haschild. It implements Parcelable so a list of them can be
 * written with writeTypedList and rebuilt through CREATOR. writeToParcel and the protected
 * constructor must agree on field order.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

public class child_menu implements Parcelable{
    int navigation_id;
    int is_web_view;
    int position;
    int level;
    String title;
    String navigation_key;
    String icon;
    String service_url;
    String parent_id;
    int haschild;

    public child_menu() {

    }

    /**
     * Mirrors writeToParcel: five ints, with haschild read fifth right after level rather than in
     * declaration order, then five strings. A change to one side must be made on the other, or
     * later fields read shifted values.
     */
    protected child_menu(Parcel in) {
        navigation_id = in.readInt();
        is_web_view = in.readInt();
        position = in.readInt();
        level = in.readInt();
        haschild = in.readInt();
        title = in.readString();
        navigation_key = in.readString();
        icon = in.readString();
        service_url = in.readString();
        parent_id = in.readString();
    }

    /**
     * Used by MenuPojo's createTypedArrayList to rebuild each child; createFromParcel hands off to
     * the protected constructor.
     */
    public static final Creator<child_menu> CREATOR = new Creator<child_menu>() {
        @Override
        public child_menu createFromParcel(Parcel in) {
            return new child_menu(in);
        }

        @Override
        public child_menu[] newArray(int size) {
            return new child_menu[size];
        }
    };

    public int getHaschild() {
        return haschild;
    }

    public void setHaschild(int haschild) {
        this.haschild = haschild;
    }

    public int getNavigation_id() {
        return navigation_id;
    }

    public void setNavigation_id(int navigation_id) {
        this.navigation_id = navigation_id;
    }

    public int getIs_web_view() {
        return is_web_view;
    }

    public void setIs_web_view(int is_web_view) {
        this.is_web_view = is_web_view;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNavigation_key() {
        return navigation_key;
    }

    public void setNavigation_key(String navigation_key) {
        this.navigation_key = navigation_key;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(navigation_id);
        dest.writeInt(is_web_view);
        dest.writeInt(position);
        dest.writeInt(level);
        // haschild goes between level and title here, the spot where the reading constructor
        // expects it.
        dest.writeInt(haschild);
        dest.writeString(title);
        dest.writeString(navigation_key);
        dest.writeString(icon);
        dest.writeString(service_url);
        dest.writeString(parent_id);
    }
}
