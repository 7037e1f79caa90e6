/*
 * Unchecked exception the cell selector throws when no cell matches an item or type.
 */
package ru.branerio.fondcinema.views.clean_adapter;

public class NoSuchRecyclerRowException extends RuntimeException {

    public NoSuchRecyclerRowException(){
        super("NoSuchRecyclerRow");
    }

}
