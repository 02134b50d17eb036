/*
 * Hosts the game inside one activity that embeds child activities through LocalActivityManager and
 * shows the current child's window as its own content. onCreate sets up licensing, optional
 * consent, dialogs, volume routing and the more-games screen, whose play button starts the game
 * child. switchActivity replaces the current child and queues switches requested while a start is
 * still running. Key and menu events go to the current child. The options dialog binds its check
 * boxes and seek bars to numbered option slots.
 */
package com.hg.tattootycoon;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.hg.android.Configuration;
import com.hg.android.cocos2dx.Application;
import com.hg.framework.FrameworkWrapper;
import com.hg.framework.listener.IMoreGamesBackendListener;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.DialogRequestType;
import com.hg.framework.manager.LicenseVerificationManager;
import com.hg.framework.manager.MoreGamesManager;
import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.conf.Options;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.InAppBilling;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Settings;

/**
 * Child activities share this host, so key, menu and dialog callbacks arrive here first and are
 * passed on where needed.
 */
public class Main extends com.hg.android.cocos2dx.Application {
    /**
     * Activity started as a child when the more-games play button is clicked.
     */
    public static final Class<? extends Activity> gameActivityClass = J2MEActivity.class;

    /**
     * Static counter that gives each started child its own id string; the post-increment means the
     * first id is "0".
     */
    private static int activityID = 0;

    /**
     * True only while mgr.startActivity runs inside switchActivity, so a switch requested during
     * that start is queued instead of run.
     */
    private boolean isActivityStarting;
    /**
     * Root view of the child shown by the last switch; setWakeLock marks it keep-screen-on.
     */
    private View contentView;
    /**
     * Latest intent queued during a start; null when nothing is waiting.
     */
    private Intent pendingIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the isFreeVersion check below.
        ProductFlavorsManager.init();

        //You can change the name of the Licensing backend here
        LicenseVerificationManager.init("GoogleLicensing");

        //Free version: ask for GDPR consent
        if (ProductFlavorsManager.isFreeVersion() && FrameworkWrapper.getGDPRConsent() <= 1) {
            // Taken only in the free version when the consent value is 1 or less; a value of 2 or
            // more skips the dialog.
            FrameworkWrapper.setAdsRequired(true);
            FrameworkWrapper.setInitOnConsent(false);

            //display GDPR dialog
            FrameworkWrapper.displayTripletGDPRDialog();
        }

        // Passes this activity as the context.
        Configuration.init(this);

        //You can change the name of the Dialog backend here
        DialogManager.init("DefaultDialog");

        //This automatically routes all volume hardware inputs to the according
        //audio stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Starts the game when the play button of the more games screen is clicked
        MoreGamesManager.registerBackendListener(mMoreGamesListener);

