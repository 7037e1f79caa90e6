package ru.branerio.fondcinema.network.modules;

import com.google.gson.annotations.SerializedName;

/**
 * A research document: the list shows title and body; the download takes the file for the app's
 * language and uses the sub-title as its description.
 */
public class Research {

    @SerializedName("title")
    private String title;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("body")
    private String body;
    @SerializedName("fileRu")
    private String fileRuUrl;
    @SerializedName("fileEn")
    private String fileEnUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getBody() {
        return body;
    }

    public String getFileRuUrl() {
        return fileRuUrl;
    }

    public String getFileEnUrl() {
        return fileEnUrl;
    }
}
