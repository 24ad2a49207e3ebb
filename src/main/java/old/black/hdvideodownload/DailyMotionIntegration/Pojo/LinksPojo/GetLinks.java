package old.black.hdvideodownload.DailyMotionIntegration.Pojo.LinksPojo;

/**
 * One entry of GetDownloadLinks.urls: a stream's address (id_380) and its label (label_380).
 */
public class GetLinks extends GlobalLinks {
}
