package ru.branerio.fondcinema.network.modules;

/**
 * A row of the orders tab. type picks the screen: 1 reports, 2 release schedule, 3 researches;
 * 0 marks a category that is not available yet ("soon").
 */
public class Category {
    public String name;
    public int type;

    public Category(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
