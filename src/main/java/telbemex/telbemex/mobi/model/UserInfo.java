/*
 * Serializable profile record holding identity, contact and personal details, a gold balance, an
 * IM password and a token. The strings are stored exactly as set. user_gold and create_time are
 * ints, so they read as 0 until their setters run. No field is validated or derived from another.
 */
package telbemex.telbemex.mobi.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets earlier serialized UserInfo objects deserialize after
     * compatible changes; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4930422745217312870L;

    /**
     * A string id, like user_id in Friend, so ids from both classes can be compared with equals.
     */
    private String user_id;
    private String user_phone;
    private String user_logo;
    private String user_nick;
    private String true_name;
    private String user_sex;
    private String birthday;
    private String location;
    private String industry;
    private String organization;
    private String wechat_id;
    /**
     * Starts at 0 and is replaced wholesale by setUser_gold; this class does no arithmetic on it.
     */
    private int user_gold;
    /**
     * Included in Java serialization like every other non-transient field in this class.
     */
    private String im_password;
    private String token;
    /**
     * Kept as an int, unlike the string times in Group and Friend, so a value read from text must
     * be parsed before setCreate_time.
     */
    private int create_time;

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns 0 when setCreate_time has never been called.
     */
    public int getCreate_time() {
        return create_time;
    }

    public String getIm_password() {
        return im_password;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLocation() {
        return location;
    }

    public String getOrganization() {
        return organization;
    }

    public String getToken() {
        return token;
    }

    public String getTrue_name() {
        return true_name;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }


}
