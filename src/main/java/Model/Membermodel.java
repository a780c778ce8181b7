/*
 * Holds one member as filled in by the caller. MemberAdapter matches searches against the name and
 * GotraAdapter against the gotra. Every field stays 0 or null until it is set.
 */
package Model;

/**
 * One member as the member lists and searches show it.
 */
public class Membermodel {

    int memberid;
    String name;
    String email;
    String mobile;
    String image;
    /**
     * May be null; GotraAdapter then skips this member in every non-empty search.
     */
    String gotra;
    String maritalstatus;

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGotra() {
        return gotra;
    }

    public void setGotra(String gotra) {
        this.gotra = gotra;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }
}
