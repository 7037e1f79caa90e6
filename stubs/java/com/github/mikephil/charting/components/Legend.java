// Stand-in for MPAndroidChart's Legend: only its enabled flag and text styling are kept; the plain
// stand-in draws no legend; not the library.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public Legend() {
    }
}
