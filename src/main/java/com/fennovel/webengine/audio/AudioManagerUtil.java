/*
 * Single shared helper over the system AudioManager for the music stream. pauseMusic takes or
 * returns transient audio focus, and lowerVolume and raiseVolume change the stream volume by one
 * step with the system volume UI shown. The AudioManager is fetched from JimiBaseSDK's context on
 * each call. The same focusListener is passed to both request and abandon, which is how the system
 * pairs them.
 */
package com.fennovel.webengine.audio;

import android.content.Context;
import android.media.AudioManager;

import com.fennovel.base.JimiBaseSDK;

/**
 * 媒体音量和音频焦点
 */
public class AudioManagerUtil {

    private static final AudioManagerUtil INSTANCE = new AudioManagerUtil();
    /**
     * Focus changes are ignored. The object serves as the key that matches abandonAudioFocus to
     * requestAudioFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static AudioManagerUtil getInstance() {
        return INSTANCE;
    }

    private AudioManager audioManager() {
        return (AudioManager) JimiBaseSDK.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * true 时取得音频焦点，让其他应用暂停播放；false 时交还焦点
     */
    public void pauseMusic(boolean pause) {
        if (pause) {
            // Transient gain asks other players to pause briefly rather than stop for good.
            audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager().abandonAudioFocus(focusListener);
        }
    }

    public void lowerVolume() {
        // FLAG_SHOW_UI shows the system volume panel for this step.
        audioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void raiseVolume() {
        audioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}
