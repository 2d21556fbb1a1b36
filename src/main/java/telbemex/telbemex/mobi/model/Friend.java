/*
 * Describes a user as a friend or invitation entry, with profile strings, request details and
 * three flags, and passes it between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the package-private Parcel constructor reads them back in exactly
 * that order, so the two lists must always change together. CREATOR is what the Android framework
 * calls to rebuild instances. The three flags travel as one packed boolean array rather than as
 * separate values.
 */
package telbemex.telbemex.mobi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Friend implements Parcelable {

    // 用户编号
    private String user_id;

    // 用户昵称
    private String user_nick;

    // 用户头像
    private String user_logo;

    // 用户手机号
    private String user_phone;

    // 用户所在地
    private String location;

    // 亲密度
    private String intimacy;

    // 友情发起时间
    private String start_time;

    // 名字拼音
    private String pinyin;

    // 邀请编号
    private String request_id;

    // 邀请状态
    private String request_state;

    // isFriend, isPicked, isGroupMember 在 Parcel 中的打包数组
    private boolean[] booleans;

    /**
     * Set through setFriend, or restored from booleans[0] when the object is rebuilt from a
     * parcel.
     */
    private boolean isFriend;

    /**
     * Restored from booleans[1], and written back into the same slot by writeToParcel.
     */
    private boolean isPicked;

    // 是否加入群
    private boolean isGroupMember;

    // 邀请内容
    private String request_content;

    // 拒绝理由
    private String request_reason;

    // 邀请时间
    private String request_time;

    // 用户特权
    private String user_right;

    /**
     * Leaves every string null and every flag false; callers fill the object through the setters.
     */
    public Friend() {
        super();
    }

    /**
     * Reads in the same order that writeToParcel writes: ten strings, then a three-element boolean
     * array, then four more strings. Reading out of order would shift every later value into the
     * wrong field.
     */
    Friend(Parcel source) {
        super();

        this.user_id = source.readString();
        this.user_nick = source.readString();
        this.user_logo = source.readString();
        this.user_phone = source.readString();
        this.location = source.readString();
        this.intimacy = source.readString();
        this.start_time = source.readString();
        this.pinyin = source.readString();
        this.request_id = source.readString();
        this.request_state = source.readString();

        // readBooleanArray fills an existing array, and Parcel throws if its length differs from
        // the written length, which is always 3 here.
        this.booleans = new boolean[3];
        source.readBooleanArray(this.booleans);
        // Index 0 is isFriend, 1 is isPicked and 2 is isGroupMember, matching the packing in
        // writeToParcel.
        this.isFriend = this.booleans[0];
        this.isPicked = this.booleans[1];
        this.isGroupMember = this.booleans[2];

        this.request_content = source.readString();
        this.request_reason = source.readString();
        this.request_time = source.readString();
        this.user_right = source.readString();
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getLocation() {
        return location;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRequest_content() {
        return request_content;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_reason() {
        return request_reason;
    }

    public String getRequest_state() {
        return request_state;
    }

    public String getRequest_time() {
        return request_time;
    }

    public String getStart_time() {
        return start_time;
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

    public String getUser_right() {
        return user_right;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isGroupMember() {
        return isGroupMember;
    }

    public boolean isPicked() {
        return isPicked;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setGroupMember(boolean isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPicked(boolean isPicked) {
        this.isPicked = isPicked;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRequest_content(String request_content) {
        this.request_content = request_content;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setRequest_reason(String request_reason) {
        this.request_reason = request_reason;
    }

    public void setRequest_state(String request_state) {
        this.request_state = request_state;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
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

    public void setUser_right(String user_right) {
        this.user_right = user_right;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written into the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_nick);
        dest.writeString(this.user_logo);
        dest.writeString(this.user_phone);
        dest.writeString(this.location);
        dest.writeString(this.intimacy);
        dest.writeString(this.start_time);
        dest.writeString(this.pinyin);
        dest.writeString(this.request_id);
        dest.writeString(this.request_state);

        // The array is rebuilt from the current flags on every write, so setter calls made after
        // construction or unparcelling are what get sent; the booleans field only serves as a
        // scratch buffer.
        this.booleans = new boolean[3];
        this.booleans[0] = this.isFriend;
        this.booleans[1] = this.isPicked;
        this.booleans[2] = this.isGroupMember;
        dest.writeBooleanArray(this.booleans);

        dest.writeString(this.request_content);
        dest.writeString(this.request_reason);
        dest.writeString(this.request_time);
        dest.writeString(this.user_right);
    }

    /**
     * The Parcelable contract requires a public static CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Friend> CREATOR = new Creator<Friend>() {
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
