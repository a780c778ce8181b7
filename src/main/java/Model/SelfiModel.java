/*
 * Plain holder for one post's image reference, the poster's name and the post's date-time text,
 * each a String with a getter and setter.
 */
package Model;

public class SelfiModel {

    String postimage;
    String personname;
    String postdatetime;


    public String getPostimage() {
        return postimage;
    }

    public void setPostimage(String postimage) {
        this.postimage = postimage;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getPostdatetime() {
        return postdatetime;
    }

    public void setPostdatetime(String postdatetime) {
        this.postdatetime = postdatetime;
    }
}
