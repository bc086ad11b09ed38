/*
 * Creates MediaPlayers for raw sound resources looked up by name at run time: the fixed correct
 * and wrong cues, and each word's own sound. Each call returns a new player, which the caller must
 * release.
 */
package minh095.tdt.toeflwords.media;

import android.content.Context;
import android.media.MediaPlayer;

import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public class SoundFactory {

    public static MediaPlayer createCorrectSound(Context context) {
        return MediaPlayer.create(context, context.getResources().getIdentifier("correct", "raw", context.getPackageName()));
    }

    public static MediaPlayer createWrongSound(Context context) {
        return MediaPlayer.create(context, context.getResources().getIdentifier("wrong", "raw", context.getPackageName()));
    }

    public static MediaPlayer createWordSound(Context context, Vocabulary vocabulary) {
        return MediaPlayer.create(context, context.getResources().getIdentifier(vocabulary.getSoundName(), "raw", context.getPackageName()));
    }
}
