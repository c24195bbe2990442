/*
 * Declares the callbacks an input-view controller receives, from creation and view building
 * through input start, window showing and hiding, configuration and layout changes, to finishing,
 * recycling and destruction; each implementation chooses which of them do work.
 */
package inputview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.EditorInfo;

public interface InputLifecycle {
  void onCreate();
  void onDestroy();
  void onBindView(View view);
  void onResetView();
  void onConfigurationChanged(Configuration newConfig);
  void onStartInput(EditorInfo info, boolean restarting);
  void onStartInputView(EditorInfo info, boolean restarting);
  void onWindowShown(boolean state);
  void onWindowHidden();
  void onHideWindow();
  void onFinishInput();
  void onCreateView(Context context);
  void onUpdateLayout(int src, int state, int y, int maxValue, int leftPadding, int rightPadding);

  void onRecycle();
}