        //You can change the name of the MoreGames backend here
        MoreGamesManager.init("MyMoreGames");
        // The screen is shown at once; the listener registered above is already in place, so its
        // play button can start the game.
        MoreGamesManager.displayMoreGames("MyMoreGames");
    }

    /**
     * Ignores gameUrl; starts gameActivityClass as a child under the next id and shows its window.
     * Unlike switchActivity, it neither destroys the current child nor sets isActivityStarting.
     */
    IMoreGamesBackendListener mMoreGamesListener = new IMoreGamesBackendListener() {
        @Override
        public void onPlayButtonClicked(String gameUrl) {

            LocalActivityManager mgr = getLocalActivityManager();

            Intent intent = new Intent(getApplicationContext(), gameActivityClass);
            // For example, with activityID at 0 the id is "0" and the counter becomes 1.
            Window window = mgr.startActivity(""+(activityID++), intent);
            setContentView(window.getDecorView());

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Billing is torn down after super.onDestroy and before the process ends.
        InAppBilling.getInstance().onDestroy();
        // Ends the process, so nothing after it runs and static fields such as activityID start
        // fresh on the next launch.
        Process.killProcess(Process.myPid());
    }

    /**
     * Start a new Activity.
     * @param activity Class
     */
    public static void switchActivity(Class<? extends Activity> activity) {
        // Uses the inherited instance as the Context; instance must already be set and be a Main,
        // as the other overload casts it.
        switchActivity(new Intent(instance, activity));
    }

    /**
     * Start a new Activity.
     * @param intent the Intent to start
     */
    public static void switchActivity(Intent intent) {
        // A switch requested while startActivity is still running is stored instead of started;
        // only the latest such intent is kept, and it is started once that start has ended.
        if(((Main)instance).isActivityStarting){
            // Only a warning is logged; the earlier pending intent is dropped and never started.
            if(((Main)instance).pendingIntent != null){
                Log.w("cc", "Overriding Pending Intent: " + ((Main)instance).pendingIntent);
            }
            ((Main)instance).pendingIntent = intent;
        } else {
            LocalActivityManager mgr = ((Main)instance).getLocalActivityManager();
            // The current child is destroyed and finished before the new one starts, so only one
            // child is alive at a time.
            mgr.destroyActivity(mgr.getCurrentId(), true);
            ((Main)instance).isActivityStarting = true;
            // startActivity runs the child's startup synchronously, so a switchActivity call made
            // from it sees the flag set and is queued.
            Window dec = mgr.startActivity(String.valueOf(activityID++), intent);
            ((Main)instance).isActivityStarting = false;

            ((Main)instance).contentView = dec.getDecorView().getRootView();
            ((Main)instance).setContentView(((Main)instance).contentView);
            ((Main)instance).setWakeLock();
            // pendingIntent is cleared before the recursive call so that call does not pick it up
            // again. Example: while A starts, B and then C are requested; B is overwritten with a
            // warning, and C starts after A.
            if(((Main)instance).pendingIntent != null){
                intent = ((Main)instance).pendingIntent;
                ((Main)instance).pendingIntent = null;
                switchActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up, volume down and menu go to this host, keeping the music-stream volume routing
        // and host menu handling; all other keys go to the current child, or return false when no
        // child exists.
        if ((keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_MENU)) {
            Activity current = getCurrentActivity();
            if(current != null){
                return current.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same routing as onKeyDown, for key releases.
        if ((keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_MENU)) {
            Activity current = getCurrentActivity();
            if(current != null){
                return current.onKeyUp(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Sets keep-screen-on on the view set by the last switch; does nothing before the first
     * switch.
     */
    private void setWakeLock() {
        if(contentView != null){
            contentView.setKeepScreenOn(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Activity current = getCurrentActivity();
        // Menu creation is forwarded only when the child is a J2MEActivity; any other child or
        // none falls back to the host menu.
        if(current instanceof J2MEActivity){
            return current.onCreateOptionsMenu(menu);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Activity current = getCurrentActivity();
        if(current instanceof J2MEActivity){
            return current.onPrepareOptionsMenu(menu);
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity current = getCurrentActivity();
        if(current instanceof J2MEActivity){
            return current.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Id for Android's managed dialogs: onCreateDialog builds the dialog once, and onPrepareDialog
     * runs before each showing.
     */
    public static final int DIALOG_ID_OPTIONS = 1;

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog;
    if(id == DIALOG_ID_OPTIONS) {
      dialog = new Dialog(this);
      dialog.setTitle(Language.get(65673));
      dialog.setContentView(R.layout.dialog_options );
      dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    } else {
      dialog = super.onCreateDialog(id);
    }

    return dialog;
  }

  /**
   * When l is true, the bar shows pro and is enabled; otherwise it shows 0 and is disabled. No
   * option is changed here, so re-enabling with pro 70 brings back 70 after showing 0.
   */
  private void setSeekBarEnabled(SeekBar s, boolean l, int pro){
    if(l == true){
      s.setProgress(pro);
      s.setEnabled(true);
    } else {
      s.setProgress(0);
      s.setEnabled(false);
    }
  }

  @Override
  protected void onPrepareDialog(int id, final Dialog dialog) {
    // option slots: 1 music, 2 sfx, 4 music volume, 5 sfx volume, 6 vibration
    if(id == DIALOG_ID_OPTIONS) {
      // One listener instance is shared by both volume bars.
      Settings.VolumeChangedListenerListener listener = new Settings.VolumeChangedListenerListener();
      CheckBox checkBox = (CheckBox)dialog.findViewById(R.id.sfx_checkbox);
      // Only the value 1 checks the box; any other value leaves it unchecked.
      checkBox.setChecked((HG.getOption(Options.SOUND_SFX) == 1) ? true : false);
      checkBox.setText(Language.get(65677));
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton b, boolean isChecked)
        {
          // if we check the box, set the volume to the value that was stored
          // if the user moved it while we were disabled we do not allow changes
          // we set it to the volume we picked before
          HG.setOption(Options.SOUND_SFX, b.isChecked() ? 1 : 0);
          // The bar is looked up in the dialog when the box changes, not captured from the setup
          // below.
          SeekBar sfxVolumeBar = (SeekBar)dialog.findViewById(R.id.sfx_volume);
          // isChecked carries the box's new state, the same value as b.isChecked().
          setSeekBarEnabled(sfxVolumeBar, isChecked, HG.getOption(Options.SOUND_VOLUME_SFX));
          // The SFX box refreshes volume through Sound.updateOptionsVolume, while the music box
          // uses Settings.updateSoundSettings.
          Sound.updateOptionsVolume(Options.SOUND_VOLUME_SFX, 13);
        }
      });

      SeekBar volume = (SeekBar)dialog.findViewById(R.id.sfx_volume);
      // Progress runs from 0 to 100, the range the stored volume is shown in.
      volume.setMax(100);
      volume.setProgress(HG.getOption(Options.SOUND_VOLUME_SFX));
      volume.setOnSeekBarChangeListener(listener);
      // Runs after the check box state is set, so a disabled SFX option shows 0 even when a volume
      // is stored.
      setSeekBarEnabled(volume, checkBox.isChecked(), HG.getOption(Options.SOUND_VOLUME_SFX));

      checkBox = (CheckBox)dialog.findViewById(R.id.music_checkbox);
      checkBox.setChecked((HG.getOption(Options.SOUND_MUSIC) == 1) ? true : false);
      checkBox.setText(Language.get(65675));
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton b, boolean isChecked)
        {
          // if we check the box, set the volume to the value that was stored
          // if the user moved it while we were disabled we do not allow changes
          // we set it to the volume we picked before
          HG.setOption(Options.SOUND_MUSIC, b.isChecked() ? 1 : 0);
          SeekBar musicVolumeBar = (SeekBar)dialog.findViewById(R.id.music_volume);
          setSeekBarEnabled(musicVolumeBar, isChecked, HG.getOption(Options.SOUND_VOLUME_BGM));
          Settings.updateSoundSettings();
        }
      });

      volume = (SeekBar)dialog.findViewById(R.id.music_volume);
      volume.setMax(100);
      volume.setProgress(HG.getOption(Options.SOUND_VOLUME_BGM));
      volume.setOnSeekBarChangeListener(listener);
      // Same disable rule for music: an unchecked box shows the bar at 0 and disabled.
      setSeekBarEnabled(volume, checkBox.isChecked(), HG.getOption(Options.SOUND_VOLUME_BGM));

      checkBox = (CheckBox)dialog.findViewById(R.id.vibration_checkbox);
      // When vibration is unsupported, the box is removed from the layout and no handler is
      // attached.
      if (FrameworkWrapper.isVibraSupported()){
        checkBox.setChecked((HG.getOption(Options.VIBRATION) == 1) ? true : false);
        checkBox.setText(Language.get(65679));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

          public void onCheckedChanged(CompoundButton b, boolean isChecked)
          {
            // store the vibration setting
            if ( isChecked ) {
              HG.setOption(Options.VIBRATION, 1);
            } else {
              HG.setOption(Options.VIBRATION, 0);
            }
          }
        });
      }
      else
      {
        checkBox.setVisibility(View.GONE);
      }

      Button btn = (Button)dialog.findViewById(R.id.options_button_privacy);
      // Hidden when the package name contains "free" or option slot 8 holds 1; the click handler
      // is attached either way.
      if (J2MEActivity.getInstance().getPackageName().contains("free") || HG.getOption(8) == 1) btn.setVisibility(View.GONE);
      btn.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          FrameworkWrapper.displayTripletGDPRDialog();
        }
      });

      // Options are written on every dismissal, including back presses, not only through the OK
      // button.
      dialog.setOnDismissListener(new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
          HG.writeOptions();
        }
      });
      btn = (Button)dialog.findViewById(R.id.options_button_ok);
      btn.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // Dismissing fires the dismiss listener above before this writeOptions call runs.
          instance.dismissDialog(DIALOG_ID_OPTIONS);
          HG.writeOptions();
        }
      });

      btn = (Button)dialog.findViewById(R.id.options_button_info);
      btn.setText(Language.get(65665));

      btn.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // The info dialog is requested by backend name with the forced request type passed as
          // its ordinal.
          DialogManager.requestDialog("MyInfoDialog", DialogRequestType.DIALOG_REQUEST_TYPE_FORCED.ordinal());
        }

      });
    }
  }
}
