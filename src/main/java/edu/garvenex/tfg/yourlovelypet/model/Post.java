/*
 * Plain data holder for one board post with title, author, date, body and a reply link, all
 * strings. The full constructor sets everything but id, which stays null until setId; the empty
 * constructor leaves all fields null.
 */
package edu.garvenex.tfg.yourlovelypet.model;

/** A board post, stored at posts/{id}; replyToId is "root" or the id of the post it answers. */
public class Post {
    private String id;
    private String title;
    private String author;
    /**
     * The date is a plain string, so ordering or comparing posts by it depends on its text format.
     */
    private String date;
    private String body;
    private String replyToId;

    public Post() {
    }

    public Post(String title, String author, String date, String body, String replyToId) {
        this.title = title;
        this.author = author;
        this.date = date;
        this.body = body;
        this.replyToId = replyToId;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getReplyToId() { return replyToId; }
    public void setReplyToId(String replyToId) { this.replyToId = replyToId; }
}
