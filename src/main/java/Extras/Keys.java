/*
 * Gathers shared string and number constants: web service paths, JSON and request field names,
 * preference and broadcast keys, and the local user table with its column names. The Service
 * entries hold relative paths, while ServiceUrl holds the base address. Many constant names differ
 * from the strings they hold, so code that matches server keys must go by the value, not the name.
 */
package Extras;

public interface Keys {

    /**
     * The base address ends with a slash, so relative paths can be joined to it directly.
     */
    String ServiceUrl = "http://www.api.example/";
    String ServiceSubMenu = "json/get_submenu";
    String ServiceSelfieCorner = "json/get_selfie_corner";
    String ServiceGotraList = "json/get_gotra";
    String ServiceOccupationList = "json/?table=occupation";
    String ServiceMediaCorner = "json/get_media_corner";
    String ServiceGetEvents = "json/get_upcoming_events";
    String ServiceGetPastEvents = "json/get_past_events";
    /**
     * Holds the same path as ServiceGetAllEvents.
     */
    String ServiceEventList = "json/get_all_events";
    String ServiceJSON = "json/";
    /**
     * Same path as ServiceChangeProfilepic, so both names reach one endpoint.
     */
    String ServiceaddSelfie = "json/add_selfie";
    /**
     * This path and the next three have no json/ prefix.
     */
    String ServiceGetEventList = "reservations";
    String Servicebooking_detail = "booking-detail";
    String ServicefindAgent = "findAgent";
    String ServicecompleteBooking = "completeBooking";
    String ServiceFilterMembers = "json/filter_member";
    String ServiceRegister = "json/register_guest";
    String ServiceGetAllEvents = "json/get_all_events";
    String ServiceChangeProfilepic = "json/add_selfie";
    /**
     * Same path as ServiceUpdateProfile.
     */
    String Servicechangepassword = "json/change_password";
    String ServiceBirthday = "json/get_birthday";
    /**
     * Has no json/ prefix, unlike most service paths.
     */
    String ServiceUpcomingAnniversary = "get_upcoming_anniversary";
    String ServicegetEventGallery = "json/get_event_gallery";
    String ServiceUpdateProfile = "json/change_password";

    String Event = "Event";
    String State = "State";

    /**
     * Holds upper-case PASSWORD, distinct from the lower-case password key, so the two never
     * clash.
     */
    String PASSWORD = "PASSWORD";
    String BROADCASTFILTER = "BROADCASTFILTER";
    String BROADCASTSTEPS = "BROADCASTSTEPS";

    String MyPREFERENCES = "mypref";


    /**
     * Same string as resultstatus, and navigation_id holds the same string as id.
     */
    String status = "status";
    String navigation_id = "id";
    String navigation_key = "text";

    String responseMessage = "msg";
    String responseMessage1 = "responseMessage";
    String booking_from_date = "booking_from_date";
    String booking_to_date = "booking_to_date";
    String calendar = "calendar";
    String detail = "detail";

    String address = "address";
    String security_type = "security_type";
    String order_by = "order_by";

    String thumb = "thumb";
    String event_name = "event_name";

    String image = "image";
    String date = "date";
    /**
     * Holds menu, the same value as the menu key, while title1 holds title.
     */
    String title = "menu";
    String short_description = "short_description";
    String long_description = "long_description";

    String classDetails = "classDetails";
    String agentClass = "agentClass";
    String length = "length";
    String b_add = "b_add";
    String parent_id = "parent_id";
    String min_age = "min_age";
    String max_age = "max_age";
    String city = "city";
    String state_id = "state_id";
    String country = "country";
    String phone = "phone";

    String event = "event";
    String events = "events";

    String allevents = "allevents";
    String zip = "zip";

    String name = "name";
    String email = "email";
    String device_type = "device_type";
    String device_token = "device_token";
    String user_role_id = "user_role_id";

    // fields
    String Tbl_User = "Tbl_User";
    String profile = "profile";
    String content = "content";
    String event_id = "event_id";
    String title1 = "title";
    String event_status = "event_status";
    String from = "from";
    String to = "to";
    String profile_pic = "profile_pic";
    String menu = "menu";
    String date_of_birth = "date_of_birth";
    String pass = "pass";
    String cpass = "cpass";
    String change = "change";
    /**
     * The name and value differ: the key string is webview_status.
     */
    String is_web_view = "webview_status";
    String user_id_array = "user_id_array";
    String total_agent = "total_agent";
    String total = "total";
    /**
     * Maps to the key link.
     */
    String service_url = "link";
    String icon = "icon";
    String token = "token";
    String child_menu = "child_menu";
    String hasChild = "hasChild";
    String position = "position";
    String media = "media";
    String table = "table";

    String board = "board";
    String achievement = "achievement";
    String otp = "otp";
    String resultstatus = "status";
    String resultdata = "data";
    String response = "response";
    /**
     * Together with name, code, password, email and mobile, used by LoadTables as a Tbl_User
     * column name.
     */
    String id = "id";
    String code = "code";
    String password = "password";
    String mobile = "mobile";
    String type = "type";
    String email_id = "email_id";
    String members = "members";
    String selfie = "selfie";
    String start = "start";
    String latitude = "latitude";
    String longitude = "longitude";
    String member = "member";
    String username = "username";
    String lname = "lname";
    String fname = "fname";
    String contact = "contact";
    String social = "social";
    String logout = "logout";

    String updates = "updates";
    String vision = "vision";
    /**
     * The value is about, without the suffix.
     */
    String about_us = "about";
    String anniversary = "anniversary";
    String birthday = "birthday";
    String url = "url";
    String app_menu = "app_menu";
    int DBVERSION = 1;

    /**
     * A json/ path like the Service entries, though its name has no Service prefix.
     */
    String check_login = "json/check_login";
    String apply_status = "apply_status";

}
