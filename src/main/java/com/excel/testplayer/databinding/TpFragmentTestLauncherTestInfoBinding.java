/*
 * Binds the tp_fragment_test_launcher_test_info layout to typed view references, with the same
 * fields and types as TpFragmentTestLauncherBinding but a different layout resource. inflate
 * inflates the layout and forwards the root to bind. bind looks up each required view in a fixed
 * order, wraps included sub-layouts in their own bindings and builds the instance through the
 * private constructor. The first absent view aborts with a NullPointerException carrying its
 * resource name.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpFragmentTestLauncherTestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TpTestViewLoadingBinding loadingView;

  @NonNull
  public final ViewNoNetworkBinding noNetworkView;

  @NonNull
  public final ViewServerErrorBinding serverErrorView;

  @NonNull
  public final ViewTestLaunchInfoBinding testInfoView;

  /**
   * Not a child: bind stores the root cast to ConstraintLayout here, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout testLaunchMainView;

  @NonNull
  public final TextView testNameTextView;

  private TpFragmentTestLauncherTestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TpTestViewLoadingBinding loadingView, @NonNull ViewNoNetworkBinding noNetworkView,
      @NonNull ViewServerErrorBinding serverErrorView,
      @NonNull ViewTestLaunchInfoBinding testInfoView,
      @NonNull ConstraintLayout testLaunchMainView, @NonNull TextView testNameTextView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.noNetworkView = noNetworkView;
    this.serverErrorView = serverErrorView;
    this.testInfoView = testInfoView;
    this.testLaunchMainView = testLaunchMainView;
    this.testNameTextView = testNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpFragmentTestLauncherTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentTestLauncherTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added afterwards, so a true
    // flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.tp_fragment_test_launcher_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpFragmentTestLauncherTestInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id is reassigned before every lookup, so after a break it names the first missing view, and
    // later views are not checked.
    missingId: {
      id = R.id.loadingView;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      TpTestViewLoadingBinding binding_loadingView = TpTestViewLoadingBinding.bind(loadingView);

      id = R.id.noNetworkView;
      View noNetworkView = rootView.findViewById(id);
      if (noNetworkView == null) {
        break missingId;
      }
      ViewNoNetworkBinding binding_noNetworkView = ViewNoNetworkBinding.bind(noNetworkView);

      id = R.id.serverErrorView;
      View serverErrorView = rootView.findViewById(id);
      if (serverErrorView == null) {
        break missingId;
      }
      ViewServerErrorBinding binding_serverErrorView = ViewServerErrorBinding.bind(serverErrorView);

      id = R.id.testInfoView;
      View testInfoView = rootView.findViewById(id);
      if (testInfoView == null) {
        break missingId;
      }
      ViewTestLaunchInfoBinding binding_testInfoView = ViewTestLaunchInfoBinding.bind(testInfoView);

      // Taken from the root with a cast, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout testLaunchMainView = (ConstraintLayout) rootView;

      id = R.id.testNameTextView;
      TextView testNameTextView = rootView.findViewById(id);
      if (testNameTextView == null) {
        break missingId;
      }

      return new TpFragmentTestLauncherTestInfoBinding((ConstraintLayout) rootView,
          binding_loadingView, binding_noNetworkView, binding_serverErrorView, binding_testInfoView,
          testLaunchMainView, testNameTextView);
    }
    // Only reached by break; getResourceName turns the int id into a readable package:id/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
