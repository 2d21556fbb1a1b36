/*
 * Serializable record of a group's identifiers, display data, state and timestamps, all held as
 * plain strings. Nothing is parsed or validated. Instances start empty and are filled through the
 * setters.
 */
package telbemex.telbemex.mobi.model;

import java.io.Serializable;

/**
 * 用户组
 */
public class Group implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized Group data readable after compatible class
     * changes. Changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1368793464505530895L;

    // 群编号
    private String group_id;

    // 群主编号
    private String group_master_id;

    // 群名称
    private String group_name;

    // 群头像
    private String logo;

    // 群状态
    private String group_state;

    // 群创建时间
    private String create_time;

    // 群内容编辑时间
    private String editorial_time;

    // Im群Id
    private String im_group_id;

    /**
     * Leaves all fields null until the setters fill them.
     */
    public Group() {
        super();
    }

    /**
     * Times are returned exactly as the strings supplied, so any date parsing or comparison falls
     * to the caller.
     */
    public String getCreate_time() {
        return create_time;
    }

    public String getEditorial_time() {
        return editorial_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_master_id() {
        return group_master_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_state() {
        return group_state;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEditorial_time(String editorial_time) {
        this.editorial_time = editorial_time;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_master_id(String group_master_id) {
        this.group_master_id = group_master_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_state(String group_state) {
        this.group_state = group_state;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
