/*
 * Data record for one listed app: title, link URL, logo image URL and an optional banner. The
 * accessors give the adapter its displayed values.
 */
package old.black.hdvideodownload.moreapps;

public class MoreHolder {

    String title;
    String url;
    String logo_img;
    String banner;

    public MoreHolder(String title, String url, String logo_img, String banner) {
        this.title = title;
        this.url = url;
        this.logo_img = logo_img;
        this.banner = banner;
    }

    /**
     * Leaves banner null; callers of getBanner must handle that case.
     */
    public MoreHolder(String title, String url, String logo_img) {
        this.title = title;
        this.url = url;
        this.logo_img = logo_img;
    }


    public String getBanner() {
        return banner;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Returns the value it just stored, unlike the other setters.
     */
    public String setBanner(String banner) {
        this.banner = banner;
        return banner;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
