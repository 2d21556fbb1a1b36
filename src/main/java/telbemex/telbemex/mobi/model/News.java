/*
 * Serializable summary of one article, with every attribute kept as a string exactly as set.
 * Numeric or typed values such as the comment count must be parsed by the caller before use.
 */
package telbemex.telbemex.mobi.model;

import java.io.Serializable;

public class News implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized News objects readable; changing it breaks
     * deserialization of them.
     */
    private static final long serialVersionUID = -8609123681889569345L;

    /**
     * Because this is a string, a count like "12" needs Integer.parseInt before any arithmetic,
     * and non-numeric text makes that call throw NumberFormatException.
     */
    private String comment_count;

    private String intro;

    private String news_id;

    private String news_type;

    private String pen_name;

    private String thumb_image;

    private String title;

    /**
     * Leaves every field null until the setters fill it.
     */
    public News() {

    }

    public String getComment_count() {
        return comment_count;
    }

    public String getIntro() {
        return intro;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getPen_name() {
        return pen_name;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getTitle() {
        return title;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public void setPen_name(String pen_name) {
        this.pen_name = pen_name;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
