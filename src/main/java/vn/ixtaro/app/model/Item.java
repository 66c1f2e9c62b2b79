/*
 * Declares no fields and no methods beyond its constructor, so an instance carries no data.
 */
package vn.ixtaro.app.model;

public class Item {

    public Item() {
    }
}
