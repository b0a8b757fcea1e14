/*
 * Carries two blocks of display text, each made of a title plus front, middle and back content
 * strings, along with a text id and an int image value. The only constructor sets all ten values
 * together, and each field can later be read or replaced on its own.
 */
package com.norvivex.cengme.entity;

public class Data {
    private String title_text;

    private String front_content_text;

    private String content_text;

    private String back_content_text;

    private String text_id;

    private int item_image;

    private String front2_content_text;

    private String content2_text;

    private String back2_content_text;

    private String title2_text;

    /**
     * Parameter order differs from field order: title, title2, the first block's front, content
     * and back text, then text_id and item_image, then the second block's three texts. For
     * example, new Data("A","B","f","c","b","7",0,"f2","c2","b2") gives title2_text "B" and
     * text_id "7". With no no-arg constructor, callers must supply all ten.
     */
    public Data(String title_text,String title2_text,String front_content_text,String content_text,String back_content_text,String text_id,int item_image, String front2_content_text,String content2_text,String back2_content_text){
        this.title_text = title_text;
        this.title2_text = title2_text;
        this.front_content_text = front_content_text;
        this.content_text = content_text;
        this.back_content_text = back_content_text;

        this.front2_content_text = front2_content_text;
        this.content2_text = content2_text;
        this.back2_content_text = back2_content_text;

        // text_id and item_image are assigned last even though they sit in the middle of the
        // argument list; the order of assignment has no effect, since no field depends on another.
        this.text_id = text_id;
        this.item_image = item_image;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public void setTitle2_text(String title2_text) {
        this.title2_text = title2_text;
    }

    public void setFront_content_text(String front_content_text) {
        this.front_content_text = front_content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public void setBack_content_text(String back_content_text) {
        this.back_content_text = back_content_text;
    }

    public void setText_id(String text_id) {
        this.text_id = text_id;
    }

    public void setItem_image(int item_image) {
        this.item_image = item_image;
    }

    public String getTitle_text() {
        return title_text;
    }

    public String getTitle2_text() {
        return title2_text;
    }

    public String getFront_content_text() {
        return front_content_text;
    }

    public String getContent_text() {
        return content_text;
    }

    public String getBack_content_text() {
        return back_content_text;
    }

    public String getText_id() {
        return text_id;
    }

    public int getItem_image() {
        return item_image;
    }

    public String getFront2_content_text() {
        return front2_content_text;
    }

    public String getContent2_text() {
        return content2_text;
    }

    public String getBack2_content_text() {
        return back2_content_text;
    }

    public void setFront2_content_text(String front2_content_text) {
        this.front2_content_text = front2_content_text;
    }

    public void setContent2_text(String content2_text) {
        this.content2_text = content2_text;
    }

    public void setBack2_content_text(String back2_content_text) {
        this.back2_content_text = back2_content_text;
    }
}
