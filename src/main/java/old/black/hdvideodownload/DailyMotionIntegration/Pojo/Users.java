/*
 * One video entry with id, title and 360 thumbnail URL; it is Global_Interface.list()'s response
 * type and the row data MyBookingsAdapter binds.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Pojo;

public class Users {

    public String id;
    public String title;
    public String thumbnail_360_url;

    public String getId() {
        return id;
    }

    public String getThumbnail_360_url() {
        return thumbnail_360_url;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnail_360_url(String thumbnail_360_url) {
        this.thumbnail_360_url = thumbnail_360_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
