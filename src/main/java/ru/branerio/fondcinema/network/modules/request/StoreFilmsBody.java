/*
 * Request body holding a folder and a list of strings. Equality and hash use only folder, so two
 * bodies with the same folder match whatever their lists hold. The one-argument constructor leaves
 * pus null.
 */
package ru.branerio.fondcinema.network.modules.request;

import java.util.ArrayList;

public class StoreFilmsBody {


    public StoreFilmsBody(String folder, ArrayList<String> pus) {
        this.folder = folder;
        this.pus = pus;

    }

    public StoreFilmsBody(String folder) {
        this.folder = folder;

    }

    public String folder;
    public ArrayList<String> pus;


    @Override
    public int hashCode() {
        return folder.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StoreFilmsBody))
            return false;
        else {
            StoreFilmsBody mo = (StoreFilmsBody) o;
            return folder.equals(mo.folder);
        }
    }
}
