/*
 * Gson fills list from the answer's "list" array, and getList returns null when that key is
 * absent.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Pojo;

import java.util.ArrayList;

/**
 * One page of videos as the DailyMotion API answers it; only its "list" is read.
 */
public class Feed {

    private ArrayList<Users> list;

    public ArrayList<Users> getList() {
        return list;
    }
}
