package ru.branerio.fondcinema.entity;

/**
 * A currency the sums can be shown in. The id is what Preferences stores and Utils.format maps to
 * a symbol: 0 ruble, 1 dollar, 2 euro.
 */
public class Currency {

    private final int id;
    private final String name;

    public Currency(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name alone: ArrayAdapter shows toString() in the currency dialog.
     */
    @Override
    public String toString() {
        return name;
    }
}
