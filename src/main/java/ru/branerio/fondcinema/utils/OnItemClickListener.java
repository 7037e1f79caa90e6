/*
 * Single-method callback that receives the clicked item of type Item.
 */
package ru.branerio.fondcinema.utils;

public interface OnItemClickListener<Item> {
    void onItemClick(Item item);
}
