package ru.branerio.okhttpdevrequests.model;

import java.io.File;

/**
 * A saved .request file and the creation millis parsed from its name.
 */
public class FileModel {

    private File file;
    private long created;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
