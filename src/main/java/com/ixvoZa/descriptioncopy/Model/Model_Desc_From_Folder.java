package com.ixvoZa.descriptioncopy.Model;

/**
 * One row of the descr_folder table; item_id is the id of the folder it belongs to.
 */
public class Model_Desc_From_Folder extends Model_Desc {
    private final int item_id;

    public Model_Desc_From_Folder(int id, int item_id, String date, String title, String body, String fav) {
        super(id, date, title, body, fav);
        this.item_id = item_id;
    }
}
