/*
 * Describes one navigation menu entry (ids, position, level, title, key, icon, URL and parent id)
 * plus a list of child_menu entries beneath it. It implements Parcelable so the whole entry,
 * children included, can travel inside a Parcel. writeToParcel flattens the fields, and the
 * protected constructor, reached through CREATOR, reads them back in the same order.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MenuPojo implements Parcelable {
    int navigation_id;
    int is_web_view;
    int position;
    int level;
    String title;

    String navigation_key;

    String icon;
    String service_url;
    String parent_id;
    String content;
    /**
     * Starts as an empty list, so a new entry can take children without a null check; setLstchild
     * and parcel reading replace it.
     */
    List<child_menu> lstchild=new ArrayList<>();

    public MenuPojo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: four ints, five strings, then the typed
     * child list. Adding, removing or reordering a field must be done on both sides, or values
     * shift into the wrong fields.
     */
    protected MenuPojo(Parcel in) {
        navigation_id = in.readInt();
        is_web_view = in.readInt();
        position = in.readInt();
        level = in.readInt();
        title = in.readString();
        navigation_key = in.readString();
        icon = in.readString();
        service_url = in.readString();
        parent_id = in.readString();
        // Rebuilt through child_menu.CREATOR, the counterpart of writeTypedList below, so each
        // child is read by child_menu's own constructor.
        lstchild = in.createTypedArrayList(child_menu.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR; the framework calls createFromParcel to rebuild one
     * entry and newArray to size arrays of them.
     */
    public static final Creator<MenuPojo> CREATOR = new Creator<MenuPojo>() {
        @Override
        public MenuPojo createFromParcel(Parcel in) {
            return new MenuPojo(in);
        }

        @Override
        public MenuPojo[] newArray(int size) {
            return new MenuPojo[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<child_menu> getLstchild() {
        return lstchild;
    }

    public void setLstchild(List<child_menu> lstchild) {
        this.lstchild = lstchild;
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

    public static Creator<MenuPojo> getCREATOR() {
        return CREATOR;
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
        dest.writeString(title);
        dest.writeString(navigation_key);
        dest.writeString(icon);
        dest.writeString(service_url);
        dest.writeString(parent_id);
        // Each child is written by its own writeToParcel, so the child layout is set by
        // child_menu.
        dest.writeTypedList(lstchild);
    }
}
