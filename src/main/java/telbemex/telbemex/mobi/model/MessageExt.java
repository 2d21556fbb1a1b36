/*
 * Serializable bundle of optional message attributes: string flags, an image URL, names and icons,
 * and an embedded News object. Serializing it also serializes the embedded News, which implements
 * Serializable for that reason. Every field starts null and is set individually, and the flag
 * strings are not interpreted here.
 */
package telbemex.telbemex.mobi.model;

import java.io.Serializable;

public class MessageExt implements Serializable {

    /**
     * A fixed serialVersionUID lets previously serialized instances deserialize after compatible
     * changes. Altering it makes old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8400479084936276018L;

    // 分享转发文章的Ext
    private String IsFenXiangMessage;

    // 分享的文章内容
    private News newsData;

    // ImageText URL
    private String ImageURL;

    // IsImageMessage
    private String IsImageMessage;

    /**
     * Kept as a string like the other flag fields, so the values that count as set are decided by
     * whoever reads it.
     */
    private String isEditGroup;

    private String name;
    private String logo;

    private String sendIcon;
    private String sendName;

    public String getImageURL() {
        return ImageURL;
    }

    public String getIsEditGroup() {
        return isEditGroup;
    }


    public String getIsFenXiangMessage() {
        return IsFenXiangMessage;
    }

    public String getIsImageMessage() {
        return IsImageMessage;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored News instance itself, which is written out with this object when it is
     * serialized.
     */
    public News getNewsData() {
        return newsData;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public String getSendName() {
        return sendName;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setIsEditGroup(String isEditGroup) {
        this.isEditGroup = isEditGroup;
    }


    public void setIsFenXiangMessage(String isFenXiangMessage) {
        IsFenXiangMessage = isFenXiangMessage;
    }

    public void setIsImageMessage(String isImageMessage) {
        IsImageMessage = isImageMessage;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsData(News newsData) {
        this.newsData = newsData;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }
}
