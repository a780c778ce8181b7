/*
 * Holds the data for one event row. Apart from type, every field starts at 0 or null until its
 * setter runs.
 */
package Model;

/**
 * One event row of the event lists. An EventModel("load") stands for the loading row.
 */
public class EventModel {

    /**
     * Fixed when the object is built; there is no setter. EventAdapter treats exactly "load" as a
     * progress row.
     */
    String type;
    int eventid;
    String eventname;
    String imgthumb;
    int minage;
    int maxage;
    /**
     * Kept as the raw string; EventAdapter formats it only for display.
     */
    String date;
    String desc;
    String shortdesc;
    int applystatus;

    public EventModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getImgthumb() {
        return imgthumb;
    }

    public void setImgthumb(String imgthumb) {
        this.imgthumb = imgthumb;
    }

    public int getMinage() {
        return minage;
    }

    public void setMinage(int minage) {
        this.minage = minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public void setMaxage(int maxage) {
        this.maxage = maxage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public int getApplystatus() {
        return applystatus;
    }

    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }
}
