/*
 * Holds one birthday entry. BirthdayAdapter reads the name, the dates and the picture URL from it.
 */
package Model;

/**
 * One member's birthday and, when known, wedding anniversary.
 */
public class ModelBirthday {

    int id;
    String name;
    String birthday;
    String imgurl;
    /**
     * Null means no anniversary: BirthdayAdapter hides that line. Any non-null value, even an
     * empty one, is shown.
     */
    String annidt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAnnidt() {
        return annidt;
    }

    public void setAnnidt(String annidt) {
        this.annidt = annidt;
    }
}
