/*
 * Holds one event's image reference, title, time text, short description and integer id. Each
 * String setter stores its argument and also returns it, so a caller can assign and use the value
 * in one expression; setEventid returns nothing.
 */
package Model;

import java.util.ArrayList;

public class EventListModel {

    public String txteventtime=null;


    /**
     * Not created here, so it stays null until a caller assigns a list.
     */
    public ArrayList<EventListModel> eventlist;
    String imgevent;
    String txteventtitle;
    String shortdesc;
    int eventid;
    /**
     * Static, so one list is shared by all instances and kept while the class stays loaded.
     */
    public static ArrayList<EventListModel> date_collection_arr=new ArrayList<EventListModel>();


    public String getImgevent() {
        return imgevent;
    }

    public String setImgevent(String imgevent) {
        this.imgevent = imgevent;
        return imgevent;
    }

    public String getTxteventtitle() {
        return txteventtitle;
    }

    public  String setTxteventtitle(String txteventtitle) {
        this.txteventtitle = txteventtitle;
        return txteventtitle;
    }

    public String getTxteventtime() {
        return txteventtime;
    }

    public String setTxteventtime(String txteventtime) {
        this.txteventtime = txteventtime;
        return txteventtime;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public  String setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
        return shortdesc;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }


}
