/*
 * Shows a progress screen while a new APK is downloaded on a background thread, then hands the
 * file to the system package installer and closes itself. It registers with the game's
 * update-progress content so download progress reaches updateProgress, and pauses background music
 * first. Every change to the views is posted through a Handler to the main thread, because the
 * download thread cannot touch them directly.
 */
package com.og.superstar.version;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.og.superstar.R;
import com.og.superstar.event.UpdateProgressListener;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.loading.LoadingActivity;

import java.io.File;

public class VersionDownloadSceneActivity extends SceneActivity implements UpdateProgressListener{
  ProgressBar pb;
  Handler handler = new Handler();
  Handler myHandler = new Handler();
  @Override
  protected void onCreate() {
    super.onCreate();
    this.setContent(R.layout.version_update, null);
    pb = (ProgressBar) findViewById(R.id.progress_version);
    // A maximum of 100 makes each reported progress value act as a percentage.
    pb.setMax(100);
    this.getGameContent().getUpdateProgressContent().addUpdateProgressListener(this);
    try {
      this.getGameActivity().getMusicsManager().bgMusicPause();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Thread thread = new Thread(new Runnable() {
      public void run() {
        try {
          // With no address set the thread ends without posting finish, so this screen stays open.
          if (LoadingActivity.newVersionAddr != null) {
            String localAddr = getGameContent().getFtpOperation().downLoadAPK(LoadingActivity.newVersionAddr);
            if (localAddr != null) {
              try {
                setupNewVesion(localAddr);
              } catch (Exception e) {
                // a refused install launch still closes this screen below
                e.printStackTrace();
              }
            }
            // finish is posted to the main thread and runs whether or not downLoadAPK returned a
            // path.
            handler.post(new Runnable() {
              @Override
              public void run() {
                finish();
              }
            });
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.start();
  }
  
  private void setupNewVesion(String localAddr) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(new File(localAddr)), "application/vnd.android.package-archive");
    getGameActivity().startActivity(intent);
  }

  @Override
  public void updateProgress(final long progress) {
    myHandler.post(new Runnable() {
      @Override
      public void run() {
        // A value of exactly 100 is never drawn, so the bar keeps the last lower value until the
        // screen closes.
        if (progress != 100) {
          pb.setProgress((int) progress);
        }
      }
    });
  }
  
  @Override
  public void updateFail() {}
}
