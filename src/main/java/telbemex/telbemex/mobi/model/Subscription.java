/*
 * Serializable record of one subscribable channel tied to a group id, with its display text, logo,
 * colour, category and editor. Flag-like fields such as is_subscription, is_new and is_hot, and
 * numeric ones such as sort_order and subscription_count, are kept as raw strings with no
 * conversion. Callers therefore decide how to read them. All fields start null and are filled
 * through setters.
 */
package telbemex.telbemex.mobi.model;

import java.io.Serializable;

public class Subscription implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized subscriptions readable after compatible
     * changes. Changing it makes old streams throw InvalidClassException.
     */
    private static final long serialVersionUID = -7851949048923336727L;

    // 群编号
    private String group_id;

    // 杂志标题
    private String title;

    // 杂志副标题
    private String slogan;

    // 杂志logo
    private String logo;

    // 杂志颜色
    private String color;

    // 杂志分类
    private String editorial_type;

    // 是否订阅
    private String is_subscription;

    // 杂志编辑
    private String editor;

    // 是否最新杂志
    private String is_new;

    // 是否最热杂志
    private String is_hot;

    // 排序
    private String sort_order;

    // 订阅用户数
    private String subscription_count;

    /**
     * Leaves every field null until the setters run.
     */
    public Subscription() {
        super();
    }

    public String getColor() {
        return color;
    }

    public String getEditor() {
        return editor;
    }

    public String getEditorial_type() {
        return editorial_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_new() {
        return is_new;
    }

    /**
     * Returns the raw flag string; this class does not define which values mean subscribed.
     */
    public String getIs_subscription() {
        return is_subscription;
    }

    public String getLogo() {
        return logo;
    }

    public String getSlogan() {
        return slogan;
    }

    /**
     * Because sort_order is a string, sorting on it directly compares text, so "10" comes before
     * "9" unless the caller parses it to a number first.
     */
    public String getSort_order() {
        return sort_order;
    }

    /**
     * Returned as text, so adding to it needs Integer.parseInt, which throws on a non-numeric
     * value.
     */
    public String getSubscription_count() {
        return subscription_count;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setEditorial_type(String editorial_type) {
        this.editorial_type = editorial_type;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_subscription(String is_subscription) {
        this.is_subscription = is_subscription;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setSubscription_count(String subscription_count) {
        this.subscription_count = subscription_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
