/*
 * Plain holder for the title text shown by a HeaderCell row.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

public class Header {

    public String title;

    public Header(String title) {
        this.title = title;
    }
}
