package vn.ixtaro.app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeUtils {

    // youtube.com/watch?v=ID (v may follow other query parameters), youtu.be/ID,
    // youtube.com/embed/ID and youtube.com/v/ID; an id is 11 of [A-Za-z0-9_-].
    private static final Pattern VIDEO_ID_PATTERN = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})(?:[?&#/].*)?$",
            Pattern.CASE_INSENSITIVE);

    // Returns the video id, or null when the URL is not a YouTube video URL.
    public static String getVideoId(String url) {
        if (Utils.isNullOrEmpty(url)) {
            return null;
        }
        Matcher matcher = VIDEO_ID_PATTERN.matcher(url.trim());
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }
}
