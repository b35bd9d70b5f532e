/*
 * Immutable holder for one stored description: its id, date text, title, body and fav flag, all
 * set once in the constructor. fav is a string; the tests use "1" for a favourite and "0"
 * otherwise.
 */
package com.ixvoZa.descriptioncopy.Model;

/**
 * One row of the descr table.
 */
public class Model_Desc {
    private final int id;
    /**
     * date is kept as the text it was stored with, never parsed.
     */
    private final String date, title, body, fav;

    public Model_Desc(int id, String date, String title, String body, String fav) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.body = body;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getFav() {
        return fav;
    }
}
