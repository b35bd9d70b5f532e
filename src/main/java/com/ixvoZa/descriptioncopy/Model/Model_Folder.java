/*
 * Immutable pair of a folder's id, which the tests pass as the "id" extra to open it, and its
 * title, which is shown and searched.
 */
package com.ixvoZa.descriptioncopy.Model;

/**
 * One row of the folder table.
 */
public class Model_Folder {
    private final int id;
    private final String title;

    public Model_Folder(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
