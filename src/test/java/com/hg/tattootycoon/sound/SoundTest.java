package com.hg.tattootycoon.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.hg.tattootycoon.GameHost;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.conf.Options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Music and effects as Robolectric's MediaPlayer and SoundPool see them start. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private static final Set<Integer> GAME_LOOPS = Set.of(R.raw.ingame_loop_1, R.raw.ingame_loop_2,
            R.raw.ingame_loop_3, R.raw.ingame_loop_4);

    /** Every media player the program creates, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    private GameHost launch() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return GameHost.toMainMenu();
    }

    private static int resource(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    /** The media players that play now. */
    private List<MediaPlayer> playing() {
        return players.stream()
                .filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED)
                .collect(Collectors.toList());
    }

    /** The raw resources of the music that plays now. */
    private Set<Integer> music() {
        return playing().stream().map(SoundTest::resource).collect(Collectors.toSet());
    }

    /** The effects of a raw resource that the sound pools have played. */
    private static List<ShadowSoundPool.Playback> playbacks(int resource) {
        HashMap<?, SoundPool> pools = ReflectionHelpers.getStaticField(
                AudioPlayerWithSoundPool.class, "loadedSoundPools");
        List<ShadowSoundPool.Playback> all = new ArrayList<>();
        for (SoundPool pool : pools.values()) {
            all.addAll(shadowOf(pool).getResourcePlaybacks(resource));
        }
        return all;
    }

    @Test
    public void musicSwitchesBetweenMenuAndGame() throws Exception {
        // the intro, then the menu loop that follows it
        GameHost host = launch();
        host.until(() -> music().equals(Set.of(R.raw.menu_loop)), 100);
        assertEquals(R.raw.intro, resource(players.get(0)));
        assertEquals(R.raw.menu_loop, resource(players.get(1)));
        assertEquals(1, Sound.getBackgroundLoopGroup());

        // Play, then the first area, as the menus send it
        HG.handleCommand(0x4001, 0);
        HG.handleCommand(Command.START_GAME, 1);
        host.until(() -> HG.getState() == 0 && !HG.isMenuActive(), 400);
        int from = players.size();
        for (int i = 0; i < 60; i++) {
            host.frames(1);
            // no second loop of the group starts while one plays
            Sound.playRandom(2);
            assertEquals(1, music().size());
            assertTrue(GAME_LOOPS.containsAll(music()));
        }
        // each loop that ended was followed by a loop of the group
        assertTrue(players.size() > from + 1);
        for (MediaPlayer p : players.subList(from, players.size())) {
            assertTrue(GAME_LOOPS.contains(resource(p)));
        }

        // quit the game, as the quit question's No sends it
        HG.handleCommand(Command.CLOSE_GAME, 0);
        assertEquals(Set.of(R.raw.menu_loop), music());
    }

    @Test
    public void optionsDialogStopsAndRestartsMusicAndSetsVolumes() throws Exception {
        GameHost host = launch();
        host.until(() -> music().equals(Set.of(R.raw.menu_loop)), 100);
        HG.handleCommand(Command.SHOW_OPTIONS, 0);
        host.frames(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox box = dialog.findViewById(R.id.music_checkbox);
        box.performClick();
        assertEquals(Set.of(), music());
        box.performClick();
        assertEquals(Set.of(R.raw.menu_loop), music());

        // a step left on each bar, as a user moves it
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        MediaPlayer loop = playing().get(0);
        float volume = shadowOf(loop).getLeftVolume();
        SeekBar bar = dialog.findViewById(R.id.music_volume);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, left);
        assertEquals(bar.getProgress(), HG.getOption(Options.SOUND_VOLUME_BGM));
        assertEquals(bar.getProgress() / 100f, shadowOf(loop).getLeftVolume(), 1e-6f);
        assertTrue(shadowOf(loop).getLeftVolume() < volume);

        int samples = playbacks(R.raw.select).size();
        bar = dialog.findViewById(R.id.sfx_volume);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, left);
        assertEquals(bar.getProgress(), HG.getOption(Options.SOUND_VOLUME_SFX));
        List<ShadowSoundPool.Playback> played = playbacks(R.raw.select);
        assertEquals(samples + 1, played.size());
        assertEquals(bar.getProgress() / 100f, played.get(samples).leftVolume, 1e-6f);
        dialog.findViewById(R.id.options_button_ok).performClick();
        host.frames(1);
    }

    @Test
    public void tableRules() throws Exception {
        launch();
        // each id plays its own sound: music on a media player, effects from the queue
        for (int id = 0; id < 7; id++) {
            Sound.stopAll();
            Sound.play(id);
            assertEquals(Set.of(Sound.getSoundResource(id)), music());
        }
        for (int id = 7; id < 25; id++) {
            int res = Sound.getSoundResource(id), n = playbacks(res).size();
            Sound.queueSound(id);
            Sound.updateQueue();
            assertEquals("sound " + id, n + 1, playbacks(res).size());
        }

        // one queued effect an update: of two, the second follows on the next one
        int place = playbacks(R.raw.place_object).size(), cash = playbacks(R.raw.cash).size();
        Sound.queueSound(8);
        Sound.queueSound(11);
        Sound.updateQueue();
        assertEquals(place + 1, playbacks(R.raw.place_object).size());
        assertEquals(cash, playbacks(R.raw.cash).size());
        Sound.updateQueue();
        assertEquals(cash + 1, playbacks(R.raw.cash).size());

        // music needs options 1 and 4, effects options 2 and 5
        Sound.stopAll();
        int made = players.size(), select = playbacks(R.raw.select).size();
        HG.setOption(Options.SOUND_MUSIC, 0);
        Sound.play(1);
        HG.setOption(Options.SOUND_MUSIC, 1);
        HG.setOption(Options.SOUND_VOLUME_BGM, 0);
        Sound.play(1);
        HG.setOption(Options.SOUND_SFX, 0);
        Sound.play(12);
        HG.setOption(Options.SOUND_SFX, 1);
        HG.setOption(Options.SOUND_VOLUME_SFX, 0);
        Sound.play(12);
        assertEquals(made, players.size());
        assertEquals(select, playbacks(R.raw.select).size());
        HG.setOption(Options.SOUND_VOLUME_BGM, 50);
        HG.setOption(Options.SOUND_VOLUME_SFX, 75);
        Sound.play(1);
        Sound.play(12);
        assertEquals(Set.of(R.raw.menu_loop), music());
        assertEquals(select + 1, playbacks(R.raw.select).size());
        // each player is given the level of its own volume option
        assertEquals(0.5f, AndroidSound.sounds[1].getVolume(), 1e-6f);
        assertEquals(0.75f, AndroidSound.sounds[12].getVolume(), 1e-6f);

        // a paused music player that is stopped lets go of its media player
        AudioPlayer loop = AudioPlayer.createWithSound(AudioPlayer.PlayerType.MediaPlayer,
                AudioPlayer.SoundType.Music, R.raw.briefing_loop);
        loop.play();
        loop.pause();
        loop.stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }
}
