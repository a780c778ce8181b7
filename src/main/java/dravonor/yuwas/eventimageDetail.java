package dravonor.yuwas;

/** Type of ImageDetail's (unused) list of event pictures. */
public class eventimageDetail {
}
