// Stand-in for JcPlayer's JcAudio (com.example.jean.jcplayer.model), which no registry here
// serves: one playlist entry, a title and the URL it plays.
package com.example.jean.jcplayer.model;

import java.io.Serializable;

public class JcAudio implements Serializable {
    private final String title;
    private final String path;

    public JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromURL(String title, String path) {
        return new JcAudio(title, path);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
