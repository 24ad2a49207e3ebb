/*
 * Holds a title and a list of GetLinks entries, the response type of Global_Interface.getLinks;
 * both stay null until set.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Pojo.LinksPojo;

import java.util.ArrayList;

public class GetDownloadLinks {

    private String title;
    private ArrayList<GetLinks> urls;

    public String getTitle() {
        return title;
    }

    public ArrayList<GetLinks> getUrls() {
        return urls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrls(ArrayList<GetLinks> urls) {
        this.urls = urls;
    }
}
