// Stand-in for JcPlayer's OnInvalidPathListener (com.example.jean.jcplayer.general.errors), which
// no registry here serves.
package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
