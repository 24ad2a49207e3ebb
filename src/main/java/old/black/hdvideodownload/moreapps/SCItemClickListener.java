/*
 * Callback that receives the URL of a tapped app entry.
 */
package old.black.hdvideodownload.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String url);
}
